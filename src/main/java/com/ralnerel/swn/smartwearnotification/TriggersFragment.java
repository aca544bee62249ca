/*
 * Shows a searchable list of notification triggers. onCreateView inflates and binds the views.
 * onActivityCreated builds items from Utils.getTriggerList, moves entries that match a saved
 * NotifItem to the front, filters by the search query and attaches a TriggersAdapter. Each query
 * change rebuilds the list and its adapter. A click opens a sound setting, after asking once about
 * a speaker; a long click offers a reset. Local broadcasts with action "TriggersFragment" refresh
 * or reload the list. The dialog and both contexts are static, so all instances share them.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.ralnerel.swn.link.adapter.TriggersAdapter;
import com.ralnerel.swn.link.dialogs.QuestionDialog;
import com.ralnerel.swn.link.item.NotifItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class TriggersFragment extends Fragment implements SearchView.OnQueryTextListener,
        View.OnClickListener, View.OnLongClickListener {

    public TriggersFragment() {
        // Required empty public constructor
    }

    /**
     * Shared by the filter-tip dialog and the speaker dialog; each show overwrites it, so the
     * click listeners close whichever dialog was built last.
     */
    static ConfirmDialog filterDialog;


    /**
     * Set to the hosting activity in onCreateView and used for the adapter, the layout manager,
     * toasts and the broadcast receiver.
     */
    static Context appContext;

    /**
     * Copied from PhoneActivity in onCreateView; both dialogs are built on this context.
     */
    static Context activityContext;

    static Boolean speakerSupportedFlag = false;

    static Boolean unusedFlagT = false;
    static Boolean unusedFlagU = false;
    Boolean unusedFlagA = false;



    /**
     * Registered in onActivityCreated and unregistered in onDestroy, both through appContext.
     */
    private BroadcastReceiver messageReceiver = new TriggersMessageReceiver(this);


    FABToolbarLayout fabToolbar;
    RecyclerView recyclerView;
    TriggersAdapter listAdapter;
    LinearLayoutManager layoutManager;
    private View rootView;
    String listType = "list";

    private ImageView filterButton;
    private ImageView searchIcon;
    String unusedStringC = "";

    Boolean unusedFlagD = false;


    private SearchView searchView;

    Boolean unusedFlagF = false;
    /**
     * Each entry is a comma-separated string: the first field is matched as a package name, the
     * second is read as a section. setItemState, onItemLongClick and setNotifSound all split on
     * commas, so an entry with no comma makes split(",")[1] throw ArrayIndexOutOfBoundsException.
     */
    List items = new ArrayList();

    Boolean unusedFlagL = false;
    int unusedIntM = 0;

    String unusedStringN = "";

    String unusedStringO = "";

    /**
     * An empty query means no filtering; onQueryTextChange sets it on every edit.
     */
    String query = "";
    /**
     * Written by setItemState, onItemLongClick and setNotifSound. ResetDialogCallback reads it
     * later, so a reset acts on whichever item one of those methods touched last.
     */
    NotifItem selectedTrigger;


    String logTag = "TriggersFragment";

    Boolean unusedFlagV = false;
    /**
     * Id of the last broadcast TriggersMessageReceiver handled, kept so a repeated intent is
     * ignored.
     */
    String lastIntentId = "";
    Boolean unusedFlagY = false;

    String activeColor = "-1;3584151";
    String inactiveColor = "-1;0;1";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.contacts_fragment, container, false);

        appContext = getActivity();
        activityContext = PhoneActivity.activityContext;

        bindViews(rootView);

        // Created here but only attached in setupRecycler, so setupRecycler must run after
        // onCreateView.
        layoutManager = new LinearLayoutManager(appContext);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Utils.logEvent(appContext, logTag, "onActivityCreated", "onActivityCreated");

        // Must run before setupRecycler, which hands the current items list to the adapter.
        loadItems();

        setupRecycler();


        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver,
                new IntentFilter("TriggersFragment"));

    }

    public void loadItems() {

        Utils.log(logTag, "getArray", "getArray");

        // tempList is changed below, since matched entries are removed from it, so the list Utils
        // returns must support remove.
        List tempList = Utils.getTriggerList();

        Utils.log(logTag, "getArray", "getArray2");

        // items becomes a new list object, and an adapter built earlier keeps the old one. That is
        // why reloadList and the "updateall" broadcast build a new adapter afterwards.
        items = new ArrayList();

        List tempList2 = Utils.getNotifItems();
        Utils.log(logTag, "getArray", "getArray3");

        // With no saved NotifItems, the trigger list keeps its original order.
        if (tempList2 != null) {

            if (tempList2.size() != 0) {
                // The loop walks backwards so remove(j) never shifts entries not yet visited.
                // Inserting each match at index 0 keeps matches in their original order. For
                // example, with triggers [a,b,c] where a and c are saved: j=2 gives items [c] and
                // tempList [a,b]; j=0 gives items [a,c] and tempList [b]; the final addAll gives
                // [a,c,b].
                for (int j = tempList.size() - 1; j >= 0; j--) {
                    Boolean recentFlag = false;

                    for (NotifItem nItem : (List<NotifItem>) tempList2) {

                        // Only the text before the first comma is compared with the item's target;
                        // one match is enough to move the entry.
                        if (((String) tempList.get(j)).split(",")[0].equals(nItem.getTarget()))
                        {
                            recentFlag = true;
                        }

                    }
                    if (recentFlag) {
                        items.add(0, tempList.get(j));
                        tempList.remove(j);
                    }
                }
            }
        }
        Utils.log(logTag, "getArray", "getArray4");

        // Triggers with no saved item follow in their original order.
        items.addAll(tempList);

        // Filtering runs on the merged list, so search results keep saved entries first.
        filterItems();

        Utils.log(logTag, "getArray", "getArray5");

    }

    public void filterItems() {


        if (!query.equals("")) {
            // The match is a case-insensitive substring test over the whole entry, section
            // included; for example, query "mail" keeps "com.x.Mail,inbox". The loop runs
            // backwards so removals skip nothing.
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!((String) items.get(i)).toUpperCase().contains(query.toUpperCase()))
                    items.remove(i);
            }

        }

    }

    private void showFilterMessage() {

        // onQueryTextChange calls this on every edit, but the stored flag, set right after the
        // first show, limits the tip to a single display.
        Boolean m = Utils.getBoolean("filtermessageshown", false);

        if (!m) {
            filterDialog = new ConfirmDialog(activityContext)
                    .setTitle(R.string.filter)
                    .setMessage(R.string.filtertip)
                    .setPositiveButton(R.string.ok, new FilterMessageClickListener(this));

            filterDialog.show();

            Utils.putBoolean("filtermessageshown", true);
        }
    }


    private void showSpeakerDialog(int index) {

        // index goes into SpeakerYesClickListener so a "yes" answer opens the sound setting for
        // the same row.
        filterDialog = new ConfirmDialog(activityContext)
                .setTitle(R.string.speaker)
                .setMessage(R.string.speakertip)
                .setPositiveButton(R.string.yes, new SpeakerYesClickListener(this, index))
                .setNegativeButton(R.string.no, new SpeakerNoClickListener(this));

        filterDialog.show();



    }



    public void bindViews(View v) {
        RelativeLayout rl = (RelativeLayout) v.findViewById(R.id.line);
        // The layout with id "line" is hidden each time the views are bound.
        rl.setVisibility(View.GONE);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);

        searchView = (SearchView) v.findViewById(R.id.search);
        // Query callbacks from this SearchView drive reloadList and the filter tip.
        searchView.setOnQueryTextListener(this);

        fabToolbar = (FABToolbarLayout) v.findViewById(R.id.fabtoolbar);

        filterButton = (ImageView) v.findViewById(R.id.filter);
        filterButton.setImageBitmap(Utils.getIcon("filter", -1));

        searchIcon = (ImageView) v.findViewById(R.id.searchicone);
        searchIcon.setImageBitmap(Utils.getIcon("find", -1));

    }

    public void setupRecycler() {

        // The adapter gets the current items list and this fragment, the same list onItemClick and
        // related methods index with their position.
        listAdapter = new TriggersAdapter(appContext, items, R.layout.row_list_apps_fragment, this);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onClick(View v) {



    }

    public void onItemClick(int p) {
        Utils.logInt(logTag, "click index", p);

        Boolean t1 = Utils.getBoolean("isSpeakerSupported", false);

        Boolean t2 = Utils.getBoolean("isSpeakerSupportedSet", false);

        // The bitwise OR unboxes both Booleans; if either preference is true, the question is
        // skipped. Both dialog answers set isSpeakerSupportedSet, so after any answer
        // Utils.hasSpeaker decides. For example, the first click with neither flag set shows the
        // dialog; after "No", the next click goes straight to hasSpeaker.
        if (t1 | t2) {

            if (Utils.hasSpeaker()) {
                setNotifSound(p);
            } else {
                Utils.showToast(appContext, R.string.speakernotsupported);
            }

        } else {
            showSpeakerDialog(p);

        }

    }

    public void setItemState(int p, Boolean b) {



        // p indexes the filtered items list that the adapter shows.
        String tag = (String) items.get(p);



        String package_name = tag.split(",")[0];

        String section = tag.split(",")[1];

        // The lookup uses the first field only. When nothing is stored, a new NotifItem is built
        // from the whole tag with true, then saved with the enabled state passed in.
        selectedTrigger = Utils.getNotifItem(package_name);

        if (selectedTrigger == null) {
            selectedTrigger = new NotifItem(tag, true);
        }

        selectedTrigger.setEnabled(b);

        Utils.saveNotifItem(selectedTrigger);

    }


    public void onItemLongClick(int p) {

        Utils.logInt(logTag, "longclick index", p);

        String tag = (String) items.get(p);



        String package_name = tag.split(",")[0];

        String section = tag.split(",")[1];

        // Unlike setNotifSound, there is no fallback here, so selectedTrigger can be whatever
        // Utils.getNotifItem returns, null included, when ResetDialogCallback later uses it.
        selectedTrigger = Utils.getNotifItem(package_name);


        // The dialog goes through the FragmentManager of PhoneActivity.activityContext; the cast
        // requires that context to be an Activity.
        QuestionDialog.newInstance(new ResetDialogCallback(this),
                R.string.reset,
                R.string.resettip,
                R.string.cancel,
                R.string.ok).show( ((Activity) PhoneActivity.activityContext).getFragmentManager(), "");



    }


    final void setNotifSound(int p) {
        String tag = (String) items.get(p);

        Utils.log(logTag, "setNotifSound tag", tag);

        String package_name = tag.split(",")[0];

        String section = tag.split(",")[1];

        selectedTrigger = Utils.getNotifItem(package_name);


        // Same fallback as setItemState, but the new item is not saved in this method.
        if (selectedTrigger == null) {

            selectedTrigger = new NotifItem(tag, true);


        }

        // The label passed equals the action string this fragment's receiver listens for.
        selectedTrigger.setLabelAndShow("TriggersFragment");


    }

    final void refreshItems() {

        // Redraws through the existing adapter without rebuilding items.
        listAdapter.refresh();

    }

    final void reloadList() {

        loadItems();

        // A new adapter is needed because loadItems replaced items with a new list; the layout
        // manager attached in setupRecycler stays in place.
        listAdapter = new TriggersAdapter(appContext, items, R.layout.row_list_apps_fragment, this);
        recyclerView.setAdapter(listAdapter);
    }


    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        query = s;
        // Every edit reloads from Utils before filtering, so clearing the text brings back the
        // full list.
        reloadList();
        showFilterMessage();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.logEvent(appContext, logTag, "SetPieFragment", "onResume");
    }


    @Override
    public boolean onLongClick(View p1) {

        return false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters through appContext, the same context used to register in onActivityCreated.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
    }

}
