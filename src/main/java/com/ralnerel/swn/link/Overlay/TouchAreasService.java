/*
 * Keeps a set of overlay windows, one TouchAreaView per SwipeArea loaded through AppUtils plus
 * TouchAreaWidget windows for each area's slots, and updates them as TouchAreasReceiver forwards
 * broadcasts. onStartCommand runs startTouchAreas, which needs LaunchServicesActivity.appContext;
 * it loads the areas, rebuilds the views, hides them and then registers the receiver. Most state
 * is static (instance, context, the data, view and widget lists, the shared layoutParams and the
 * editing flag), so static helpers and later calls see whatever the last start stored. Editing
 * mode shows the areas, holds a screen wake lock and selects an area, whose widgets are built on
 * demand and then shown.
 */
package com.ralnerel.swn.link.Overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnerel.swn.link.item.AreaSlot;
import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.LaunchServicesActivity;

import java.util.ArrayList;
import java.util.List;

public class TouchAreasService extends OverlayService {
    public static Boolean running = false;
    public static Boolean shown = false;
    public static TouchAreasService instance = null;
    static Activity activity;
    static Context context;
    protected static WindowManager.LayoutParams layoutParams;
    /**
     * Loaded SwipeArea records; after updateTouchAreas it holds the newly loaded objects, ordered
     * unchanged, then moved, then added.
     */
    static List touchAreaData;
    static ArrayList touchAreas;
    /**
     * TouchAreaView overlays, matched to areas by tag through getItemTouchAreaTag and hasTag.
     */
    static ArrayList touchAreaViews;
    /**
     * TouchAreaWidget windows of every area; a widget belongs to an area by tag, and the list is
     * created by whichever method first needs it.
     */
    static ArrayList widgets;
    static PowerManager.WakeLock wakeLock;
    static PowerManager powerManager;
    static Boolean editing = false;
    protected static WindowManager windowManager;
    /**
     * Holds the value of AppUtils.getScreenWidth; area and widget sizes and positions are
     * percentages of it.
     */
    float density;
    String TAG = "TouchAreasService";
    /**
     * Id of the last broadcast TouchAreasReceiver handled; starts at "0".
     */
    String lastId = "0";
    Boolean showAreas = false;

    long timestamp = 0;
    /**
     * updateWakeLock acquires only while this is false and releases only while it is true, keeping
     * acquire and release paired.
     */
    Boolean wakeLockHeld = false;
    private BroadcastReceiver receiver = new TouchAreasReceiver(this);

    public void onCreate() {
        super.onCreate();
        AppUtils.log(instance, TAG, "onCreate", "onCreate");
    }

    /**
     * START_STICKY lets the system recreate the service after it is killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTouchAreas();
        AppUtils.log(instance, TAG, "TouchAreasService", "ServiceStarted");
        running = true;
        return START_STICKY;
    }

    private void startTouchAreas() {
        AppUtils.log(instance, TAG, "start", "start");
        instance = this;
        context = this;
        AppUtils.logBoolean(context, TAG, "LaunchServicesActivity.ctx == null", Boolean.valueOf(LaunchServicesActivity.appContext == null));
        // With no activity context, the activity is launched with action "touch" and the service
        // stops; nothing is loaded or registered.
        if (LaunchServicesActivity.appContext == null) {
            AppUtils.launchActivity(context, LaunchServicesActivity.class, "action", "touch");
            stopOverlay();
        } else {
            // activity is taken from the first start only. While this static is set, a later
            // LaunchServicesActivity.appContext is not picked up.
            if (activity == null) {
                activity = ((Activity) LaunchServicesActivity.appContext);
            }
            // If the window can't be reached, StartingServiceOk is saved as false and the activity
            // is relaunched, but setup continues below.
            try {
                activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            } catch (NullPointerException e) {
                AppUtils.log(instance, TAG, "NullPointerException", "NullPointerException");
                Log.e("AppOverlayService", "error info", e);
                AppUtils.saveBoolean(context, "StartingServiceOk", false);
                running = false;
                AppUtils.launchActivity(context, LaunchServicesActivity.class, "action", "touch");

            }

            density = AppUtils.getScreenWidth();
            powerManager = (PowerManager) (context.getSystemService(Context.POWER_SERVICE));
            touchAreaData = AppUtils.loadTouchAreas(context);
            // Old views and widgets go first; clearAll only acts when touchAreaViews already
            // exists, which on the first start in a process it does not.
            clearAll();
            touchAreaViews = new ArrayList();

            touchAreaViews = createViews(touchAreaData);
            // New views start hidden and unselected, with all widgets hidden.
            setShown(false);
            deselectAll();
            AppUtils.sendLocal(context, "LaunchServicesActivity", "Message", "slide");

            // Unregistering first keeps a single registration when onStartCommand runs again.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                    new IntentFilter("TouchAreasService"));
        }
    }

    /**
     * Builds one view per area with cached false, so widgets are built now only when the preload
     * switch is on; a null list gives an empty list.
     */
    private ArrayList createViews(List areas){
        ArrayList createdViews = new ArrayList();
        if (areas != null) {
            for (Object area : areas) {
                createdViews.add(createTouchAreaView((SwipeArea) area, false));
            }
        }
        return createdViews;
    }

