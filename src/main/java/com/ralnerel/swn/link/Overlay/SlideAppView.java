/*
 * Builds the slide overlay's panel views from a stored PageSet and keeps them in step with
 * incoming messages. In pager mode setPieView loads the set by ref, filters its panels into
 * visiblePanels and hands them to a SlidePagerAdapter; in widget-group mode setWidgetGroupView
 * hides the pager and shows only the set's first panel. panelSet, allPanels, subPanels,
 * visiblePanels, pageViews and pagerAdapter are shared with SlidePagerAdapter and
 * SlideMessageReceiver, which read and replace them directly. The useItemPageSet flag picks the
 * mode and several update methods branch on it. setPieView or setWidgetGroupView must run before
 * the update methods, which read the lists and the adapter those calls fill.
 */
package com.ralnerel.swn.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swn.link.item.ItemPanel;
import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.smartwearnotification.AppUtils2;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay that shows a PageSet either as a ViewPager over its visible panels (setPieView) or as a
 * single widget-group view (setWidgetGroupView). It receives local broadcasts with action
 * "SlideAppView", which SlideMessageReceiver handles.
 */
public class SlideAppView extends OverlayView {
    /**
     * Static, so shared by every instance; setPieView and the receiver's updatePage and
     * updateIconLayout branches reset it from allPanels.size().
     */
    static int panelCount;
    private String gravitySide;
    private boolean optionX;
    private boolean optionY;

    /**
     * Pages the adapter shows: the entries of allPanels whose isPagerHidden is true, in the same
     * order, rebuilt by buildVisiblePanels.
     */
    List visiblePanels;
    /**
     * Every panel of panelSet; pushPanelSet writes this list back into the set before saving.
     */
    List allPanels;
    /**
     * Sub panels that openSubPanel can show over the pager; rebuildWidgetGroup sets it to an empty
     * list.
     */
    List subPanels;
    ImageView backgroundImage;
    RelativeLayout panelsLayout;
    RelativeLayout subPanelLayout;
    /**
     * Static; setPieView sets it true only when the set holds more than one item panel.
     */
    public static Boolean pagerEnabled;
    Boolean isLoaded = false;
    /**
     * Id extra of the last message SlideMessageReceiver let through its id check.
     */
    String lastIntentId = "";
    /**
     * Panel ref of the sub panel now shown, or empty when none is open; an updatePage reload
     * reopens it.
     */
    String openSubPanelRef = "";
    /**
     * Ref the set was first loaded from; the receiver's reloads pass it back to loadPanelData, and
     * loadPanelData itself never changes it.
     */
    String currentRef;
    PageSet panelSet;
    PagerAdapter pagerAdapter;
    ViewPager pager;
    ItemPanel subPanel;
    /**
     * Page views keyed by pager position; the adapter's instantiateItem adds entries and
     * destroyItem removes them.
     */
    SparseArray pageViews;
    String logTag = "SlideAppView";
    Context appContext;

    /**
     * Touch-down point, the origin onSwipe measures its distance from.
     */
    float touchDownX;
    float touchDownY;

    public Boolean visible = false;
    public Boolean widgetGroupMode = false;
    /**
     * Null until a mode is chosen; true when the set was handed in through setItemPageSet or
     * setWidgetGroupView, false when setPieView loaded it by ref.
     */
    Boolean useItemPageSet;

    static int sCount;

    /**
     * One receiver per view, registered in the constructor and unregistered in release.
     */
    private BroadcastReceiver messageReceiver = new SlideMessageReceiver(this);
    Context context = SlideViewService.instance;


    /**
     * Registers through the context field, which holds the service instance, not through the
     * constructor argument.
     */
    public SlideAppView(SlideViewService context) {
        super(context, R.layout.slideview_layout, 1, 0, 0);
        LocalBroadcastManager.getInstance(this.context).registerReceiver(messageReceiver, new IntentFilter("SlideAppView"));
    }

    /** A released view no longer takes the "SlideAppView" messages. */
    @Override
    public void release() {
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(messageReceiver);
        super.release();
    }

    @Override
    public int getLayoutGravity() {
        return Gravity.RIGHT | Gravity.TOP;
    }

    /**
     * Points context and appContext at the current service and application instances and restores
     * the log tag.
     */
    @Override
    protected void resetState() {
        this.context = SlideViewService.instance;
        this.appContext = MyApp.appContext;
        this.logTag = "SlideAppView";
    }

