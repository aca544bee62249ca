/*
 * Holds a page set: string attributes, an optional property map, and two lists of ItemPanel
 * objects (main panels and sub panels), kept as tagged text. The constructors parse a tagged init
 * string with AppUtils.getTagValue and split the embedded panel data into ItemPanel instances.
 * toSaveString, serializeWithPanels and serializeItems write the same tags back, so the output of
 * one can feed a constructor. saveAndSync stores that text under "ItemPageSet" plus ref, saves the
 * panels and sends the page set to a connected wear device, but only after the
 * "sendInitDatatoWeardone" flag is set. Most other methods walk itemPanels, then subPanels, and
 * delegate to each ItemPanel.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageSet {


    private String logTag = "";
    /**
     * Leading "-1" is treated as a widget group by getGroupsPath and leading "-2" as a smart group
     * by isSmartGroup; parsed pages may also get "temp".
     */
    String ref; 			//ref
    /**
     * Integer kept as text; getAlphaValue reads "" as 100 and parses anything else.
     */
    String alphaBackground;
    String face;			//watchface
    /**
     * "1" means starred; isStarred and toggleStarred test for exactly "1".
     */
    String starred;			//starred
    String firstSave;
    String lastSave;
    String currentFilterList;
    String background;
    /**
     * Refs of the added sub panels, each preceded by "::itemPanelRef::"; addSubPanel and
     * removeSubPanel keep it in step with subPanels.
     */
    String panelsRefList;
    /**
     * Raw list of ItemPanel; the panel at index 0 is the "first item" behind getCount,
     * getFirstItemFrames and the widget bitmap methods.
     */
    List itemPanels;
    List subPanels;
    /**
     * Stays null until an "sbox" tag is parsed or setProperty is first called; the property
     * getters fall back to defaults while it is null.
     */
    PairList properties;

    /**
     * Creates an empty widget-group page with a fresh "-1;" ref, full alpha and no properties.
     */
    public PageSet() {
        ref = "-1;" + AppUtils.newId();
        alphaBackground = "100";
        face = "";
        starred = "";
        firstSave = "";
        lastSave = "";
        currentFilterList = "";
        background = "";
        panelsRefList = "";
        itemPanels = new ArrayList();
        subPanels = new ArrayList();
        logTag = "";
    }

    /**
     * Builds a temporary page with ref "temp" from a tagged string; only the main panel list is
     * read, and subPanels and panelsRefList are not assigned here.
     */
    public PageSet(Context con, String initstring, Boolean istemp) {	// temporary page without own ref
        AppUtils.log(con, logTag, "ItemPageSet2", "ItemPageSet");
        ref = "temp";
        alphaBackground = AppUtils.getTagValue(initstring, "alphabackground");
        face = AppUtils.getTagValue(initstring, "face");
        starred = AppUtils.getTagValue(initstring, "starred");
        firstSave = AppUtils.getTagValue(initstring, "firstsave");
        lastSave = AppUtils.getTagValue(initstring, "lastsave");
        currentFilterList = AppUtils.getTagValue(initstring, "currentfilterslist");
        String prop = AppUtils.getTagValue(initstring, "sbox");
        if (AppUtils.hasValue(prop))
            properties = new PairList(prop);
        background  = AppUtils.getTagValue(initstring, "background");
        String mpldata = AppUtils.getTagValue(initstring, "panellistdata");
        itemPanels = new ArrayList();
        if (!mpldata.equals("")) {
            // Each piece between "::itemPanelData::" separators is one panel's text, as written by
            // serializeWithPanels.
            String[] pl = AppUtils.split(mpldata, "::itemPanelData::");
            for (int i = 0; i < pl.length; i++) {
                ItemPanel panel = new ItemPanel(pl[i], con);
                itemPanels.add(panel);
            }
        }

    }

    /**
     * Full parse: ref comes from iref, or from the "ref" tag when iref is empty, falling back to
     * "temp"; both panel lists are rebuilt.
     */
    public PageSet(Context con, String iref, String initstring) {
        logTag = "";
        if (iref.equals(""))
            ref = AppUtils.getTagValue(initstring, "ref");
        else
            ref = iref;

        if (ref.equals("")) {
            ref = "temp";
        }
        alphaBackground = AppUtils.getTagValue(initstring, "alphabackground");
        face = AppUtils.getTagValue(initstring, "face");
        // The preference key is built from iref as passed in; reloadFaceFromPrefs later reads
        // "facefilename" plus ref.
        AppUtils.putPref(con, "facefilename" + iref, face);

        starred = AppUtils.getTagValue(initstring, "starred");
        firstSave = AppUtils.getTagValue(initstring, "firstsave");
        lastSave = AppUtils.getTagValue(initstring, "lastsave");
        currentFilterList = AppUtils.getTagValue(initstring, "currentfilterslist");
        background  = AppUtils.getTagValue(initstring, "background");
        AppUtils.putPref(con, "panelbackground" + iref, background);
        String prop = AppUtils.getTagValue(initstring, "sbox");
        if (AppUtils.hasValue(prop))
            properties = new PairList(prop);

        // Must be read so addSubPanel can tell whether a sub panel ref is already listed.
        panelsRefList = AppUtils.getTagValue(initstring, "panelsRefList");
        itemPanels = new ArrayList();
        subPanels = new ArrayList();
        String mpldata = AppUtils.getTagValue(initstring, "panellistdata");
        if (!mpldata.equals("")) {
            String[] pl = AppUtils.split(mpldata, "::itemPanelData::");
            for (int i = 0; i < pl.length; i++) {
                ItemPanel panel = new ItemPanel(pl[i], con);
                itemPanels.add(panel);
            }
        }
        // Sub panels use their own separator, "::subPanelData::", matching serializeWithPanels.
        mpldata = AppUtils.getTagValue(initstring, "subpanellistdata");
        if (!mpldata.equals("")) {
            String[] pl = AppUtils.split(mpldata, "::subPanelData::");
            for (int i = 0; i < pl.length; i++) {
                ItemPanel panel = new ItemPanel(pl[i], con);
                subPanels.add(panel);
            }
        }

    }

    /**
     * Lighter parse: passes the lite flag to each ItemPanel, ignores "subpanellistdata" and has no
     * "temp" fallback for ref.
     */
    public PageSet(Context con, String iref, String initstring, Boolean lite) {
        logTag = "";
        if (iref.equals(""))
            ref = AppUtils.getTagValue(initstring, "ref");
        else
            ref = iref;

        alphaBackground = AppUtils.getTagValue(initstring, "alphabackground");
        face = AppUtils.getTagValue(initstring, "face");
        AppUtils.putPref(con, "facefilename" + iref, face);
        starred = AppUtils.getTagValue(initstring, "starred");
        firstSave = AppUtils.getTagValue(initstring, "firstsave");
        lastSave = AppUtils.getTagValue(initstring, "lastsave");
        currentFilterList = AppUtils.getTagValue(initstring, "currentfilterslist");
        background  = AppUtils.getTagValue(initstring, "background");
        AppUtils.putPref(con, "panelbackground" + iref, background);
        panelsRefList = AppUtils.getTagValue(initstring, "panelsRefList");
        String prop = AppUtils.getTagValue(initstring, "sbox");
        if (AppUtils.hasValue(prop))
            properties = new PairList(prop);
        itemPanels = new ArrayList();
        subPanels = new ArrayList();
        String mpldata = AppUtils.getTagValue(initstring, "panellistdata");
        if (!mpldata.equals("")) {
            String[] pl = AppUtils.split(mpldata, "::itemPanelData::");
            for (int i = 0; i < pl.length; i++) {
                ItemPanel panel = new ItemPanel(pl[i], con, lite);
                itemPanels.add(panel);
            }
        }
        // Guarantees at least one main panel, so getFirstItem does not return null for a page
        // parsed this way.
        if (itemPanels.size() == 0) {
            itemPanels.add(new ItemPanel(true, iref));
        }
    }

    /**
     * Null fields are replaced with defaults before writing, which also changes the fields
     * themselves. Each value is wrapped as "::tag::value::tag::", the same form getTagValue reads;
     * ref and panelsRefList are written without a null check.
     */
    public String toSaveString(Context con) {
        String result;

        if (alphaBackground == null) alphaBackground = "100";
        if (background == null) background = "";
        if (face == null) face = "";
        if (starred == null) starred = "";
        if (firstSave == null) firstSave = "";
        if (lastSave == null) lastSave = "";
        if (currentFilterList == null) currentFilterList = "";
        result = "::ref::" + ref + "::ref::";
        result = result + "::alphabackground::" + alphaBackground + "::alphabackground::\n";
        result = result + "::face::" + face + "::face::\n";
        result = result + "::starred::" + starred + "::starred::\n";
        result = result + "::firstsave::" + firstSave + "::firstsave::\n";
        result = result + "::lastsave::" + lastSave + "::lastsave::\n";
        result = result + "::currentfilterslist::" + currentFilterList + "::currentfilterslist::\n";
        // An empty background is replaced by the default for this ref and kept in the field, so
        // later saves write the same default.
        if (background.equals("")) background = AppUtils.getDefaultBackground(con, ref);
        result = result + "::background::" + background + "::background::";
        result = result + "::panelsRefList::" + panelsRefList + "::panelsRefList::\n";
        // The "sbox" tag is written only when properties exist, matching the constructors, which
        // build a PairList only when the tag has a value.
        if (properties != null)
            result = result + "::sbox::" + properties.toJson() + "::sbox::";

        return result;
    }


    /**
     * Header tags plus each panel serialized with its icons, joined by the separators the
     * constructors split on. Both list tags are always written, even when empty, so a parser sees
     * "" and creates no panels.
     */
    public String serializeWithPanels(Context con) {
        String result, pl, spl;

        result = toSaveString(con);
        pl = "";
        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    pl = AppUtils.appendItem(pl, "::itemPanelData::", el.serializeWithIcons(con));
                }
            }
        }
        spl = "";
        if (subPanels != null) {
            if (subPanels.size() > 0) {
                for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    spl = AppUtils.appendItem(spl, "::subPanelData::", el.serializeWithIcons(con));
                }
            }
        }

        result = result + "::panellistdata::" + pl + "::panellistdata::\n";
        result = result + "::subpanellistdata::" + spl + "::subpanellistdata::";
        return result;
    }

    /**
     * Like serializeWithPanels, but uses each main panel's full serialization and always writes an
     * empty sub panel list.
     */
    public String serializeItems(Context con) {
        String result, pl;

        result = toSaveString(con);
        pl = "";
        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    pl = AppUtils.appendItem(pl, "::itemPanelData::", el.serializeFull(con));
                }
            }
        }

        result = result + "::panellistdata::" + pl + "::panellistdata::\n";
        result = result + "::subpanellistdata::" + "" + "::subpanellistdata::";
        return result;
    }

    /**
     * Collects refs of widget panels reachable from this page, skipping those in excludeRefs. The
     * returned list also includes the refs passed in excludeRefs.
     */
    public String resolveWidgetPanels(Context con, Boolean includeCurrent, String excludeRefs) {
        String plist = "", slist = "";

        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    String widgetpanels = el.widgetPanelsExcept(excludeRefs);
                    if (!(widgetpanels.equals(""))) {
                        // Growing excludeRefs stops a later panel in this loop from adding the
                        // same refs again.
                        excludeRefs = AppUtils.appendItem(excludeRefs, "::widgetpanel::", widgetpanels);
                        plist = AppUtils.appendItem(plist, "::widgetpanel::", widgetpanels);
                    }
                }
            }
        }
        // plist takes the cleaned accumulated list (passed-in exclusions plus new finds), while
        // slist keeps only the refs first found on this call.
        String resolved = AppUtils.cleanList(excludeRefs, "::widgetpanel::");
        slist = AppUtils.cleanList(plist, "::widgetpanel::");
        plist = resolved;
        // Recursing with plist as the exclusion list means pages already gathered are not reported
        // as new again. Trace: A links B and B links A; A finds B, B (excluding B) finds A, and A
        // (excluding B and A) finds nothing, so the result is "B, A".
        if (!slist.equals("") & includeCurrent) {
            ArrayList<PageSet> alreadyIncludedRefs = AppUtils.getPageSets(con, slist);
            for (Iterator it = alreadyIncludedRefs.iterator(); it.hasNext(); ) {
                PageSet el = (PageSet) it.next();
                String slave = el.resolveWidgetPanels(con, true, plist);
                if (!(slave.equals(""))) {
                    plist = AppUtils.mergeItem(plist, "::widgetpanel::", slave);
                }
            }
        }
        return plist;
    }

    /**
     * Asks every main and sub panel to drop the group; only if at least one reports a removal is
     * the page saved, its panels saved, and a "new" message sent.
     */
    public void removeWidgetGroup(Context con, String panelref) {
        Boolean needSave = false;
        AppUtils.debug(logTag, "removeOneWidgetGroupfromPie ref", panelref);
        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    if (el.removeWidgetGroup(panelref)) needSave = true;
                    AppUtils.log(con, logTag, "removeOneWidgetGroupfromPie", el.getRef());
                }
            }
        }
        if (subPanels != null) {
            if (subPanels.size() > 0) {
                for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    if (el.removeWidgetGroup(panelref)) needSave = true;
                }
            }
        }

        AppUtils.debugBoolean(logTag, "removeOneWidgetGroupfromPie needSave", needSave);
        if (needSave) {
            saveAndSync(con, true, true);
        }
    }

    /**
     * Checks only the main panels, and saves locally through saveIfNotEmpty, without syncing or
     * saving the panels.
     */
    public void saveIfContainsRef(Context con, String wgref) {
        Boolean needSave = false;
        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    if (el.removeWidgetGroup(wgref)) needSave = true;
                }
            }
        }
        if (needSave) {
            saveIfNotEmpty(con);
        }
    }

    /**
     * The widget is reset first, so only the panels of this page shape it: main panels first, then
     * sub panels. The page is then saved and synced with the application context.
     */
    public void applyToWidget(WidgetItem widgetItem) {
        widgetItem.reset();
        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    el.updateItem(widgetItem);
                }
            }
        }
        if (subPanels != null) {
            if (subPanels.size() > 0) {
                for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    el.updateItem(widgetItem);
                }
            }
        }
        saveAndSync(MyApp.appContext, true, true);
    }

    /**
     * Has each main and sub panel persist its items through persistItems.
     */
    public void checkBitmaps(Context con) {
        AppUtils.debug(logTag, "checkBitmaps", "start");
        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    el.persistItems(con);
                }
            }
        }
        if (subPanels != null) {
            if (subPanels.size() > 0) {
                for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    el.persistItems(con);
                }
            }
        }
        AppUtils.debug(logTag, "checkBitmaps", "end");
    }

    public void setProperty(String key, String value) {
        if (properties == null) properties = new PairList();
        properties.setValue(key, value);
    }

    public String getProperty(String key) {
        String result = "";
        if (properties != null) result = properties.getValue(key);
        return result;
    }

    /**
     * An empty or missing value gives the default; a non-numeric stored value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getIntProperty(String key, int defaultvalue) {
        int result = defaultvalue;
        if (properties != null) {
            String mlistTimeout = getProperty(key);
            if (!mlistTimeout.equals(""))
                result = Integer.parseInt(mlistTimeout);
        }

        return result;
    }

    /**
     * Only "1" is true; any other non-empty text, such as "true", gives false, and "" gives the
     * default.
     */
    public Boolean getBooleanProperty(String key, Boolean defaultvalue) {
        Boolean result = defaultvalue;
        if (properties != null) {
            String b = getProperty(key);
            if (!b.equals("")) {
                if (b.equals("1")) result = true;
                else result = false;
            }
        }
        return result;
    }

    /**
     * Property-backed values with defaults: timeout 10, cycle on 10, cycle off 50.
     */
    public int getTimeout() {
        return getIntProperty("behaviourtimeout", 10);
    }

    public int getCycleOn() {
        return getIntProperty("behaviourCycleOn", 10);
    }

    public int getCycleOff() {
        return getIntProperty("behaviourCycleOff", 50);
    }


    /**
     * The non-short-circuit & calls allItemsEnabled even when the property is false.
     */
    public Boolean isStayOn() {

        return getBooleanProperty("behaviourstayon", false) & allItemsEnabled();
    }

    public Boolean isAutoOn() {
        return getBooleanProperty("behaviourautoon", false) & allItemsEnabled();
    }

    /**
     * Unlike stay-on, auto-on and cycle, this setting ignores the panel item check.
     */
    public Boolean isTimeoutEnabled() {
        return getBooleanProperty("behaviourtimeoutenabled", false);
    }

    public Boolean isCycleEnabled() {

        return getBooleanProperty("behaviourcycleenabled", false) & allItemsEnabled();
    }


    /**
     * Gives true without looking at panels when AppUtils.isItemCheckEnabled() is false. Otherwise
     * it does not stop at the first failure, so checkAllItems runs on every main and sub panel.
     */
    public Boolean allItemsEnabled() {
        Boolean result = true;
        if (AppUtils.isItemCheckEnabled()) {
            if (itemPanels != null) {
                if (itemPanels.size() > 0) {
                    for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                        ItemPanel el = (ItemPanel) it.next();
                        if (!(el.checkAllItems())) result = false;
                    }
                }
            }
            if (subPanels != null) {
                if (subPanels.size() > 0) {
                    for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                        ItemPanel el = (ItemPanel) it.next();
                        if (!(el.checkAllItems())) result = false;
                    }
                }
            }
        }
        return result;
    }

    public void setEnabled(Boolean flag) {
        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    el.applyFlag(flag);
                }
            }
        }

        if (subPanels != null) {
            if (subPanels.size() > 0) {
                for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    el.applyFlag(flag);
                }
            }
        }


    }

    /**
     * Counts the items of the first main panel only; needs at least one main panel, since
     * getFirstItem returns null on an empty list.
     */
    public int getCount() {
        int result = getFirstItem().getItemCount();
        return result;
    }

    /**
     * Alpha 0 or below hides the page; an empty alpha reads as 100 and is visible.
     */
    public Boolean isAlphaVisible() {
        Boolean result = true;
        if (getAlphaValue() <= 0)
            result = false;
        return result;
    }

    /**
     * Reads panel 0 directly, so an empty list throws IndexOutOfBoundsException.
     */
    public String getFirstItemName() {
        String result = null;
        result = ((ItemPanel) itemPanels.get(0)).getPanelIcon();
        return result;
    }

    public Bitmap getFirstItemBitmap() {
        Bitmap result = null;
        result = ((ItemPanel) itemPanels.get(0)).getPanelIconBitmap();
        return result;
    }

    /**
     * Replaces the main panels with a new one-element list; sub panels and panelsRefList are left
     * as they are.
     */
    public void setSingleItem(ItemPanel panel) {
        itemPanels = new ArrayList();
        itemPanels.add(panel);
    }


    public Boolean isSmartGroup() {
        Boolean result = ref.startsWith("-2");
        return result;
    }


    /**
     * Skips saving only when the page is a smart group ("-2" ref) and its first panel has no
     * items. Other groups are saved even when empty. Because & does not short-circuit, getCount
     * runs for every group.
     */
    public void saveIfNotEmpty(Context con) {
        Boolean issmart = isSmartGroup();
        Boolean nonempty = true;
        if ((getCount() == 0) & issmart) nonempty = false;

        if (nonempty) {
            AppUtils.savePageSet(con, this);
        }
    }


    public ItemPanel getFirstItem() {
        ItemPanel result = null;
        if (itemPanels.size() > 0) result = (ItemPanel) itemPanels.get(0);
        return result;
    }

    public List getFirstItemFrames() {
        List result = null;
        result = getFirstItem().getIcons();
        return result;
    }


    /**
     * Example: the widgetgroup string resource, then ref "-1;abc", then ".txt".
     */
    public String getTxtFileName(Context con) {
        String result = "";
        result = con.getString(R.string.widgetgroup) + getRef() + ".txt";
        return result;
    }

    public String getPngFileName(Context con) {
        String result = "";
        result = con.getString(R.string.widgetgroup) + getRef() + ".png";
        return result;
    }


    /**
     * Only "-1" refs use the widget groups path; "-2", "temp" and any other ref use the smart
     * groups path.
     */
    public String getGroupsPath(Context con) {
        String result;
        if (ref.startsWith("-1"))
            result = con.getString(R.string.widgetgroupspath);
        else
            result = con.getString(R.string.smartgroupspath);

        return result;
    }


    /**
     * An empty background gives the "material1" icon; otherwise the stored string is passed to
     * AppUtils.decodeBitmap.
     */
    public Bitmap getBackgroundBitmap(Context con) {
        Bitmap result;
        if (background.equals(""))
            result = AppUtils.getIconBitmap(con, "material1");
        else
            result = AppUtils.decodeBitmap(background);

        return result;
    }


    /**
     * A face name containing "jpg" anywhere is looked up as a preview image of that name in one
     * storage folder; any other name is treated as a folder holding preview.png.
     * BitmapFactory.decodeFile returns null if the file cannot be decoded.
     */
    public Bitmap getFacePreview(Context con) {
        Bitmap result;
        if (!(face.equals(""))) {
            String path = "";
            if (face.contains("jpg"))
                path = "/BeautifulWatches/preview/" + face;
            else
                path = "/Facer/" + face + "/preview.png";
            result = android.graphics.BitmapFactory.decodeFile(AppUtils.getStorageDir(con, path).getPath());
        } else
            result = AppUtils.getIconBitmap(con, "face");

        return result;
    }

    public void setBackground(String filename) {
        this.background = filename;

    }

    /**
     * Restores face from the preference written by the constructors, then saves without saving the
     * panels; if wear is connected it sends an update message rather than a new one.
     */
    public void reloadFaceFromPrefs(Context con) {
        String tag = "facefilename" + ref;
        this.face = AppUtils.getPref(con, tag, "");
        saveAndSync(con, false, true);
    }


    public String getfirstSave() {
        return firstSave;
    }


    public String getlastSave() {
        return lastSave;
    }

    public String getRef() {
        return ref;
    }

    public Boolean isStarred() {
        Boolean result = false;
        if (starred != null) result = starred.equals("1");
        return result;
    }

    /**
     * @param firstSave the firstsave to set
     */
    public void setFirstSave(String firstSave) {
        this.firstSave = firstSave;
    }

    /**
     * @param lastSave the lastsave to set
     */
    public void setLastSave(String lastSave) {
        this.lastSave = lastSave;
    }

    /**
     * Any value other than "1", including "", becomes "1".
     */
    public void toggleStarred() {
        this.starred = starred.equals("1") ? "0" : "1";
    }

    /**
     * @return the itemPanels
     */
    public List getItemPanels() {
        return itemPanels;
    }

    public List getSubPanels() {

        return subPanels;
    }

    public void setAlphaBackground(int alpha) {
        this.alphaBackground = String.valueOf(alpha);
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up in
     * this page.
     */
    public void setItemPanels(List items) {
        this.itemPanels = items;
    }

    public void setSubPanels(List panels) {

        this.subPanels = panels;
    }

    /**
     * Considers main panels only; true when every one reports isAllIdle, and also when the list is
     * null or empty.
     */
    public Boolean allItemsReady() {
        Boolean result = true;
        if (itemPanels != null) {
            for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                ItemPanel el = (ItemPanel) it.next();
                if (!(el.isAllIdle())) result = false;
            }
        }
        return result;
    }

    /**
     * A ref not yet in panelsRefList is appended there and the panel is added; the two loops
     * around the add only log refs. A listed ref instead replaces the sub panel with that ref in
     * place.
     */
    public void addSubPanel(Context con, ItemPanel panel) {
        AppUtils.logInt(con, logTag, "SubPanelList.size()", subPanels.size());
        if (!(panelsRefList.contains(panel.getRef()))) {
            // When the list starts empty, the result begins with the separator, e.g.
            // "::itemPanelRef::p1".
            panelsRefList = panelsRefList + "::itemPanelRef::" + panel.getRef();
            AppUtils.log(con, logTag, "addSubPanel panelsRefList", panelsRefList);
            for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                ItemPanel el = (ItemPanel) it.next();
                AppUtils.log(con, logTag, "el.getref() 3", el.getRef());
            }
            subPanels.add(panel);
            for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                ItemPanel el = (ItemPanel) it.next();
                AppUtils.log(con, logTag, "el.getref() 4", el.getRef());
            }
        } else {

            if (subPanels != null) {

                AppUtils.log(con, logTag, "SubPanelList != null", panelsRefList);
                int index = 0;
                int ffound = -1;
                // replace the existing panel with the same ref
                for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    // The loop does not break, so if several panels share the ref, the last one is
                    // replaced. If no panel matches, nothing changes.
                    if (el.getRef().equals(panel.getRef())) ffound = index;
                    index++;
                }


                if (ffound > -1) {
                    subPanels.set(ffound, panel);
                }
            }
        }
        AppUtils.logInt(con, logTag, "SubPanelList.size() 2", subPanels.size());
    }

    /**
     * Drops every sub panel with this ref, clears its "IconsData" preference and removes the ref
     * from panelsRefList; the page itself is not saved here.
     */
    public void removeSubPanel(Context con, String groupsref) {
        List newpanellist = new ArrayList();
        for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
            ItemPanel el = (ItemPanel) it.next();
            if (!el.getRef().equals(groupsref)) newpanellist.add(el);
        }
        subPanels = newpanellist;
        AppUtils.putPref(con, "IconsData" + groupsref, "");
        panelsRefList = AppUtils.removeItem(panelsRefList, "::itemPanelRef::", groupsref);
    }


    public void saveAndSync(Context con, Boolean syncItems, Boolean sync) {

        // Until the initial data flag is set, nothing is stored or sent.
        if (!AppUtils.getFlag("sendInitDatatoWeardone", false)) return;

        String serializedString = serializeWithPanels(con);
        String pictag = "ItemPageSet";
        String key = pictag + ref;
        AppUtils.saveString(key, serializedString);
        // The group picture is saved only when the ref passes isPageRef and the device is a phone.
        if (AppUtils.isPageRef(ref) && AppUtils.isPhone(con)) AppUtils.saveGroupPicture(con, this);
        AppUtils.log(con, logTag, "ItemPageSet save", key);
        AppUtils.logInt(con, logTag, "ItemPanelList.size()", itemPanels.size());
        if (subPanels != null)
            AppUtils.logInt(con, logTag, "SubPanelList.size()", subPanels.size());
        if (syncItems)
            saveAllItems(con);
        // syncItems picks the message type: true (as in removeWidgetGroup and applyToWidget) sends
        // "newItemPageSet", false (as in reloadFaceFromPrefs) sends "updateItemPageSet". Both
        // serialize the page again before sending.
        if (AppUtils.isWearConnected(con) && (sync)) {
            if (syncItems)
                sendNew(con);
            else
                sendUpdate(con);
        }

    }

    /**
     * Returns the first item whose ref matches, searching main panels before sub panels; null when
     * none match.
     */
    public WidgetItem findWidget(String isDouble) {
        WidgetItem result = null;
        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    if (el.findItemByRef(isDouble) != null) {
                        result = el.findItemByRef(isDouble);
                        break;
                    }
                }
            }
        }

        if (result == null) {
            if (subPanels != null) {
                if (subPanels.size() > 0) {
                    for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                        ItemPanel el = (ItemPanel) it.next();
                        if (el.findItemByRef(isDouble) != null) {
                            result = el.findItemByRef(isDouble);
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }


    public void saveAllItems(Context con) {
        if (itemPanels != null) {
            if (itemPanels.size() > 0) {
                for (Iterator it = itemPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    el.savePanel(con);
                }
            }
        }
        if (subPanels != null) {
            if (subPanels.size() > 0) {
                for (Iterator it = subPanels.iterator(); it.hasNext(); ) {
                    ItemPanel el = (ItemPanel) it.next();
                    el.savePanel(con);
                }
            }
        }

    }


    /**
     * Message form is "updateItemPageSet/" + ref + ":" + data, e.g.
     * "updateItemPageSet/-1;abc:::ref::-1;abc::ref::...".
     */
    public void sendUpdate(Context con) {
        String serializedString = serializeWithPanels(con);
        AppUtils.sendMessage(con, "updateItemPageSet/" + ref + ":" + serializedString);
    }

    public void sendNew(Context con) {
        String serializedString = serializeWithPanels(con);
        AppUtils.sendMessage(con, "newItemPageSet/" + ref + ":" + serializedString);
    }


    /**
     * Example: "40" gives 40, "" gives 100, and "0" gives 0, which isAlphaVisible treats as
     * hidden.
     */
    public int getAlphaValue() {
        int result = 100;
        if (!alphaBackground.equals("")) result = Integer.parseInt(alphaBackground);
        return result;
    }


    /**
     * Caps the view at seven frames: with 10 items it returns frames 0 to 6. subList returns a
     * view backed by the first panel's list.
     */
    public List getVisibleItems() {
        int toDisplay = getCount();
        if (toDisplay > 7) toDisplay = 7;
        return getFirstItemFrames().subList(0, toDisplay);
    }

    /**
     * Returns up to four scaled item bitmaps starting at index and wrapping to 0. Example: 6
     * items, index 4 gives items 4, 5, 0, 1; 3 items, index 2 gives 2, 0, 1.
     */
    public ArrayList getWidgetBitmaps(Context con, int index) {
        ArrayList result = new ArrayList();
        int toDisplay = getCount();
        if (toDisplay > 4) toDisplay = 4;
        int startAtIndex = index;
        for (int i = 0; i < toDisplay; i++) {
            result.add(
                    AppUtils.scaleBitmap(con, ((WidgetItem) getFirstItemFrames().get(startAtIndex)).getBitmap(con),
                            AppUtils.iconSize, AppUtils.iconSize));
            startAtIndex++;
            // The wrap uses an equality test, so index is expected to lie between 0 and getCount()
            // - 1.
            if (startAtIndex == getCount()) startAtIndex = 0;
        }
        return result;
    }


}
