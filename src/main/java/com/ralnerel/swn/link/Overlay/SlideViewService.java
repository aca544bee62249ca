/*
 * Runs the overlay: a started service that, on its first start, sets a window flag on the
 * LaunchServicesActivity window and prepares one set of overlay window parameters. It then builds
 * the main slide pager panel and one hidden SlideAppView for each non-null loaded PageSet, and
 * registers a local receiver for SlideViewService broadcasts. Static fields hold the window
 * manager, parameters, panels and running flag. This lets static methods such as openWidgetPager,
 * openWidgetGroup and refreshPanels attach, show, hide or time out panels without a service
 * reference. The add and remove helpers keep widgetGroups and panelViews index for index.
 * Foreground notification state is tracked separately through startNotification and
 * stopForegroundNotification.
 */
package com.ralnerel.swn.link.Overlay;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.LaunchServicesActivity;
import com.ralnerel.swn.smartwearnotification.MyApp;

import java.util.ArrayList;

public class SlideViewService extends OverlayService {

    /**
     * Shared by every show path and set only in initWindow, so showPanel and openWidgetPager need
     * start to have run.
     */
    protected static WindowManager windowManager;
    protected static WindowManager.LayoutParams layoutParams;

    /**
     * Holds the SlideAppView for the widgetGroups entry at the same index; removeWidgetGroup
     * removes the same position from both lists.
     */
    private static ArrayList panelViews;
    private ArrayList widgetGroups;
    static SlideAppView slidePanel;

    static String logTag = "SlideViewService";

    private static Context appContext;

    private Context context;

    /**
     * Guards start so that repeated onStartCommand calls do nothing. It is set true only at the
     * end of a successful start, and set false on the window error path and in onDestroy.
     */
    public static Boolean serviceRunning = false;

    Activity activity;

    protected boolean isForeground = false;
    protected boolean keepNotification = false;
    protected int foregroundId = 0;

    /**
     * Set in start before createPanel, which builds slidePanel from it.
     */
    public static SlideViewService instance = null;

