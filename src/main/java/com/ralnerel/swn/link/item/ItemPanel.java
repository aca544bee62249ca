/*
 * Holds one panel of icons: its settings as strings, its list of WidgetItem and the Android views
 * built from that list. Settings travel as "::key::value::key::" strings, read by the data
 * constructors and written by serialize and its variants for preferences or outgoing messages.
 * initView inflates the layout, and addIconViews creates one positioned view per item, tagged with
 * the item's ref. Updates arrive through a PanelReceiver that every constructor except the
 * no-argument one registers. The update methods mark items through selectedRef or queue
 * pendingData, then call refreshIconViews, which rebuilds only those views and clears that state.
 */
package com.ralnerel.swn.link.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

public class ItemPanel {
    /**
     * Segments joined by ';', such as the default "1;0;1"; a leading "-1" marks a widget panel and
     * "-2" a secondary widget, and isPagerHidden and getPanelPosition read the parts around the
     * first ';'.
     */
    String panelRef;
    String hasPie;
    String hasPagerPie;
    String alphaPie;
    String alphaPagerPie;
    String iconCount;
    /**
     * Set by PanelReceiver to the id extra of the last intent it processed.
     */
    String lastIntentId;
    String layout;
    String panelIcon;
    /**
     * Raw list of WidgetItem; every method casts its elements, and lookups by ref go through this
     * list rather than through the views.
     */
    List icons;
    /**
     * One RelativeLayout per item in build order, each tagged with its item's ref; it stays null
     * until a view is built, which refreshIconViews and getIconViewCount test for.
     */
    List iconViews;
    String logTag = "";
    Boolean isLocked = false;
    Boolean isReady = false;
    /**
     * -1 means not yet computed; computePanelWidth fills it once, and both the x and y percentages
     * of icon positions are taken of this width.
     */
    int panelWidth = -1;
    /**
     * Extra top margin in pixels added to every icon; inflatePanelView sets it to 20dp on 360
     * screens.
     */
    int topOffset = 0;
    Bitmap pieBitmap;
    Bitmap pagerBitmap;
    View rootView;
    ImageView pieView;
    ImageView pagerView;
    private RelativeLayout iconsLayout;
    ImageView backButton;
    /**
     * Together with pendingData, a one-shot input to refreshIconViews: refreshWithData sets it,
     * and the next refresh pass that finds iconViews built resets it.
     */
    private Boolean hasPendingUpdate = false;
    private String pendingData;
    Boolean isDirty = false;
    float iconSize;
    WidgetItem focusedIcon = null;
    /**
     * Item ref that limits the next refreshIconViews to that one view; empty means every view, and
     * each refresh pass resets it to empty.
     */
    private String selectedRef;
    Boolean isRefreshing = false;

    /**
     * One receiver per panel, registered by registerReceiver; it keeps only a weak reference back
     * to this panel.
     */
    private BroadcastReceiver updateReceiver = new PanelReceiver(this);

    public ItemPanel() {
        panelRef = panelRef;
        icons = new ArrayList();
    }

    /**
     * Builds a panel with blank "0" settings and an empty icon list but no view; the view comes
     * later from getRootView or initView.
     */
    public ItemPanel(Boolean WidgetLayout, String PanelRef) {
        this.panelRef = PanelRef;
        hasPie = "0";
        hasPagerPie = "0";
        alphaPie = "0";
        alphaPagerPie = "0";
        iconCount = "";
        layout = "";
        panelIcon = "";
        icons = new ArrayList();

        registerReceiver();
    }

    /**
     * Creates a panel with the defaults from defaultPanelData and builds its view at once; layout
     * is set to empty first, so resolveLayout picks round or square from the device.
     */
    public ItemPanel(Context context, String PanelRef, Boolean isPhone) {
        this.panelRef = PanelRef;
        layout = "";
        loadDefaults(context);
        initView(context);
        registerReceiver();
    }

    /**
     * Reads the settings from a serialized string, and an empty nbicons becomes "8". Icons come
     * from itemIconList only when dummy is true; otherwise icons is never assigned and stays null.
     */
    public ItemPanel(String data, Context context, Boolean dummy) {

        panelRef = AppUtils.getField(data, "ref");
        hasPie = AppUtils.getField(data, "haspie");
        hasPagerPie = AppUtils.getField(data, "haspiegager");
        alphaPie = AppUtils.getField(data, "alphapie");
        alphaPagerPie = AppUtils.getField(data, "alphapiegager");
        iconCount = AppUtils.getField(data, "nbicons");
        layout = AppUtils.getField(data, "layout");
        panelIcon = AppUtils.getField(data, "panelicon");
        if (iconCount.equals("")) iconCount = "8";

        if (dummy) {
            String iconData = AppUtils.getField(data, "itemIconList");

            icons = new ArrayList();

            if (!iconData.equals(""))
                icons = AppUtils.parseIconList(context, iconData);
        }

        registerReceiver();

    }