    /**
     * Pager mode. useItemPageSet is set to false before loadPanelData so that the load builds
     * visiblePanels and reads subPanels. With three panels the pager opens on position 1, the
     * second page; with one panel it opens on position 0.
     */
    public void setPieView(String ref) {
        this.useItemPageSet = Boolean.valueOf(false);
        this.currentRef = ref;
        AppUtils2.log(this.context, this.logTag, "setPieView ref", ref);
        this.panelsLayout = ((RelativeLayout) findViewById(R.id.panels));
        this.backgroundImage = ((ImageView) findViewById(R.id.backgroundimage));
        this.subPanelLayout = ((RelativeLayout) findViewById(R.id.subpanel));
        // Runs before updateBackground and the count below, which read the panelSet and allPanels
        // this call fills.
        loadPanelData(this.currentRef, Boolean.valueOf(true));
        updateBackground();
        this.panelCount = this.allPanels.size();
        if (this.panelSet.getItemPanels().size() > 1) {
            this.pagerEnabled = Boolean.valueOf(true);
        } else
            this.pagerEnabled = Boolean.valueOf(false);
        // New map before the adapter is attached, so positions left over from an earlier pager are
        // dropped.
        this.pageViews = new SparseArray();
        this.pagerAdapter = new SlidePagerAdapter(this);
        this.pager = ((ViewPager) findViewById(R.id.pager));
        this.pager.setAdapter(this.pagerAdapter);
        if (this.panelCount > 1)
            this.pager.setCurrentItem(1);
        else
            this.pager.setCurrentItem(0);
        this.pager.setTag(Integer.valueOf(5));

        this.pager.setOnClickListener(new SlideClickListener(this));

        this.pager.setOnPageChangeListener(new SlidePageChangeListener(this));
    }

    /**
     * Only stores the set and switches to item-set mode; no views are built here, and
     * rebuildWidgetGroup is what shows the stored set.
     */
    public void setItemPageSet(PageSet panelSet2) {
        this.currentRef = panelSet2.getRef();
        this.panelSet = panelSet2;
        this.useItemPageSet = Boolean.valueOf(true);
    }

    public PageSet getItemPageSet() {

        return this.panelSet;
    }

    public void setWidgetGroupView(PageSet panelSet2) {
        this.currentRef = panelSet2.getRef();
        this.panelSet = panelSet2;
        this.useItemPageSet = Boolean.valueOf(true);
        rebuildWidgetGroup();
    }

    /**
     * Hides the pager and adds the first panel's root view straight into the panels layout, so the
     * set must hold at least one panel or get(0) throws. subPanels becomes empty, so later loops
     * over it do nothing. An adapter is still created because update paths call its
     * notifyDataSetChanged, which in this mode skips rebuilding visiblePanels.
     */
    public void rebuildWidgetGroup() {
        this.pagerAdapter = new SlidePagerAdapter(this);
        this.panelsLayout = ((RelativeLayout) findViewById(R.id.panels));
        this.subPanelLayout = ((RelativeLayout) findViewById(R.id.subpanel));
        this.pager = ((ViewPager) findViewById(R.id.pager));
        this.pager.setVisibility(View.GONE);
        this.backgroundImage = ((ImageView) findViewById(R.id.backgroundimage));
        updateBackground();
        this.allPanels = this.panelSet.getItemPanels();
        this.subPanels = new ArrayList();
        this.subPanelLayout.removeAllViews();
        this.panelsLayout.addView(((ItemPanel) this.allPanels.get(0)).getRootView(this.context));
        AppUtils2.log(this.context, this.logTag, "setWidgetGroupView getRlistSize", getRlistSize());
        this.widgetGroupMode = Boolean.valueOf(true);
    }

