/*
 * Starts the app's background services one after another from an activity. onCreate refuses to run
 * until firststartdone is stored as true, or while another run is marked as under way. It then
 * reads the optional "action" extra and enters the chain at touch areas or at a single step. Each
 * step method either starts its service and finishes, or calls the next step directly when the
 * service is already up and no action was given. startOtherServices ends the chain, clears the
 * running mark and reports readiness, while a LaunchReceiver listens for local
 * "LaunchServicesActivity" broadcasts.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swn.link.Overlay.LockScreenOverlayService;
import com.ralnerel.swn.link.Overlay.SlideViewService;
import com.ralnerel.swn.link.Overlay.TouchAreasService;
import com.ralnerel.swn.link.Overlay.WidgetsService;
import com.ralnerel.swn.link.Receivers.ScreenOnOffService;
import com.ralnerel.swn.link.Receivers.SendMessageService;

/**
 * Runs the startup chain: touch areas, slide view, lock screen overlay, grid view, widgets, then
 * the other services. A step that has to start its service finishes the activity there. Only a
 * step whose service already runs moves on to the next, and only when no action was given.
 */
public class LaunchServicesActivity extends Activity {

    Context baseContext;
    /**
     * Set to this activity in onCreate. It is public and static, so any class can reach it without
     * an instance.
     */
    public static Context appContext;
    String logTag = "LaunchServicesActivity", logTagOther = "LaunchServicesActivity", logTag2 = "LaunchServicesActivity";

    /**
     * Empty means a full chain run. Every step method checks it to choose between calling the next
     * step and finishing.
     */
    String action = "";
    Boolean serviceFlag = true;

    /**
     * Built with this activity at construction. It is registered in onCreate only when a run
     * starts, and unregistered in onDestroy.
     */
    private BroadcastReceiver statusReceiver = new LaunchReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = getBaseContext();
        appContext = this;

        AppUtils.logDebug(logTag2, "LaunchServicesActivity", "onCreate");
        AppUtils.trackEvent("WearStarting");

        // Starts true and is cleared by either guard below, so both conditions must pass for a run
        // to begin.
        Boolean doStart = true;
        AppUtils.logBoolean(logTag2, "H.rb(\"firststartdone\",false)", AppUtils.getBooleanPref("firststartdone", false));
        if (!AppUtils.getBooleanPref("firststartdone", false)) {
            AppUtils.logDebug(logTag2, "firststartdone false", "firststartdone false");
            doStart = false;
        }

        // Blocks a second run while the LaunchServicesRunning flag is reported set within 120000
        // ms (two minutes). The flag is set just below and only startOtherServices clears it, so a
        // chain that stops at an earlier step leaves it set.
        if (AppUtils.isFlagSetWithin("LaunchServicesRunning", false, 120000L)) {
            AppUtils.logDebug(logTag2, "LaunchServicesRunning", "LaunchServicesRunning");
            doStart = false;
        }

        if (doStart) {
            AppUtils.setBooleanPref("LaunchServicesRunning", true);

            AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!! START !!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!! START !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                    "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

            // Recorded as soon as a run is allowed, before any service is started.
            AppUtils.saveFlag(baseContext, "StartingServiceOk", true);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                action = extras.getString("action", "");
            }

            AppUtils.logMessage(baseContext, logTag2, "action", action);
            // An empty action runs the whole chain. A named action starts only that one service
            // and then finishes; checkRunningServices and any other action just finish.
            if (action.equals("")) {
                startTouchAreas();
            } else {
                if (action.equals("checkRunningServices")) {
                    checkRunningServices();
                    serviceFlag = false;
                }

                if (action.equals("touch")) {
                    startTouchAreas();
                } else if (action.equals("slide")) {
                    startSlideView();
                } else if (action.equals("lock")) {
                    startLockScreenOverlay();
                } else if (action.equals("grid")) {
                    startGridView();
                } else if (action.equals("widget")) {
                    startWidgets();
                } else {
                    finish();
                }
            }