    /**
     * Like the previous constructor, except that the icon list always comes from
     * AppUtils.buildIconList sized by nbicons; a non-numeric nbicons makes Integer.parseInt throw
     * NumberFormatException.
     */
    public ItemPanel(String data, Context context) {
        panelRef = AppUtils.getField(data, "ref");
        hasPie = AppUtils.getField(data, "haspie");
        hasPagerPie = AppUtils.getField(data, "haspiegager");
        alphaPie = AppUtils.getField(data, "alphapie");
        alphaPagerPie = AppUtils.getField(data, "alphapiegager");
        iconCount = AppUtils.getField(data, "nbicons");
        layout = AppUtils.getField(data, "layout");
        panelIcon = AppUtils.getField(data, "panelicon");
        if (iconCount.equals("")) iconCount = "8";
        String iconData = AppUtils.getField(data, "itemIconList");

        icons = AppUtils.buildIconList(context, panelRef, Integer.parseInt(iconCount), iconData);

        registerReceiver();

    }

    /**
     * Writes the settings in a fixed order in the format the data constructors read back. Null
     * settings are replaced and stored in the fields first, with iconCount defaulting to "8"; the
     * icon list is not included.
     */
    public String serialize() {
        if (hasPie == null) hasPie = "";
        if (hasPagerPie == null) hasPagerPie = "";
        if (alphaPie == null) alphaPie = "";
        if (alphaPagerPie == null) alphaPagerPie = "";
        if (iconCount == null) iconCount = "8";
        if (layout == null) layout = "";
        if (panelIcon == null) panelIcon = "";

        String data = "::ref::" + panelRef + "::ref::";

        data = data + "::haspie::" + hasPie + "::haspie::";
        data = data + "::haspiegager::" + hasPagerPie + "::haspiegager::";
        data = data + "::alphapie::" + alphaPie + "::alphapie::";
        data = data + "::alphapiegager::" + alphaPagerPie + "::alphapiegager::";
        data = data + "::nbicons::" + iconCount + "::nbicons::";
        data = data + "::layout::" + layout + "::layout::";
        data = data + "::panelicon::" + panelIcon + "::panelicon::";

        return data;
    }

    /**
     * Adds the icon list from serializeIcons as one itemIconList field, which the data
     * constructors hand to parseIconList or buildIconList.
     */
    public String serializeWithIcons(Context context) {
        String data = serialize();

        String iconData = serializeIcons();

        data = data + "::itemIconList::" + iconData + "::itemIconList::";

        return data;
    }

    /**
     * Joins each icon's own serialization with AppUtils.appendField under the "::icon::" tag; an
     * empty list gives an empty string.
     */
    public String serializeIcons() {

        String result = "";
        if (icons.size() > 0) {
            for (Object icon1 : icons) {
                WidgetItem icon = (WidgetItem) icon1;
                result = AppUtils.appendField(result, "::icon::", icon.serialize());
            }
        }

        return result;
    }

    public void reloadIcons() {
        for (Object anIconList : icons) {
            WidgetItem item = (WidgetItem) anIconList;
            item.reload();
        }
    }

    /**
     * Stores the icon list alone under "IconsData" plus the panel ref, apart from the full panel
     * data.
     */
    public void saveIconsData(Context context) {
        String desc = serializeIcons();
        AppUtils.putStringPref(context, "IconsData" + panelRef, desc);
    }

    /**
     * Produces the same string as serializeWithIcons, but builds the icon part inline.
     */
    public String serializeFull(Context context) {
        String data = serialize();
        String result = "";
        if (icons.size() > 0) {
            for (Object anIconList : icons) {
                WidgetItem icon = (WidgetItem) anIconList;
                result = AppUtils.appendField(result, "::icon::", icon.serialize());
            }
        }

        data = data + "::itemIconList::" + result + "::itemIconList::";

        return data;
    }


    /**
     * Walks the list from the end and puts item in place of every icon that isSameAs it, at the
     * same index. Order is kept, and several matches all receive the same instance.
     */
    public void updateItem(WidgetItem item) {
        Boolean ret = false;
        AppUtils.logString(logTag, "updateOneItemIcon item.getref()", item.getRef());
        if (icons.size() > 0)
            for (int i = icons.size() - 1; i >= 0; i--) {
                AppUtils.logString(logTag, "updateOneItemIcon IconList.get(i).getref()", ((WidgetItem) icons.get(i)).getRef());
                AppUtils.logInt(logTag, "updateOneItemIcon i", i);
                if (((WidgetItem) icons.get(i)).isSameAs(item)) {
                    icons.remove(i);
                    icons.add(i, item);
                    ret = true;
                }
            }
    }