    private BroadcastReceiver receiver = new OverlayMessageReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.log(instance, logTag, "onCreate", "onCreate");
    }

    private void start() {

        AppUtils.log(instance, logTag, "start", "start");

        // Only the first start after creation, or after onDestroy, does any work.
        if (!serviceRunning) {

            appContext = getApplicationContext();
            context = this;
            instance = this;

            // The overlay path needs LaunchServicesActivity.appContext; when it is null, that
            // activity is launched with action slide and this service stops instead.
            if (LaunchServicesActivity.appContext == null) {
                AppUtils.startActivityWithExtras(appContext, LaunchServicesActivity.class, "action", "slide");
                stopSlideService();
            } else {

                if (activity == null) {
                    // The cast assumes LaunchServicesActivity.appContext is an Activity; it is
                    // read once and kept.
                    activity = (Activity) LaunchServicesActivity.appContext;
                }

                // A NullPointerException here clears the started pref and flag, relaunches the
                // activity and stops, before any panel or receiver has been set up.
                try {
                    // Set flags to control the window when it has been created.
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } catch (NullPointerException e) {
                    AppUtils.log(instance, logTag, "NullPointerException", "NullPointerException");
                    Log.e("SlideViewService", "error info", e);
                    AppUtils.putBooleanPref(appContext, "StartingServiceOk", false);
                    serviceRunning = false;
                    AppUtils.startActivityWithExtras(appContext, LaunchServicesActivity.class, "action", "slide");
                    stopSlideService();
                    return;

                }

                // new slide app view method
                AppUtils.putBooleanPref(appContext, "newslideappview", true);

                // Window parameters must exist before any panel is shown, and instance is already
                // set because createPanel passes it to SlideAppView.
                initWindow();

                // create the main slide panel
                createPanel();

                loadWidgetGroups();

                // Registered only after the panels exist; stopSlideService unregisters it.
                LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SlideViewService"));

                AppUtils.putBooleanPref(appContext, "SlideViewServiceOn", true);
                serviceRunning = true;

                AppUtils.sendLocal(appContext, "LaunchServicesActivity", "Message", "lock");

            }

        }
    }

    /**
     * Builds the pager panel from instance, so start must have set it; the panel starts hidden and
     * is attached to the window only in openWidgetPager.
     */
    static void createPanel() {

        slidePanel = new SlideAppView(instance);
        slidePanel.setPieView("1");
        slidePanel.setVisibility(View.GONE);
    }

    private void loadWidgetGroups() {
        // loadPageSets may return null, which leaves widgetGroups null while panelViews is reset
        // to an empty list.
        widgetGroups = AppUtils.loadPageSets(appContext, true);
        panelViews = new ArrayList();

        if (widgetGroups != null) {
            for (PageSet pageSet : (ArrayList<PageSet>) widgetGroups) {

                AppUtils.log(appContext, logTag, "setWidgetGroupsViews", pageSet.getRef());

                if (pageSet != null) {
                    addWidgetGroupView(pageSet);
                }

            }
        }
    }

    /**
     * A reloaded group is removed and appended again rather than replaced in place, so it moves to
     * the end. Example: groups [A, B, C] and a refresh of B give [A, C, B]. A null load changes
     * nothing, and a group that is no longer alpha visible is only removed.
     */
    void refreshWidgetGroup(String ref) {
        PageSet pageSet = AppUtils.loadPageSet(appContext, ref, true);
        if (pageSet != null) {

            if (!pageSet.isAlphaVisible()) {
                // remove widgetgroup if it's not alpha visible
                removeWidgetGroup(ref);
            } else {

                int i = 0;
                int z = -1;
                for (PageSet o : (ArrayList<PageSet>) widgetGroups) {

                    if (o.getRef().equals(ref)) {
                        // remove widgetgroup if already exists

                        z = i;

                    }

                    i++;
                }

                if (z != -1) {

                    removeWidgetGroup(ref);

                }

                // add new widgetgroup
                addWidgetGroup(pageSet);
            }

        }

    }

    private void addWidgetGroupView(PageSet pageSet) {
        SlideAppView panel = new SlideAppView(this);

        // The view is not preloaded when preloadwidgetsswitch is off; showPanel rebuilds the group
        // for panels not in widget group mode.
        panel.setItemPageSet(pageSet);

        if (AppUtils.getBooleanPrefNoContext("preloadwidgetsswitch", true)) {
            panel.setWidgetGroupView(pageSet);
        }

        panel.setVisibility(View.GONE);
        panelViews.add(panel);
    }

    private void addWidgetGroup(PageSet pageSet) {
        // add widgetgroup to widgetgroups list
        widgetGroups.add(pageSet);
        addWidgetGroupView(pageSet);
    }

    /**
     * Uses the last matching index, which must address the same panel in panelViews; release is
     * called before that view is dropped from the list.
     */
    private void removeWidgetGroup(String ref) {
        int i = 0;
        int z = -1;
        for (PageSet pageSet : (ArrayList<PageSet>) widgetGroups) {

            if (pageSet.getRef().equals(ref)) {
                // remove widgetgroup if already exists

                z = i;

            }

            i = i + 1;
        }

        if (z != -1) {
            widgetGroups.remove(z);
            ((SlideAppView) panelViews.get(z)).release();

            panelViews.remove(z);
        }
    }

    /**
     * With the screen on, each panel goes through the closePanel rules; with it off, every panel
     * is simply hidden.
     */
    public static void refreshPanels() {

        if (panelViews != null) {

            for(Object item : panelViews) {

                if (MyApp.screenOn) {

                    closePanel((SlideAppView) item);

                } else {

                    hidePanel((SlideAppView) item);

                }
            }
        }

    }

    /**
     * Decision table: visible with stayOn or autoOn schedules a timeout; visible with neither
     * hides at once; hidden with autoOn is shown and then timed out; hidden without autoOn is left
     * alone.
     */
    public static void closePanel(SlideAppView item) {

        AppUtils.logFlagNoContext(logTag, "closeSlideAppView item.isshown", item.visible);
        if (item.visible) {
            if (item.getItemPageSet().isStayOn()) {
                scheduleTimeout(item);
            } else {
                if (!item.getItemPageSet().isAutoOn()) {
                    hidePanel(item);
                } else {
                    scheduleTimeout(item);
                }
            }
        } else {

            AppUtils.logFlagNoContext(logTag, "closeWidgetViewList item.getItemPageSet().isAutoOn()", item.getItemPageSet().isAutoOn());
            if (item.getItemPageSet().isAutoOn()) {
                showPanel(item);
                scheduleTimeout(item);
            }
        }

    }

    public static void hidePanel(SlideAppView item) {
        item.setVisibility(false);
    }

    /**
     * The timeout is in seconds: getTimeout 5 posts the runnable after 5000 ms. MyApp.offTime is
     * captured at scheduling time and handed to TimeoutOffRunnable. new Handler() binds to the
     * calling thread's Looper, so this must run on a thread that has one.
     */
    private static void scheduleTimeout(SlideAppView item) {

        if (item.getItemPageSet().isTimeoutEnabled()) {
            int delay = item.getItemPageSet().getTimeout();
            String offtime = MyApp.offTime;
            Handler handler = new Handler();
            AppUtils.logNoContext(logTag, "TimeOut offtime", offtime);
            handler.postDelayed(new TimeoutOffRunnable(offtime, item), delay * 1000);
        }
    }

    /**
     * Removing first lets addView succeed whether or not the panel is already attached, since
     * adding an attached view throws. The IllegalArgumentException from removing an unattached
     * view is only printed.
     */
    public static void showPanel(SlideAppView item) {
        if (!item.widgetGroupMode) {
            item.rebuildWidgetGroup();
        }
        try {
            windowManager.removeViewImmediate(item);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        windowManager.addView(item, layoutParams);
        item.setVisibility(true);
    }

    /**
     * Every panel with the matching ref is shown; when none exists, a page update is requested
     * from MyApp instead.
     */
    public static void openWidgetGroup(String reftoupdate) {

        AppUtils.log(appContext, logTag, "openWidgetGroup", reftoupdate);
        Boolean found = false;
        for (Object item : panelViews) {
            if (((SlideAppView) item).getRef().equals(reftoupdate)) {
                // open widgetgroup if already exists
                showPanel((SlideAppView) item);
                found = true;
            }
        }

        if (!found) {
            // not in the list yet: ask for a page update
            MyApp.requestPageUpdate(reftoupdate);

        }
        AppUtils.logFlag(appContext, logTag, "openWidgetGroup found", found);

    }

    public static void openWidgetPager() {

        AppUtils.logNoContext(logTag, "openWidgetPager", "openWidgetPager");

        if (windowManager == null) {
            AppUtils.logNoContext(logTag, "openWidgetPager mWindowManager == null", "mWindowManager == null");
        }

        // Same detach-then-add pattern as showPanel; a newly created panel needs no detach.
        if (slidePanel == null) {
            createPanel();
        } else {
            try {
                windowManager.removeViewImmediate(slidePanel);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        windowManager.addView(slidePanel, layoutParams);

        slidePanel.setVisibility(true);
        AppUtils.logNoContext(logTag, "open", "open");
    }

    /**
     * Hides the pager through setVisibility(false); a null panel is ignored.
     */
    public static void closeWidgetPager() {
        if (slidePanel != null) {
            slidePanel.setVisibility(false);
        }
    }

    /**
     * Compares the current list with a fresh load by ref. Stale refs are joined into a
     * ::widgetpanel::-separated string and removed only after the loop, so widgetGroups is not
     * changed while it is being iterated. Example: current [A, B] and loaded [B, C] remove A and
     * then add C, giving [B, C].
     */
    void syncWidgetGroups(String reftoupdate) {

        String itemsNotinList = "";

        ArrayList widgetGroupsNew = AppUtils.loadPageSets(appContext, true);
        Boolean exists = false;

        for (PageSet pageSet : (ArrayList<PageSet>) widgetGroups) {
            exists = false;
            for (PageSet i : (ArrayList<PageSet>) widgetGroupsNew) {
                if (pageSet.getRef().equals(i.getRef())) {
                    // is in list
                    exists = true;
                }
            }
            if (!exists) {
                itemsNotinList = AppUtils.appendItem(itemsNotinList, "::widgetpanel::", pageSet.getRef());
            }

        }

        if (!itemsNotinList.equals("")) {

            String[] widgetRefsNotinList = AppUtils.splitString(itemsNotinList, "::widgetpanel::");

            for (int i = 0; i < widgetRefsNotinList.length; i++) {

                removeWidgetGroup(widgetRefsNotinList[i]);
            }
        }

        // Here too, addWidgetGroup is called only after the inner loop over widgetGroups has
        // finished.
        for (PageSet pageSet : (ArrayList<PageSet>) widgetGroupsNew) {
            exists = false;
            for (PageSet i : (ArrayList<PageSet>) widgetGroups) {
                if (pageSet.getRef().equals(i.getRef())) {
                    // is in list
                    exists = true;
                }
            }

            if (!exists) {
                addWidgetGroup(pageSet);
            }
        }

    }

    private void initWindow() {
        // overlay window and its layout params
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        // Small screens get a fixed 320 by 290 window and others fill the screen. Both use a
        // system alert overlay that is not focusable and not touch-modal, so key input stays with
        // other windows and touches outside the overlay pass through.
        if (AppUtils.isSmallScreen()) {
            layoutParams = new WindowManager.LayoutParams(320, 290, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN,
                    PixelFormat.TRANSPARENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR | WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN,
                    PixelFormat.TRANSPARENT);
        }
    }

    public void stopSlideService()  {

        // With instance null nothing happens; otherwise the receiver is unregistered and the
        // service stops itself.
        if (instance != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
            instance.stopSelf();

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // start does its work only once because of the serviceRunning guard; START_STICKY asks the
        // system to recreate the service if it is killed.
        start();

        AppUtils.log(appContext, logTag, "SlideViewService", "onStartCommand");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stops foreground behavior; removes the notification when reset is true
     */
    public void stopForegroundNotification(int notificationId, boolean reset) {
        isForeground = false;

        super.stopForeground(reset);
    }


    public void showNotification(int notificationId, boolean first) {
        // With the default buildNotification returning null this does nothing: the first branch
        // needs a notification and the second checks for one too.
        startNotification(notificationId, buildNotification(notificationId), first);
    }

    /**
     * Starts foreground behavior with the given notification
     */
    public void startNotification(int notificationId,
                                  final Notification notification, boolean first) {

        // The first call enters the foreground. Later calls with a different positive id only post
        // the new notification and record that id, and calls with the same id do nothing.
        if (!isForeground && notification != null) {
            isForeground = true;
            foregroundId = notificationId;
            keepNotification = first;
            super.startForeground(notificationId, notification);

        } else {

            if (foregroundId != notificationId) {
                // Only post a new notification if the id has changed
                if (notificationId > 0 && notification != null) {
                    foregroundId = notificationId;
                    // Send updated notification to notification center

                    ((NotificationManager) getSystemService(
                            Context.NOTIFICATION_SERVICE)).notify(
                            notificationId, notification);

                }

            }
        }
    }

    /**
     * Builds the foreground notification; none by default
     */
    protected Notification buildNotification(int notificationId) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing serviceRunning lets the next onStartCommand run start again.
        AppUtils.putBooleanPref(appContext, "SlideViewServiceOn", false);
        serviceRunning = false;
        AppUtils.log(appContext, logTag, "SlideViewService", "onDestroy");
    }

}