            // finish() only schedules the activity's end and does not return from onCreate, so
            // this registration still happens after a step has already finished the activity.
            LocalBroadcastManager.getInstance(baseContext).registerReceiver(statusReceiver, new IntentFilter("LaunchServicesActivity"));
        } else {
            finish();
        }
    }

    public void checkRunningServices() {
    }

    /**
     * Checks both the system's list (isServiceRunning) and the service's own static started field,
     * and starts the service if either says it is not up. Example: isServiceRunning true but
     * started false leads to startService and finish, so the grid step is not reached in this run.
     */
    final void startLockScreenOverlay() {

        AppUtils.logMessage(baseContext, logTag2, "startLockScreen", "startLockScreen");
        Boolean started = AppUtils.isServiceRunning(baseContext, LockScreenOverlayService.class);

        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!! startLockScreen !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startLockScreen !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        if (!started) {
            startService(new Intent(LaunchServicesActivity.this, LockScreenOverlayService.class));
            finish();
        } else if (!LockScreenOverlayService.started) {
            startService(new Intent(LaunchServicesActivity.this, LockScreenOverlayService.class));
            finish();
        } else if (action.equals(""))
            startGridView();
        else
            finish();

    }

    /**
     * With touch areas disabled the service is skipped, and a full run moves straight on to the
     * slide view.
     */
    final void startTouchAreas() {
        AppUtils.logBoolean(baseContext, logTag2, "startTouch", AppUtils.isTouchAreasEnabled(baseContext));

        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!! startTouch !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startTouch !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        if (AppUtils.isTouchAreasEnabled(baseContext)) {
            Boolean started = AppUtils.isServiceRunning(baseContext, TouchAreasService.class);

            AppUtils.logBoolean(baseContext, logTag2, "TouchAreasService started", started);
            if (!started) {
                startService(new Intent(LaunchServicesActivity.this, TouchAreasService.class));
                finish();
            } else if (!TouchAreasService.running) {
                startService(new Intent(LaunchServicesActivity.this, TouchAreasService.class));
                finish();
            } else if (action.equals(""))
                startSlideView();
            else
                finish();
        } else if (action.equals(""))
            startSlideView();
        else
            finish();
    }

    final void startSlideView() {

        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!! startSlideView !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startSlideView !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        AppUtils.logMessage(baseContext, logTag2, "startSlideView", "startSlideView");
        String lastPageSetRef = AppUtils.getStringPref(baseContext, "lastItemPagesetref", "1");

        // The page set key is "ItemPageSet" plus the stored reference, for example "ItemPageSet1"
        // when no reference is stored. An empty page set resets the page sets and skips the slide
        // view service for this run.
        if (AppUtils.getStringPref(baseContext, "ItemPageSet" + lastPageSetRef, "").equals("")) {
            AppUtils.resetPageSets(baseContext);
            if (action.equals(""))
                startLockScreenOverlay();
            else
                finish();
        } else {
            Boolean started = AppUtils.isServiceRunning(baseContext, SlideViewService.class);

            AppUtils.logBoolean(baseContext, logTag2, "startSlide started", started);
            if (!started) {
                startService(new Intent(LaunchServicesActivity.this, SlideViewService.class));
                finish();
            } else if (!SlideViewService.serviceRunning) {
                startService(new Intent(LaunchServicesActivity.this, SlideViewService.class));
                finish();
            } else if (action.equals(""))
                startLockScreenOverlay();
            else
                finish();
        }
    }

    /**
     * Reached from startLockScreenOverlay in a full run, or by the "grid" action, which starts
     * nothing and finishes.
     */
    final void startGridView() {

        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!! startGridViewService !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startGridViewService !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        AppUtils.logMessage(baseContext, logTag2, "startGridViewService", "startGridViewService");
        // The grid has no service of its own: the chain goes on with the widgets.
        if (action.equals(""))
            startWidgets();
        else
            finish();
    }

    final void startWidgets() {

        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!! startWidgetsService !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startWidgetsService !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        AppUtils.logMessage(baseContext, logTag2, "startWidgetsService", "startWidgetsService");
        Boolean started = AppUtils.isServiceRunning(baseContext, WidgetsService.class);
        // WidgetsService.running is a Boolean that may still be null. readyFlag makes a null value
        // start the service instead of being unboxed in the check below, which would throw a
        // NullPointerException. Example: running null gives readyFlag false, so startService and
        // finish run.
        Boolean readyFlag = (WidgetsService.running != null);

        AppUtils.logBoolean(baseContext, logTag2, "startWidgetsService started", started);
        if (!started | !readyFlag) {
            startService(new Intent(LaunchServicesActivity.this, WidgetsService.class));
            finish();
        } else if (!WidgetsService.running) {
            startService(new Intent(LaunchServicesActivity.this, WidgetsService.class));
            finish();
        } else if (action.equals(""))
            startOtherServices();
        else
            finish();
    }

    /**
     * Final step. Unlike the others, it starts both services without finishing in between, and
     * starts only those not already running.
     */
    final void startOtherServices() {

        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!! startotherServices !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! startotherServices !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        Boolean started = AppUtils.isServiceRunning(baseContext, SendMessageService.class);
        // Checked per service, so when one is already running only the other is started.
        if (!started)
            startService(new Intent(this, SendMessageService.class));

        started = AppUtils.isServiceRunning(baseContext, ScreenOnOffService.class);
        if (!started)
            startService(new Intent(this, ScreenOnOffService.class));

        // Reached only in a full run with no action, because startWidgets finishes instead of
        // coming here whenever an action was given.
        AppUtils.showMessage(baseContext, R.string.swsready);

        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!! OLD READY !!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!! OLD READY !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppUtils.logMessage(baseContext, logTag, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        // Clearing the flag lets the next launch within two minutes run instead of finishing at
        // the guard in onCreate. markReady and notifyServicesStarted then report the finished
        // start before the activity closes.
        AppUtils.setBooleanPref("LaunchServicesRunning", false);
        AppUtils.markReady(baseContext);
        MyApp.notifyServicesStarted();
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logMessage(baseContext, logTag2, "LaunchServicesActivity", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.logMessage(baseContext, logTag2, "LaunchServicesActivity", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logMessage(baseContext, logTag2, "LaunchServicesActivity", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logMessage(baseContext, logTag2, "LaunchServicesActivity", "onDestroy");
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(statusReceiver);
    }

}
