/*
 * Shows the stored custom notification filters in a searchable RecyclerView and lets the user add,
 * edit, reset and open them. The list is read from Utils.getCustomFilters into items and narrowed
 * by the search text. It is then handed, together with this fragment, to an AppSettingsAdapter;
 * onRowClick, onRowLongClick and setItemEnabled take row indexes into items. A local broadcast
 * receiver for the action "CustomFiltersFragment" refreshes or rebuilds the list when other code
 * reports changes, and opens the newest filter for editing after addItem. Before a row tap acts, a
 * one-time dialog asks whether a speaker is supported and keeps the answer in preferences.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnerel.swn.link.adapter.AppSettingsAdapter;
import com.ralnerel.swn.link.dialogs.EditCustomFilterDialog;
import com.ralnerel.swn.link.dialogs.FilterResultListener;
import com.ralnerel.swn.link.item.NotifItem;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class CustomFiltersFragment extends Fragment implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * Static, set in onCreateView, and used as the context for logging, adapters, toasts and the
     * broadcast manager.
     */
    static Context activity;
    /**
     * Taken from PhoneActivity when the view is created; the confirm dialogs are built on this
     * context rather than on activity.
     */
    static Context phoneActivity;

    /**
     * Holds the dialog being shown so its own button listeners can dismiss it; each new dialog
     * replaces it.
     */
    static ConfirmDialog dialog;

    static Boolean flagOn = false;

    static Boolean flagU = false;
    static Boolean flagV = false;

    private View rootView;
    private SearchView searchView;
    RecyclerView recyclerView;
    Boolean flagA = false;
    AppSettingsAdapter adapter;

    FloatingActionButton fab;
    NotifItem selectedItem;
    String listType = "list";
    String searchText = "";
    Boolean flagD = false;
    Boolean flagF = false;
    LinearLayoutManager layoutManager;
    /**
     * Filters currently shown, in adapter order; row indexes point into this list, so a new
     * adapter must be built whenever the list is replaced.
     */
    List items = new ArrayList<>();
    Boolean flagL = false;
    /**
     * First visible row at the previous scroll event, compared in onScrolled to tell the scroll
     * direction.
     */
    int lastPosition = 0;
    String nText = "";
    String spinnerChoice = "";
    /**
     * Current search text; an empty string means no filtering.
     */
    String queryText = "";
    /**
     * Set by addItem so that the next "updateall" broadcast opens the newest filter in the edit
     * dialog.
     */
    Boolean pendingAdd = false;
    String tag = "CustomFiltersFragment";

    Boolean flagW = false;
    /**
     * Id of the last broadcast handled, used to skip repeated deliveries of the same broadcast.
     */
    String lastId = "";
    Boolean flagZ = false;
    String filterValueA = "-1;3584151";
    String filterValueB = "-1;0;1";

    /* Actions */

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.customfilters_fragment, container, false);
        activity = getActivity();
        phoneActivity = PhoneActivity.activityContext;
        // initViews needs the inflated rootView; the layout manager is created here but only
        // attached later, in setupAdapter.
        initViews(rootView);
        layoutManager = new LinearLayoutManager(activity);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Utils.logDebug(activity, tag, "onActivityCreated", "onActivityCreated");
        // Items must be loaded first, because setupAdapter wraps whatever list items holds at that
        // moment.
        loadItems();
        setupAdapter();
        // Registered here and unregistered in onDestroy; broadcasts sent before this point are not
        // received.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
                new IntentFilter("CustomFiltersFragment"));
    }

    /* Helpers */

    public void loadItems() {
        Utils.log(tag, "getArray", "getArray");
        // Replaces items with the stored filters, then drops the entries that do not match
        // queryText.
        items = Utils.getCustomFilters();
        filterItems();
        Utils.log(tag, "getArray", "getArray5");
    }

    public void filterItems() {
        if (!queryText.equals("")) {
            // Walks backward so that removing an entry does not shift entries still to be checked.
            // The match is a case-insensitive substring test on the filter set name, so the query
            // "mail" keeps a filter named "Gmail".
            for (int i = items.size() - 1; i >= 0; i--)
                if (!((NotifItem) items.get(i)).getFilterSet().getName().toUpperCase().contains(queryText.toUpperCase()))
                    items.remove(i);
        }
    }

    private void showFilterTip() {
        // The tip appears only while "filtermessageshown" is false, and the flag is stored as soon
        // as the tip is shown.
        if (!Utils.getBoolean("filtermessageshown", false)) {
            dialog = new ConfirmDialog(phoneActivity)
                    .setTitle(R.string.filter)
                    .setMessage(R.string.filtertip)
                    .setPositiveButton(R.string.ok, new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
            Utils.putBoolean("filtermessageshown", true);
        }
    }

    private void showSpeakerDialog(final int index) {
        // Yes records the speaker as supported and answered, then sends the choice for the tapped
        // row; No records it as unsupported but answered, and sends nothing.
        dialog = new ConfirmDialog(phoneActivity)
                .setTitle(R.string.speaker)
                .setMessage(R.string.speakertip)
                .setPositiveButton(R.string.yes, new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        Utils.putBoolean("isSpeakerSupported", true);
                        Utils.putBoolean("isSpeakerSupportedSet", true);
                        sendSpeakerChoice(index);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.no, new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        Utils.putBoolean("isSpeakerSupported", false);
                        Utils.putBoolean("isSpeakerSupportedSet", true);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public void initViews(final View rootView) {
        final RelativeLayout line = (RelativeLayout) rootView.findViewById(R.id.line);
        // Hidden on this screen.
        line.setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        searchView = (SearchView) rootView.findViewById(R.id.search);
        searchView.setOnQueryTextListener(this);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View fab) {
                addItem();
            }
        });
    }

    public void setupAdapter() {
        adapter = new AppSettingsAdapter(activity, items, R.layout.row_list_contacts_fragment, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // Hide the button while scrolling forward, show it again when scrolling back
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > lastPosition) {
                    fab.hide();
                    flagL = true;
                } else if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < lastPosition) {
                    fab.show();
                    flagL = false;
                }
                // Stored after each event so the next one compares against it. For example, first
                // visible 3 then 5 hides the button, and 5 then 4 shows it; equal positions change
                // nothing.
                lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();
            }
        });
    }

    public void onRowClick(final int index) {
        Utils.logValue(tag, "click index", index);
        // Either stored flag skips the question. After a No answer the set flag is true, so later
        // taps go to the hasSpeaker check and show the not-supported toast when it fails; the
        // dialog appears only while both flags are false.
        if (Utils.getBoolean("isSpeakerSupported", false)
                | Utils.getBoolean("isSpeakerSupportedSet", false)) {
            if (Utils.hasSpeaker()) {
                sendSpeakerChoice(index);
            } else {
                Utils.showToast(activity, R.string.speakernotsupported);
            }
        } else {
            showSpeakerDialog(index);
        }
    }

    public void setItemEnabled(final int index, final Boolean isEnabled) {
        // Changes the item in place, remembers it as selectedItem and saves it.
        selectedItem = (NotifItem) items.get(index);
        selectedItem.setEnabled(isEnabled);
        Utils.saveNotifItem(selectedItem);
    }

    public void onRowLongClick(final int index) {
        Utils.logValue(tag, "longclick index", index);
        showItemMenu((NotifItem) items.get(index));
    }

    private void showItemMenu(final NotifItem item) {
        EditCustomFilterDialog.newInstance(new FilterResultListener() {

            @Override
            public void onFilterChosen(final String result) {
                // A result of "-1" resets the filter before the list is reloaded; any other result
                // only reloads it.
                if (result.equals("-1")) {
                    Utils.resetNotif(item);
                }
                reloadAdapter();
            }
        }, item).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }

    final void sendSpeakerChoice(final int index) {
        ((NotifItem) items.get(index)).setLabelAndShow("CustomFiltersFragment");
    }

    public void addItem() {
        // Set before the NotifItem is created, so an "updateall" broadcast that follows finds it
        // set.
        pendingAdd = true;
        new NotifItem(true, "CustomFiltersFragment");
    }

    /**
     * Keeps the current adapter and list and only refreshes the enabled state, whereas
     * reloadAdapter rereads storage and builds a new adapter.
     */
    final void refreshAdapter() {
        adapter.refreshEnabledPackages();
    }

    final void reloadAdapter() {
        loadItems();
        // A new adapter is needed because loadItems replaced the list that the old adapter
        // wrapped.
        adapter = new AppSettingsAdapter(activity, items, R.layout.row_list_contacts_fragment, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String query) {
        // Every keystroke rereads and refilters the full stored list.
        queryText = query;
        reloadAdapter();
        showFilterTip();
        return true;
    }

    @Override
    public void onClick(final View view) {

    }

    /* Lifecycle */

    @Override
    public void onResume() {
        super.onResume();
        Utils.logDebug(activity, tag, "SetPieFragment", "onResume");
    }

    @Override
    public boolean onLongClick(final View view) {
        return false;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public void onReceive(final Context context, final Intent intent) {
            final Bundle bundle = intent.getExtras();
            final String message = bundle.getString("Message");
            Utils.logDebug(context, tag, "mMessageReceiver",
                    message);
            final String id = bundle.getString("id");
            // Broadcasts without an id are ignored entirely.
            if (id != null) {
                // Each broadcast is handled only once
                if (!id.equals(lastId)) {
                    lastId = id;
                    // "update" keeps the list and only refreshes the adapter; "updateall" rereads
                    // the list and builds a new adapter; any other message only records its id.
                    if (message.equals("update")) {
                        refreshAdapter();
                    }
                    if (message.equals("updateall")) {
                        loadItems();
                        setupAdapter();
                        // A newly added filter is the last item; open it for editing
                        if (pendingAdd) {
                            final List allFilters = Utils.getCustomFilters();
                            // Reads the unfiltered list, so an active search cannot hide the new
                            // filter.
                            showItemMenu((NotifItem) allFilters.get(allFilters.size() - 1));
                        }
                        // Cleared even when it was not set, so only the first "updateall" after
                        // addItem opens the editor.
                        pendingAdd = false;
                    }
                } else {
                    Utils.logDebug(context, tag, "ref",
                            "old intent");
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }
}
