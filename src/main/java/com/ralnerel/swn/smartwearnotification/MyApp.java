/*
 * Application object that sets up both the phone and the watch builds, then acts as a hub of
 * static state and static helpers that services, receivers and overlays call. onCreate connects
 * activity recognition, starts background services, creates the text-to-speech engine, and then
 * either initialises watch services or registers phone settings observers before a delayed
 * onPostStart. Overlay screens are opened, toggled and closed through currentActivityData together
 * with the context-menu and context-activity flags. Sounds are queued in soundQueue and played one
 * at a time: TTS and MediaPlayer callbacks reach onPlayFinished, which restores the volume and
 * starts the next item. Multi-part messages, bitmap caches and newest-last notification history
 * are also kept here, and most helpers use appContext, so onCreate must run first.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;
import com.ralnerel.swn.link.Overlay.WidgetsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the TTS init listener and both Play Services connection callbacks, so this
 * Application instance itself receives onInit, onConnected, onConnectionSuspended and
 * onConnectionFailed.
 */
public class MyApp extends Application implements TextToSpeech.OnInitListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    static String logTag = "MyApp";
    static Boolean initRunning = false;
    static Boolean servicesReady = false;
    /**
     * Starts as null. startActivityFromData sets it before it schedules refreshOpenOverlay, which
     * unboxes it.
     */
    static Boolean overlayOpen;
    static String overlayName = "";
    /**
     * Arguments handed to showOverlayActivity when an "OverlayActivity" entry is started;
     * openOverlayWithText resets it to an empty list first.
     */
    static com.ralnerel.swn.link.item.PairList overlayArgs;
    /**
     * Reset to AppUtils2.OVERLAY_DEFAULT for each started entry, then set to -2 for "mediaplayer",
     * -1 for "OverlayActivity", and OVERLAY_KEYBOARD for the messaging and custom web page
     * entries.
     */
    static int overlayType;
    static com.ralnerel.swn.link.swipe.SwipeItem pendingMenu;
    /**
     * BigMessage assemblies in arrival order; findMessagePart scans it by getInfo(), and completed
     * assemblies are left in place.
     */
    static List messageParts = new ArrayList();
    static String currentGroup = "";
    /**
     * Parallel lists: index i in each key list names the bitmap at index i in its value list. This
     * class only appends to them, so the indexes stay aligned.
     */
    static List cachedBitmaps = new ArrayList();
    static List cachedBitmapKeys = new ArrayList();
    static List cachedAppWidgetBitmaps = new ArrayList();
    static List cachedAppWidgetKeys = new ArrayList();
    static List cachedWidgetBitmaps = new ArrayList();
    static List cachedWidgetKeys = new ArrayList();
    public static List pendingSounds = new ArrayList();
    public static List pendingRequests = new ArrayList();
    /**
     * SwipeItems with the most recent at the end; addRecentItem removes earlier entries that are
     * sameAs the new item.
     */
    public static List recentItems = new ArrayList();
    /**
     * On the watch, the feature names already forwarded by enableFeature, so each name is sent
     * only once.
     */
    public static List enabledFeatures = new ArrayList();
    /**
     * MessageData items waiting to play, first in first out; playNextSound takes the head.
     */
    public static List soundQueue = new ArrayList();
    /**
     * Notification2 entries, newest at the end; the history methods search from the end.
     */
    public static List notificationHistory = new ArrayList();
    public static List pendingNotifications = new ArrayList();
    static Boolean overlayBusy = false;
    /**
     * Created in onCreate with this Application as the listener; onInit installs the utterance
     * listener that reports when speech ends.
     */
    static TextToSpeech tts;
    static Boolean postStartDone = false;
    public static Boolean screenOn = true;
    public static Context appContext;
    /**
     * Only one player is held: playAssetSound stops and releases a playing one before it creates
     * the next.
     */
    static MediaPlayer mediaPlayer;
    static int savedNotifVolume;
    static Thread soundThread;
    /**
     * The MessageData now playing. playNextSound and queueSound set it, and endCurrentSound clears
     * it to null between sounds.
     */
    static com.ralnerel.swn.link.item.MessageData currentSound;
    public static Context activityContext;
    public static Activity currentActivity;
    /**
     * Arguments of the overlay entry that is open now. openActivity moves the old value into
     * previousActivityData and compares the two to decide between opening and closing.
     */
    static com.ralnerel.swn.link.item.PairList currentActivityData = new com.ralnerel.swn.link.item.PairList();
    static com.ralnerel.swn.link.item.PairList previousActivityData = new com.ralnerel.swn.link.item.PairList();
    static int overlayCounter = 0;
    /**
     * Counts repeated openings of the current widget group; see onGroupOpened.
     */
    static int groupStep = 0;
    static String currentGroupName = "";
    /**
     * When false, each bitmap getter loads (and scales) on every call instead of using the
     * parallel cache lists.
     */
    static Boolean cacheBitmaps = true;
    public static Boolean sendingEnabled = true;
    public static String lastMessage = "";
    public static Bitmap defaultBitmap = null;
    public static Boolean menuOpen = false;
    public static String screenOnText = "";
    public static String screenOffText = "";
    /**
     * Stamp taken when startActivityFromData starts an entry; closeCurrentActivity ignores closes
     * within 1500 ms of it.
     */
    static String lastActionStamp = "0";
    static com.ralnerel.swn.link.item.PairList pendingArgs = new com.ralnerel.swn.link.item.PairList();
    static com.ralnerel.swn.link.item.PairList previousArgs = new com.ralnerel.swn.link.item.PairList();
    static Boolean widgetsBusy = false;
    static int retryDelayMs = 1000;
    static GoogleApiClient apiClient;

    /**
     * Checked in order by closeCurrentActivity: an open context menu is closed first, then a
     * context activity, then the current entry.
     */
    static Boolean contextMenuOpen = false;
    static Boolean contextActivityOpen = false;
    /**
     * When true, closing the context activity restarts the entry that was open under it.
     */
    static Boolean contextBlocking = false;
    static String lastPosition = "0";
    static GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    static GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
    static Long startTime = 0L;
    static Long soundStartTime = 0L;
    static Long lastWakeTime = 0L;
    static Long lastScreenTime = 0L;
    static int retryCount = 0;
    public static String lastOverlayText = "";
    static Boolean ttsReady = false;
    /**
     * Set when a TTS utterance or a MediaPlayer playback starts, and cleared by endCurrentSound.
     * queueSound treats it as stale after 30 s of the "isplayingSoundset" timer.
     */
    static Boolean isPlayingSound = false;
    static String lastSpeakText = "";
    static Boolean speakForced = false;
    /**
     * Set by setNotifVolume so that endCurrentSound restores the music volume only when this sound
     * changed it.
     */
    static Boolean notifVolumeChanged = false;
    static ArrayList mediaList = new ArrayList();
    static ArrayList backupList = new ArrayList();
    static ArrayList spareList = new ArrayList();
    static ArrayList pendingList = new ArrayList();
    /**
     * VibratePattern objects waiting to play; playNextVibration takes the head.
     */
    static ArrayList vibrationQueue = new ArrayList();
    static Boolean vibrating = false;
    String pendingText = "";
    /**
     * Time of the last message that messageReceiver accepted, used for its 100 ms repeat check.
     */
    private long lastEventTime = 0;
    long startMillis = 0L;
    long endMillis = 0L;
    long pauseMillis = 0L;
    long resumeMillis = 0L;
    /**
     * Created lazily by setHourlyTimer or cancelHourlyTimer, so scheduling and cancelling use the
     * same receiver instance.
     */
    private static com.ralnerel.swn.link.Receivers.AlarmBroadcastReceiver hourlyTimer;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else, because nearly every static helper here passes appContext on
        // to AppUtils2.
        appContext = getApplicationContext();
        // The Application itself; showNotification builds its intent, PendingIntent and builder
        // from it.
        activityContext = this;

        AppUtils2.putPrefBoolean("LaunchServicesRunning", false);
        // Starts the "startduration" timer; onPostStart logs the time elapsed since this point.
        AppUtils2.startTimer("startduration");
        AppUtils2.onAppCreate();

        // Keeps this instance as the callbacks, so onConnected can request activity updates once
        // the client is connected.
        connectionCallbacks = this;
        connectionFailedListener = this;
        // activity recognition: onConnected asks for the updates
        apiClient = new GoogleApiClient.Builder(this).addApi(ActivityRecognition.API)
                .addConnectionCallbacks(connectionCallbacks).addOnConnectionFailedListener(connectionFailedListener).build();
        // connect() returns at once; the result arrives later through onConnected or
        // onConnectionFailed.
        apiClient.connect();

        AppUtils2.log(appContext, logTag, "onCreate", "onCreate");
        AppUtils2.logValue(appContext, logTag, "H.isWear(context)", AppUtils2.isWear(appContext));

        // Uses the same running-service check as checkServices, so the service is started only if
        // it is not already up.
        Boolean sendMessageServiceRunning = AppUtils2.isServiceRunning(appContext, com.ralnerel.swn.link.Receivers.SendMessageService.class);
        if (!sendMessageServiceRunning) {
            startService(new Intent(this, com.ralnerel.swn.link.Receivers.SendMessageService.class));
        }

        // log battery alerts
        IntentFilter ifilter = new IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
        // battery state right after it is registered.
        registerReceiver(new com.ralnerel.swn.link.Receivers.LowBattery(), ifilter);

        // The engine initialises asynchronously; onInit runs later on this instance.
        MyApp.tts = new TextToSpeech(MyApp.appContext, this);


        // Watch branch: hourly beep, wear services and settings, the speaker-support value, and
        // the screen on/off service. The phone branch instead watches system settings and syncs
        // the ringer state.
        if(AppUtils2.isWear(appContext)){
            initHourlyBeep();
            AppUtils2.initWearServices(appContext);
            AppUtils2.initWearSettings(appContext);

            AppUtils2.logValue(logTag, "firststartdone", AppUtils2.getPrefBoolean("firststartdone", false));
            AppUtils2.sendValue("isSpeakerSupported", (AppUtils2.isSpeakerSupported()?"1":"0"));

            Boolean isScreenOnOffservicerunning = AppUtils2.isServiceRunning(appContext, com.ralnerel.swn.link.Receivers.ScreenOnOffService.class);
            AppUtils2.logValue(logTag, "isMyServiceRunning ScreenOnOffService", isScreenOnOffservicerunning);
            if (!isScreenOnOffservicerunning)
                appContext.startService(new Intent(appContext, com.ralnerel.swn.link.Receivers.ScreenOnOffService.class));

            // On a first start only showFirstRun runs and onPostStart is not scheduled. Once
            // "firststartdone" is true, onPostStart follows after 4 s.
            if (!AppUtils2.getPrefBoolean("firststartdone", false)) {
                showFirstRun();
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        onPostStart();
                    }
                }, 4000);
            }
        }else{
            registerSettingsObserver();
            resetNotificationHistory();
            initRingerState();

            // A Handler created in onCreate is bound to the main looper, so onPostStart runs on
            // the main thread 3 s later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    onPostStart();
                }
            }, 3000);  // 3 sec
        }

        // Local broadcasts with the action "MyApp" are delivered to messageReceiver.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, new IntentFilter("MyApp"));

    }

    /**
     * Runs only on the watch and only once: "firstlaunchstarted" is stored before the message is
     * sent, so any later call does nothing.
     */
    public static void showFirstRun() {
        AppUtils2.log(logTag, "FirstRun", "FirstRun");
        if (AppUtils2.isWatch() && !AppUtils2.getPrefBoolean("firstlaunchstarted", false)) {
            AppUtils2.putPrefBoolean("firstlaunchstarted", true);

            AppUtils2.log(MyApp.appContext, logTag, "!!!!!!!!!!!!!!!!!!!! FirstRun !!!!!!!!!!!!!!", "!!!!!!!!!!!!!!!!!!!! FirstRun !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            AppUtils2.sendMessage(new String[]{"WearInstalled"});
            AppUtils2.startFirstRun(MyApp.appContext);
        }
    }

    public static void applyDisabledFeatures() {
        disableFeatures();
    }

    /**
     * Only the watch marks post-start as done and resets overlayCounter, so on the phone
     * isPostStartDone stays false. The final log reports the elapsed "startduration" divided by
     * 1000.
     */
    public static void onPostStart() {
        AppUtils2.log(logTag, "postStart", "start");

        if (AppUtils2.isWatch()) {
            postStartDone = true;
            overlayCounter = 0;
        }

        AppUtils2.log(logTag, "postStart", "end");

        AppUtils2.logValue(logTag, "startduration", AppUtils2.getElapsed(appContext,"startduration") / 1000);

    }

    public static Boolean isPostStartDone() {
        return postStartDone;
    }


    /**
     * Turns reply-to-notification and harmony off while setting the media player flag to true.
     */
    public static void disableFeatures() {
        AppUtils2.log(logTag, "disablefeatures", "disablefeatures");
        AppUtils2.putPrefBoolean("replytonotifenabled", false);
        AppUtils2.putPrefBoolean("mediaplayerenabled", true);
        AppUtils2.putPrefBoolean("harmonyenabled", false);
    }

    /**
     * On the watch, a feature name is recorded and forwarded the first time only; on the phone,
     * the name is mapped to its pref. For example, "mediaplayer" sets "mediaplayerenabled" to
     * true, and names not listed in the switch change nothing.
     */
    public static void enableFeature(String feature) {
        AppUtils2.log(logTag, "enablefeature feature", feature);
        if (AppUtils2.isWatch()) {
            if (!enabledFeatures.contains(feature)) {
                enabledFeatures.add(feature);
                AppUtils2.sendValue("enablefeature", feature);
            }
        } else {
            switch (feature) {
                case "replytonotif":
                    AppUtils2.putPrefBoolean("replytonotifenabled", true);
                    break;
                case "mediaplayer":
                    AppUtils2.putPrefBoolean("mediaplayerenabled", true);
                    break;
                case "harmony":
                    AppUtils2.putPrefBoolean("harmonyenabled", true);
                    break;

            }
        }
    }

    /**
     * Clears the ambient flag that onScreenOff sets, and records the screen as on for queueSound.
     */
    public static void onScreenOn() {
        AppUtils2.log(logTag, "ScreenOn", "ScreenOn");
        screenOnText = "";
        screenOn = true;
        enteringAmbient = false;

        if(AppUtils2.isPhone()){
        }
    }

    /**
     * On the phone, a ringing call is stopped only when both the call-in-progress pref and the
     * stop-on-screen-off pref are true. On the watch, a call ring is stopped in the same way;
     * otherwise the next queued sound starts, which releases sounds that queueSound held while
     * waiting for ambient mode.
     */
    public static void onScreenOff() {
        AppUtils2.log(logTag, "ScreenOff", "ScreenOff");

        screenOffText = "";
        screenOn = false;

        if(AppUtils2.isPhone()){
            if (AppUtils2.getPrefBoolean("stopringtonescreenofenabled", true) & AppUtils2.getPrefBoolean("CallInProgress",false)) AppUtils2.stopRingtone();
        }else{
            if (AppUtils2.getPrefBoolean("CallRingOn",false) & AppUtils2.getPrefBoolean("stopringtonescreenofenabled", true)) {
                stopCallRingtone();
            } else {
                playNextSound();
            }

            menuOpen = false;
            // The watch goes into ambient mode: overlay timers of an earlier screen-off are void,
            // and the widget groups apply their own rules.
            offTime = AppUtils2.newId();
            enteringAmbient = true;
            WidgetsService.closeAllWidgetGroups();
        }

    }


    /**
     * Only repeat openings of the group named in currentGroupName count. Trace for group "G":
     * startActivityFromData sets groupStep to 0, the first onGroupOpened("G") moves it to 1, and
     * the second and every later call run AppUtils2.onGroupReopened, since the step stays at 1.
     */
    public static void onGroupOpened(String groupName) {
        if (currentGroupName.equals(groupName)) {
            switch (groupStep) {
                case 0:
                    groupStep++;
                    break;
                case 1:
                    AppUtils2.onGroupReopened(appContext);
                    break;
            }
        }
    }

    /**
     * Stores the name first so hideOverlayActivity can send the matching "off" message. Flashlight
     * uses a plain local message; any other name goes to LockScreenOverlayService with its args.
     */
    public static void showOverlayActivity(String name, com.ralnerel.swn.link.item.PairList args) {

        AppUtils2.log(logTag, "showOverlayActivity name", name);
        overlayName = name;

        switch (name) {
            case "Flashlight":
                AppUtils2.sendLocalMessage(appContext, "LockScreenOverlayService", "FlashlightOn");
                break;
            default:
                AppUtils2.sendServiceData("LockScreenOverlayService", "OverlayActivityOn", name, args);
        }
    }

    /**
     * Picks the off message by the stored name, then clears it. When nothing is open, the empty
     * name falls to the default branch and "OverlayActivityOff" is still sent.
     */
    public static void hideOverlayActivity() {
        lastOverlayText = "";
        switch (overlayName) {
            case "Flashlight":
                AppUtils2.sendLocalMessage(appContext, "LockScreenOverlayService", "FlashlightOff");
                break;
            default:
                AppUtils2.sendServiceMessage("LockScreenOverlayService", "OverlayActivityOff");
        }
        overlayName = "";
    }

    /**
     * Empties overlayArgs so the overlay gets no arguments left from an earlier call. Because the
     * call goes through openActivity, calling twice with the same text toggles the overlay closed.
     */
    public static void openOverlayWithText(String text) {

        overlayArgs = new com.ralnerel.swn.link.item.PairList();
        openActivityWithArgs(new String[]{"OverlayActivity", text});

    }


    public static void openActivityWithArgs(String... argArray) {
        openActivity(new com.ralnerel.swn.link.item.PairList(argArray));
    }

    /**
     * Works as a toggle. Trace: openActivityWithArgs("widgetgroup","G") opens the group; a second
     * identical call finds equal JSON in the previous and current data and closes it instead. Once
     * closeCurrentActivity has reset both lists, a third call opens it again.
     */
    public static void openActivity(com.ralnerel.swn.link.item.PairList args) {
        AppUtils2.log(logTag, "openActivity", args.getData(0));
        previousActivityData = currentActivityData;
        currentActivityData = args;

        if (!currentActivityData.toJson().equals(previousActivityData.toJson())) {
            startActivityFromData(currentActivityData);
        } else {
            closeCurrentActivity();
        }
    }

    /**
     * Empty args do nothing. Otherwise it stamps lastActionStamp, which starts the 1500 ms close
     * refractory period. overlayOpen and overlayType are reset first, so each case sets only what
     * differs from the defaults.
     */
    private static void startActivityFromData(com.ralnerel.swn.link.item.PairList args) {

        if (args.size() > 0) {
            lastActionStamp = AppUtils2.timestamp();

            overlayOpen = false;
            overlayType = AppUtils2.OVERLAY_DEFAULT; //back to default

            switch (args.getData(0)) {
                case "widgetpanel":
                    AppUtils2.showWidgetPanel(appContext);
                    overlayOpen = true;
                    break;
                case "widgetgroup":
                    // Starts the reopen count for this group; see onGroupOpened.
                    groupStep = 0;
                    currentGroupName = args.getData(1);

                    AppUtils2.showWidgetGroup(appContext, args.getData(1));
                    overlayOpen = true;
                    break;
                case "mediaplayer":
                    AppUtils2.showMediaPlayer(appContext);
                    overlayType = -2;
                    break;

                case "touchareawidgets":
                    AppUtils2.showTouchAreaWidgets(appContext, args.getData(1));
                    overlayOpen = true;
                    break;
                case "startMessaging":
                    AppUtils2.sendLocalExtras(appContext, "WidgetsService", "Message", "startMessaging", "data", args.getData(1));
                    overlayType = AppUtils2.OVERLAY_KEYBOARD;
                    break;
                case "startCustomWebPage":
                    AppUtils2.sendLocalExtra(appContext, "WidgetsService", "Message", "startCustomWebPage");
                    overlayType = AppUtils2.OVERLAY_KEYBOARD;
                    break;
                case "OverlayActivity":
                    showOverlayActivity(args.getData(1), overlayArgs);
                    overlayType = -1;
                    break;
                // "gridview" and unknown names show nothing, but they are still stamped and the
                // refresh is still scheduled.
                case "gridview":
                default:
                    break;

            }

            // After 1 s the overlay is refreshed, but only for the entries that set overlayOpen to
            // true.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    refreshOpenOverlay();
                }
            }, 1000);
        }

    }

    public static void refreshOpenOverlay() {
        if (overlayOpen) {
            AppUtils2.refreshOverlay();
        }
    }


    public static void closeAndCleanup() {
        closeCurrentActivity();
        afterClose();
    }

    public static void afterClose() {
    }


    /**
     * Example: an entry started at time t and closed at t+1000 ms gives 1000, which is not above
     * 1500, so only "toosoon" is logged and every flag and list stays as it was.
     */
    public static void closeCurrentActivity() {
        lastOverlayText = "";
        long delay = AppUtils2.elapsedSince(lastActionStamp);
        if (delay > 1500) { // refractory period
            AppUtils2.logValue(logTag, "closeCurrentActivity isContextMenuOn", contextMenuOpen);
            AppUtils2.logValue(logTag, "closeCurrentActivity isContextActivityOn", contextActivityOpen);
            AppUtils2.logValue(logTag, "closeCurrentActivity currentActivity", currentActivityData);

            if (contextMenuOpen)
                hideContextMenu();
            else {
                if (contextActivityOpen)
                    closeContextActivity();
                else {
                    // Clearing both lists means the next openActivity with the same args is
                    // compared against an empty list and opens again rather than toggling closed.
                    if (!currentActivityData.isEmpty()) {
                        closeActivity(currentActivityData);
                        currentActivityData = new com.ralnerel.swn.link.item.PairList();
                        previousActivityData = new com.ralnerel.swn.link.item.PairList();
                    } else {
                        // With nothing recorded, every kind of overlay is closed, so the user can
                        // still dismiss views opened by other paths.
                        closeAllActivities();
                    }
                }
            }


        } else {
            AppUtils2.log(logTag, "closeCurrentActivity toosoon", "toosoon");
        }
    }

    public static void closeAllActivities() {
        AppUtils2.log(logTag, "closeall", "closeall");
        com.ralnerel.swn.link.Overlay.SlideViewService.closeWidgetPager();
        com.ralnerel.swn.link.Overlay.SlideViewService.refreshPanels();
        WidgetsService.closeAllWidgetGroups();
        com.ralnerel.swn.link.Overlay.TouchAreasService.hideWidgets();
        AppUtils2.closeOverlays();
        AppUtils2.sendLocalExtra(appContext, "ShowWebPageBigView", "Message", "close");
        AppUtils2.sendLocalMessage(appContext, "WidgetsService", "closekb");
        AppUtils2.sendLocalMessage(appContext, "LockScreenOverlayService", "closeall");
    }



    /**
     * First maps the entry name to a code, then the code to a close action. "mediaplayer" (2),
     * "gridview" (4) and unknown names (-1) have no close action. currentActivityData is not
     * touched here; closeCurrentActivity clears it.
     */
    public static void closeActivity(com.ralnerel.swn.link.item.PairList args) {
        int itemCode;

        if (args.size() > 0) {
            AppUtils2.log(logTag, "closeActivity", args.getData(0));
            switch (args.getData(0)) {
                case "widgetpanel":
                    itemCode = 0;
                    break;
                case "widgetgroup":
                    itemCode = 1;
                    break;
                case "mediaplayer":
                    itemCode = 2;
                    break;
                case "touchareawidgets":
                    itemCode = 3;
                    break;
                case "gridview":
                    itemCode = 4;
                    break;
                case "ShowWebPageBigView":
                    itemCode = 5;
                    break;
                case "startMessaging":
                    itemCode = 6;
                    break;
                case "startCustomWebPage":
                    itemCode = 7;
                    break;
                case "OverlayActivity":
                    itemCode = 8;
                    break;
                default:
                    itemCode = -1;
            }

            switch (itemCode) {
                case 0:
                    com.ralnerel.swn.link.Overlay.SlideViewService.closeWidgetPager();
                    break;
                case 1:
                    com.ralnerel.swn.link.Overlay.SlideViewService.refreshPanels();
                    WidgetsService.closeAllWidgetGroups();
                    break;
                case 2:
                    break;
                case 3:
                    com.ralnerel.swn.link.Overlay.TouchAreasService.hideWidgets();
                    break;
                case 5:
                    AppUtils2.sendLocalExtra(appContext, "ShowWebPageBigView", "Message", "close");
                    break;
                case 6:
                    AppUtils2.sendLocalMessage(appContext, "WidgetsService", "closekb");
                    break;
                case 7:
                    AppUtils2.sendLocalMessage(appContext, "WidgetsService", "closekb");
                    break;
                case 8:
                    hideOverlayActivity();
                    break;
            }


        }
    }

    /**
     * Closes without the 1500 ms check and keeps currentActivityData, so a following openActivity
     * with the same args still counts as a repeat and goes to closeCurrentActivity.
     */
    public static void closeCurrentActivityNow() {
        closeActivity(currentActivityData);
    }

    public static void closeActivityWithArgs(String... argArray) {
        closeActivity(new com.ralnerel.swn.link.item.PairList(argArray));
    }

    /**
     * Closes the current entry's view but keeps currentActivityData. The menu is kept for
     * getPendingMenu, and the flag makes the next closeCurrentActivity close the menu instead of
     * the entry.
     */
    public static void showContextMenu(com.ralnerel.swn.link.swipe.SwipeItem menu) {
        AppUtils2.log(logTag, "showContextMenu", "showContextMenu");
        closeActivity(currentActivityData);
        setPendingMenu(menu);
        contextMenuOpen = true;
    }

    public static void hideContextMenu() {
        AppUtils2.log(logTag, "hideContextMenu", "hideContextMenu");
        contextMenuOpen = false;
    }

    /**
     * The flag is set before the overlay is shown, so a close that arrives during the show already
     * takes the context-activity path. blocking decides whether closing returns to the entry
     * underneath.
     */
    public static void openContextActivity(String name, com.ralnerel.swn.link.item.PairList args, Boolean blocking) {

        AppUtils2.log(logTag, "openContextActivity name", name);
        contextActivityOpen = true;
        showOverlayActivity(name, args);
        contextBlocking = blocking;
    }

    public static void openContextActivityNoArgs(String name, Boolean blocking) {
        openContextActivity(name, new com.ralnerel.swn.link.item.PairList(), blocking);
    }

    /**
     * When blocking, reopenAfterContext restarts currentActivityData through
     * startActivityFromData, which skips openActivity's toggle comparison.
     */
    public static void closeContextActivity() {
        AppUtils2.log(logTag, "closeContextActivity", "closeContextActivity");
        hideOverlayActivity();
        contextActivityOpen = false;
        if (contextBlocking) {
            reopenAfterContext();
        }
    }

    public static void reopenAfterContext() {
        AppUtils2.logValue(logTag, "openActivityafterContex currentActivity", currentActivityData);
        startActivityFromData(currentActivityData);
    }


    /**
     * A non-forced item is dropped when getMuteStatus returns non-empty text, and that text
     * becomes its status. Otherwise it either plays now or waits: on the watch with the screen on,
     * an item that waitsForAmbient plays now only if the device is not interactive. Example:
     * watch, screen on, waits for ambient, interactive gives playnow false and the status "Waiting
     * Ambient Mode"; onScreenOff later calls playNextSound.
     */
    public static void queueSound(com.ralnerel.swn.link.item.MessageData item) {

        AppUtils2.setSoundStatus(item, "playstatus", "Received on watch");

        String ismute = AppUtils2.getMuteStatus();
        AppUtils2.log(logTag, "ismute", ismute);
        if (!item.isForced()) {
            if (!ismute.equals("")) {
                if (!ismute.equals(""))
                    AppUtils2.setSoundStatus(item, "playstatus", ismute);
                return;

            }
        }

        // Guards against a playing flag that no callback cleared: after 30000 ms on the
        // "isplayingSoundset" timer it is treated as finished.
        if (AppUtils2.getElapsed(appContext,"isplayingSoundset") > 30000) isPlayingSound = false; // reset if the flag was never cleared


        Boolean playnow = false;
        if (item.isForced() || !AppUtils2.isWatch() || !screenOn || !item.waitsForAmbient()) {
            playnow = true;
        } else {
            if (!AppUtils2.isInteractive()) {
                playnow = true;
            }
        }

        AppUtils2.logValue(logTag, "addSoundtoQueue playnow", playnow);
        AppUtils2.logValue(logTag, "addSoundtoQueue isplayingSound", isPlayingSound);

        // Immediate items bypass the queue. An immediate item that arrives while another sound
        // plays, or while playnow is false, is therefore not played later.
        if (!item.isImmediate())
            soundQueue.add(item);

        if (!isPlayingSound && playnow) {
            // An immediate item stops whatever is sounding and plays at once. A call ring also
            // sets "CallRingOn", so stopCallRingtone and onScreenOff can stop it.
            if (item.isImmediate()) {
                cancelSounds();
                currentSound = item;
                playItemSound(currentSound);
                if (item.isCallRing())
                    AppUtils2.putPrefBoolean("CallRingOn",true);
                AppUtils2.setSoundStatus(currentSound, "playstatus", "Start Playing Asap");
            } else {
                // Plays the queue head, which can be an earlier item than this one, keeping
                // first-in-first-out order.
                playNextSound();
            }
        } else {
            if (!playnow) {
                AppUtils2.setSoundStatus(item, "playstatus", "Waiting Ambient Mode");
            } else if (isPlayingSound) {
                AppUtils2.setSoundStatus(item, "playstatus", "Watch is Playing another Sound");
            }
        }


    }

    /**
     * Always clears "CallRingOn", but stops sound only when the current item is a call ring, so
     * other notification sounds keep playing.
     */
    public static void stopCallRingtone() {

        AppUtils2.logValue(logTag, "currentItemSound != null", currentSound != null);
        AppUtils2.putPrefBoolean("CallRingOn", false);
        if (currentSound != null) {
        }
        if ((currentSound != null) && currentSound.isCallRing())
            cancelSounds();

    }

    /**
     * Stops the media player only if it is playing, then stops TTS; any exception is logged and
     * swallowed. currentSound and isPlayingSound are left as they are.
     */
    public static void cancelSounds() {
        AppUtils2.log(logTag, "cancelSounds", "cancelSounds");
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            tts.stop();
        } catch (Exception e) {
            AppUtils2.log(logTag, "cancelSounds Exception", e.toString());
            return;
        }
    }


    /**
     * Does not check isPlayingSound itself: queueSound checks it before calling, and
     * endCurrentSound clears it first. The head is removed only after its playback thread has
     * started.
     */
    public static void playNextSound() {

        AppUtils2.logValue(logTag, "speekIfNeeded itemSoundList.size()", soundQueue.size());
        if (soundQueue.size() > 0) {
            currentSound = (com.ralnerel.swn.link.item.MessageData) soundQueue.get(0);
            playItemSound(currentSound);
            soundQueue.remove(0);
            AppUtils2.setSoundStatus(currentSound, "playstatus", "Start Playing");
        }
    }

    /**
     * -1 means keep the current volume. The music stream is saved and then set to vol tenths of
     * its maximum. Example: maximum 15 and vol 7 gives 15*7/10 = 10.5, cast down to 10.
     */
    public static void setNotifVolume(int vol) {
        if (vol == -1) return;
        notifVolumeChanged = true;

        AppUtils2.logValue(logTag, "setNotifVolume vol", vol);
        AppUtils2.storeVolume(appContext, AudioManager.STREAM_MUSIC, "Save");
        AppUtils2.setVolume(AudioManager.STREAM_MUSIC, (int) ((float) AppUtils2.getMaxVolume() * vol / 10));
    }

    public static void restoreNotifVolume() {
        AppUtils2.storeVolume(appContext, AudioManager.STREAM_MUSIC, "Restore");
    }


    /**
     * Runs on a new thread so the volume change and file preparation do not block the caller. The
     * volume is set before playback; isTone chooses a file sound over speech. soundThread holds
     * only the most recent thread.
     */
    public static void playItemSound(com.ralnerel.swn.link.item.MessageData item) {
        AppUtils2.log(logTag, "playItemSound item.getValue()", item.getValue());

        soundThread = new Thread(new Runnable() {
            public void run() {
                setNotifVolume(item.getVolume());
                if (item.isTone()) playAssetSound(item.getValue(), item.isForced());
                else speakOut(item.getValue(), item.isForced());
            }
        });
        soundThread.start();
    }

    /**
     * Stores the text and forced flag in lastSpeakText and speakForced before speaking.
     */
    public static void speakOutInit(String text, Boolean forced) {
        AppUtils2.log(logTag, "speakOutInit", "text");
        lastSpeakText = text;
        speakForced = forced;
        speakOut(text, forced);
    }

    /**
     * Rate and pitch prefs are percentages: 100 gives 1.0 and 150 gives 1.5. QUEUE_ADD appends to
     * whatever the engine is saying rather than cutting it off. The utterance id in params is what
     * makes the engine report onStart, onDone and onError for this text.
     */
    public static void speakOut(String text, Boolean forced) {
        AppUtils2.log(logTag, "speakOut text", text);
        if (!AppUtils2.isMuted() | forced) {
            AppUtils2.log(logTag, "speakOut test", "test");
            float speed = (float) AppUtils2.getSpeechRate() / 100;
            tts.setSpeechRate(speed);
            float pitch = (float) AppUtils2.getSpeechPitch() / 100;
            tts.setPitch(pitch);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            tts.speak(text, TextToSpeech.QUEUE_ADD, params);
        }
    }

    /**
     * After 1 s the history entry with the same ref is replaced by msg; if no entry has that ref,
     * history is left unchanged.
     */
    public static void speakMessage(com.ralnerel.swn.link.model.Notification2 msg, Boolean forced) {
        if (!AppUtils2.isMuted() | forced) {
            tts.speak(msg.getSpeakText(), TextToSpeech.QUEUE_ADD, null, null);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    replaceHistoryItem(msg);
                }
            }, 1000);
        }
    }

    /**
     * Runs after each utterance ends or fails, and after each sound ends. It restores any changed
     * volume, clears the playing flag and the call-ring pref, then chains to the next queued
     * sound. The status must be written before currentSound is cleared.
     */
    static public void onPlayFinished() {
        AppUtils2.log(logTag, "playFinished", "playFinished");
        AppUtils2.setSoundStatus(currentSound, "playstatus", "Finished Playing");
        endCurrentSound();
    }

    /**
     * The listener is installed only when the engine reports success. onStart sets the flag and
     * timer that queueSound checks, and both onDone and onError end the sound, so the queue moves
     * on after a failed utterance too.
     */
    @Override
    public void onInit(int status) {

        // Check if TTS has successfully initialized itself
        AppUtils2.logValue(logTag, "onInit status", status);
        if (status == TextToSpeech.SUCCESS) {
            // Set onUtteranceProgressListener to know when the reading
            // has finished so that we can proceed with further reading
            tts.setOnUtteranceProgressListener(
                    new UtteranceProgressListener() {
                        @Override
                        public void onStart(String s) {
                            AppUtils2.log(logTag, "onStart", "onStart TTS");
                            AppUtils2.startTimer("isplayingSoundset");
                            isPlayingSound = true;
                        }

                        @Override
                        public void onDone(String s) {
                            AppUtils2.log(logTag, "onDone", "onDone TTS");
                            onPlayFinished();
                        }

                        @Override
                        public void onError(String s) {
                            AppUtils2.log(logTag, "onError", "onError TTS");
                            onPlayFinished();
                        }
                    }
            );
        } else {
            // TTS Initilization failed
            Log.e("MainActivity", "Initilization Failed!");
        }
    }

    /**
     * Chooses the source by path: names containing "WhatsApp Voice Notes" are opened as a "file:/"
     * URI, names starting with "notifsounds/" are packaged assets, and anything else is a file
     * under external storage plus the usersoundspath resource. prepare() is synchronous, so
     * playback starts right after it and completion reaches onPlayFinished. Every failure writes
     * its own status and calls endCurrentSound, so the queue continues.
     */
    public static void playAssetSound(String soundFile, Boolean forced) {
        AppUtils2.log(logTag, "PlayAssetSound file", soundFile);
        if (!AppUtils2.isMuted() | forced) {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            } catch (Exception e) {
                AppUtils2.log(logTag, "PlayAssetSound Exception", e.toString());
            }

            try {
                mediaPlayer = new MediaPlayer();

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    public void onCompletion(MediaPlayer mediaPlayer) {
                        onPlayFinished();
                    }
                });

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer player) {
                    }
                });

                if (soundFile.contains("WhatsApp Voice Notes")) {
                    AppUtils2.log(logTag, "PlayAssetSound", "WhatsApp");

                    String file2 = "file:/" + soundFile;
                    AppUtils2.log(logTag, "WhatsApp file2", file2);
                    mediaPlayer.setDataSource(file2);
                } else {
                    if (soundFile.startsWith("notifsounds/")) {
                        AssetFileDescriptor assetDescriptor;
                        assetDescriptor = appContext.getAssets().openFd(soundFile);
                        mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                                assetDescriptor.getStartOffset(), assetDescriptor.getLength());
                        // The descriptor is closed after setDataSource has taken its file
                        // descriptor, offset and length.
                        assetDescriptor.close();
                    } else {
                        String customDirectory = AppUtils2.getResString(R.string.usersoundspath);
                        String filePath = Environment.getExternalStorageDirectory() + customDirectory + soundFile;
                        Boolean exist = AppUtils2.fileExists(appContext, customDirectory + soundFile);
                        AppUtils2.logValue(logTag, "PlayAssetSound exist", exist);
                        AppUtils2.log(logTag, "PlayAssetSound filePath", filePath);
                        // A missing user sound is requested from the other device on the watch and
                        // remembered in "IncomingSoundtoPlay"; on the phone a toast is shown.
                        // Either way the current sound ends at once.
                        if (!exist) {
                            if (AppUtils2.isWatch()) {
                                AppUtils2.sendValue("RequestSound",soundFile);
                                AppUtils2.putPrefString("IncomingSoundtoPlay",soundFile);
                            } else {
                                AppUtils2.showToast(appContext, R.string.missingaudiofile);
                            }
                            AppUtils2.setSoundStatus(currentSound, "playstatus", "Playing error Missing File");
                            endCurrentSound();
                            return;
                        } else {
                            mediaPlayer.setDataSource(filePath);
                        }

                    }
                }
                mediaPlayer.prepare();
                mediaPlayer.setVolume(1.0f, 1.0f);
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
                AppUtils2.startTimer("isplayingSoundset");
                isPlayingSound = true;
            } catch (Exception e) {
                AppUtils2.log(logTag, "PlayAssetSound2 Exception", e.toString());
                e.printStackTrace();
                AppUtils2.setSoundStatus(currentSound, "playstatus", "Playing error");
                endCurrentSound();
            }
        } else {
            // No playback starts on this path, so only the status is written.
            AppUtils2.setSoundStatus(currentSound, "playstatus", "Not played (mute)");
        }
    }

    /**
     * Ends the current sound, keeping the status already written for it: clears the call-ring
     * pref, restores any changed volume and the playing flag, then plays the next queued sound.
     */
    private static void endCurrentSound() {
        AppUtils2.putPrefBoolean("CallRingOn", false);
        // Sounds queued with volume -1 never set the flag, so their end does not restore anything.
        if (notifVolumeChanged) {
            restoreNotifVolume();
        }
        notifVolumeChanged = false;
        isPlayingSound = false;
        currentSound = null;
        playNextSound();
    }

    public static void prepareState() {
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static String getEmptyString() {
        return "";
    }


    public static void setPendingMenu(com.ralnerel.swn.link.swipe.SwipeItem menu) {
        pendingMenu = menu;
    }

    public static com.ralnerel.swn.link.swipe.SwipeItem getPendingMenu() {
        return pendingMenu;
    }

    /**
     * Appended as is, with its index set to 0.
     */
    public static void addMessagePart(com.ralnerel.swn.link.item.BigMessage part) {
        messageParts.add(part);
        part.setIndex(0);
    }

    /**
     * Parts are pulled one at a time. Data 0 names the source, data 1 the part index and data 2
     * the part count. Trace with a count of 3: part 0 creates a BigMessage and requests part 1;
     * part 1 is added and requests part 2; part 2 fails 2 < 2, so the joined text is handled as
     * one MessageData. With a count of 1 the message is handled at once. Non-numeric index or
     * count makes parseInt throw NumberFormatException.
     */
    public static void addBigMessagePart(com.ralnerel.swn.link.item.PairList args) {
        AppUtils2.log(logTag, "addBigMessagePart sbox", args.toJson());
        com.ralnerel.swn.link.item.BigMessage part;
        int partIndex = Integer.parseInt(args.getData(1));
        int partsNeeded = Integer.parseInt(args.getData(2));

        AppUtils2.logValue(logTag, "addBigMessagePart index", partIndex);
        AppUtils2.logValue(logTag, "addBigMessagePart size", partsNeeded);
        if (partIndex == 0) {
            part = new com.ralnerel.swn.link.item.BigMessage(args);
            messageParts.add(part);
        } else {
            part = findMessagePart(args.getData(0));
            part.addPart(args);
        }

        if (partIndex < (partsNeeded - 1)) {
            AppUtils2.sendMessage(new String[]{"getBigMessagePart", args.getData(0), String.valueOf(partIndex + 1)});
        } else {
            String message = part.joinedText();
            AppUtils2.log(logTag, "addBigMessagePart message", message);

            com.ralnerel.swn.link.item.MessageData msg = new com.ralnerel.swn.link.item.MessageData(MyApp.appContext, message);

            AppUtils2.handleMessage(appContext, msg);
        }

    }

    /**
     * Looks up the assembly by source through findMessagePart and sets its index.
     */
    public static void setMessagePartIndex(String source, int index) {
        com.ralnerel.swn.link.item.BigMessage part = findMessagePart(source);
        part.setIndex(index);
    }

    /**
     * Scans the whole list without stopping early, so the last assembly with a matching source
     * wins; returns null when none matches.
     */
    public static com.ralnerel.swn.link.item.BigMessage findMessagePart(String source) {
        com.ralnerel.swn.link.item.BigMessage found = null;
        com.ralnerel.swn.link.item.BigMessage part;
        Iterator<com.ralnerel.swn.link.item.BigMessage> iter = messageParts.iterator();
        while (iter.hasNext()) {
            part = iter.next();
            if (part.getInfo().equals(source)) found = part;
        }

        return found;
    }

    /**
     * Lazy cache. The first call for "a" finds index -1, loads, appends to both lists and uses
     * size-1 as the index; later calls for "a" return that stored entry. Entries are never
     * evicted.
     */
    public static Bitmap getCachedBitmap(String bitmapName) {

        Bitmap cached;

        if (cacheBitmaps) {
            int index = cachedBitmapKeys.indexOf(bitmapName);
            if (index == -1) {
                cachedBitmaps.add(AppUtils2.loadBitmap(appContext, bitmapName));
                cachedBitmapKeys.add(bitmapName);
                index = cachedBitmaps.size() - 1;
            }
            cached = (Bitmap) cachedBitmaps.get(index);
        } else {
            cached = AppUtils2.loadBitmap(appContext, bitmapName);
        }
        return cached;
    }

    /**
     * Passes AppUtils2.DEFAULT_SIZE, which getWidgetBitmapSized replaces with the watch size pref
     * on the watch.
     */
    public static Bitmap getWidgetBitmap(String bitmapName) {
        return getWidgetBitmapSized(bitmapName, AppUtils2.DEFAULT_SIZE);
    }

    /**
     * On the watch, DEFAULT_SIZE becomes the "widgetssizeval" pref (default 96), while explicit
     * sizes are kept. The result is scaled to a square. The cache lists are shared with
     * getCachedBitmap and keyed by name alone, so whichever method loads a name first fills the
     * entry both return.
     */
    public static Bitmap getWidgetBitmapSized(String bitmapName, int size) {

        Bitmap cached;
        boolean isWear = AppUtils2.isWatch();

        if ((size == AppUtils2.DEFAULT_SIZE) & isWear) {  //use watch size
            size = AppUtils2.getPrefInt("widgetssizeval", 96);
        }

        if (cacheBitmaps) {
            int index = cachedBitmapKeys.indexOf(bitmapName);
            if (index == -1) {
                cachedBitmaps.add(AppUtils2.scaleBitmap(appContext, AppUtils2.loadBitmap(appContext, bitmapName), size, size));
                cachedBitmapKeys.add(bitmapName);
                index = cachedBitmaps.size() - 1;
            }
            cached = (Bitmap) cachedBitmaps.get(index);
        } else {
            cached = AppUtils2.scaleBitmap(appContext, AppUtils2.loadBitmap(appContext, bitmapName), size, size);
        }
        return cached;
    }

    /**
     * The key joins the package and class names. On the watch the square size comes from
     * "appwidgetssizeval" (default 128). These bitmaps have their own parallel lists.
     */
    public static Bitmap getAppWidgetBitmap(String packageName, String className) {

        Bitmap cached;
        int size = AppUtils2.DEFAULT_SIZE;
        if (AppUtils2.isWatch()) {
            size = AppUtils2.getPrefInt("appwidgetssizeval", 128);
        }

        String fullName = AppUtils2.joinKey(packageName, className);
        if (cacheBitmaps) {
            int index = cachedAppWidgetKeys.indexOf(fullName);
            if (index == -1) {
                cachedAppWidgetBitmaps.add(AppUtils2.scaleBitmap(appContext, AppUtils2.loadAppWidgetBitmap(appContext, packageName, className), size, size));
                cachedAppWidgetKeys.add(fullName);
                index = cachedAppWidgetBitmaps.size() - 1;
            }
            cached = (Bitmap) cachedAppWidgetBitmaps.get(index);
        } else {
            cached = AppUtils2.scaleBitmap(appContext, AppUtils2.loadAppWidgetBitmap(appContext, packageName, className), size, size);
        }
        return cached;
    }

    /**
     * The appContext parameter shadows the static field, and the argument is what gets used for
     * loading and scaling. The cache is keyed by className alone, so a later call with the same
     * className returns the first bitmap whatever its id, sizeText or size.
     */
    public static Bitmap getAppWidgetBitmapSized(Context appContext, int appWidgetId, String className, String sizeText, int size) {

        Bitmap cached;

        boolean isWear = AppUtils2.isWatch();

        if ((size == AppUtils2.DEFAULT_SIZE) & isWear) {
            size = AppUtils2.getPrefInt("widgetssizeval", 96);
        }

        if (cacheBitmaps) {
            int index = cachedWidgetKeys.indexOf(className);
            if (index == -1) {
                cachedWidgetBitmaps.add(AppUtils2.scaleBitmap(appContext, AppUtils2.loadWidgetBitmap(appContext, appWidgetId, className, sizeText), size, size));
                cachedWidgetKeys.add(className);
                index = cachedWidgetBitmaps.size() - 1;
            }
            cached = (Bitmap) cachedWidgetBitmaps.get(index);
        } else {
            cached = AppUtils2.scaleBitmap(appContext, AppUtils2.loadWidgetBitmap(appContext, appWidgetId, className, sizeText), size, size);
        }
        return cached;
    }

    public static void addRecentItem(com.ralnerel.swn.link.swipe.SwipeItem item) {
        //do not add items for section that do not allow recent
        if (item.allowsRecent()) {
            //remove item from recentlist if already there to avoid duplicates
            for (int i = recentItems.size() - 1; i >= 0; i--) {
                if (((com.ralnerel.swn.link.swipe.SwipeItem) recentItems.get(i)).sameAs(item)){
                    recentItems.remove(i);
                }
            }
            //add item to the end of the list so the most recent is at the end
            recentItems.add(item);
        }
    }

    public static void refreshState() {
    }

    public static void handlePattern(String pattern) {
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Requests activity updates at a 3000 ms detection interval, delivered to
     * ActivityRecognizedService. FLAG_UPDATE_CURRENT with request code 0 reuses the same
     * PendingIntent when onConnected runs again after a reconnect.
     */
    @Override
    public void onConnected(Bundle bundle) {
        AppUtils2.log(appContext, logTag, "onConnected", "onConnected");
        Intent intent = new Intent(this, com.ralnerel.swn.link.Receivers.ActivityRecognizedService.class);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        ActivityRecognition.ActivityRecognitionApi.requestActivityUpdates(apiClient, 3000, pendingIntent);
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logs the error code; no reconnect is attempted.
        Log.i("myapp", "Connection failed: " + "ConnectionResult.getErrorCode() = "
                + connectionResult.getErrorCode());
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects at once; the following onConnected requests the updates again.
        apiClient.connect();
    }

    /**
     * Swaps in a new list rather than clearing the old one, so any code still holding the old
     * reference keeps the old entries.
     */
    public static void resetNotificationHistory() {
        notificationHistory = new ArrayList();
    }

    /**
     * Newest entries go to the end, where updateHistoryItem and replaceHistoryItem look first and
     * put what they change. Only active when history is supported and enabled. The list is trimmed
     * once it grows past 30, dropping the oldest entries.
     */
    public static void addToHistory(com.ralnerel.swn.link.model.Notification2 item) {
        if ((AppUtils2.historySupported) && AppUtils2.getPrefBoolean("enablehistoryenabled", false)) {
            notificationHistory.add(item);
            if (notificationHistory.size() > 30)
                notificationHistory = new ArrayList(notificationHistory.subList(notificationHistory.size() - 29, notificationHistory.size()));
        }
    }


    /**
     * Finds the newest entry whose ref equals "notifref"; the loop stops at the first match from
     * the end. That entry is removed, updated only when "updatetype" is "playstatus" (read-aloud
     * status if the "isReadAloud" flag is set, play status otherwise), and appended again, so it
     * becomes the newest. With no match, nothing changes.
     */
    public static void updateHistoryItem(com.ralnerel.swn.link.item.PairList args) {
        String notifRef = args.getValue("notifref");
        com.ralnerel.swn.link.model.Notification2 item = null;

        //removed previous item from List
        for (int i = notificationHistory.size() - 1; (i >= 0) && (item == null); i--) {
            if (((com.ralnerel.swn.link.model.Notification2) notificationHistory.get(i)).getRef().equals(notifRef)) {
                item = (com.ralnerel.swn.link.model.Notification2) notificationHistory.get(i);

                notificationHistory.remove(i);
            }

        }
        //update the item
        if (item != null) {
            switch (args.getValue("updatetype")) {
                case "playstatus":
                    if (!args.isFlagSet("isReadAloud")) {
                        item.updatePlayStatus(args);
                    } else {
                        item.updateReadAloudStatus(args);
                    }

                    break;
            }
            //add it back at the end of the list
            notificationHistory.add(item);
        }

    }


    /**
     * Unlike addToHistory this never adds a new ref: newItem is appended only if an entry with the
     * same ref was found and removed.
     */
    public static void replaceHistoryItem(com.ralnerel.swn.link.model.Notification2 newItem) {
        com.ralnerel.swn.link.model.Notification2 item = null;

        //removed previous item from List
        for (int i = notificationHistory.size() - 1; (i >= 0) && (item == null); i--) {
            if (((com.ralnerel.swn.link.model.Notification2) notificationHistory.get(i)).getRef()
                    .equals(newItem.getRef())) {
                item = (com.ralnerel.swn.link.model.Notification2) notificationHistory.get(i);
                notificationHistory.remove(i);
            }

        }
        if (item != null) {
            //add the new item at the end of the list
            notificationHistory.add(newItem);
        }

    }

    /**
     * Plain substring test on the "AllNotifsList" pref, so any entry containing "hourlybeep"
     * schedules the alarm and anything else cancels it.
     */
    public static void initHourlyBeep(){
        String notifs = AppUtils2.getPrefString("AllNotifsList");
        AppUtils2.logValue(logTag,"testHourlyBeep notifs.contains(\"hourlybeep\")", notifs.contains("hourlybeep"));
        if(notifs.contains("hourlybeep")){
            setHourlyTimer();
        }else{
            cancelHourlyTimer();
        }
    }

    public static void setHourlyTimer() {
        AppUtils2.log(logTag, "setHourlyTimer", "setHourlyTimer");
        if(hourlyTimer == null) hourlyTimer = new com.ralnerel.swn.link.Receivers.AlarmBroadcastReceiver();
        hourlyTimer.scheduleOnetimeAlarm(appContext);
    }

    public static void cancelHourlyTimer() {
        AppUtils2.log(logTag, "CancelHourlyTimer", "CancelHourlyTimer");
        if(hourlyTimer == null) hourlyTimer = new com.ralnerel.swn.link.Receivers.AlarmBroadcastReceiver();
        hourlyTimer.cancelAlarm(appContext);
    }

    /**
     * Only updates lastEventTime when more than 100 ms have passed since the last accepted
     * message. Example: two deliveries 50 ms apart leave it unchanged the second time. Apart from
     * logging, nothing else happens here.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {

            AppUtils2.log(logTag, "MyApp onReceive", "MyApp onReceive =========");

            // ignore a repeated delivery of the same message
            long elapsedtime = System.currentTimeMillis() - lastEventTime;
            if(elapsedtime > 100){
                lastEventTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * Phone only. Passing true also reports changes under any Settings.System child URI.
     */
    private void registerSettingsObserver() {
        ContentObserver settingsObserver = new SettingsContentObserver(this, new Handler());
        getApplicationContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);
    }

    /**
     * Pushes the stored ringer mode and zen state to the other device at startup.
     */
    public static void initRingerState() {
        AppUtils2.syncPref("Int","RingerMode");
        AppUtils2.syncPref("Int","ZenModeState");
    }

    /**
     * When the stored ringer mode differs from AudioManager's, it stores and syncs the new mode
     * and also re-syncs the zen state. The "zen_mode" global is then compared separately; a
     * missing setting is logged and skipped.
     */
    public static void checkRingerMode(){
        AudioManager manager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        if (AppUtils2.getPrefInt("RingerMode",0) != manager.getRingerMode()) {
            AppUtils2.putPrefInt("RingerMode",manager.getRingerMode());
            AppUtils2.syncPref("Int","RingerMode");
            AppUtils2.syncPref("Int","ZenModeState");
        }
        try {
            int state = Settings.Global.getInt(appContext.getContentResolver(), "zen_mode");
            if(AppUtils2.getPrefInt("ZenModeState",0) != state){
                AppUtils2.putPrefInt("ZenModeState",state);
                AppUtils2.syncPref("Int","ZenModeState");
            }
        } catch (Settings.SettingNotFoundException e) {
            AppUtils2.log(logTag, "logZenModeState", "error");

            e.printStackTrace();
        }
    }

    public static void showNotification(String text){
        Intent intent = new Intent(activityContext, PhoneActivity.class);
        // The request code comes from the current time cast to int, so each call gets its own
        // PendingIntent.
        PendingIntent phoneactivityintent = PendingIntent.getActivity(activityContext, (int) System.currentTimeMillis(),
                intent, 0);
        android.support.v7.app.NotificationCompat.Builder builder =
                new android.support.v7.app.NotificationCompat.Builder(activityContext);
        builder.a(R.drawable.icone);
        builder.a("Smart Wear Notification");
        builder.b(text);
        builder.a(phoneactivityintent);
        NotificationManager notificationManager =
                (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 makes each call replace the notification shown before.
        notificationManager.notify(0, builder.a());
    }

    /**
     * Plays at once, bypassing vibrationQueue.
     */
    public static void playVibration(com.ralnerel.swn.link.swipe.VibratePattern pattern){
        pattern.play();
    }

    /**
     * The pattern is appended and the queue head plays straight away.
     */
    public static void queueVibration(com.ralnerel.swn.link.swipe.VibratePattern pattern){
        vibrationQueue.add(pattern);
        playNextVibration();
    }

    /**
     * The head is removed before it plays. When it is the only queued pattern and
     * AppUtils2.usesVibrationPrefix() is true, the prefix pattern, a "-2" step and the head's
     * steps are played as one combined pattern.
     */
    public static void playNextVibration(){
        if (vibrationQueue.size() != 0) {
            vibrating = true;
            com.ralnerel.swn.link.swipe.VibratePattern vPattern = (com.ralnerel.swn.link.swipe.VibratePattern) vibrationQueue.get(0);
            if((vibrationQueue.size() == 1) && AppUtils2.usesVibrationPrefix()){
                com.ralnerel.swn.link.swipe.VibratePattern combinedPattern = AppUtils2.getVibrationPrefix();
                AppUtils2.logValue(logTag,"playNextVPattern",combinedPattern.steps.size());

                combinedPattern.addStep("-2");
                combinedPattern.addSteps(vPattern.steps);
                AppUtils2.logValue(logTag,"playNextVPattern",combinedPattern.steps.size());

                vibrationQueue.remove(0);
                combinedPattern.play();
            } else {
                vibrationQueue.remove(0);
                vPattern.play();
            }
        }

    }

    /**
     * Same post-start step as onCreate, after 1 s on a Handler of the calling thread's looper.
     */
    public static void delayedStart(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
            MyApp.onPostStart();
            }
        }, 1000);
    }


    // ---- members the overlays and the item model read ----

    /**
     * Token of the last screen-off: overlay timers scheduled with an older token do nothing. It
     * changes only where the screen-off is recorded.
     */
    public static String offTime = "0";

    /** True while the watch goes into ambient mode: widget groups then apply their own rules. */
    public static Boolean enteringAmbient = false;

    /** Asks the phone for the page set (or widget group) with that ref; it answers with updateItemPageSet. */
    public static void requestPageUpdate(String ref) {
        AppUtils2.log(logTag, "requestPageUpdate", ref);
        AppUtils2.sendToWatch("getItemPageSet", ref);
    }

    /**
     * Widget groups are fetched through the same request as page sets.
     */
    public static void requestWidgetGroup(String ref) {
        requestPageUpdate(ref);
    }

    /**
     * The widget group opened last, as one widget: a shortcut to it, shown alone until the group's
     * timeout (if it has one) has passed.
     */
    public static com.ralnerel.swn.link.item.WidgetItem getWidgetGroupItem() {
        com.ralnerel.swn.link.item.PairList data = new com.ralnerel.swn.link.item.PairList("ref", currentGroupName);
        // The shortcut is nested JSON naming the group ref with kind "widgetgroup".
        data.setValue("shortcut", new com.ralnerel.swn.link.item.PairList("ref", currentGroupName, "kind", "widgetgroup").toJson());
        com.ralnerel.swn.link.item.PageSet group = AppUtils2.getWidgetGroup(appContext, currentGroupName, true);
        // -1 when the group is not found or its timeout is disabled; otherwise the group's
        // timeout, for example 5000 for a group whose timeout is 5000.
        data.putInt("closedelay", group != null && group.isTimeoutEnabled() ? group.getTimeout() : -1);
        return new com.ralnerel.swn.link.item.WidgetItem(appContext, data.toJson(), false);
    }

    /** The overlay services are all up. */
    public static void notifyServicesStarted() {
        servicesReady = true;
    }

    /** A new stay-on time: the watch's screen stays on. */
    public static void refreshStayOn() {
        AppUtils2.sendLocal(appContext, "WearActivity", "Message", "STAYON");
    }

    /** Leaves the watch app. */
    public static void exit() {
        AppUtils2.sendLocal(appContext, "WearActivity", "Message", "exit");
    }

    // ---- members the receivers and the device link read ----

    /**
     * Restarts the background services that stopped, as onCreate starts them: SendMessageService
     * on both devices, ScreenOnOffService on the watch.
     */
    public static void checkServices() {
        if (!AppUtils2.isServiceRunning(appContext, com.ralnerel.swn.link.Receivers.SendMessageService.class)) {
            appContext.startService(new Intent(appContext, com.ralnerel.swn.link.Receivers.SendMessageService.class));
        }
        if (AppUtils2.isWear(appContext) && !AppUtils2.isServiceRunning(appContext, com.ralnerel.swn.link.Receivers.ScreenOnOffService.class)) {
            appContext.startService(new Intent(appContext, com.ralnerel.swn.link.Receivers.ScreenOnOffService.class));
        }
    }

    // ---- members the touch-area, app-grid, widget-group and smart-group editors read ----

    /**
     * The faces (WidgetItems) of the smart group being edited, set by SetSmartGroupFragment before
     * it opens SelectFacesForSmartGroupActivity, which leaves them out of its list.
     */
    public static List smartGroupFaces = new ArrayList();

    /** The face entries ("project;task") picked in SelectFacesForSmartGroupActivity. */
    public static List selectedFaces = new ArrayList();
}