    /**
     * Saves each item through its own save method, from last to first.
     */
    public void persistItems(Context context) {
        if (icons.size() > 0) {
            for (int i = icons.size() - 1; i >= 0; i--) {
                ((WidgetItem) icons.get(i)).save(context);
            }
        }
    }

    /**
     * Returns the first icon whose ref equals iconref, or null when none matches or the list is
     * null or empty.
     */
    public WidgetItem findItemByRef(String iconref) {
        if (icons != null)
            if (icons.size() > 0) {
                for (Object icon1 : icons) {
                    WidgetItem icon = (WidgetItem) icon1;
                    if (icon.getRef().equals(iconref)) {
                        return icon;
                    }
                }
            }

        return null;
    }

    /**
     * Collects the refs of shortcut items into a "::widgetpanel::" list. It skips each one whose
     * ref appears anywhere inside ref, because the test is a substring test: ref "12" also
     * excludes a shortcut ref "1".
     */
    public String widgetPanelsExcept(String ref) {
        String res = "";
        if (icons != null)
            if (icons.size() > 0) {
                for (Object icon1 : icons) {
                    WidgetItem el = (WidgetItem) icon1;
                    if (el.isShortCut()) {
                        ItemShortCut sc = el.getItemShortCut();
                        if (!ref.contains(sc.getRef()))
                            res = AppUtils.appendField(res, "::widgetpanel::", sc.getRef());
                    }
                }
            }
        return res;
    }

    public Boolean checkAllItems() {
        Boolean result = true;
        if (icons != null)
            if (icons.size() > 0) {
                for (Object anIconList : icons) {
                    WidgetItem el = (WidgetItem) anIconList;
                }
            }
        return result;
    }

    public void applyFlag(Boolean flag) {
        if (icons != null)
            if (icons.size() > 0) {
                for (Object anIconList : icons) {
                    WidgetItem el = (WidgetItem) anIconList;
                }
            }
    }

    /**
     * Removes every shortcut whose shortcut ref equals ref and reports whether any was removed.
     * The loop runs backwards, so a removal never shifts an index still to be visited.
     */
    public Boolean removeWidgetGroup(String ref) {
        AppUtils.logString(logTag, "removeOneWidgetGroup ref", ref);
        Boolean ret = false;
        if (icons != null) {
            AppUtils.logInt(logTag, "removeOneWidgetGroup IconList.size()", icons.size());
            if (icons.size() > 0) {
                for (int i = icons.size() - 1; i >= 0; i--) {
                    AppUtils.logBoolean(logTag, "removeOneWidgetGroup IconList.get(i).isShortCut()", ((WidgetItem) icons.get(i)).isShortCut());
                    AppUtils.logString(logTag, "removeOneWidgetGroup IconList.get(i).gettype()", ((WidgetItem) icons.get(i)).getType());
                    if (((WidgetItem) icons.get(i)).isShortCut()) {
                        AppUtils.logString(logTag, "removeOneWidgetGroup IconList.get(i).getitemShortCut().getref()", ((WidgetItem) icons.get(i)).getItemShortCut().getRef());
                        if (((WidgetItem) icons.get(i)).getItemShortCut().getRef().equals(ref)) {
                            icons.remove(i);
                            ret = true;
                        }
                    }
                }
            }
        }

        return ret;
    }

    public int getItemCount() {
        return icons.size();
    }

    /**
     * Returns -1 rather than 0 when the views have not been built, so callers can tell an unbuilt
     * panel from an empty one.
     */
    public int getIconViewCount() {
        if (iconViews != null) {
            return iconViews.size();
        }
        return -1;
    }

    /**
     * True when everything after the first ';' is exactly "0": "2;0" gives true, while the default
     * "1;0;1" leaves "0;1" and gives false. With no ';', indexOf returns -1 and the whole ref is
     * compared.
     */
    public Boolean isPagerHidden() {
        int index = panelRef.indexOf(";");
        String basePanel = panelRef.substring(index + 1);
        return (basePanel.equals("0"));
    }

    /**
     * Saves the full panel under "ItemPanel" plus the ref, then the icons alone through
     * saveIconsData.
     */
    public void savePanel(Context context) {
        String data = serializeWithIcons(context);
        AppUtils.putStringPref(context, "ItemPanel" + panelRef, data);
        saveIconsData(context);
    }

