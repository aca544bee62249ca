/*
 * Shows saved widget groups in a two-column RecyclerView grid. After the floating add button is
 * pressed, the same grid switches to the preset list. onCreateView inflates the layout and wires
 * the views. onActivityCreated loads and shows the groups and starts listening for
 * SetWidgetGroupsFragment local broadcasts, and onDestroy stops listening. The groups field holds
 * whichever list is shown, so loading presets replaces the group list.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swn.link.adapter.WidgetGroupsAdapter;
import com.ralnerel.swn.link.adapter.WidgetPresetsAdapter;

import java.util.ArrayList;
import java.util.List;

public class WidgetGroupsFragment extends Fragment
        implements View.OnClickListener, View.OnLongClickListener {

    private View rootView; // the view for this fragment
    RecyclerView recyclerView;
    WidgetGroupsAdapter widgetGroupAdapter;
    WidgetPresetsAdapter presetAdapter;
    GridLayoutManager gridLayoutManager;
    Boolean loaded = false;
    static Boolean busy = false;
    /**
     * Static, so every instance sees the contexts of the most recently created fragment.
     */
    static Context hostContext, phoneContext;
    static Boolean dirty = false, refreshing = false;
    String listMode = "list";
    String pendingRef = "";
    Boolean editing = false, paused = false, presetsShown = false;
    /**
     * First visible grid position at the last scroll, used by WidgetGroupsScrollListener to tell
     * the scroll direction.
     */
    int lastVisiblePos = 0;
    /**
     * Holds either the widget groups or the presets, whichever was loaded last; both adapters are
     * built from this list.
     */
    List groups = new ArrayList();
    FloatingActionButton addButton;
    String selectedRef = "";
    String logTag = "WidgetGroupsFragmentAdapter";
    Boolean saved = false;
    /**
     * Id of the last broadcast WidgetGroupsReceiver accepted, used to drop repeats.
     */
    String lastId = "";
    Boolean wasShown = false;

    String defaultColors = "-1;3584151", defaultSettings = "-1;0;1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setwidgetgroupsfragment,
                container, false);

        // hostContext must be set before the grid manager below is built with it.
        hostContext = getActivity();
        phoneContext = PhoneActivity.activityContext;
        initViews(rootView);
        // A single grid manager is shared by showGroups and showPresets, so switching lists keeps
        // the two-column layout.
        gridLayoutManager = new GridLayoutManager(hostContext, 2);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Utils.log(hostContext, logTag, "onActivityCreated", "onActivityCreated");
        // Runs after onCreateView, so recyclerView and gridLayoutManager already exist when the
        // groups are shown.
        loadGroups();
        showGroups();
        LocalBroadcastManager.getInstance(hostContext)
                .registerReceiver(messageReceiver, new IntentFilter("SetWidgetGroupsFragment"));
    }

    public void loadGroups() {
        // Replaces the shown list with the saved groups of type widgetgroup.
        groups = Utils.listGroups(hostContext, "widgetgroup");
    }

    public void loadPresets() {
        // Replaces the group list with the presets, so the groups must be reloaded before they can
        // be shown again.
        groups = Utils.getPresets();
    }

    public void initViews(View rootView) {
        final RelativeLayout square = (RelativeLayout) rootView
                .findViewById(R.id.line);
        square.setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView
                .findViewById(R.id.TouchrecyclerView);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.fab);
        addButton.setOnClickListener(new FabClickListener(this));
    }

    public void showGroups() {
        widgetGroupAdapter = new WidgetGroupsAdapter(hostContext, groups,
                R.layout.row_grid_widgetgroups, "widgetgroup");
        recyclerView.setAdapter(widgetGroupAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Only the group view attaches the scroll listener. showPresets swaps the adapter and
        // layout manager but leaves this listener in place.
        recyclerView.setOnScrollListener(new WidgetGroupsScrollListener(this));
    }

    /**
     * Run by FabClickListener. It hides the add button, marks presets as shown, retitles the
     * toolbar, then loads and shows the presets. Loading must come first, since showPresets builds
     * its adapter from groups.
     */
    final void showPresetPicker() {
        addButton.hide();
        presetsShown = true;
        PhoneActivity.setToolbarTitle(R.string.selectpreset);
        loadPresets();
        showPresets();
    }

    public void showPresets() {
        presetAdapter = new WidgetPresetsAdapter(hostContext, groups,
                R.layout.row_grid_widgetpresets, "widgetgroup");
        recyclerView.setAdapter(presetAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.log(hostContext, logTag, "SetPieFragment", "onResume");
        // Clears the flag that ShowPageSetActivity keeps true while it is open.
        Utils.putBoolean(hostContext, "ShowSavePanelSetOn", false);
    }

    @Override
    public boolean onLongClick(View arg0) {
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onClick(View Vw) {
    }

    /**
     * Created at construction, so it exists before onActivityCreated registers it.
     */
    private BroadcastReceiver messageReceiver = new WidgetGroupsReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LocalBroadcastManager is one per application, so the static hostContext reaches the same
        // manager the receiver was registered with.
        LocalBroadcastManager.getInstance(hostContext)
                .unregisterReceiver(messageReceiver);
    }
}
