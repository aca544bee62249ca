/*
 * Lists the saved smart groups in a RecyclerView, with a floating button for creating a new one.
 * onCreateView inflates and binds the views. onActivityCreated then loads the groups, attaches the
 * adapter and registers SmartGroupReceiver on the fragment's tag until onDestroy. A delete request
 * arrives as a broadcast and goes through confirmDelete's dialog. On confirmation, removeGroup
 * deletes the group, reloads the list and rebuilds the adapter, while ListScrollListener hides or
 * shows the button as the list scrolls.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swn.link.adapter.SmartGroupsRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmartGroupSelectFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Filled by loadGroups; SmartGroupReceiver indexes it by the position in a delete request.
     */
    List groups = new ArrayList<>();
    String listType = "list";
    LinearLayoutManager layoutManager;
    Boolean isFabHidden = false;
    /**
     * First visible row seen at the last scroll event, compared by ListScrollListener.
     */
    int lastPosition = 0;
    /**
     * Id of the last handled broadcast; SmartGroupReceiver skips any intent carrying the same id.
     */
    String lastIntentId = "";
    static Context phoneContext;
    static Context activity;
    /**
     * Static so the dialog's button listeners can dismiss it; each confirmDelete call replaces it.
     */
    static ConfirmDialog confirmDialog;
    String defaultColorSpec = "-1;3584151";
    String defaultIconSpec = "-1;0;1";
    String tag = "SelectSmartGroupFragment";
    RecyclerView recyclerView;
    SmartGroupsRecyclerAdapter adapter;
    FloatingActionButton fab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setwidgetgroupsfragment, container, false);
        activity = getActivity();
        // Dialogs are built on the phone activity's context taken here, not on getActivity.
        phoneContext = PhoneActivity.activityContext;

        Tools.log(activity, tag, "onCreateView", "onCreateView");

        bindViews(rootView);

        // Created here but attached in setupAdapter, which first runs after onActivityCreated has
        // loaded the groups.
        layoutManager = new LinearLayoutManager(activity);

        return rootView;
    }

    Boolean isLoaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Tools.log(activity, tag, "onActivityCreated", "onActivityCreated");

        // The group type is reset to "facegroup" each time the fragment's activity is created.
        Tools.putString(activity, "currentSmartGroupType", "facegroup");

        loadGroups();

        setupAdapter();

        // Registered after the adapter exists, with the fragment's tag as the action; the adapter
        // is also given the tag.
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(tag));
    }

    public void loadGroups() {
        groups = Tools.getGroupList(activity, "smartgroup", true);
    }

    public void bindViews(View root) {
        RelativeLayout lineLayout = (RelativeLayout) root.findViewById(R.id.line);
        lineLayout.setVisibility(View.GONE);

        recyclerView = (RecyclerView) root.findViewById(R.id.TouchrecyclerView);
        fab = (FloatingActionButton) root.findViewById(R.id.fab);
        fab.setOnClickListener(new NewSmartGroupClickListener(this));
    }

    String filter = "";

    Boolean isEditing = false;
    Boolean isShowing = false;
    Boolean isFabHidden2 = false;

    public void setupAdapter() {
        // A new adapter is built on every call, so after a reload the list shows the current
        // groups.
        adapter = new SmartGroupsRecyclerAdapter(activity, groups, R.layout.row_list_smartgroups, tag);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener is replaced on each call and keeps its state in the fragment's
        // lastPosition and isFabHidden.
        recyclerView.setOnScrollListener(new ListScrollListener(this));
    }

    private BroadcastReceiver receiver = new SmartGroupReceiver(this);
    Boolean isDirty = false;

    /**
     * The ref is captured by ConfirmDeleteClickListener, so the group deleted is the one asked
     * about even if the list reloads before the tap.
     */
    public void confirmDelete(final String ref) {
        confirmDialog = new ConfirmDialog(phoneContext)
                .setTitle(R.string.deletesmartgroup)
                .setMessage(R.string.deletesmartgrouptip)
                .setPositiveButton(R.string.ok, new ConfirmDeleteClickListener(this, ref))
                .setNegativeButton(R.string.cancel, new CancelClickListener2(this));

        confirmDialog.show();
    }


    String lastIntentId2 = "";

    /**
     * Removes the group from storage first, then reloads and rebinds so the list no longer shows
     * it.
     */
    public void removeGroup(String ref) {
        Tools.log(tag, "removesmartgroup ref", ref);
        Tools.removeSmartGroup(activity, ref);

        loadGroups();
        setupAdapter();
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();

        Tools.log(activity, tag, "onResume", "onResume");
        Tools.putBoolean(activity, "ShowSavePanelSetOn", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    static Boolean isReady = false;
    static Boolean isActive = false;
    static Boolean isSelected = false;
    private View rootView;

}