    /**
     * Overloads View.setVisibility(int): records the state, enables or disables the set to match,
     * then shows or hides the whole view.
     */
    public void setVisibility(Boolean b) {
        this.visible = b;
        this.panelSet.setEnabled(this.visible);
        if (b) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    public String getRef() {

        return this.panelSet.getRef();
    }

    public int getSize() {
        return this.panelSet.getCount();
    }

    /**
     * Counts the set's visible items as PageSet reports them, which is not the same list as
     * visiblePanels.
     */
    public int getRlistSize() {
        return this.panelSet.getVisibleItems().size();
    }

    /**
     * Copies the view's panel and sub panel lists into panelSet and saves it; callers run it after
     * changing icons or sub panels so the stored set matches the screen.
     */
    final void pushPanelSet() {

        AppUtils2.log(this.context, this.logTag, "updateItemPageSet", "updateItemPageSet");
        this.panelSet.setItemPanels(this.allPanels);
        this.panelSet.setSubPanels(this.subPanels);
        this.panelSet.saveAndSync(this.context, Boolean.valueOf(false), Boolean.valueOf(false));
    }

    /**
     * Replaces panelSet with a fresh load for loadRef in either mode and resets allPanels from it.
     * Visible panels and sub panels are rebuilt only in pager mode; in item-set mode subPanels
     * keeps its previous list. Icons of every panel are reloaded at the end.
     */
    public void loadPanelData(String loadRef, Boolean Update) {
        AppUtils2.log(this.context, this.logTag, "loadPanelDatafromRef", loadRef);
        this.panelSet = AppUtils2.loadPageSet(this.context, loadRef);
        this.allPanels = this.panelSet.getItemPanels();
        if (!useItemPageSet) {
            buildVisiblePanels();
            subPanels = this.panelSet.getSubPanels();
        }

        refreshPanels();
    }

    private void refreshPanels() {
        for (ItemPanel allPanel : (List<ItemPanel>) allPanels) {
            allPanel.reloadIcons();
        }

    }

    /**
     * Each call makes a new list, so the adapter picks up panels added to or removed from
     * allPanels.
     */
    final void buildVisiblePanels() {
        AppUtils2.log(this.context, this.logTag, "updatePanelList", "updatePanelList");
        this.visiblePanels = new ArrayList();
        for (ItemPanel item : (List<ItemPanel>) this.allPanels) {
            // isPagerHidden is true for a page of the pager ("N;0"), as the panel's own back
            // button and pager picture read it; sub panels are not pages.
            if (item.isPagerHidden()) {
                this.visiblePanels.add(item);
            }
        }
        AppUtils2.logCount(this.context, "NbPanels", this.visiblePanels.size());
    }


    /**
     * Refreshes item status in every panel and sub panel, passes false under "updatebadges" (the
     * key the receiver's open branch checks before calling here), then redraws the pages.
     */
    final void refreshBadges() {
        for (ItemPanel item : (List<ItemPanel>) allPanels) {
            item.updateItemsStatus(context);
        }
        for (ItemPanel item : (List<ItemPanel>) subPanels) {
            item.updateItemsStatus(context);
        }
        AppUtils2.log(context, "updatebadges", Boolean.valueOf(false));
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes the icon in each panel whose ref equals AppUtils2.getPanelRef(ref). In item-set
     * mode only allPanels is searched, and nothing is saved or redrawn. In pager mode a top-level
     * ref searches allPanels and any other ref searches subPanels; the set is then saved and the
     * pages redrawn.
     */
    public void updateIconForRef(String ref) {

        AppUtils2.log(this.context, this.logTag, "updateIcon", ref);
        if (this.useItemPageSet != null && this.useItemPageSet) {
            for (ItemPanel el : (List<ItemPanel>) this.allPanels) {
                if (AppUtils2.getPanelRef(ref).equals(el.getRef())) {
                    AppUtils2.log(this.context, this.logTag, "updateIcon2 H.getPanelReffromIconref(reftoupdate)", AppUtils2.getPanelRef(ref));
                    AppUtils2.log(this.context, this.logTag, "updateIcon2 el.getref", el.getRef());
                    el.refreshItemIcon(this.context, ref);
                }
            }
        } else {
            if (AppUtils2.isTopLevelRef(ref)) {
                for (ItemPanel el : (List<ItemPanel>) this.allPanels) {
                    AppUtils2.log(this.context, this.logTag, "updateIcon3", ref);
                    if (AppUtils2.getPanelRef(ref).equals(el.getRef())) {
                        AppUtils2.log(this.context, this.logTag, "updateIcon el.getref()", el.getRef());

                        el.refreshItemIcon(this.context, ref);
                    }
                }
            } else {
                for (ItemPanel el : (List<ItemPanel>) this.subPanels) {
                    if (AppUtils2.getPanelRef(ref).equals(el.getRef())) {
                        el.refreshItemIcon(this.context, ref);
                    }
                }
            }

            pushPanelSet();
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes smart groups in every panel and sub panel in both modes; it neither saves the set
     * nor redraws pages.
     */
    public void notifyPanelsChanged() {
        for (ItemPanel item : (List<ItemPanel>) this.allPanels) {
            item.updateSmartGroups(context);
        }
        for (ItemPanel item : (List<ItemPanel>) this.subPanels) {
            item.updateSmartGroups(context);
        }

    }

    /**
     * Marks the item for ref as selected. In item-set mode only widget-group mode acts, and it
     * asks every panel rather than the one matching ref. In pager mode it matches panels by panel
     * ref as updateIconForRef does, then redraws without saving.
     */
    public void updateIconInView(String ref) {
        AppUtils2.log(this.context, this.logTag, "updateIcon", ref);
        if (this.useItemPageSet) {
            if (this.widgetGroupMode) {
                for (ItemPanel item : (List<ItemPanel>) this.allPanels) {
                    item.selectItem(this.context, ref);
                }
            }
        } else {
            if (AppUtils2.isTopLevelRef(ref)) {
                for (ItemPanel el : (List<ItemPanel>) this.allPanels) {
                    if (AppUtils2.getPanelRef(ref).equals(el.getRef())) {
                        AppUtils2.log(this.context, this.logTag, "updateIcon el.getref()", el.getRef());
                        el.selectItem(this.context, ref);
                    }
                }
            } else {
                for (ItemPanel el : (List<ItemPanel>) this.subPanels) {
                    if (AppUtils2.getPanelRef(ref).equals(el.getRef())) {
                        el.selectItem(this.context, ref);
                    }
                }
            }

            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the tag to every panel; in item-set mode sub panels and the page redraw are skipped.
     */
    public void updateIconByTag(String tag) {
        AppUtils2.log(this.context, this.logTag, "updateIcon", tag);
        if (this.useItemPageSet) {
            for (ItemPanel el : (List<ItemPanel>) this.allPanels) {
                el.updateItemActionByTag(this.context, tag);
            }
        } else {
            for (ItemPanel el : (List<ItemPanel>) this.allPanels) {
                el.updateItemActionByTag(this.context, tag);
            }
            for (ItemPanel el : (List<ItemPanel>) this.subPanels) {
                el.updateItemActionByTag(this.context, tag);
            }
            this.pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a new sub panel for the panel form of ref to the set and saves; it does not open it.
     */
    public void setSubPanel(String ref) {
        ref = AppUtils2.toPanelRef(ref);
        this.subPanel = new ItemPanel(this.context, ref, Boolean.valueOf(true));
        this.panelSet.addSubPanel(this.context, this.subPanel);
        this.subPanels = this.panelSet.getSubPanels();
        pushPanelSet();
    }

    /**
     * Shows the matching sub panel in place of the pager; if several sub panels share the ref, the
     * last one wins. Nothing changes when no sub panel matches or when the match is a pager page.
     */
    public void openSubPanel(String ref) {
        ref = AppUtils2.toPanelRef(ref);
        ItemPanel H = null;
        for (ItemPanel el : (List<ItemPanel>) this.subPanels) {
            if (el.getRef().equals(ref))
                H = el;
        }
        if (H != null && !H.isPagerHidden()) {
            this.subPanelLayout.removeAllViews();
            this.subPanelLayout.addView(H.getRootView(this.context));
            this.subPanelLayout.setVisibility(View.VISIBLE);
            this.pager.setVisibility(View.GONE);
            this.openSubPanelRef = ref;
        }
    }

    /**
     * Forces the pager back to visible even when no sub panel was open.
     */
    public void closeSubPanel() {
        this.subPanelLayout.removeAllViews();
        this.subPanelLayout.setVisibility(View.GONE);
        this.pager.setVisibility(View.VISIBLE);
        this.openSubPanelRef = "";
    }

    /**
     * The raw ref, not the panel ref, goes to updateIconForRef, which in pager mode saves the set
     * and redraws the pages.
     */
    public void removeSubPanel(String ref) {
        String panelRef = AppUtils2.toPanelRef(ref);
        AppUtils2.log(this.context, this.logTag, "removeSubPanel", panelRef);

        this.panelSet.removeSubPanel(this.context, panelRef);
        this.subPanels = this.panelSet.getSubPanels();
        updateIconForRef(ref);
    }

    /**
     * A null bitmap leaves the current image in place, but the alpha is still applied.
     */
    final void updateBackground() {
        if (this.panelSet.getBackgroundBitmap(this.context) != null) {
            this.backgroundImage.setImageBitmap(this.panelSet.getBackgroundBitmap(this.context));
        }
        // The stored alpha is a percentage scaled to 0–255: 40 gives 255 × 0.40 = 102.
        float intAlpha = 255.0f * (this.panelSet.getAlphaValue() / 100.0f);
        this.backgroundImage.setImageAlpha((int) intAlpha);
    }

    private void getPrefs() {
        this.gravitySide = "Right";
        this.optionX = false;
        this.optionY = false;
    }

    @Override
    protected void onHide() {
    }

    @Override
    protected void onTouchMove(MotionEvent event) {

    }

    @Override
    protected void onTouchDown(MotionEvent event) {
        touchDownX = event.getX();
        touchDownY = event.getY();
    }

    @Override
    protected void onSwipe(MotionEvent event) {
        // Close the overlay once the touch has moved more than 100 px from where it went down
        float distance = (float) Math.sqrt((event.getX() - touchDownX) * (event.getX() - touchDownX) + (event.getY() - touchDownY) * (event.getY() - touchDownY));
        // A move of 60 px across and 80 px down gives sqrt(3600 + 6400) = 100, which is not more
        // than 100, so the overlay stays open; one more pixel closes it after a 100 vibration.
        if (distance > 100) {
            AppUtils2.vibrate(context, 100);
            MyApp.closeAndCleanup();
        }
    }

    /**
     * Answering true makes OverlayLongClickListener report every long click on this view as
     * consumed.
     */
    @Override
    public boolean canHandleLongClick() {
        return true;
    }
}
