/*
 * Robolectric tests that drive the app's background receivers and services with host broadcasts, a
 * fixed wall clock, the shadow alarm manager and the main looper, then check what played, stored
 * preferences, started services, scheduled alarms and local broadcasts. setUp pins the clock to
 * 14:25:30, clears MyApp's static sound state, creates SendMessageService and counts "MessageData"
 * hand-offs on the "SendMessageService" local broadcast in the static sounds field. Tests then act
 * through the helpers: broadcast and fireNextAlarm deliver intents, later moves the looper's time,
 * and played waits for sound work to finish. played resets sounds, so any check of sounds must
 * come before the next played call.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.ralnerel.swn.link.Receivers.ActivityRecognizedService;
import com.ralnerel.swn.link.Receivers.AlarmManagerBroadcastReceiver;
import com.ralnerel.swn.link.Receivers.ScreenOnOffService;
import com.ralnerel.swn.link.Receivers.SendMessageService;
import com.ralnerel.swn.link.item.MessageData;
import com.ralnerel.swn.link.item.NotifItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import android.os.Vibrator;
import com.ralnerel.swn.link.swipe.VibratePattern;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs the system starts without a screen: boot, screen on and off, the battery triggers,
 * the hourly beep, app installs and removals, and activity recognition. The host's broadcasts,
 * clock and alarm manager stand in for the device's.
 */
@RunWith(RobolectricTestRunner.class)
// the program reads the host's clock (System.currentTimeMillis) only in instrumented classes
@Config(instrumentedPackages = "com.ralnerel.swn")
public class BackgroundJobsTest {