    /**
     * Sends the full panel data as a single message of the form "NewItemPanelData/<ref>:<data>".
     */
    public void savePanelData(Context context) {
        String data = serializeWithIcons(context);

        String domain = "NewItemPanelData";
        String lockname = domain + "/" + panelRef;

        AppUtils.sendMessage(context, lockname + ":" + data);
    }

    /**
     * Takes the pie, alpha, count and icon settings from defaultPanelData but keeps the current
     * panelRef and layout; icons become the default set for 8 slots.
     */
    public void loadDefaults(Context context) {
        String data = defaultPanelData();
        hasPie = AppUtils.getField(data, "haspie");
        hasPagerPie = AppUtils.getField(data, "haspiegager");
        alphaPie = AppUtils.getField(data, "alphapie");
        alphaPagerPie = AppUtils.getField(data, "alphapiegager");
        iconCount = AppUtils.getField(data, "nbicons");
        panelIcon = AppUtils.getField(data, "panelicon");

        icons = AppUtils.createDefaultIcons(context, panelRef, Integer.parseInt(iconCount));
    }

    private String defaultPanelData() {
        String data =
                "::ref::" + "1;0;1" + "::ref::";
        data +=
                "::haspie::" + "1" + "::haspie::";
        data +=
                "::haspiegager::" + "1" + "::haspiegager::";
        data +=
                "::alphapie::" + "1" + "::alphapie::";
        data +=
                "::alphapiegager::" + "1" + "::alphapiegager::";
        data +=
                "::nbicons::" + "8" + "::nbicons::";
        data +=
                "::layout::" + "" + "::layout::";
        data +=
                "::panelicon::" + "" + "::panelicon::";

        return data;
    }

    /**
     * Replaces icons with the list that AppUtils.arrangeIcons returns for the given count and the
     * resolved layout.
     */
    public void loadIcons(Context context, int iconCount) {
        icons = AppUtils.arrangeIcons(context, icons, panelRef, iconCount,
                resolveLayout(context), true);
    }

    /**
     * Resolves an empty layout to "round" or "square" from the device shape and stores it, so
     * later calls return the stored value.
     */
    public String resolveLayout(Context context) {
        if (layout.equals("")) {
            if (AppUtils.isRoundLayout(context))
                layout = "round";
            else
                layout = "square";
        }

        return layout;
    }

    /**
     * Any layout starting with "free" counts as free; addOrReplaceItem re-arranges icons only when
     * this returns true.
     */
    public Boolean isNotFreeLayout(Context context) {
        return !resolveLayout(context).startsWith("free");
    }

