/*
 * Edits one smart group of watch faces: it loads or creates the group, shows its faces in a
 * three-column grid and lets the user add, remove and time them. onCreateView binds the views and
 * attaches a listener object to each button. onActivityCreated loads the group from preferences,
 * builds the adapter and registers MessageReceiver2, and that receiver and the listeners call back
 * into the package-private methods. Changes to the face list go through persistFace or removeFace,
 * which save the group, re-read faces from faceList and rebuild the adapter. The auto-run delay is
 * kept only in an int preference, in milliseconds, keyed by "AutoRunDelai" plus the group ref.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;
import com.ralnerel.swn.link.adapter.SmartFacesGridAdapter;
import com.ralnerel.swn.link.item.FaceData;
import com.ralnerel.swn.link.item.ItemPanel;
import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.link.item.WidgetItem;

import java.util.List;

/** Fragment for editing a smart group of watch faces and its auto-run delay */
public class SetSmartGroupFragment extends Fragment {
    /**
     * Also the broadcast action MessageReceiver2 is registered for, so messages meant for this
     * fragment must use this string as their action.
     */
    String logTag = "SetSmartGroupFragment";

    /**
     * Static so the listener classes can reach the context and the dialog through the class;
     * assigned in onCreateView.
     */
    static Context activity;
    static Context phoneActivity;
    static Boolean hasDelayInfo = false;

    private View rootView;
    String backgroundKey = "background";
    Boolean showFaces = true;
    private BroadcastReceiver messageReceiver = new MessageReceiver2(this);
    Boolean showHours = true;

    Boolean isPlusMode = false;
    Boolean isActivityCreated = false;
    int maxColumns = 4;

    GridLayoutManager gridLayoutManager;
    // faces
    WidgetItem currentFace;
    /**
     * Group being edited; faceList is its first item and faces holds that item's icons, and
     * loadCurrentGroup assigns all three together.
     */
    PageSet smartGroup;
    ItemPanel faceList;
    String smartGroupRef;
    String smartGroupType;

    Boolean isRandom = false;
    static Boolean isEditMode = false;
    static Boolean isNewGroup = false;
    int selectedIndex = 0;

    /**
     * Backing list of the grid; it is reassigned from faceList.getIcons() after each save, and
     * positions given to removeFace index into it.
     */
    List faces;
    String pendingSelection = "";

    Boolean isAutoDelay = false;
    Boolean isSaved = false;

    /**
     * Id of the last broadcast acted on; MessageReceiver2 skips any intent that carries the same
     * id again.
     */
    String lastIntentId = "";

    String defaultWidgetRef = "-1;3584151";
    String defaultItemRef = "-1;0;1";

    FABToolbarLayout fabToolbar;

    ImageView setButton, addButton, minusButton, plusButton;
    ImageView minusHourButton, plusHourButton;

    private TextView delayMinutesText, delayHoursText;

    SmartFacesGridAdapter faceAdapter;
    RecyclerView faceRecyclerView;

    /**
     * Single shared dialog slot: showDelayInfo and confirmRemoveFace overwrite it, and the button
     * listeners dismiss whichever dialog is stored there.
     */
    static DialogBuilder dialog;
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    Boolean isFirstRun = false;

    // Create
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // layout
        rootView = inflater.inflate(R.layout.setsmartgroup_layout, container, false);

        // main activity
        activity = getActivity();
        phoneActivity = PhoneActivity.activityContext;

        // Three columns here match the column width of screen width / 3 used in setupAdapter.
        gridLayoutManager = new GridLayoutManager(activity, 3);
        // Views must be bound before onActivityCreated, because updateDelayText writes into
        // delayMinutesText and delayHoursText.
        bindViews(rootView);

        // Shown on every view creation until the dialog's OK button sets the preference.
        showDelayInfo();