    /**
     * The application Robolectric builds; every helper sends broadcasts, reads services and saves
     * preferences through it.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** That time of a fixed day, in milliseconds. */
    static long at(int hour, int minute, int second) {
        // Calendar.getInstance uses the default time zone, so the result is that zone's local
        // time, the same one the alarm code computes full hours in.
        Calendar c = Calendar.getInstance();
        c.set(2025, Calendar.MARCH, 14, hour, minute, second);
        // set leaves the current millisecond in place; without zeroing it, at(15, 0, 0) could
        // differ from an alarm's triggerAtTime by up to 999 ms and the equality checks would fail.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Before
    public void setUp() throws Exception {
        Host.runTasksAtOnce();
        // the host's clock starts near 1970; a device's is now
        SystemClock.setCurrentTimeMillis(at(14, 25, 30));
        Host.idle();
        // Every data source reports a 300 ms duration and no preparation delay, so any bundled
        // sound path can be played without registering each file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // MyApp's queue is static: each test starts with nothing played or queued
        // a sound thread left from the test before finishes first
        if (MyApp.soundThread != null) MyApp.soundThread.join(5000);
        // The player, thread, current sound, queue and flags are static in MyApp, so without this
        // reset a sound from one test would show up in the next one's played().
        MyApp.mediaPlayer = null;
        MyApp.soundThread = null;
        MyApp.currentSound = null;
        MyApp.soundQueue.clear();
        MyApp.isPlayingSound = false;
        // Tests start as if the screen is on; the screen-off test expects this to flip to false.
        MyApp.screenOn = true;
        // the link that plays a trigger's sound
        Robolectric.buildService(SendMessageService.class).create();
        // Reset before the receiver is added, so only hand-offs from this test count.
        sounds = 0;
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // String.valueOf turns a missing "Data" extra into "null", so other local messages
                // are ignored instead of throwing on startsWith.
                if (String.valueOf(intent.getStringExtra("Data")).startsWith("MessageData")) sounds++;
            }
        }, new IntentFilter("SendMessageService"));
    }

    /** Sounds handed to the link since the last look at what played. */
    static int sounds;

    // ---- helpers ----

    /**
     * A broadcast of the system: to the receivers registered at run time, and to those of the
     * manifest that match it (the host does not register those).
     */
    static void broadcast(Intent intent) throws Exception {
        // sendBroadcast reaches only receivers registered at run time on the shadow application.
        app().sendBroadcast(intent);
        // Manifest receivers matching the intent are built with their no-argument constructor and
        // called directly with the application as context, one after another in the order the
        // package manager returns them.
        for (ResolveInfo receiver : app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app(), intent);
        }
        // Runs after both deliveries so work they posted is done before the test checks anything.
        Host.idle();
    }

    /** The alarm manager takes the next alarm off its list and delivers it. */
    static void fireNextAlarm() throws Exception {
        // getNextScheduledAlarm removes the alarm from the shadow's list, unlike
        // peekNextScheduledAlarm; its saved intent is then sent as a system broadcast, so manifest
        // receivers get it too.
        broadcast(shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent());
    }

    static void later(Duration duration) {
        // Idling the paused main looper for a duration also advances SystemClock, so posted delays
        // and the clock the code reads move together.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A trigger of the Triggers screen ("id,name"), switched on with a bundled sound. */
    static void trigger(String entry, String sound) {
        // The entry string carries the trigger id before the comma, which later lookups such as
        // findNotifItem("hourlybeep") use.
        NotifItem rule = new NotifItem(entry, true);
        rule.setNotifSound(sound);
        AppUtils.saveNotifItem(rule);
    }

    /** The sound MyApp played last, or null. The link hands a sound over on a thread of its own. */
    static String played() throws InterruptedException {
        // Loops only when the link has been handed a sound (sounds > 0) that MyApp has not yet
        // taken up; a sound queued straight into MyApp skips the wait, and the loop gives up after
        // 5 seconds.
        Host.idle();
        for (long end = System.nanoTime() + 5000000000L; sounds > 0 && MyApp.currentSound == null && System.nanoTime() < end; ) {
            Thread.sleep(10);
            Host.idle();
        }
        // Cleared here, so the next played() call or sounds check sees only later hand-offs.
        sounds = 0;
        // The sound thread is joined, not stopped, so a thread that still runs after 5 seconds is
        // left going.
        if (MyApp.soundThread != null) MyApp.soundThread.join(5000);
        Host.idle();
        // currentSound is not cleared when a sound ends, so this returns the last sound started,
        // not necessarily a new one; tests that expect nothing new set it to null first.
        return MyApp.currentSound == null ? null : MyApp.currentSound.getValue();
    }

    static void battery(int level) {
        // The level is read against a scale of 100, so battery(98) means 98 percent; the status is
        // always charging.
        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED);
        changed.putExtra(BatteryManager.EXTRA_LEVEL, level);
        changed.putExtra(BatteryManager.EXTRA_SCALE, 100);
        changed.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        // Sticky, so a later registerReceiver for ACTION_BATTERY_CHANGED returns this intent;
        // unlike broadcast(), manifest receivers are not called.
        app().sendStickyBroadcast(changed);
        Host.idle();
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    static List<String> startedServices() {
        List<String> names = new ArrayList<String>();
        // Each getNextStartedService call removes that start, so calling this once before a step
        // discards older starts and a second call lists only the step's own.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) names.add(i.getComponent().getClassName());
        return names;
    }

    /** The "Message" texts sent locally to target from now on. */
    static List<String> messagesTo(String target) {
        final List<String> messages = new ArrayList<String>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records "Message" and, when a "data" extra exists, a slash and its value, for
                // example "updatewidgets/" followed by the activity constant; a missing Message is
                // recorded as "null".
                messages.add(intent.getStringExtra("Message") + (intent.hasExtra("data") ? "/" + intent.getStringExtra("data") : ""));
            }
        }, new IntentFilter(target));
        return messages;
    }

    static void packageEvent(String action, String pkg) throws Exception {
        // The system sends package events with a "package:" data URI, which receivers filtering on
        // that scheme need to match.
        broadcast(new Intent(action, Uri.parse("package:" + pkg)));
    }

    static List<String> appNames() {
        List<String> names = new ArrayList<String>();
        // getApps returns untyped items, each cast to AppItem here; an item of any other type
        // throws ClassCastException.
        for (Object item : AppUtils.getApps(app())) names.add(((com.ralnerel.swn.link.item.AppItem) item).getName());
        return names;
    }

    static MessageData queuedSound(String sound) {
        MessageData md = new MessageData();
        md.setSoundType();
        md.setContent(sound);
        // With setWaitAmbient(true) such a queued sound is held until the screen goes off, as the
        // screen-off test checks.
        md.setQueued(true);
        return md;
    }

    // ---- boot ----

    @Test
    public void bootStartsTheScreenServiceAndTheWatchScreen() throws Exception {
        // Drains starts left from setUp so only the boot's starts are checked.
        startedServices();
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // Without the watch qualifier the boot stores device type "0"; on a watch it stores "2".
        assertEquals("0", AppUtils.getPref(app(), "devicetype", "-1"));
        assertTrue(startedServices().contains(ScreenOnOffService.class.getName()));
        Intent watch = shadowOf(app()).getNextStartedActivity();
        assertEquals(WearActivity.class.getName(), watch.getComponent().getClassName());
        // The activity is started from a receiver, which has no task of its own, hence the
        // NEW_TASK flag.
        assertTrue((watch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(AppUtils.getBool("doshowpanels", true));
    }

    @Test
    @Config(qualifiers = "watch")
    public void bootOnAWatchOfUnknownTypeStoresTheWatchType() throws Exception {
        // Removed so the boot must work out the device type itself rather than keep a stored one.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("devicetype").commit();
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("2", AppUtils.getPref(app(), "devicetype", "-1"));
    }

    // ---- screen on and off ----

    @Test
    @Config(qualifiers = "watch")
    public void screenOffPlaysTheSoundQueuedWhileTheScreenWasOn() throws Exception {
        // Screen on and off broadcasts reach only receivers registered at run time, so the service
        // is created before they are sent.
        Robolectric.buildService(ScreenOnOffService.class).create();
        AppUtils.setWaitAmbient(true);
        MyApp.queueSound(queuedSound("notifsounds/bell0.mp3"));
        // Here played() finds no hand-off and no current sound, so it returns null without
        // waiting.
        assertNull("it waits for the screen to go off", played());

        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertFalse(MyApp.screenOn);
        assertEquals("notifsounds/bell0.mp3", played());

        // Drained so the following check sees only starts caused by the screen-on broadcast.
        startedServices();
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(MyApp.screenOn);
        // each screen change restarts the services that stopped
        assertTrue(startedServices().containsAll(Arrays.asList(SendMessageService.class.getName(), ScreenOnOffService.class.getName())));
    }

    @Test
    @Config(qualifiers = "watch")
    public void aSoundThatArrivesWhileAnotherPlaysWaitsForItsEnd() throws Exception {
        MyApp.queueSound(queuedSound("notifsounds/bell0.mp3"));
        assertEquals("notifsounds/bell0.mp3", played());
        MyApp.queueSound(queuedSound("notifsounds/ding0.mp3"));
        // Still bell0: ding0 waits in the queue while currentSound keeps the first sound.
        assertEquals("notifsounds/bell0.mp3", played());
        // Simulating the player's completion is what lets the queue move on to ding0.
        shadowOf(MyApp.mediaPlayer).invokeCompletionListener();
        assertEquals("notifsounds/ding0.mp3", played());
    }

    @Test
    @Config(qualifiers = "watch")
    public void screenOffOnTheWatchStopsARingingCallInsteadOfPlayingTheQueue() throws Exception {
        Robolectric.buildService(ScreenOnOffService.class).create();
        MessageData ring = new MessageData();
        ring.setSoundType();
        ring.setContent("notifsounds/ding0.mp3");
        ring.setCallMode(true);
        // A call-mode sound sets CallRingOn while it rings.
        MyApp.queueSound(ring);
        assertEquals("notifsounds/ding0.mp3", played());
        assertTrue(AppUtils.getBool("CallRingOn", false));
        AppUtils.setWaitAmbient(true);
        MyApp.queueSound(queuedSound("notifsounds/bell0.mp3"));

        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // END is the state of a released player, so the ring is stopped, not merely paused.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(MyApp.mediaPlayer).getState());
        assertFalse(AppUtils.getBool("CallRingOn", true));
        // The queued bell0 is left in the queue instead of playing when the screen goes off.
        assertEquals("the queued sound still waits", 1, MyApp.soundQueue.size());
    }

    @Test
    public void screenOffOnThePhoneDuringACallSilencesTheRingtone() throws Exception {
        Robolectric.buildService(ScreenOnOffService.class).create();
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The ring stream is muted only when CallInProgress is set; the first screen-off shows it
        // stays unmuted otherwise.
        assertFalse("no call, the ringer stays", audio.isStreamMute(AudioManager.STREAM_RING));

        AppUtils.setBoolPref("CallInProgress", true);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(audio.isStreamMute(AudioManager.STREAM_RING));
    }

    // ---- battery ----

    @Test
    public void aLowBatteryPlaysThePhonesLowBatteryTrigger() throws Exception {
        // Without the watch qualifier the device is a phone, so the phone's low-battery trigger
        // fires.
        trigger("lowbatphone,Phone battery low", "notifsounds/bell0.mp3");
        broadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        assertEquals("notifsounds/bell0.mp3", played());
    }

    @Test
    @Config(qualifiers = "watch")
    public void aFullBatteryPlaysTheWatchsTriggerOnceUntilTheLevelDropsAgain() throws Exception {
        trigger("batfullwatch,Watch battery full", "notifsounds/ding0.mp3");
        battery(99);
        // At 99 percent the full trigger does not fire.
        assertNull(played());
        battery(100);
        // No hand-off was counted, so the watch played the sound itself.
        assertEquals("played here, not sent to the phone", 0, sounds);
        assertEquals("notifsounds/ding0.mp3", played());

        // Ends the first play so a second play, if any, would show as a new current sound.
        shadowOf(MyApp.mediaPlayer).invokeCompletionListener();
        battery(100);
        // currentSound is still the old ding0 after completion, so null here means played() found
        // nothing; a second 100 is ignored.
        assertNull("still full: not again", played());
        // Dropping to 98 rearms the trigger, so the next 100 plays again.
        battery(98);
        battery(100);
        assertEquals("notifsounds/ding0.mp3", played());
    }

    @Test
    @Config(qualifiers = "watch")
    public void eachDeviceFiresOnlyItsOwnEnabledBatteryTriggers() throws Exception {
        trigger("lowbatphone,Phone battery low", "notifsounds/bell0.mp3");
        trigger("batfullphone,Phone battery full", "notifsounds/bell0.mp3");
        // 50 then 100 reaches full, which would fire the full trigger if the watch accepted phone
        // triggers.
        battery(50);
        battery(100);
        broadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        assertNull("the phone's triggers do not play on the watch", played());

        trigger("lowbatwatch,Watch battery low", "notifsounds/ding0.mp3");
        // setEnabled(false) silences even the watch's own low-battery trigger until set back.
        AppUtils.setEnabled(false);
        broadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        assertNull("not while notifications are off", played());
        AppUtils.setEnabled(true);
        broadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        assertEquals("notifsounds/ding0.mp3", played());
    }

    // ---- the hourly beep ----

    @Test
    @Config(qualifiers = "watch")
    public void theHourlyBeepIsSetForTheNextFullHourBeepsAndIsSetAgain() throws Exception {
        // the trigger switched on; the watch reads it as it starts
        trigger("hourlybeep,Hourly beep", "notifsounds/bell0.mp3");
        // From 14:25:30 the next full hour is 15:00:00, set as a wake-up alarm on wall-clock time.
        MyApp.initHourlyBeep();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertNotNull("no alarm", alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(at(15, 0, 0), alarm.triggerAtTime);

        // The clock is moved to the alarm time so times computed while it fires start from
        // 15:00:00.
        SystemClock.setCurrentTimeMillis(alarm.triggerAtTime);
        fireNextAlarm();
        assertEquals("notifsounds/bell0.mp3", played());

        // ten minutes after the beep an alarm of its own, which needs no process left running,
        // sets the one for the hour after
        assertEquals(at(15, 10, 0), alarms().peekNextScheduledAlarm().triggerAtTime);
        // Ten minutes of looper time bring the clock to 15:10:00, when the follow-up alarm is
        // fired.
        later(Duration.ofMinutes(10));
        fireNextAlarm();
        assertEquals(at(16, 0, 0), alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    @Config(qualifiers = "watch")
    public void atAFullHourTheBeepIsAWholeHourAwayAndSwitchingItOffCancelsIt() throws Exception {
        // At exactly 15:00:00 the next beep is 16:00:00, not the current instant.
        SystemClock.setCurrentTimeMillis(at(15, 0, 0));
        trigger("hourlybeep,Hourly beep", "notifsounds/bell0.mp3");
        MyApp.initHourlyBeep();
        assertEquals(at(16, 0, 0), alarms().peekNextScheduledAlarm().triggerAtTime);

        // Switching the trigger off and initialising again cancels the pending alarm, leaving
        // none.
        AppUtils.resetNotif(AppUtils.findNotifItem("hourlybeep"));
        MyApp.initHourlyBeep();
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    @Config(qualifiers = "watch")
    public void withNotificationsOffTheAlarmNeitherBeepsNorIsSetAgain() throws Exception {
        trigger("hourlybeep,Hourly beep", "notifsounds/bell0.mp3");
        MyApp.initHourlyBeep();
        AppUtils.setEnabled(false);
        fireNextAlarm();
        // Eleven minutes passes the ten-minute mark at which a follow-up alarm would run.
        later(Duration.ofMinutes(11));
        assertNull(played());
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    @Config(qualifiers = "watch")
    public void theSecondAlarmReceiverBeepsAtTheFullHourUnlessTheBeepSettingSilencesIt() throws Exception {
        trigger("hourlybeep,Hourly beep", "notifsounds/bell0.mp3");
        // The second receiver schedules the same 15:00:00 alarm from 14:25:30.
        new AlarmManagerBroadcastReceiver().scheduleOnetimeAlarm(app());
        assertEquals(at(15, 0, 0), alarms().peekNextScheduledAlarm().triggerAtTime);
        fireNextAlarm();
        assertEquals("notifsounds/bell0.mp3", played());
        // The clock was not moved before firing, so its follow-up is ten minutes after 14:25:30,
        // i.e. 14:35:30; getNextScheduledAlarm also removes it.
        assertEquals("its ten-minute alarm", at(14, 35, 30), alarms().getNextScheduledAlarm().triggerAtTime);

        // Cleared so the next played() reports only a sound started after this point.
        MyApp.currentSound = null;
        new AlarmManagerBroadcastReceiver().scheduleOnetimeAlarm(app());
        // With beepenabled stored as true, firing the alarm plays nothing.
        AppUtils.setBoolPref("beepenabled", true);
        fireNextAlarm();
        assertNull(played());
    }

    @Test
    public void aToastShownFromAWorkerThreadLetsTheThreadEnd() throws Exception {
        Thread worker = new Thread(new ShowShortToastTextTask(app(), "Saved"));
        worker.start();
        // Each round joins up to 200 ms and then runs a second of main-looper time, up to ten
        // rounds, so a toast the worker posts to the main thread is shown and the worker can end.
        for (int i = 0; i < 10 && worker.isAlive(); i++) {
            worker.join(200);
            later(Duration.ofSeconds(1));
        }
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertFalse(worker.isAlive());
    }

    // ---- app installs and removals ----

    @Test
    public void anInstalledAppIsListedAfterHalfAMinute() throws Exception {
        List<String> updates = messagesTo("ApplicationsFragment");
        Host.installApp("com.example.notes", "Alpha Notes");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        // At 29 seconds no update has been sent; it comes at exactly 30.
        later(Duration.ofSeconds(29));
        assertEquals(0, updates.size());
        later(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("appsupdated"), updates);
        assertTrue(appNames().toString(), appNames().contains("Alpha Notes"));

        packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        // Four minutes let the removal's own wait pass before the next install is timed.
        later(Duration.ofMinutes(4));
        updates.clear();
        Host.installApp("com.example.paint", "Beta Paint");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.paint");
        later(Duration.ofSeconds(30));
        assertEquals("an app removed minutes before does not hold it back", Arrays.asList("appsupdated"), updates);
    }

    @Test
    public void anAppReplacedByAnotherIsTakenOffTheListThreeMinutesAfterItsRemoval() throws Exception {
        Host.installApp("com.example.notes", "Alpha Notes");
        AppUtils.updateAppListData(app());
        List<String> updates = messagesTo("ApplicationsFragment");

        // The package is really removed here, so the list built at the update no longer contains
        // it.
        shadowOf(app().getPackageManager()).removePackage("com.example.notes");
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        later(Duration.ofSeconds(20));
        Host.installApp("com.example.notes.plus", "Alpha Notes Plus");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.notes.plus");
        // 20 + 159 = 179 seconds after the removal: the count is taken just before the
        // three-minute mark.
        later(Duration.ofSeconds(159));
        int before = updates.size();
        // At 180 seconds after the removal exactly one more update is sent.
        later(Duration.ofSeconds(1));
        assertEquals(before + 1, updates.size());
        assertFalse(appNames().contains("Alpha Notes"));
        assertTrue(appNames().contains("Alpha Notes Plus"));
    }

    @Test
    public void anAppRemovedAndPutBackLeavesTheListAlone() throws Exception {
        List<String> updates = messagesTo("ApplicationsFragment");
        Host.installApp("com.example.notes", "Alpha Notes");
        // The package is never removed from the package manager, and a removal followed at once by
        // an add sends no update within four minutes.
        packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        later(Duration.ofMinutes(4));
        assertEquals(0, updates.size());
    }

    // ---- activity recognition ----

    /** The sensor sends its result to where MyApp asked for updates, and the service started there runs. */
    static void recognize(DetectedActivity... activities) throws Exception {
        Host.idle();
        // The pending intent MyApp registered for activity updates; null means MyApp never asked
        // for them.
        PendingIntent updates = ActivityRecognition.ActivityRecognitionApi.getPendingIntent();
        assertNotNull("MyApp asked for no updates", updates);
        // Drained so the next started service is the one this result starts.
        startedServices();
        updates.send(app(), 0, new Intent().putExtra(ActivityRecognitionResult.EXTRA, new ActivityRecognitionResult(Arrays.asList(activities))));
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(ActivityRecognizedService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the intent service's work on this thread, so its results are stored
        // before the checks.
        Robolectric.buildIntentService(ActivityRecognizedService.class, started).create().handleIntent();
        Host.idle();
    }

    @Test
    public void aConfidentActivityIsStoredAndReportedToTheWidgets() throws Exception {
        List<String> widgets = messagesTo("WidgetsService");
        // The most confident activity, 80 percent walking, is the one stored and sent.
        recognize(new DetectedActivity(DetectedActivity.STILL, 20), new DetectedActivity(DetectedActivity.WALKING, 80));
        assertEquals(DetectedActivity.WALKING, AppUtils.getPrefInt("CurrentUserActivity", -1));
        assertEquals(Arrays.asList("updatewidgets/" + DetectedActivity.WALKING), widgets);
    }

    @Test
    public void aGuessAtSixtyFivePercentOrLessIsIgnored() throws Exception {
        List<String> widgets = messagesTo("WidgetsService");
        // 65 percent is not enough, so the threshold lies strictly above 65.
        recognize(new DetectedActivity(DetectedActivity.RUNNING, 65), new DetectedActivity(DetectedActivity.WALKING, 35));
        assertEquals(-1, AppUtils.getPrefInt("CurrentUserActivity", -1));
        assertEquals(0, widgets.size());
    }

    @Test
    @Config(qualifiers = "watch")
    public void aVibrationPatternSentToTheWatchPlaysItsSteps() throws Exception {
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        new VibratePattern("pattern;100,-50,200").playOnWatch(true);
        Host.idle();
        // The first step starts at once, a 100 ms vibration.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        // the first vibration's 100 ms and the 50 ms pause, then the second vibration
        later(Duration.ofMillis(149));
        // At 149 ms the second step has not started yet, so the last vibration is still the 100 ms
        // one.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        later(Duration.ofMillis(1));
        // At 150 ms, after 100 ms of vibration and the 50 ms pause, the 200 ms vibration starts.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }
}
