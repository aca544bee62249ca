/*
 * Shows a searchable list of contacts, with contacts that have a non-silent call notification
 * entry placed first. loadContacts builds the contacts list from AppUtils, applyQueryFilter
 * narrows it by searchQuery, and setupAdapter or reloadAdapter hand it to the RecyclerView
 * adapter; every search change repeats that whole path. Item taps go through the speaker-support
 * preferences and a static ConfirmDialog whose button listeners call back into startCall. A
 * first-run intro counts down through the ShowIntroContactsCallFragment preference, and a local
 * broadcast receiver registered for the fragment's action triggers refreshes, rebuilds or the
 * intro.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.FragmentManager;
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
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnerel.swn.link.adapter.AppStatusAdapter;
import com.ralnerel.swn.link.dialogs.MessageDialog;
import com.ralnerel.swn.link.dialogs.QuestionDialog;
import com.ralnerel.swn.link.item.ContactItem;
import com.ralnerel.swn.link.item.NotifItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ContactsCallFragment
        extends
        Fragment
        implements
        SearchView.OnQueryTextListener,
        View.OnClickListener,
        View.OnLongClickListener {


    /**
     * Static, so the helper classes and any instance share it; bindViews reads spinner strings
     * through it.
     */
    static Context activity;
    /**
     * Copied from PhoneActivity.activityContext and used to build the ConfirmDialogs.
     */
    static Context hostActivity;
    static Boolean initialized = false;
    static Boolean ready = false;
    /**
     * Latest ConfirmDialog shown, kept static so the listener classes can dismiss it through the
     * class; each new dialog replaces the reference.
     */
    static ConfirmDialog activeDialog;

    static Boolean pendingUpdate = false;
    private View rootView;

    SearchView searchView;
    RecyclerView recyclerView;
    AppStatusAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Entry picked by the last long press or speaker update; ResetDialogListener reads it after
     * the question dialog returns.
     */
    NotifItem selectedEntry;
    Boolean dirty = false;
    String listMode = "list";

    String selectedKey = "";
    Boolean introShown = false;
    FABToolbarLayout fabToolbar;
    ImageView editDefCallButton;
    private ImageView filterButton, searchIcon;
    Boolean speakerPending = false;
    List contacts = new ArrayList<>();
    Boolean listChanged = false;
    int lastIndex = 0;
    String lastQuery = "";
    /**
     * Set by SpinnerItemListener2 from the spinner position.
     */
    String statusFilter = "";
    /**
     * Current search text; applyQueryFilter keeps only names containing it, ignoring case, and the
     * empty string keeps every contact.
     */
    String searchQuery = "";
    int spinnerIndex = 0;
    String logTag = "ContactsCallFragment";
    Boolean refreshing = false;
    /**
     * Id of the last broadcast ContactsCallReceiver acted on, used to skip a repeated delivery.
     */
    String lastIntentId = "";
    Boolean autoSort = false;
    String presetValues = "-1;3584151";
    String modeValues = "-1;0;1";



    /**
     * Registered in onActivityCreated and unregistered in onDestroy, both through the static
     * activity context.
     */
    private BroadcastReceiver messageReceiver = new ContactsCallReceiver(this);




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.contactscall_fragment, container, false);
        activity = getActivity();
        hostActivity = PhoneActivity.activityContext;
        // activity must be assigned before this call, since bindViews reads strings through it.
        bindViews(rootView);
        // Created here but attached to the RecyclerView only in setupAdapter.
        layoutManager = new LinearLayoutManager(activity);
        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.log(activity, logTag, "onActivityCreated", "onActivityCreated");
        // Order matters: the list must exist before the adapter wraps it, the intro opens over the
        // built list, and the receiver is registered last so the adapter exists before any
        // broadcast can arrive.
        loadContacts();
        setupAdapter();
        showIntroIfNeeded();

        LocalBroadcastManager.getInstance(activity).registerReceiver(
                (messageReceiver), new IntentFilter("ContactsCallFragment"));
    }

    // Contacts with an active (not silent) call notification are listed first
    public void loadContacts() {
        AppUtils.log(logTag, "getArray", "getArray");
        List widgetTab = AppUtils.getContactList();
        // Sorting by name first means both groups end up alphabetical, because the loop below
        // moves matches in order.
        Collections.sort(widgetTab, new ContactsCallNameComparator(this));
        AppUtils.log(logTag, "getArray", "getArray2");
        contacts = new ArrayList<>();
        AppUtils.loadNotifs();
        List notifList = AppUtils.getCallNotifs();
        AppUtils.log(logTag, "getArray", "getArray3");
        // A null or empty notification list skips the grouping, leaving every contact in plain
        // name order.
        if (notifList != null) {
            if (notifList.size() != 0) {
                // Walks backwards so remove(i) leaves the unvisited lower indexes valid, and
                // add(0, …) keeps matches ascending. Example: sorted Ann, Bob, Cid with Bob and
                // Cid matched gives contacts Bob, Cid and leaves Ann, so the final list is Bob,
                // Cid, Ann.
                for (int i = widgetTab.size() - 1; i >= 0; i--) {
                    Boolean match = false;
                    Iterator<NotifItem> notifIterator = notifList.iterator();
                    while (notifIterator.hasNext()) {
                        NotifItem entry = notifIterator.next();
                        boolean equal = false;
                        if (((ContactItem) widgetTab.get(i)).getName().equals(entry.getTarget())) {
                            equal = true;
                        }
                        // A contact matches when any entry targets exactly its name
                        // (case-sensitive) and is not silent; once match is true, later entries
                        // cannot clear it.
                        match = (!entry.isSilent() & equal) ? true : match;
                    }
                    if (match) {
                        contacts.add(0, widgetTab.get(i));
                        widgetTab.remove(i);
                    }
                }
            }
        }
        AppUtils.log(logTag, "getArray", "getArray4");
        contacts.addAll(widgetTab);
        // The search filter runs on the rebuilt list, so a contact hidden by an earlier query
        // comes back once searchQuery no longer excludes it.
        applyQueryFilter();
        AppUtils.log(logTag, "getArray", "getArray5");
    }

    final void showIntroIfNeeded() {
        // The preference counts remaining intro steps and reads 2 when unset: 2 opens the message
        // dialog and waits for its OK, 1 shows the filter help and counts down at once, and 0 or
        // below shows nothing.
        int mode = AppUtils.getIntPref("ShowIntroContactsCallFragment", 2);
        AppUtils.logValue(logTag, "showIntro", mode);
        if (mode > 0) {
            switch (mode) {
                case 1:
                    showFilterHelp();
                    markIntroStepDone();
                    break;
                case 2:
                    // CallIntroListener calls markIntroStepDone on OK, so the next step runs only
                    // after the user confirms.
                    MessageDialog d = MessageDialog.newInstance(new CallIntroListener(this), R.string.callnotification, R.string.callnotificationtip);
                    FragmentManager fm = ((Activity) PhoneActivity.activityContext).getFragmentManager();
                    d.show(fm, "");
                    break;


            }
        }
    }

    final void markIntroStepDone() {
        int mode = AppUtils.getIntPref("ShowIntroContactsCallFragment", 2);
        // Decrements and then re-runs showIntroIfNeeded, so the steps chain: from 2, OK stores 1
        // and shows the filter help, which stores 0 and stops.
        AppUtils.putIntPref("ShowIntroContactsCallFragment", mode - 1);
        showIntroIfNeeded();
    }

    private void showFilterHelp() {
        // Casts PhoneActivity.activityContext to Activity and passes editDefCallButton, so
        // bindViews must have run first.
        new a.a.a.f.h((Activity) PhoneActivity.activityContext).b(false).c(false).a(a.a.a.c.c_2.CENTER)
                .a(a.a.a.c.b_2.NORMAL).a(500).a(true).d(true).b(R.string.defcallnotificationtip)
                .a(editDefCallButton).a("HelpAmbient2test22").b();
    }


    public void applyQueryFilter() {
        if (!searchQuery.equals("")) {
            // Iterates backwards so removals skip nothing; both sides go through toUpperCase, so
            // the query "ann" keeps "Joanna".
            for (int i = contacts.size() - 1; i >= 0; i--) {
                if (!((ContactItem) contacts.get(i)).getName().toUpperCase().contains(searchQuery.toUpperCase())) {
                    contacts.remove(i);
                }
            }
        }
    }

    private void showFilterMessage() {
        // Shown at most once: the preference, shared with ContactsFragment, is set right after
        // showing.
        if (!AppUtils.getBooleanPref("filtermessageshown", false)) {
            activeDialog = new ConfirmDialog(hostActivity)
                    .setTitle(R.string.filter)
                    .setMessage(R.string.filtertip)
                    .setPositiveButton(R.string.ok, new FilterDialogOkListener(this));
            activeDialog.show();
            AppUtils.putBooleanPref("filtermessageshown", true);
        }
    }

    public void bindViews(View rootView) {
        ((RelativeLayout) rootView.findViewById(R.id.line)).setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        searchView = (SearchView) rootView.findViewById(R.id.search);
        searchView.setOnQueryTextListener(this);
        fabToolbar = (FABToolbarLayout) rootView.findViewById(R.id.fabtoolbar);
        MaterialSpinner spinner = (MaterialSpinner) rootView.findViewById(R.id.spinner);
        // The spinner gets two entries here; SpinnerItemListener2 turns their positions into
        // statusFilter.
        spinner.setItems(new String[]{activity.getString(R.string.all), activity.getString(R.string.active)});
        spinner.setOnItemSelectedListener(new SpinnerItemListener2(this));
        filterButton = (ImageView) rootView.findViewById(R.id.filter);
        filterButton.setImageBitmap(AppUtils.getIcon("filter", -1));
        searchIcon = (ImageView) rootView.findViewById(R.id.searchicone);
        searchIcon.setImageBitmap(AppUtils.getIcon("find", -1));
        editDefCallButton = (ImageView) rootView.findViewById(R.id.editdefcall);
        editDefCallButton.setOnClickListener(new DefCallEditListener(this));
    }

    public void setupAdapter() {
        // Built over the current contacts list object; loadContacts later assigns a new list,
        // which is why reloadAdapter also builds a new adapter.
        adapter = new AppStatusAdapter(activity, contacts, R.layout.row_list_contacts_fragment, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public void onItemClick(int p) {
        AppUtils.logValue(logTag, "click index", p);
        // Asks the speaker question until either preference is true; after any answer, a tap
        // starts the call only if AppUtils.hasSpeaker reports a speaker, and otherwise shows a
        // toast.
        if ((AppUtils.getBooleanPref("isSpeakerSupported", false)) | (AppUtils.getBooleanPref("isSpeakerSupportedSet", false))) {
            if (AppUtils.hasSpeaker()) {
                startCall(p);
            } else {
                AppUtils.showToast(activity, R.string.speakernotsupported);
            }
        } else {

            showSpeakerChoice(p);
        }
    }

    public void updateSpeakerFlag(int position, Boolean status) {
        // position indexes the current filtered and grouped list, so it must come from the same
        // contacts the adapter shows.
        selectedEntry = AppUtils.getCallNotif(((ContactItem) contacts.get(position)).getName());
        selectedEntry.setEnabled(status);
        AppUtils.saveNotifItem(selectedEntry);
    }

    public void onItemLongClick(int p) {
        AppUtils.logValue(logTag, "longclick index", p);
        // Stored for ResetDialogListener, which resets this entry when the dialog returns choice
        // 2.
        selectedEntry = AppUtils.getCallNotif(((ContactItem) contacts.get(p)).getName());
        QuestionDialog d = QuestionDialog.newInstance(
                new ResetDialogListener(this),
                R.string.reset,
                R.string.resettip,
                R.string.cancel,
                R.string.ok);
        FragmentManager fm = ((Activity) PhoneActivity.activityContext).getFragmentManager();
        d.show(fm, "");


    }

    final void startCall(int index) {
        ContactItem widget = (ContactItem) contacts.get(index);
        // Looks the entry up by contact name and builds one from the contact when none is stored,
        // so setLabelAndShow always gets an entry.
        selectedEntry = AppUtils.getCallNotif(widget.getName());
        if (selectedEntry == null) {
            selectedEntry = new NotifItem(widget, true);
        }
        selectedEntry.setLabelAndShow("ContactsCallFragment");
    }

    private void showSpeakerChoice(int index) {
        // The yes listener keeps the tapped index to start the call after the answer; the dialog
        // goes into static activeDialog for the listeners to dismiss.
        activeDialog = new ConfirmDialog(hostActivity)
                .setTitle(R.string.speaker)
                .setMessage(R.string.speakertip)
                .setPositiveButton(R.string.yes, new SpeakerYesListener(this, index))
                .setNegativeButton(R.string.no, new SpeakerNoListener(this));
        activeDialog.show();
    }

    final void notifyAdapterChanged() {
        // Refreshes the existing adapter without rebuilding the list; the "update" broadcast uses
        // this.
        adapter.refresh();
    }

    final void reloadAdapter() {
        // Rebuilds the list and a new adapter, keeping the layout manager attached by
        // setupAdapter.
        loadContacts();
        adapter = new AppStatusAdapter(activity, contacts, R.layout.row_list_contacts_fragment, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; filtering already
        // happens on each change.
        return false;

    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke rebuilds the whole list and adapter, and the elapsed AppUtils.getTime
        // difference is logged divided by 1000.
        searchQuery = newText;
        AppUtils.log(logTag, "onQueryTextChange", "newText");
        Long t = AppUtils.getTime();
        reloadAdapter();
        AppUtils.logValue(logTag, "onQueryTextChange2", (AppUtils.getTime() - t) / 1000);
        showFilterMessage();
        return true;

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(activity, logTag, "SetPieFragment","onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated on the same static context.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);

    }
}