        return rootView;
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.log(activity, logTag, "onActivityCreated", "onActivityCreated");
        // get current widget ref
        loadCurrentGroup();
        // Must follow loadCurrentGroup: setupAdapter needs faces and updateDelayText needs
        // smartGroup's ref.
        refreshAll();
        AppUtils.log(activity, logTag, "onActivityCreated", "onActivityCreated2");
        isActivityCreated = true;
        // register receiver
        LocalBroadcastManager.getInstance(activity).registerReceiver(messageReceiver, new IntentFilter(logTag));
    }

    /**
     * Rebuilds the grid adapter from the current faces list and rewrites the delay labels;
     * reloadFaces does the same and is the one called after list changes.
     */
    public void refreshAll() {
        // refresh groups
        setupAdapter();
        updateDelayText();
    }

    public void reloadFaces() {
        // refresh groups
        setupAdapter();
        updateDelayText();
    }

    /**
     * Each entry of MyApp.selectedFaces must split on ";" into at least two parts. The second
     * part must contain "swsface" or "watchmakerface", or the else branch gets -1 from indexOf and
     * substring throws.
     */
    final void addSelectedFaces() {
        // add faces
        for (String iconRef : (List<String>) MyApp.selectedFaces) {
            // create face
            String[] bits = iconRef.split(";");
            // The two parts become the FaceData, while the face ref is freshly built from the
            // group ref.
            FaceData f = new FaceData(bits[0], bits[1]);
            WidgetItem face  = new WidgetItem(newFaceRef(), f);
            String iconName;
            if (bits[1].contains("swsface")) {
                // 7 is the length of "swsface", so the name is everything after the marker; for
                // example "xxswsfaceABC" gives "ABC".
                int typeIndex = bits[1].indexOf("swsface");
                iconName = bits[1].substring(typeIndex + 7);
            } else {
                int typeIndex = bits[1].indexOf("watchmakerface");
                // Skips the first three characters and stops where "watchmakerface" starts; for
                // example "abcNAMEwatchmakerface" gives "NAME".
                iconName = bits[1].substring(3, typeIndex);
            }
            AppUtils.log(logTag, "iconname", iconName);
            f.setIconName(iconName);
            face.setFaceData(f);
            AppUtils.prepareFaceIcon(activity, iconName);
            face.loadIcon(activity);
            face.setActive(true);
            face.setTimestamp(AppUtils.timestamp());
            // persistFace reads currentFace, so it must be set first; each selected face is saved
            // and the grid rebuilt once per entry.
            currentFace = face;
            currentFace.setChecked(false);
            persistFace(false);
        }
    }

    private void showDelayInfo() {
        if (!AppUtils.getBooleanPref("facegroupdelaiinformation", false)) {
            // Built on phoneActivity and stored in the static dialog so InfoOkListener can dismiss
            // it.
            dialog = new DialogBuilder(phoneActivity)
                    .setTitle(R.string.information)
                    .setMessage(R.string.facegroupdelaiinformation)
                    .setPositiveButton(R.string.ok, new InfoOkListener(this));
            dialog.show();

        }
    }

    final void openNewWidgetDialog() {
        AppUtils.log(logTag, "openNewWidgetDialog", "openNewWidgetDialog");
        AppUtils.log(logTag, "parentgroupref", smartGroup.getRef());
        // The parent group ref is handed over through a string preference and the current faces
        // through the static MyApp.smartGroupFaces.
        AppUtils.setStringPref(activity, "parentgroupref", smartGroup.getRef());
        AppUtils.log(logTag, "openNewWidgetDialog type", smartGroupType);
        // Only "facegroup" opens a selection screen; any other type, including an empty one, does
        // nothing.
        switch (smartGroupType) {
            case "facegroup":
                MyApp.smartGroupFaces = faces;
                // The "iconref" extra is a fresh ref from newFaceRef and "parent" names this
                // fragment.
                AppUtils.openActivity(activity, SelectFacesForSmartGroupActivity.class, "iconref", newFaceRef(), "parent", "SetSmartGroupFragment");
                break;
            default:
                break;
        }
    }

    public void bindViews(View r) {
        //////////////////////////////////
        fabToolbar = (FABToolbarLayout) r.findViewById(R.id.fabtoolbar);

        setButton = (ImageView) r.findViewById(R.id.set);
        addButton = (ImageView) r.findViewById(R.id.add);

        setButton.setImageBitmap(AppUtils.getColoredIcon(activity, "check", Color.WHITE));
        // Each listener holds this fragment and calls back into it, so the buttons work only after
        // the group is loaded.
        setButton.setOnClickListener(new FabSetClickListener(this));

        addButton.setVisibility(View.VISIBLE);
        addButton.setImageBitmap(AppUtils.getColoredIcon(activity, "addsmall", Color.WHITE));
        addButton.setOnClickListener(new FabAddClickListener(this));

        faceRecyclerView = (RecyclerView) r.findViewById(R.id.recyclerView);

        ImageView imageView = (ImageView) r.findViewById(R.id.lineicon);
        imageView.setImageBitmap(AppUtils.getIconBitmap(activity, "smartgroupsface"));

        plusButton = (ImageView) r.findViewById(R.id.plus);
        plusButton.setImageBitmap(AppUtils.getIconBitmap(activity, "plus"));
        plusButton.setOnClickListener(new PlusClickListener(this));

        minusButton = (ImageView) r.findViewById(R.id.moins);
        minusButton.setImageBitmap(AppUtils.getIconBitmap(activity, "moins"));
        minusButton.setOnClickListener(new MinusClickListener(this));

        plusHourButton = (ImageView) r.findViewById(R.id.plush);
        plusHourButton.setImageBitmap(AppUtils.getIconBitmap(activity, "plus"));
        plusHourButton.setOnClickListener(new PlusHourClickListener(this));

        minusHourButton = (ImageView) r.findViewById(R.id.moinsh);
        minusHourButton.setImageBitmap(AppUtils.getIconBitmap(activity, "moins"));
        minusHourButton.setOnClickListener(new MinusHourClickListener(this));

        delayMinutesText = (TextView) r.findViewById(R.id.delayt2);
        delayHoursText = (TextView) r.findViewById(R.id.delayth2);
    }

    final void changeDelay(Boolean isHour, Boolean isPlus) {
        // The preference holds milliseconds, so dividing by 60000 gives whole minutes; when it is
        // missing the default is AppUtils.defaultAutoRunDelay minutes.
        int delayMinutes = AppUtils.getIntPref("AutoRunDelai" + smartGroup.getRef(), AppUtils.defaultAutoRunDelay * 60000) / 60000;
        int delayHours = delayMinutes / 60;
        // minutes is the remainder within the hour, for example 75 gives delayHours 1 and minutes
        // 15; the minute step depends on it, not on the total.
        int minutes = delayMinutes - (delayHours * 60);
        int newDelay = 1;
        if (isPlus) {
            if (isHour) {
                newDelay = delayMinutes + 60;
            } else {
                int increment = 5;
                // Steps of 1 below a quarter past the hour, otherwise 5: 14 becomes 15, 15 becomes
                // 20, 75 becomes 80.
                if (minutes < 15) {
                    increment = 1;
                }
                newDelay = delayMinutes + increment;
            }
        } else {
            if (isHour) {
                // Clamped to 1 minute: 90 becomes 30, but 45 becomes 1.
                newDelay = delayMinutes - 60;
                if (newDelay <= 0) {
                    newDelay = 1;
                }
            } else {
                // At 1 minute or less the value is kept as it is.
                if (delayMinutes > 1) {
                    int decrement = 5;
                    // Steps of 1 up to a quarter past, otherwise 5: 20 becomes 15, 15 becomes 14,
                    // 61 becomes 60.
                    if (minutes < 16) {
                        decrement = 1;
                    }
                    newDelay = delayMinutes - decrement;
                } else {
                    newDelay = delayMinutes;
                }
            }
        }
        // save the new autorundelay
        AppUtils.log(logTag, "AutoRunDelai + item.getAutoRef()", "AutoRunDelai" + smartGroup.getRef());
        // Written back in milliseconds under the same per-group key, then the labels are read
        // again from the preference.
        AppUtils.setIntPref("AutoRunDelai" + smartGroup.getRef(), newDelay * 60000);
        updateDelayText();
    }

    private void updateDelayText() {
        // set hour/ minutes text
        int delayMinutes = AppUtils.getIntPref("AutoRunDelai" + smartGroup.getRef(), AppUtils.defaultAutoRunDelay * 60000) / 60000;
        int delayHours = delayMinutes / 60;
        int minutes = delayMinutes - (delayHours * 60);

        String m = String.valueOf(minutes) + " " + getString(R.string.minute);
        delayMinutesText.setText(m);
        // Only more than one hour takes the plural string: 135 minutes shows 15 minutes and 2
        // hours, 75 shows 15 and 1 hour, and 30 shows 30 and 0 with the singular.
        if (delayHours > 1) {
            m = String.valueOf(delayHours) + " " + getString(R.string.hours);
        } else {
            m = String.valueOf(delayHours) + " " + getString(R.string.hour);
        }
        delayHoursText.setText(m);
    }

    ////////////////////////////////////////////
    //// Adapter ///////////////////////////////
    ////////////////////////////////////////////

    public void setupAdapter() {

        // A third of the screen per column, matching the three-column GridLayoutManager.
        float columnWidth = AppUtils.getScreenWidth() / 3.0F;

        // A new adapter is made on every refresh, so it always shows the list that faces currently
        // refers to.
        faceAdapter = new SmartFacesGridAdapter(activity, faces, R.layout.row_grid_facegroup, columnWidth, this);

        faceRecyclerView.setAdapter(faceAdapter);
        faceRecyclerView.setLayoutManager(gridLayoutManager);

    }

    /////////////////////////////////////////////
    //// Save ///////////////////////////////////
    /////////////////////////////////////////////
    public void saveSmartGroup() {
        // save groups panel ItemPanelSet
        smartGroup.saveIfNotEmpty(activity);
    }

    /**
     * Puts faceList back as the group's single item before the group is saved.
     */
    public void saveFaceList() {
        // save groups panel ItemPanelSet
        smartGroup.setSingleItem(faceList);
        saveSmartGroup();
    }

    public void addFaceFromWidget() {
        // currentFace comes from AppUtils.readCurrentWidget and is unchecked and persisted like
        // any selected face.
        currentFace = AppUtils.readCurrentWidget(activity);
        currentFace.setChecked(false);
        persistFace(false);
    }

    public void persistFace(Boolean x) {
        // Adds or replaces currentFace, saves, then re-reads faces so the adapter rebuilt by
        // reloadFaces shows the saved list; x is passed straight to addOrReplaceItem.
        faceList.addOrReplaceItem(activity, currentFace, x);
        saveFaceList();
        faces = faceList.getIcons();
        reloadFaces();
    }

    public void removeFace(int position) {
        // get face ref
        WidgetItem u = (WidgetItem) faces.get(position);
        String ref = u.getRef();
        // remove the face from the list
        faceList.removeItem(ref);
        // save the updated list
        saveFaceList();
        faces = faceList.getIcons();
        reloadFaces();
    }

    public void confirmRemoveFace(int position) {
        // The position is captured in RemoveFaceOkListener and used when OK is pressed, so it
        // refers to faces as it was when the dialog opened.
        dialog = new DialogBuilder(phoneActivity)
                .setTitle(R.string.removeface)
                .setMessage(R.string.removefacetip)
                .setPositiveButton(R.string.ok, new RemoveFaceOkListener(this, position))
                .setNegativeButton(R.string.cancel, new CancelClickListener3(this));
        dialog.show();

    }

    public void loadCurrentGroup() {
        // get value from shared preferences
        smartGroupRef = AppUtils.getStringPref(activity, "currentSmartGroup", "");
        AppUtils.log(logTag, "getIconList currentSmartGroup", smartGroupRef);
        smartGroupType = AppUtils.getStringPref(activity, "currentSmartGroupType", "");
        isEditMode = false;
        // "editicon" sets isEditMode and is then treated as empty, so edit mode also starts a new
        // group.
        if (smartGroupRef.equals("editicon")) {
            isEditMode = true;
            smartGroupRef = "";
        }
        AppUtils.log(logTag, "getIconList currentSmartGroup", smartGroupRef);
        // get widget or panel
        if (smartGroupRef.equals("")) {
            createSmartGroup();
            setGroupDefaults(smartGroupType);
            faceList = smartGroup.getFirstItem();
            faces = faceList.getIcons();
        } else {
            // Only refs with the "-2;" prefix, the form createSmartGroup writes, are loaded here.
            if (smartGroupRef.startsWith("-2;")) {
                smartGroup = AppUtils.loadPageSet(activity, smartGroupRef, true);
                faceList = smartGroup.getFirstItem();
                faces = faceList.getIcons();
            }
        }
        // A group with no faces, new or loaded, opens face selection right away.
        if (faces.size() == 0) {
            openNewWidgetDialog();
        }
    }

    private void setGroupDefaults(String smartGroupType) {
        // set default properties for the group type
        switch (smartGroupType) {
            // A face group gets its type, autodelay and israndom set, the last two to "1"; other
            // types keep the template properties.
            case "facegroup":
                smartGroup.setProperty("smarttype", "facegroup");
                smartGroup.setProperty("autodelay", "1");
                smartGroup.setProperty("israndom", "1");
                break;
            default:
                break;
        }
    }

    public String newFaceRef(){
        // For example group "-2;T" and timestamp U give "-2;T;U".
        String nr =  smartGroup.getRef() + ";" + AppUtils.timestamp();
        AppUtils.log(activity, logTag, "getNewIconRef", nr);
        return nr;
    }

    public void createSmartGroup() {
        // The "-2;" prefix is what loadCurrentGroup checks, and storing the ref in
        // "currentSmartGroup" lets the next load find this group instead of creating another.
        smartGroupRef = "-2;" + AppUtils.timestamp();
        AppUtils.setStringPref(activity, "currentSmartGroup", smartGroupRef);
        AppUtils.log(activity, logTag, "newItemPanelSet newPanelref", smartGroupRef);
        // Property template with the new ref inserted as its panelsRefList value.
        String props = "::ref::1::ref::::alphabackground::100::alphabackground::\n::face::::face::\n::starred::::starred::\n::firstsave::::firstsave::\n::lastsave::::lastsave::\n::currentfilterslist::" +
                "::currentfilterslist::\n::background::::background::::panelsRefList::" + smartGroupRef + "::panelsRefList::\n::panellistdata::::panellistdata::\n::subpanellistdata::::subpanellistdata::";

        smartGroup = new PageSet(activity, smartGroupRef, props, true);
        // One ItemPanel under the same ref becomes the group's only item, which loadCurrentGroup
        // then takes as faceList.
        ItemPanel panel = new ItemPanel(true, smartGroupRef);

        smartGroup.setSingleItem(panel);
        // Saved at once, before any face is added.
        smartGroup.saveIfNotEmpty(activity);
        AppUtils.log(activity, logTag, "newItemPanelSet getWigetGroupData", smartGroup.serializeItems(activity));

    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(activity, logTag, "SetPieFragment", "onResume");
    }

    // Destroy
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.log(activity, logTag, "SetWidgetsFragment", "onDestroy");
        // Pairs with the registration in onActivityCreated, so the receiver still handles messages
        // while the fragment is paused or stopped.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(messageReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(activity, logTag, "SetWidgetsFragment", "onPause");

    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(activity, logTag, "SetWidgetsFragment", "onStop");
    }
}
