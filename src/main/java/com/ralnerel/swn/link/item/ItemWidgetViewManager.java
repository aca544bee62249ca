/*
 * Builds and controls one TouchAreaWidget overlay for each WidgetItem in the first ItemPanel of a
 * PageSet. The constructor loads the views right away when the preload preference is on. It then
 * registers with the EventBus so that ItemConfig events can toggle visibility. destroy releases
 * the icons, removes the windows and unregisters, so it pairs with construction. Views are created
 * with visibility GONE, and setVisible is the call that makes them VISIBLE. The loaded flag keeps
 * setVisible and refresh from touching a view list that was never built.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.link.Overlay.OverlayService;
import com.ralnerel.swn.link.Overlay.TouchAreaWidget;
import com.ralnerel.swn.link.widget.model.ItemConfig;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ItemWidgetViewManager {
    /**
     * Data object to manage widget instance on TouchArea
     */

    private String logTag = "ItemWidgetViewList";
    /**
     * Set only by loadViews; setVisible and refresh do nothing while it is false.
     */
    public Boolean loaded = false;
    /**
     * Records the last value that setVisible applied while loaded.
     */
    public Boolean visible = false;
    /**
     * Screen width in pixels, read in loadViews; addItem scales percent coordinates by it.
     */
    float scale;
    PageSet pageSet;
    /**
     * Raw list of TouchAreaWidget instances, null until loadViews runs; the loops guard against
     * that with a null check or with loaded.
     */
    ArrayList itemViews;

    public ItemWidgetViewManager(OverlayService serv, PageSet ps) {
        pageSet = ps;
        // itemViews is still null here, so reset releases nothing and hasActiveIcon below returns
        // false; whether views load then rests on the preference.
        reset();
        if ((AppUtils.getBooleanPref("preloadwidgetsswitch", true)) | (hasActiveIcon()))
            loadViews(serv);
        EventBus.getDefault().register(this);
    }

    public void loadViews(OverlayService serv) {
        itemViews = new ArrayList();
        scale = AppUtils.getScreenWidth();
        AppUtils.logText(logTag, "setViews WidgetGroup", pageSet.getRef());
        AppUtils.logText(logTag, "setViews WidgetPanel", ((ItemPanel) pageSet.getItemPanels().get(0)).getRef());
        List items = getItems();
        if (items != null) {
            for (WidgetItem wi : (List<WidgetItem>) items) {
                addItem(serv, wi);
            }
        }
        loaded = true;
    }

    @Subscribe
    public void onEvent(ItemConfig assignment) {
        if (assignment.getName().equals(logTag)) {
            if (hasWidget(assignment.lookup("ItemIcon"))) {
                switch (assignment.lookup("Action")) {
                    case "setVisibility":
                        this.setVisible(assignment.getFlag("Visible"));
                }
            }
        }
    }

    public void reset() {
        if (itemViews != null) {
            for (TouchAreaWidget item : (ArrayList<TouchAreaWidget>) itemViews) {
                // Releases each view's icon but keeps the views; destroy removes their windows
                // afterwards.
                item.getItemIcon().release();
            }
        }
    }

    /**
     * Takes the group's widgets off the screen for good and stops listening for events.
     */
    public void destroy() {
        reset();
        if (itemViews != null) {
            for (TouchAreaWidget item : (ArrayList<TouchAreaWidget>) itemViews) {
                item.removeWindow();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * True if at least one view's icon reports active; the loop does not stop at the first hit.
     */
    public Boolean hasActiveIcon() {
        Boolean res = false;
        if (itemViews != null) {
            for (TouchAreaWidget view : (ArrayList<TouchAreaWidget>) itemViews) {
                if (view.getItemIcon().isActive()) res = true;
            }
        }
        return res;
    }

    /**
     * Forwards the command and data to every loaded view, in list order.
     */
    public void dispatch(Context ctx, String cmd, String data) {
        if (itemViews != null) {
            for (TouchAreaWidget view : (ArrayList<TouchAreaWidget>) itemViews) {
                view.updateData(ctx, cmd, data);
            }
        }
    }

    public PageSet getPageSet() {
        return this.pageSet;
    }

    /**
     * Always the first panel of the PageSet; getItems, getPanelRef and hasWidget all go through
     * it.
     */
    public ItemPanel getPanel() {
        return ((ItemPanel) pageSet.getItemPanels().get(0));
    }

    public List getItems() {
        return getPanel().getIcons();
    }

    public Boolean isRef(String id) {
        return pageSet.getRef().equals(id);
    }

    public int size() {
        return itemViews.size();
    }

    /**
     * Shows or hides every view and marks the page set enabled or disabled to match; it is ignored
     * until loadViews has run.
     */
    public void setVisible(Boolean b) {
        AppUtils.logValue(logTag, "setVisibility visible", b);
        if (loaded) {
            for (TouchAreaWidget vitem : (ArrayList<TouchAreaWidget>) itemViews) {
                pageSet.setEnabled(b);
                if (b)
                    vitem.setVisibility(View.VISIBLE);
                else
                    vitem.setVisibility(View.GONE);
            }
            visible = b;
        }
    }

    public String getPanelRef() {
        return getPanel().getRef();
    }

    /**
     * Scans all items without stopping early and returns true when any ref equals the given one.
     */
    public Boolean hasWidget(String ref) {
        Boolean rtn = false;
        for (WidgetItem item : (List<WidgetItem>) getItems()) {
            rtn = (item.getRef().equals(ref)) ? true : rtn;
        }
        return rtn;
    }

    public void refresh() {
        if (loaded) {
            for (TouchAreaWidget item : (ArrayList<TouchAreaWidget>) itemViews) {
                item.refresh();
            }
        }
    }

    public void addItem(OverlayService serv, WidgetItem wi) {
        int idx;
        int idy;
        // Default-positioned items pass 9999 for both coordinates to TouchAreaWidget unchanged.
        if (wi.isDefaultPosition()) {
            idx = 9999;
            idy = 9999;
        } else {
            // x and y are percents of the screen width, and the product is cast to int before
            // halving. Example: width 400 and x 50 give 0.5 * 400 = 200, then 100.
            idx = (int) (((float) wi.x() / 100) * scale) / 2;
            idy = (int) (((float) wi.y() / 100) * scale) / 2;
            // On screens where isScreen360 holds, y is shifted down by 20 dp converted to pixels.
            idy = (AppUtils.isScreen360()) ? idy + AppUtils.dpToPx(serv, 20) : idy;
        }
        TouchAreaWidget itemView = new TouchAreaWidget(serv, idx, idy);
        itemView.setup(serv, wi, scale);
        // Created hidden; setVisible makes it visible later.
        itemView.setVisibility(View.GONE);
        itemViews.add(itemView);
    }
}