    /**
     * Only the last icon with iconref is removed, because found is overwritten on each match;
     * nothing happens when none matches.
     */
    public void removeItem(String iconref) {
        int index = 0;
        int found = -1;
        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.getRef().equals(iconref)) { // if the item exist
                found = index;
            }
            index++;
        }
        if (found != -1) {
            icons.remove(found);
        }
    }

    public Bitmap getPanelIconBitmap() {
        return AppUtils.decodeBitmap(panelIcon);
    }

    public String getPanelIcon() {
        return panelIcon;
    }

    public List getIcons() {
        return icons;
    }

    /**
     * True when no item isActive; an empty list also gives true.
     */
    public Boolean isAllIdle() {
        Boolean result = true;

        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;

            if (el.isActive())
                result = false;
        }

        return result;
    }

    public String getRef() {
        return panelRef;
    }

    /**
     * Builds the view through initView on the first call and returns that same view afterwards.
     */
    public View getRootView(Context context) {
        if (rootView == null) {
            initView(context);
        }
        return rootView;
    }

    /**
     * Reloads icons from storage and refreshes every existing view against the new list. Views are
     * matched to items by ref through findLastItemByRef, so new items get no view, and views whose
     * ref is gone stay as they are.
     */
    public void reloadFromStorage(Context context) {

        icons = AppUtils.loadIconList(context, panelRef, Integer.parseInt(iconCount));
        selectedRef = "";
        refreshIconViews(context);
    }


    /**
     * Returns the ref up to its second ';', that is, its first two segments: "1;0;3" gives index1
     * 1, index2 1, end 3, and so "1;0". A ref with fewer than two ';' gives "".
     */
    public String extractPanelRef(String ref) {
        String panelRef = "";
        int index1 = ref.indexOf(";");
        if (index1 > -1) {
            String ref1 = ref.substring(index1 + 1);

            int index2 = ref1.indexOf(";");

            if (index2 > -1) {
                panelRef = ref.substring(0, index1 + index2 + 1);
            }
        }


        return panelRef;

    }

    /**
     * Returns the last character before the first ';': "1;0;1" gives "1" and "12;0" gives "2".
     * panelRef must contain a ';', because otherwise substring(0, -1) throws.
     */
    public String getPanelPosition() {
        int index = panelRef.indexOf(";");
        String panel = panelRef.substring(0, index);
        panel = panel.substring(panel.length() - 1);

        return panel;

    }

    /**
     * A widget panel accepts any ref. Any other panel acts only when the first two segments of ref
     * equal its whole panelRef, as with panel "1;0" and ref "1;0;3", so a broadcast that reaches
     * every panel changes only the owner.
     */
    public void selectItem(Context context, String ref) {
        if (isWidgetPanel()){
            selectedRef = ref;
            refreshIconViews(context);
        }
        else {
            String panelRef = extractPanelRef(ref);
            AppUtils.logContextString(context, logTag, "panelref", panelRef);
            if (panelRef.equals(this.panelRef)) {
                AppUtils.logContextString(context, logTag, "iconref", ref);
                selectedRef = ref;

                refreshIconViews(context);
            }
        }

    }

    /**
     * Registers on the application context for the local "ItemPanel" action, so each registered
     * panel receives every such broadcast and filters by ref itself.
     */
    private void registerReceiver() {

        LocalBroadcastManager.getInstance(MyApp.appContext).registerReceiver(updateReceiver,
                new IntentFilter("ItemPanel"));

    }

    /**
     * Routes an "updatewidgets" broadcast by its type string. Unknown types are ignored, and
     * nothing happens while icons is null or empty.
     */
    public void dispatchUpdate(Context context, String type, String data) {
        if (icons != null) {
            if (icons.size() > 0) {
                if (type.equals("updateIconApp")) {
                    onIconUpdate(context, data);
                } else if (type.equals("updatequicksettings")) {
                    refreshWithData(context, data);
                } else if (type.equals("updateLastPhoneApp")) {
                    refreshLastPhoneApp(context);
                } else if (type.equals("itemactiontag")) {
                    updateItemActionByTag(context, data);
                } else if (type.equals("WidgetGroupView")) {
                    updateWidgetGroup(context, data);
                } else if (type.equals("updateWidgetbyType")) {
                    updateItemsByType(context, data);
                }
            }
        }
    }

    /**
     * Uses the same selection rule as selectItem, but a non-widget panel reloads its icons from
     * storage before refreshing, so the rebuilt view shows the saved item.
     */
    public void refreshItemIcon(Context context, String iconref) {

        AppUtils.logContextBoolean(context, logTag, "updateIcone", isWidgetPanel());

        if (isWidgetPanel()){
            selectedRef = iconref;
            refreshIconViews(context);
        }
        else {
            String panelRef = extractPanelRef(iconref);
            AppUtils.logContextString(context, logTag, "panelref", panelRef);
            if (panelRef.equals(this.panelRef)) {
                AppUtils.logContextString(context, logTag, "iconref", iconref);
                icons = AppUtils.loadIconList(context, this.panelRef, Integer.parseInt(iconCount));
                selectedRef = iconref;

                refreshIconViews(context);

            }
        }
    }

    /**
     * Each matching item gets its own refresh pass: refreshIconViews rebuilds only the view for
     * selectedRef and then clears it, so the next match must set it again. The matching loops
     * below work the same way.
     */
    public void updateSmartGroups(Context context) {
        AppUtils.logContextString(context, logTag, "updateSmartGroups", "updateSmartGroups");

        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.isShortCut()) {
                if (el.getItemShortCut().isSmartGroup()) {
                    selectedRef = el.getRef();
                    refreshIconViews(context);
                }
            }
        }
    }

    public void updateClockView(Context context) {
        if (AppUtils.getBooleanPref(context, "showdigitalclockenabled", true)){
        }
    }

    public void onDataChanged(Context context, String key) {
    }

    public void onResume(Context context) {
    }

    /**
     * Matches contact items by comparing the contact's name with contactId and refreshes each
     * match.
     */
    public void updateContactItems(Context context, String contactId) {
        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.isContact()) {
                AppUtils.logContextString(context, logTag, "updateContactView", el.getItemContact().getName());

                if (el.getItemContact().getName().equals(contactId)) {
                    selectedRef = el.getRef();
                    refreshIconViews(context);
                }
            }
        }
    }

    /**
     * Refreshes each action item whose action is "lastphoneapp".
     */
    public void refreshLastPhoneApp(Context context) {
        AppUtils.logContextString(context, logTag, "updateLastPhoneApp", "updateLastPhoneApp");

        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.hasAction()) {
                if (el.getItemAction().getAction().equals("lastphoneapp")) {
                    selectedRef = el.getRef();
                    refreshIconViews(context);
                }
            }
        }
    }

    public void onPanelEvent(Context context, String data) {

    }

    public void onPanelUpdate(Context context, String data) {

    }

    public void updateItemsStatus(Context context) {
        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.isStatusItem()) {
                selectedRef = el.getRef();
                refreshIconViews(context);
            }
        }
    }

    public void updatePeriodicItems(Context context) {
        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.needsPeriodicUpdate()) {
                selectedRef = el.getRef();
                refreshIconViews(context);
            }
        }
    }

    public void onPanelTag(Context context, String data) {

    }

    /**
     * Refreshes each action item whose action string equals tag.
     */
    public void updateItemActionByTag( Context context, String tag) {

        AppUtils.logContextString(context, logTag, "updateItemActionbyTag tag", tag);


        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.hasAction()) {
                AppUtils.logContextString(context, logTag, "updateItemActionbyTag el.getitemAction().getTag()", el.getItemAction().getAction());
                if (el.getItemAction().getAction().equals(tag)) {
                    selectedRef = el.getRef();
                    refreshIconViews(context);
                }

            }
        }
    }

    public void onIconUpdate(Context context, String data) {
        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
        }
    }

    /**
     * Refreshes widget-group items whose shortcut ref equals tag; an empty tag matches every group
     * item. The non-short-circuit | evaluates both tests every time.
     */
    public void updateWidgetGroup( Context context, String tag) {

        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.isInWidgetGroup()) { // if the item is in a widget group update only this widget group
                ItemShortCut sc = el.getItemShortCut();
                if (sc.getRef().equals(tag) | tag.equals("")) {
                    selectedRef = el.getRef();
                    refreshIconViews(context);
                }
            }
        }
    }

    /**
     * Refreshes each item whose type equals type exactly.
     */
    public void updateItemsByType(Context context, String type) {
        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.getType().equals(type)
            ) {
                selectedRef = el.getRef();
                refreshIconViews(context);
            }
        }
    }

    public void refreshLiveItems( Context context) {
        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.isLiveItem()) {
                selectedRef = el.getRef();
                refreshIconViews(context);
            }
        }

    }

    public void refreshDynamicItems(Context context) {
        for (Object anIconList : icons) {
            WidgetItem el = (WidgetItem) anIconList;
            if (el.isDynamicItem()) {
                selectedRef = el.getRef();
                refreshIconViews(context);
            }
        }
    }

	
    /**
     * Queues data for every view: refreshIconViews passes it to each item's updateWithData and
     * rebuilds only the items that return true.
     */
    public void refreshWithData( Context context, String data) {
        selectedRef = "";
        hasPendingUpdate = true;
        pendingData = data;
        refreshIconViews(context);
    }

    /**
     * Widget panels are those whose ref starts with "-1"; they use widgetview_layout and get no
     * pie images and no back button.
     */
    public Boolean isWidgetPanel() {
        return panelRef.startsWith("-1");
    }

    public Boolean isSecondaryWidget() {
        return panelRef.startsWith("-2");
    }

    /**
     * inflatePanelView sets rootView first, so the ensureRootView call that follows only adds the
     * icon views.
     */
    public void initView(Context context)
    {
        inflatePanelView(context);
        ensureRootView(context);
    }

    /**
     * Inflates the widget layout or the pie layout, then sets the width, the top offset and the
     * icon container, and starts a fresh iconViews list for addIconViews.
     */
    private void inflatePanelView(Context context) {

        AppUtils.logContextString(context, logTag, "setRootView", "setRootView");

        LayoutInflater inflater = LayoutInflater.from(context);

        if (isWidgetPanel()){
            rootView = inflater.inflate(R.layout.widgetview_layout, null, false);

        } else {
            rootView = inflater.inflate(R.layout.wear_fragment, null, false);
            pieView = (ImageView) rootView.findViewById(R.id.pie);
            pagerView = (ImageView) rootView.findViewById(R.id.piepager);
            setPieImages(context);
            updateClockView(context);

        }

        computePanelWidth(context);

        if (AppUtils.isScreen360())
            topOffset = AppUtils.dpToPx(context, 20);

        iconsLayout = (RelativeLayout) rootView
                .findViewById(R.id.icones);

        iconViews = new ArrayList();

    }

    /**
     * Computes the width only while it is -1. Phones read a dimension resource chosen by panel
     * kind, 360 screens use 320, and other wearables use the "widthdisplay" preference, which
     * defaults to 320.
     */
    public void computePanelWidth(Context context) {
        // compute panel width
        AppUtils.logContextInt(context, logTag, "setWidth width0", panelWidth);

        if (panelWidth == -1) {
            if (AppUtils.isPhone(context)) {
                if (isWidgetPanel()) {
                    panelWidth = context.getResources()
                            .getDimensionPixelSize(R.dimen.widgetscreen_size);
                } else {
                    panelWidth = context.getResources()
                            .getDimensionPixelSize(R.dimen.phonepie_size);
                }
            } else {
                if (AppUtils.isScreen360()) {
                    panelWidth = 320;
                } else {
                    panelWidth = AppUtils.getIntPref(context, "widthdisplay", 320);
                }
            }
        }

        AppUtils.logContextInt(context, logTag, "setWidth width", panelWidth);
    }
	
    /**
     * Inflates the widget layout only when no view exists yet. Either way it then adds a view for
     * every item, so it must not run again while those views are still attached.
     */
    public void ensureRootView(Context context) {
        if (rootView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootView = inflater.inflate(R.layout.widgetview_layout, null, false);
            iconsLayout = (RelativeLayout) rootView
                    .findViewById(R.id.icones);
            computePanelWidth(context);
        }
        addIconViews(context);
    }

    /**
     * Puts item1 in place of every item with the same ref, or appends it when none matches,
     * keeping order. When the layout is not free and replace is true, icons are re-arranged for
     * the new count.
     */
    public void addOrReplaceItem(Context context, WidgetItem item1, Boolean replace) {

        List list = new ArrayList();
        Boolean isNew = true;
        for (Object anIconList : icons) {
            WidgetItem item = (WidgetItem) anIconList;
            if (item.getRef().equals(item1.getRef())) {
                list.add(item1);
                isNew = false;
            } else
                list.add(item);
        }

        if (isNew)
            list.add(item1);

        icons = list;

        if (isNotFreeLayout(context) & replace)
            loadIcons(context, icons.size());

        // Old views must be removed before ensureRootView, which adds a fresh view for every item.
        if (iconViews != null) {
            for (Object oldView : iconViews)
                iconsLayout.removeView((View) oldView);
            iconViews.clear();
        }

        ensureRootView(context);
    }

    /**
     * Returns the last item with ref, or null. refreshIconViews uses this, so duplicate refs
     * resolve to the last item.
     */
    public WidgetItem findLastItemByRef(String ref) {
        WidgetItem lastItem = null;
        for (Object anIconList : icons) {
            WidgetItem item = (WidgetItem) anIconList;
            if (item.getRef().equals(ref))
                lastItem = item;
        }
        return lastItem;
    }

    /**
     * Builds the image name from "pie", then "square" for a non-round screen (on phones this comes
     * from the remoteisRound flag), then "360" on wearable 360 screens, e.g. "piesquare360". Each
     * bitmap is loaded once and reused.
     */
    public void setPieImages(Context context){

            String pieString = "pie";

            if (AppUtils.isPhone(context)) {
                if (!AppUtils.getSharedBooleanPref(context, "remoteisRound", true))
                    pieString = pieString + "square";
            } else {
                if (!AppUtils.isRoundDevice())
                    pieString = pieString + "square";

                if (AppUtils.isScreen360())
                    pieString = pieString + "360";
            }


            if (pieBitmap == null)
                pieBitmap = AppUtils.loadBitmap(context, pieString, (int) AppUtils.getPieSize(context));

        pieView.setImageBitmap(pieBitmap);


            // The pager image, such as "piesquare360pager1" for position 1, is set only when
            // isPagerHidden is true.
            if (isPagerHidden()) {
                String pieString2 = pieString + "pager" + getPanelPosition();

                if (pagerBitmap == null)
                    pagerBitmap = AppUtils.loadBitmap(context, pieString2, (int) AppUtils.getPieSize(context));

                pagerView.setImageBitmap( pagerBitmap);

            }


    }

    /**
     * Creates one view per item and places it with left and top margins of x and y percent of
     * panelWidth: x 25 with width 320 gives 80px. The r2 child is tagged with the list index and
     * the outer view with the item ref.
     */
    public void addIconViews(Context context) {
        if (iconsLayout == null) {
            iconsLayout = (RelativeLayout) rootView.findViewById(R.id.icones);

        }
        if (iconViews == null) {
            iconViews = new ArrayList();
        }

        AppUtils.logContextInt(context, logTag, "addIconsViews IconList.size()", icons.size());
        for (int index = 0; index < icons.size(); index++) {
            WidgetItem item = (WidgetItem) icons.get(index);
            AppUtils.logContextInt(context, logTag, "addIconsViews width", panelWidth);
            RelativeLayout iconLayout = item.createView(context, panelWidth, this);

            AppUtils.logContextInt(context, logTag, "addIconsViews width2", panelWidth);

            RelativeLayout r2 = (RelativeLayout) iconLayout.findViewById(R.id.r2);
            iconLayout.setTag(item.getRef());
            r2.setTag(index);

            iconsLayout.addView(iconLayout);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            float x = item.x() / 100f * panelWidth;
            float y = item.y() / 100f * panelWidth;

            AppUtils.logContextFloat(context, logTag, "addIconsViews x", x);
            AppUtils.logContextFloat(context, logTag, "addIconsViews y", y);

            layoutParams.setMargins((int) x, (int) y + topOffset, 0, 0);
            iconLayout.setLayoutParams(layoutParams);

            iconViews.add(iconLayout);
        }

        // Pie panels also get a back button, p00 on 360 screens and p0 otherwise. It shows "back"
        // while the pager shows, "exit" when the pager is hidden and exit is enabled, and
        // otherwise keeps its layout image.
        if (!isWidgetPanel() & !isSecondaryWidget()) {

            if (AppUtils.isScreen360())
                backButton = (ImageView) rootView.findViewById(R.id.p00);
            else
                backButton = (ImageView) rootView.findViewById(R.id.p0);

            if (!isPagerHidden()) {
                backButton.setImageBitmap(AppUtils.getIconBitmap(context, "back"));
            } else if (AppUtils.isExitEnabled(context)) {
                backButton.setImageBitmap(AppUtils.getIconBitmap(context, "exit"));
            }

            String iconsize = AppUtils.getStringPref(context, "iconsizefactor", "1");

            // The button size is the "iconsizefactor" preference times 18% of panelWidth: factor
            // "1" and width 320 give 57.6, which becomes 57px.
            iconSize = Float.parseFloat(iconsize) * panelWidth * 0.18f;

            backButton.getLayoutParams().height = (int) iconSize;
            backButton.getLayoutParams().width = (int) iconSize;

            backButton.setOnClickListener(new IconClickListener(this, context));


        }


    }

    /**
     * Rebuilds views by matching each view's ref tag to an item. Without pending data every
     * allowed view is rebuilt; with pending data, only items whose updateWithData returns true. A
     * view is allowed when selectedRef is empty or equals its item's ref.
     */
    public void refreshIconViews(Context context) {

        if (iconViews != null) {
            // These defaults let the equals calls and boolean tests below run even when the fields
            // were set to null.
            if (selectedRef == null) selectedRef = "";
            if (pendingData == null) pendingData = "";
            if (isRefreshing == null) isRefreshing = false;

            int panelCount = 1;
            for (Object iconView1 : iconViews) {
                RelativeLayout iconView = (RelativeLayout) iconView1;
                String iconRef = (String) iconView.getTag();
                AppUtils.logContextString(context, logTag, "ref", iconRef);
                WidgetItem item = findLastItemByRef(iconRef);

                if (item != null) {
                    Boolean updated = hasPendingUpdate;

                    if (hasPendingUpdate)
                        updated = item.updateWithData(context, pendingData);

                    Boolean allowed = selectedRef.equals(item.getRef()) | selectedRef.equals("");
                    Boolean refresh = updated | !hasPendingUpdate;

                    if (refresh & allowed) {
                        AppUtils.logContextString(context, logTag, "updateWidgetsViews", "updateWidgetsViews");
                        iconsLayout.removeView(iconView);

                        RelativeLayout iconLayout = item.createView(
                                context, panelWidth, this);

                        RelativeLayout r2 = (RelativeLayout) iconLayout.findViewById(R.id.r2);
                        iconLayout.setTag(item.getRef());
                        r2.setTag(iconRef);

                        iconsLayout.addView(iconLayout);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);

                        float x = item.x() / 100f * panelWidth;
                        float y = item.y() / 100f * panelWidth;

                        layoutParams.setMargins((int) x, (int) y + topOffset, 0, 0);

                        iconLayout.setLayoutParams(layoutParams);

                        // panelCount - 1 is the index of the current view, so the rebuilt view
                        // takes the old one's place and the list keeps its order.
                        iconViews.set(panelCount - 1, iconLayout);
                    }
                }
                panelCount = panelCount + 1;
            }
            iconsLayout.requestLayout();
            // Clearing the one-shot state makes each selection or pending data apply to a single
            // pass; when iconViews is null, none of it is cleared.
            hasPendingUpdate = false;
            selectedRef = "";
            pendingData = "";
        }
    }

}