    private TouchAreaView createShownView(SwipeArea area){
        return createTouchAreaView(area, true);
    }

    /**
     * Hiding also clears each view's selection and hides all widgets; shown ends up equal to val
     * even though hideWidgets sets it false first.
     */
    public static void setShown(Boolean val) {
        if (touchAreaViews != null) {
            for (Object item : touchAreaViews) {
                TouchAreaView view = (TouchAreaView) item;
                view.setshown(val);
                if (!val)
                    view.setselected(false);
            }
        }
        if (!val)
            hideWidgets();
        shown = val;
    }

    /**
     * Makes every widget invisible and clears each view's widgets-shown flag; the widget windows
     * stay added.
     */
    public static void hideWidgets() {
        if (widgets != null) {
            for (Object item : widgets) {
                TouchAreaWidget widget = (TouchAreaWidget) item;
                widget.setVisibility(View.INVISIBLE);
            }
        }
        if (touchAreaViews != null) {
            for (Object item : touchAreaViews) {
                TouchAreaView view = (TouchAreaView) item;
                view.setWidgetsshown(false);
            }
        }
        shown = false;
    }


    public void deselectAll() {
        if (touchAreaViews != null) {
            for (Object item : touchAreaViews) {
                TouchAreaView view = (TouchAreaView) item;
                view.setSelected(false);
            }
        }
    }

    /**
     * Destroys every view and removes every widget window, then starts both lists empty.
     */
    public void clearAll() {
        if (touchAreaViews != null) {
            for (Object item : touchAreaViews) {
                TouchAreaView view = (TouchAreaView) item;
                view.destroyView();
            }
            touchAreaViews = new ArrayList();
            if (widgets != null) {
                for (Object item : widgets) {
                    TouchAreaWidget widget = (TouchAreaWidget) item;
                    widget.removeWindow();
                }
            }
            widgets = new ArrayList();
        }
    }

    /**
     * Selecting forces editing on, which shows the areas and takes the wake lock; then only views
     * whose tag equals tag are marked selected, and that area's widgets are shown.
     */
    public void selectTouchArea(String tag) {
        if (!editing)
            setEditing("1");
        for (Object item : touchAreaViews) {
            TouchAreaView view = (TouchAreaView) item;
            if (view.getItemTouchAreaTag().equals(tag)) {
                    view.setselected(true);
            } else {
                view.setselected(false);
            }
        }
        showTouchAreaWidgets(tag,false);
    }

