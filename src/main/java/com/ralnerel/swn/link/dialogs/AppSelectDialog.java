/*
 * Shows a searchable, filterable list of apps in a dialog and reports the tapped app to an
 * AppSelectListener. onCreateView sets up the search box, pull-to-refresh, the filter spinner and
 * a local broadcast receiver. loadApps then builds the list, and setupList binds it to a
 * FileAdapter. Every path that rebuilds the list goes through loadApps, which reads the shared
 * searchQuery and filterType fields: query changes and spinner picks go through refreshList, and
 * "appsupdated" broadcasts go through AppsUpdateReceiver. The receiver is registered in
 * onCreateView and released in onDestroyView.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.cjj.MaterialRefreshLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnerel.swn.link.adapter.FileAdapter;
import com.ralnerel.swn.link.item.AppItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppSelectDialog extends DialogFragment implements SearchView.OnQueryTextListener {
    Context context;
    LinearLayoutManager layoutManager;
    FileAdapter adapter;
    RecyclerView recyclerView;
    MaterialRefreshLayout refreshLayout;
    SearchView searchView;
    String logTag = "SelectAppDialog";
    /**
     * Working list of AppItem, replaced by each loadApps call. Positions passed to selectApp index
     * into this filtered, sorted list.
     */
    List apps = new ArrayList();
    private AppSelectListener listener;
    private String sortKey;
    private String sortOrder;
    private int sortMode;

    /**
     * An empty string means no name filtering.
     */
    String searchQuery = "";
    /**
     * Empty shows all apps. Any other value makes loadApps keep only registered apps, whatever the
     * value is.
     */
    String filterType = "";
    /**
     * Id of the last broadcast AppsUpdateReceiver acted on, so a repeated id is ignored.
     */
    String lastIntentId = "";

    /**
     * Factory that sets the selection callback before the dialog is shown.
     */
    public static AppSelectDialog newInstance(AppSelectListener listener) {
        AppSelectDialog f = new AppSelectDialog();
        f.setListener(listener);
        return f;
    }

    public void setListener(AppSelectListener listener) {
        this.listener = listener;
        this.sortKey = this.sortKey;
        this.sortOrder = this.sortOrder;
        this.sortMode = this.sortMode;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before content is added to the window, because requesting a window feature
        // afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_selectapp, null);
        // Uses the application context from MyApp for loading, sizing and broadcast registration,
        // not the hosting activity.
        this.context = MyApp.appContext;
        // Listens for local broadcasts with the action "SelectAppDialog". This registration is
        // undone in onDestroyView.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(this.receiver, new IntentFilter("SelectAppDialog"));
        this.layoutManager = new LinearLayoutManager(this.context);
        getResources();
        this.searchView = (SearchView) v.findViewById(R.id.search);
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setBackgroundColor(-1);
        this.refreshLayout = (MaterialRefreshLayout) v.findViewById(R.id.refresh);
        // Pull-to-refresh only calls AppUtils.refreshAppList. The list shown here is reloaded when
        // an "appsupdated" broadcast reaches the receiver.
        this.refreshLayout.setMaterialRefreshListener(new AppSelectRefreshListener(this));
        ((EditText) this.searchView.findViewById(R.id.search_src_text)).setTextColor(-16777216);
        ((ImageView) this.searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.search_black_24);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_black_24dp);
        this.recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        float w = AppUtils.getScreenWidth();
        float h = AppUtils.getScreenHeight(this.context);
        AppUtils.logValue(this.logTag, "width", w);
        AppUtils.logValue(this.logTag, "height", h);
        // Sizes the list to 70% of screen height and 80% of screen width, truncated to int. For
        // example, a 1080x1920 screen gives a 864-wide, 1344-high list.
        ViewGroup.LayoutParams params1 = this.recyclerView.getLayoutParams();
        params1.height = (int) (0.7 * h);
        params1.width = (int) (0.8 * w);
        // loadApps must run before setupList, which hands the loaded list to the adapter.
        loadApps();
        setupList();
        MaterialSpinner spinner = (MaterialSpinner) v.findViewById(R.id.spinner);
        // Position 0 clears the filter and position 1 sets it; AppSelectSpinnerListener maps
        // positions to filterType.
        spinner.setItems(new String[]{this.context.getString(R.string.all), this.context.getString(R.string.active)});
        spinner.setOnItemSelectedListener(new AppSelectSpinnerListener(this));
        return v;
    }

    /**
     * Refetches from AppUtils on every call, so filters never stack. The order is: fetch, optional
     * registration filter, sort by name, then search filter.
     */
    final void loadApps() {
        this.apps = AppUtils.getApps(this.context);
        AppUtils.logText(this.logTag, "filtertype", this.filterType);
        AppUtils.logValue(this.logTag, "gridArray.size", this.apps.size());
        if (!this.filterType.equals("")) {
            // Keep only the apps registered for notifications
            String s = AppUtils.getPrefString("registeredNotifApps", "");
            // Iterates backwards so that removing index i does not shift items that are still to
            // be checked. An app is kept when its package name appears anywhere in the stored
            // preference string.
            for (int i = this.apps.size() - 1; i >= 0; i--) {
                if (!s.contains(((AppItem) this.apps.get(i)).getPkg())) {
                    this.apps.remove(i);
                }
            }
        }
        AppUtils.logValue(this.logTag, "gridArray.size2", this.apps.size());
        // Sorting before the search filter keeps the filtered result in name order.
        Collections.sort(this.apps, new AppNameComparator(this));
        AppUtils.logValue(this.logTag, "gridArray.size3", this.apps.size());
        filterBySearchQuery();
        AppUtils.logValue(this.logTag, "gridArray.size4", this.apps.size());
    }

    /**
     * Drops apps whose name does not contain the query, comparing both sides upper-cased. For
     * example, "ma" keeps "Gmail" and "Maps" but drops "Chrome". An empty query leaves the list
     * unchanged.
     */
    public void filterBySearchQuery() {
        AppUtils.logText(this.logTag, "searchString", this.searchQuery);
        if (!this.searchQuery.equals("")) {
            // Backward iteration keeps the remove(i) calls from skipping entries.
            for (int i = this.apps.size() - 1; i >= 0; i--) {
                if (!((AppItem) this.apps.get(i)).getName().toUpperCase().contains(this.searchQuery.toUpperCase())) {
                    this.apps.remove(i);
                }
            }
        }
    }

    /**
     * Creates a new adapter, layout manager and item animator. FileAdapter receives this dialog
     * together with the list and row layout.
     */
    final void setupList() {
        this.adapter = new FileAdapter(this.context, this.apps, R.layout.row_list_apps, this);
        this.recyclerView.setAdapter(this.adapter);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Reports the app at position in the current filtered list, then dismisses even when no
     * listener is set. position must be within apps.
     */
    public void selectApp(int position) {
        if (this.listener != null) {
            this.listener.onAppSelected((AppItem) this.apps.get(position));
        }
        dismiss();
    }

    /**
     * Reloads using the current filterType and searchQuery, then swaps in a new adapter. Unlike
     * setupList, it keeps the existing layout manager and animator.
     */
    final void refreshList() {
        loadApps();
        this.adapter = new FileAdapter(this.context, this.apps, R.layout.row_list_apps, this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already happens on each text change, so submit is left to the SearchView's
        // default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each change refetches the full app list and reapplies both filters.
        this.searchQuery = newText;
        refreshList();
        return true;
    }

    @Override
    public void onDestroyView() {
        // Balances the registration made in onCreateView, so that broadcasts stop reaching this
        // dialog once its views are gone.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.receiver);
        super.onDestroyView();
    }

    /**
     * The field initializer runs at construction, so the receiver already exists when onCreateView
     * registers it.
     */
    private BroadcastReceiver receiver = new AppsUpdateReceiver(this);
}
