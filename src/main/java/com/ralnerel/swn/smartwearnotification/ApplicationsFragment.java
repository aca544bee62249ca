/*
 * Shows the installed apps in a searchable RecyclerView list and lets the user open per-app
 * notification sound settings. loadApps builds the apps list in steps: it sorts the installed
 * apps, moves apps with a non-silent notification item to the top, and then drops entries using
 * the registered-apps filter and the search query. setupAdapter and reloadAdapter give that list
 * to a LongPressAdapter, and clicks come back through onAppClick and onAppLongClick. A local
 * broadcast receiver for the action "ApplicationsFragment" is registered once the activity exists
 * and unregistered in onDestroy. The contexts and the dialog sit in static fields, so every
 * instance sees the same values.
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

import com.cjj.MaterialRefreshLayout;
import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnerel.swn.link.adapter.LongPressAdapter;
import com.ralnerel.swn.link.dialogs.QuestionDialog;
import com.ralnerel.swn.link.item.AppItem;
import com.ralnerel.swn.link.item.NotifItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ApplicationsFragment extends Fragment implements SearchView.OnQueryTextListener, View.OnClickListener, View.OnLongClickListener
{

    /**
     * Static, so each new instance overwrites it in onCreateView and it keeps pointing at the last
     * activity.
     */
    static Context fragmentContext;
    static Context activityContext;
    String tag = "ApplicationsFragment";
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    LongPressAdapter appAdapter;
    /**
     * Raw list of AppItem. loadApps replaces it with a new ArrayList, so any adapter that holds
     * the old reference must be rebuilt.
     */
    List apps = new ArrayList();
    private View rootView;
    int selectedIndex = 0;
    android.support.v7.widget.SearchView searchView;
    MaterialRefreshLayout refreshLayout;
    com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout fabToolbar;
    private ImageView filterButton;
    private ImageView searchIcon;
    Boolean filterActive = Boolean.valueOf(false);
    static Boolean filterShown = Boolean.valueOf(false);
    String listType = "list";
    static Boolean speakerShown = Boolean.valueOf(false);
    static Boolean speakerSupported = Boolean.valueOf(false);
    String prefix = "";
    /**
     * When this is not empty, loadApps keeps only apps named in the registeredNotifApps setting.
     * Only its emptiness is tested.
     */
    String statusFilter = "";
    /**
     * Current search text, set by onQueryTextChange. An empty value means no filtering by name.
     */
    String query = "";
    Boolean checkedFlag = false;
    String lastIntentId = "";
    Boolean enabledFlag = false;
    Boolean loading = false;
    Boolean editMode = false;
    Boolean changed = false;
    String selectedValue = "";
    String defaultSpeakerSetting = "-1;3584151";
    String defaultSoundSetting = "-1;0;1";
    /**
     * Notification item of the last app that was clicked or long-pressed. It stays null after a
     * long press on an app that has no saved item.
     */
    NotifItem selectedApp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.application_fragment, container, false);
        // Must be set before initViews, which reads the spinner strings through fragmentContext.
        fragmentContext = this.getActivity();
        activityContext = PhoneActivity.activityContext;
        initViews(rootView);
        // Created here but attached only in setupAdapter, which onActivityCreated calls.
        layoutManager = new LinearLayoutManager(fragmentContext);
        return rootView;
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        AppUtils.logEvent(fragmentContext, tag, "onActivityCreated", "onActivityCreated");
        // The list is loaded before the adapter is created, because setupAdapter wraps the current
        // apps reference.
        loadApps();
        setupAdapter();
        LocalBroadcastManager.getInstance(fragmentContext).registerReceiver(receiver, new IntentFilter("ApplicationsFragment"));
    }

    public void loadApps()
    {
        AppUtils.log(tag, "getArray", "getArray");
        List installedApps = AppUtils.getApps(fragmentContext);
        if (installedApps != null && installedApps.size() != 0)
        {
            // Sorting comes first because the active apps below are pulled out in this sorted
            // order.
            Collections.sort(installedApps, new AppComparator(this));
            List notifItems = AppUtils.getNotifItems();
            apps = new ArrayList();
            if (notifItems != null && notifItems.size() != 0)
            {
                // apps with an active notification setting move to the top of the list
                for (int index = installedApps.size() - 1; index >= 0; index--)
                {
                    Boolean active = Boolean.valueOf(false);
                    Iterator iterator = notifItems.iterator();
                    while (iterator.hasNext())
                    {
                        NotifItem notifItem = (NotifItem) iterator.next();
                        // An app counts as active if any non-silent item targets its package. The
                        // loop does not stop at the first match, so every item is checked.
                        if (!notifItem.isSilent().booleanValue() && ((AppItem) installedApps.get(index)).getPkg().equals(notifItem.getTarget()))
                        {
                            active = Boolean.valueOf(true);
                        }
                    }
                    if (active.booleanValue())
                    {
                        // Walking backwards and inserting at 0 keeps active apps in sorted order,
                        // and removing from the back leaves lower indexes unchanged. Example:
                        // sorted [A, B, C] with A and C active gives apps [C], then [A, C]. B
                        // stays in installedApps and is appended later, which gives [A, C, B].
                        apps.add(0, installedApps.get(index));
                        installedApps.remove(index);
                    }
                }
            }
        } else
        {
            // With no installed apps yet, a fetch is requested. apps is not reset on this path, so
            // it keeps its previous contents.
            AppUtils.requestApps(fragmentContext);
        }
        if (installedApps != null)
        {
            apps.addAll(installedApps);
        }
        if (!statusFilter.equals(""))
        {
            String registeredApps = AppUtils.getStringSetting("registeredNotifApps", "");
            // Walks backwards again so that each removal does not shift entries still to be
            // checked.
            for (int index = -1 + apps.size(); index >= 0; index--)
            {
                // This is a substring test on the stored string: a package is kept if its name
                // occurs anywhere in it.
                if (!registeredApps.contains(((AppItem) apps.get(index)).getPkg()))
                {
                    apps.remove(index);
                }
            }
        }
        filterByQuery();
        AppUtils.log(tag, "getArray", "getArray5");
    }


    public void filterByQuery()
    {
        // Case-insensitive substring match on the app name. For example, the query "mai" keeps an
        // app named "Gmail".
        if (!query.equals(""))
        {
            for (int index = -1 + apps.size(); index >= 0; index--)
            {
                if (!((AppItem) apps.get(index)).getName().toUpperCase().contains(query.toUpperCase()))
                {
                    apps.remove(index);
                }
            }
        }
    }

    private void showFilterTip()
    {
        // Shown at most once: the filtermessageshown flag is set as soon as the dialog appears,
        // whatever the user does next.
        if (!AppUtils.getBooleanSetting("filtermessageshown", Boolean.valueOf(false)))
        {
            dialog = new ConfirmDialog(activityContext).setTitle(R.string.filter).setMessage(R.string.filtertip).setPositiveButton(R.string.ok, new FilterTipOkListener(this));
            dialog.show();
            AppUtils.putBooleanSetting("filtermessageshown", Boolean.valueOf(true));
        }
    }

    private void showSpeakerDialog(int position)
    {
        // The Yes listener receives the clicked position along with this fragment.
        dialog = new ConfirmDialog(activityContext).setTitle(R.string.speaker).setMessage(R.string.speakertip).setPositiveButton(R.string.yes, new SpeakerSupportClickListener(this, position)).setNegativeButton(R.string.no, new SpeakerDeclineListener(this));
        dialog.show();
    }

    public void initViews(View view)
    {
        // The view is cast to RelativeLayout and hidden with 8, the value of View.GONE.
        View line = view.findViewById(R.id.line);
        ((RelativeLayout) line).setVisibility(8);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        searchView = ((SearchView) view.findViewById(R.id.search));
        searchView.setOnQueryTextListener(this);
        refreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        refreshLayout.setMaterialRefreshListener(new RefreshListener(this));
        fabToolbar = ((FABToolbarLayout) view.findViewById(R.id.fabtoolbar));
        MaterialSpinner spinner = (MaterialSpinner) view.findViewById(R.id.spinner);
        // Spinner index 0 is the All entry and index 1 is the Active entry, in that order.
        spinner.setItems(new String[]{fragmentContext.getString(R.string.all), fragmentContext.getString(R.string.active)});
        spinner.setOnItemSelectedListener(new SpinnerItemListener(this));
        filterButton = ((ImageView) view.findViewById(R.id.filter));
        filterButton.setImageBitmap(AppUtils.getIcon("filter", -1));
        searchIcon = ((ImageView) view.findViewById(R.id.searchicone));
        searchIcon.setImageBitmap(AppUtils.getIcon("find", -1));
    }


    public void setupAdapter()
    {
        // The adapter is given the current apps list and this fragment.
        appAdapter = new LongPressAdapter(fragmentContext, apps, R.layout.row_list_apps_fragment, this);
        recyclerView.setAdapter(appAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view)
    {

    }

    public void onAppClick(int position)
    {
        AppUtils.logInt(tag, "click index", position);
        // The non-short-circuit | reads both settings. The check counts as done when either one is
        // true.
        Boolean speakerChecked = AppUtils.getBooleanSetting("isSpeakerSupported", Boolean.valueOf(false)) | AppUtils.getBooleanSetting("isSpeakerSupportedSet", Boolean.valueOf(false));
        if (speakerChecked)
        {
            // Once the check is done, an app is opened only when the device reports a speaker.
            // Otherwise a message is shown and nothing is saved.
            if (AppUtils.hasSpeaker())
            {
                setNotifSound(position);

            } else
            {
                AppUtils.showMessage(fragmentContext, R.string.speakernotsupported);
            }
        } else
        {
            // The check has not been done yet, so the user is asked first and the dialog carries
            // the position.
            showSpeakerDialog(position);
        }
    }

    public void setNotifications(int position, Boolean enabled)
    {
        // Reuses the saved item for the package if there is one, else creates a new one from the
        // AppItem. It then saves the item with the new enabled state.
        selectedApp = AppUtils.getNotifItem(((AppItem) apps.get(position)).getPkg());
        if (selectedApp == null)
        {
            selectedApp = new NotifItem((AppItem) apps.get(position));
        }
        selectedApp.setEnabled(enabled);
        AppUtils.saveNotifItem(selectedApp);
    }

    public void onAppLongClick(int position)
    {
        AppUtils.logInt(tag, "longclick index", position);
        // May be null when the package has no saved item. The answer to the reset dialog goes to
        // SetupStateListener.
        selectedApp = AppUtils.getNotifItem(((AppItem) apps.get(position)).getPkg());
        QuestionDialog.newInstance(new SetupStateListener(this), R.string.reset, R.string.resettip, R.string.cancel, R.string.ok).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }

    final void setNotifSound(int position)
    {
        AppItem item = (AppItem) apps.get(position);
        AppUtils.log(tag, "setNotifSound item.getPackagename()", item.getPkg());
        selectedApp = AppUtils.getNotifItem(item.getPkg());
        if (selectedApp == null)
        {
            selectedApp = new NotifItem(item);
        }
        // This fragment's tag is passed as the label.
        selectedApp.setLabelAndShow(tag);
    }

    final void refreshList()
    {
        // Only refreshes the adapter's enabled packages; the apps list itself is not rebuilt.
        appAdapter.refreshEnabledPackages();
    }

    final void reloadAdapter()
    {
        loadApps();
        // A new adapter is needed because loadApps replaced the apps list. The existing layout
        // manager stays attached.
        appAdapter = new LongPressAdapter(fragmentContext, apps, R.layout.row_list_apps_fragment, this);
        recyclerView.setAdapter(appAdapter);
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
        query = newText;
        // Every change to the search text rebuilds the whole list from the installed apps, so
        // clearing the query brings back all entries.
        reloadAdapter();
        showFilterTip();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text)
    {
        // Returning false leaves the handling of a submit to the SearchView.
        return false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AppUtils.logEvent(fragmentContext, tag, "SetPieFragment", "onResume");
    }

    @Override public boolean onLongClick(View view)
    {
        return false;
    }

    /**
     * Created with a reference to this fragment when the instance is built, so it exists before
     * onActivityCreated registers it.
     */
    private BroadcastReceiver receiver = new ApplicationsReceiver(this);
    /**
     * Static, so one dialog reference is shared across instances, and each show method overwrites
     * it.
     */
    static ConfirmDialog dialog;

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters the same receiver instance that onActivityCreated registered.
        LocalBroadcastManager.getInstance(fragmentContext).unregisterReceiver(receiver);
    }
}