    /**
     * Re-adds each view at its stored x and y so its window takes fresh top-left layout params; a
     * failure on one view is printed and the loop goes on.
     */
    public void refreshViews() {
        for (Object item : touchAreaViews) {
            TouchAreaView view = (TouchAreaView) item;
            int wi = (int) (view.getItemTouchArea().getWidth() / 100f * density);
            int hi = (int) (view.getItemTouchArea().getHeight() / 100f * density);
            setLayoutPosition(view.getViewX(), view.getViewY());
            if (windowManager == null) windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            try {
                // The view is removed before addView because a view can be attached to only one
                // window at a time.
                windowManager.removeViewImmediate(view);
                windowManager.addView(view, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Walks backwards so removing index i does not shift the items still to be checked; every
     * matching view is removed and destroyed, then the widgets with that tag.
     */
    public void removeTouchAreaByTag(String tag) {
            for (int i = touchAreaViews.size()-1; i >=0 ; i--) {
                TouchAreaView view = (TouchAreaView) touchAreaViews.get(i);
                if (view.hasTag(tag)){
                    touchAreaViews.remove(i);
                    view.destroyView();
                }
            }
        removeWidgetsByTag(tag);
    }
    public void removeTouchArea(SwipeArea area) {
        removeTouchAreaByTag(area.getId());
    }

    public void removeWidgetsByTag(String tag) {
        if (widgets != null) {
            for (int i = widgets.size()-1; i >=0 ; i--) {
                TouchAreaWidget widget = (TouchAreaWidget) widgets.get(i);
                if (widget.hasTag(tag)){
                    widgets.remove(i);
                    widget.removeWindow();
                }
            }
        }
    }


    /**
     * Overwrites the shared static layoutParams, so callers pass it to addView before any other
     * call replaces it; x and y are offsets from the top-left corner.
     */
    private void setLayoutPosition(int x, int y) {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, 33620776, PixelFormat.TRANSPARENT);
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
    }

    /**
     * Like setLayoutPosition but with centre gravity, so x and y offset the window from the screen
     * centre.
     */
    private static void setCenterPosition(int x, int y) {
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE, 33620776, PixelFormat.TRANSPARENT);
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.gravity = Gravity.CENTER;
    }



    /**
     * Makes every area view invisible without touching widgets or the shown flag.
     */
    final void hideAll() {
        for (Object item : touchAreaViews) {
            TouchAreaView view = (TouchAreaView) item;
            setViewVisible(view, false);
        }
    }

    private void setViewVisible(TouchAreaView item, Boolean visibility) {
        if (visibility) {
            item.setVisibility(View.VISIBLE);
        } else {
            item.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the wake lock on first use, which needs powerManager from startTouchAreas; true
     * acquires it when not held, false releases it when held, and a repeated value does nothing.
     */
    public void updateWakeLock(Boolean val) {
        if (wakeLock == null)
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bbbb");
        if (!wakeLockHeld & val) {
            wakeLockHeld = true;
             wakeLock.acquire();
        } else if (!val & wakeLockHeld) {
            AppUtils.log(context, TAG, "wlToggle", "wlToggle");
            wakeLock.release();
            wakeLockHeld = false;
        }
    }

    /**
     * Reconciles the views with a fresh load: a new area that matches an old one by isSameLocation
     * and isSameLayout is unchanged and keeps its view, a location-only match counts as moved, and
     * no match means added; old areas with no location match are removed. For example, old A, B
     * and new A, B', C, where B' matches B by location only, give A unchanged, B' moved, C added
     * and nothing removed.
     */
    public void updateTouchAreas(String tag) {
        AppUtils.log(context, TAG, "updateWidgetsWithCheck", tag);
        hideWidgets();
        List movedType = new ArrayList();
        List unchangedType = new ArrayList();
        List addedType = new ArrayList();
        List toRemove = new ArrayList();
        Boolean conditiona = false;
        Boolean conditionb = false;

        List updatedAreaData = AppUtils.loadTouchAreas(context);

        for (Object newItem : updatedAreaData) {
            SwipeArea na = (SwipeArea) newItem;

            conditiona = false;
            conditionb = false;
            for (Object oldItem : touchAreaData) {
                SwipeArea oa = (SwipeArea) oldItem;
                // same tag
                if (na.isSameLocation(oa)) {
                    // same position
                    if (na.isSameLayout(oa)) {
                        conditiona = true;
                    } else
                        // same tag different position
                        conditionb = true;
                }
            }

            // A full match with any old area wins over a location-only match with another.
            if (conditiona) {
                unchangedType.add(na);
            } else if (conditionb) {
                movedType.add(na);
            } else addedType.add(na);

        }

        conditiona = true;
        for (Object oldItem : touchAreaData) {
            SwipeArea oa = (SwipeArea) oldItem;
            conditiona = true;
            for (Object newItem : updatedAreaData) {
                SwipeArea na = (SwipeArea) newItem;
                if (oa.isSameLocation(na)) {
                    conditiona = false;
                }
            }
            if (conditiona) {
                toRemove.add(oa);
            }
        }
        // Removal is by id, so a moved area's old view and widgets go before its new view is built
        // below.
        for (Object item : toRemove) {
            SwipeArea oa = (SwipeArea) item;
            removeTouchArea(oa);
        }
        for (Object item : movedType) {
            SwipeArea oa = (SwipeArea) item;
            removeTouchArea(oa);
        }
        touchAreaViews.addAll(createViews(movedType));
        unchangedType.addAll(movedType);
        touchAreaViews.addAll(createViews(addedType));
        unchangedType.addAll(addedType);
        // touchAreaData now holds only the new objects: unchanged, then moved, then added.
        touchAreaData = unchangedType;

        // When two or more views were rebuilt, widgets are hidden again; with one, they stay as
        // createTouchAreaView left them.
        if (movedType.size() + addedType.size() > 1) {
            hideWidgets();
        }
        // In editing mode a single added area is selected, then a tag other than "0" is selected
        // last, so that tag wins when both apply.
        if (editing) {
            if (addedType.size() == 1) {
                selectTouchArea(((SwipeArea) addedType.get(0)).getId());
            }
            if (!tag.equals("0")) {
                selectTouchArea(tag);

            }
        }
    }

    /**
     * Rebuilds one area: its views and widgets are removed, it is loaded again and appended with
     * cached true, so its widgets are built at once. The earlier entry with that id stays in
     * touchAreaData, and findTouchArea returns the last match, which is the appended one.
     */
    public void updateOneTouchArea(String tag) {
        AppUtils.log(context, TAG, "updateOneTouchArea",tag);
        hideWidgets();
        removeTouchAreaByTag(tag);
        SwipeArea sa = AppUtils.loadTouchArea(tag);
        if (sa != null) {
            touchAreaData.add(sa);
            touchAreaViews.add(createShownView(sa));
        }
        if (editing) {
            selectTouchArea(tag);
        }
    }

    /**
     * Only "1" enables editing; the same flag drives view visibility and the wake lock.
     */
    public void setEditing(String ed) {
        editing = ed.equals("1");
        setShown(editing);
        updateWakeLock(editing);
    }

    /**
     * Sizes are percentages of density: a width of 25 with density 1080 gives 25 / 100 * 1080 =
     * 270. The touchareawidgetsrady flag for the area id records whether its widgets were built,
     * so showTouchAreaWidgets can build them later.
     */
    public TouchAreaView createTouchAreaView(SwipeArea item, Boolean cached) {
        int wi = (int) (item.getWidth() / 100f * density);
        int hi = (int) (item.getHeight() / 100f * density);

        TouchAreaView view = new TouchAreaView(instance, wi, hi);
        if (touchAreas == null) touchAreas = new ArrayList();

        view.setup(context, item, density, editing);
        setViewVisible(view, view.shouldBeVisible());

        // Both sides of | are evaluated; widgets are built now when preloading is switched on or
        // cached is true.
        if (AppUtils.getBoolean("preloadhotspotwidgetsswitch", false) | cached) {
            addWidgetViews(item);
            AppUtils.putBoolean("touchareawidgetsrady" + item.getId(), true);
        } else {
            AppUtils.putBoolean("touchareawidgetsrady" + item.getId(), false);
        }


        return view;
    }

    /**
     * Offsets come from the slot's x and y as percentages of density, halved: x 50 with density
     * 1080 gives 540 / 2 = 270. A default-position slot uses 9999 for both.
     */
    public void addWidget(SwipeArea swipeArea, WidgetItem item) {

        int wi ;
        int hi ;
        if(item.isDefaultPosition()){
            wi = 9999;
            hi = 9999;
        }else {
            wi = (int) (item.x() / 100f * density) / 2;
            hi = (int) (item.y() / 100f * density) / 2;
        }

        AppUtils.logInt(context, TAG, "addWidgetforSwipe x", wi);
        AppUtils.logInt(context, TAG, "addWidgetforSwipe y", hi);
        TouchAreaWidget widgetToAdd = new TouchAreaWidget(instance, wi, hi);

        item.setColor("#FCBD28");
        widgetToAdd.prepare();
        widgetToAdd.setIconsize((float) AppUtils.getScreenWidth() / 4.7f);
        widgetToAdd.setup(context, item, density);
        widgetToAdd.setItemTouchArea(swipeArea);
        // While editing, visibility is left as the widget set it up; otherwise it follows whether
        // the area is shown.
        if (!editing) {
            setWidgetVisible(widgetToAdd, swipeArea.isShown());
        }
        if(widgets==null)widgets = new ArrayList();
        widgets.add(widgetToAdd);
    }

    /**
     * A widget that is not enabled is never made visible here, but is still hidden when visibility
     * is false.
     */
    private void setWidgetVisible(TouchAreaWidget widgetToAdd, Boolean visibility) {

        if (visibility) {
            if (widgetToAdd.isWidgetEnabled())
                widgetToAdd.setVisibility(View.VISIBLE);
        } else {
            widgetToAdd.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Builds this area's widgets when the stored flag says they are not ready, then shows only
     * enabled widgets with this tag, hides all others and re-adds them centred; in editing mode
     * the areas are shown too.
     */
    public void showTouchAreaWidgets(String tag,Boolean showAll) {
        if (!AppUtils.getBoolean("touchareawidgetsrady" + tag, false)) {
            addWidgetViews(findTouchArea(tag));
            AppUtils.putBoolean("touchareawidgetsrady" + tag, true);
        }

        if (widgets != null) {
            for (Object item : widgets) {
                TouchAreaWidget widget = (TouchAreaWidget) item;
                if ((widget.getItemTouchAreaTag().equals(tag))&widget.isWidgetEnabled())
                    widget.setVisibility(View.VISIBLE);
                else
                    widget.setVisibility(View.INVISIBLE);
            }
        }
        refreshWidgetsOf(tag);
        if (editing)
            setShown(true);
    }

    /**
     * Calls updateLayout on the area before reading its slots, then adds one widget per slot; a
     * null area only logs.
     */
    private void addWidgetViews(SwipeArea swipeArea) {

        AppUtils.trace(TAG, "setWidgetViewList", swipeArea == null ? null : swipeArea.getId());
        if (swipeArea != null) {
            if (widgets == null) widgets = new ArrayList();
            swipeArea.updateLayout();

                for (Object item : swipeArea.getSlots()) {
                    AreaSlot el = (AreaSlot) item;
                    AppUtils.trace(TAG, "setWidgetViewList el.getitemIcon().gettype()", el.getAction().getType());
                    addWidget(swipeArea, el.getAction());
                }
        }
        AppUtils.trace(TAG, "setWidgetViewList done", swipeArea == null ? null : swipeArea.getId());
    }

    /**
     * Re-adds each widget with this tag using centred layout params at its stored position; needs
     * the context set by startTouchAreas.
     */
    public static void refreshWidgetsOf(String tag) {
        if (windowManager == null) windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (widgets != null) {
            for (Object item : widgets) {
                TouchAreaWidget view = (TouchAreaWidget) item;
                if (view.hasTag(tag)) {
                    setCenterPosition(view.getViewX(), view.getViewY());
                    windowManager.removeViewImmediate(view);
                    windowManager.addView(view, layoutParams);
                }
            }
        }
    }


    /**
     * Passes the update to every widget; the widget list must exist, as null is not checked here.
     */
    public void updateWidgets(String type, String data) {
        for (Object item : widgets) {
            TouchAreaWidget widgetToUpdate = (TouchAreaWidget) item;
            widgetToUpdate.updateData(context, type, data);
        }
    }

    /**
     * Linear scan returning the last area whose id equals tag, or null when none does.
     */
    final SwipeArea findTouchArea(String tag) {
        SwipeArea result = null;
        for (Object item : touchAreaData) {
            SwipeArea swipeArea = (SwipeArea) item;
            if (swipeArea.getId().equals(tag)) {
                result = swipeArea;
            }
        }
        return result;
    }

    /**
     * Destroys views and widgets, releases a held wake lock and unregisters the receiver.
     */
    public void onDestroy() {
        super.onDestroy();
        clearAll();
        if (wakeLockHeld)
            updateWakeLock(false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        running = false;
    }

    /**
     * Works through the static instance and context, so any caller can stop the service once a
     * start has set them.
     */
    public void stopOverlay() {
        if (instance != null) {
            LocalBroadcastManager
                    .getInstance(context).unregisterReceiver(receiver);
            instance.stopSelf();
        }
    }

}
