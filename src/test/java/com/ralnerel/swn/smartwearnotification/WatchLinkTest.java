package com.ralnerel.swn.smartwearnotification;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.PowerManager;
import android.widget.ImageView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.ralnerel.swn.link.Receivers.SchedulerLauncher;
import com.ralnerel.swn.link.Receivers.SendMessageService;
import com.ralnerel.swn.link.item.BigMessage;
import com.ralnerel.swn.link.item.MessageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch start (MyApp on a watch, SchedulerLauncher, WearActivity and its commands) and the link
 * between the two sides (SendMessageService, the Play services stand-in, DataLayerListenerService).
 * Both sides run in this one process: what one side sends is handled by the same classes here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "watch")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchLinkTest {

    /**
     * Robolectric keeps the app's static state from one test to the next, in one process; a device
     * starts afresh. SendMessageService is not running yet when MyApp starts (what MyApp sends then is
     * dropped), and the local broadcasts have no receivers left from earlier screens and services.
     */
    @Before
    public void freshProcess() throws Exception {
        SendMessageService.isRunning = false;
        Host.idle();
        Host.freshLocalBroadcasts();
        MyApp.currentSound = null;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The system creates the services that the app has started (MyApp starts SendMessageService). */
    @SuppressWarnings("unchecked")
    static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        Host.idle();
    }

    /** The activity that the app started last (and not yet taken), of that class. */
    static Intent nextStarted(Class<?> screen) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent);
        }
        return intent;
    }

    /** Runs the main thread until done (a send to a known peer leaves from a thread of its own). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Host.idle();
            Thread.sleep(10);
        }
        Host.idle();
    }

    /** The watch boots: MyApp's watch branch has run; SchedulerLauncher opens WearActivity. */
    static WearActivity startWatch() throws Exception {
        Host.runTasksAtOnce();
        runStartedServices();
        new SchedulerLauncher().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.idle();
        Intent wearIntent = nextStarted(WearActivity.class);
        // before it, MyApp's watch branch started the overlay services' launcher
        nextStarted(LaunchServicesActivity.class);
        WearActivity wear = Robolectric.buildActivity(WearActivity.class, wearIntent).setup().get();
        Host.idle();
        return wear;
    }

    static Bitmap icon(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static void command(String message, String... extras) {
        AppUtils.sendLocal(app(), "WearActivity", concat("Message", message, extras));
    }

    static String[] concat(String a, String b, String[] rest) {
        String[] all = new String[rest.length + 2];
        all[0] = a;
        all[1] = b;
        System.arraycopy(rest, 0, all, 2, rest.length);
        return all;
    }

    @Test
    public void theWatchStartOpensTheQuickScreenWithItsTwoPages() throws Exception {
        WearActivity wear = startWatch();
        assertEquals(2, wear.pager.getAdapter().getCount());
        assertEquals(2, wear.pager.getChildCount());
        assertTrue(icon(wear.muteOneIcon).sameAs(AppUtils.getMuteBitmap(-1)));
        assertTrue(icon(wear.muteTwoIcon).sameAs(AppUtils.getAloudBitmap(-1)));
        assertTrue(AppUtils.getBooleanPref("wearactivityshown", false));
    }

    @Test
    public void theMuteAndReadAloudTogglesChangeTheirStateAndIcon() throws Exception {
        WearActivity wear = startWatch();
        Bitmap unmuted = icon(wear.muteOneIcon);
        wear.muteOneIcon.performClick();
        assertTrue(AppUtils.isMuted());
        assertFalse(icon(wear.muteOneIcon).sameAs(unmuted));
        wear.muteOneIcon.performClick();
        assertFalse(AppUtils.isMuted());
        assertTrue(icon(wear.muteOneIcon).sameAs(unmuted));
        // muted from elsewhere: the "updateIcone" command redraws the icon
        AppUtils.toggleMute();
        command("updateIcone");
        Host.idle();
        assertFalse(icon(wear.muteOneIcon).sameAs(unmuted));

        Bitmap silent = icon(wear.muteTwoIcon);
        wear.muteTwoIcon.performClick();
        assertTrue(AppUtils.isReadAloudEnabled());
        assertFalse(icon(wear.muteTwoIcon).sameAs(silent));
    }

    @Test
    public void startservicesAndExitCommands() throws Exception {
        WearActivity wear = startWatch();
        command("startservices");
        Host.idle();
        nextStarted(LaunchServicesActivity.class);

        command("exit");
        Host.idle();
        assertTrue(AppUtils.getBooleanPref("mustexit", false));
        assertFalse(AppUtils.getBooleanPref("wearactivityshown", true));
        assertEquals(R.anim.right_slide_in, shadowOf(wear).getPendingTransitionEnterAnimationResourceId());
        assertFalse(wear.isFinishing());

        command("exit2");
        Host.idle();
        assertTrue(wear.isFinishing());
    }

    @Test
    public void stayOnAndCompassCommands() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        startWatch();

        command("STAYON");
        Host.idle();
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        command("STAYON");
        Host.idle();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertFalse("a second STAYON lets the first lock go", first.isHeld());
        assertTrue(lock.isHeld());
        command("STAYONOFF");
        command("STAYONOFF");
        Host.idle();
        assertFalse(lock.isHeld());

        command("GPSON");
        Host.idle();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[] {123.9f, 0, 0}).build());
        assertEquals(123, AppUtils.getIntPref("compassvalue", 0));
        command("GPSOFF");
        Host.idle();
        assertFalse(shadowOf(sensors).hasListener(WearActivity.class.cast(WearActivity.activityInstance)));

        // a compass left on goes off with its screen
        org.robolectric.android.controller.ActivityController<WearActivity> again = Robolectric.buildActivity(WearActivity.class).setup();
        command("GPSON");
        Host.idle();
        again.destroy();
        assertFalse(shadowOf(sensors).hasListener(again.get()));
    }

    /**
     * What the phone asks the watch to play (a notification's MessageData) reaches the watch's queue
     * whole, a "$" in its text included (the link adds "$n" to each message).
     */
    @Test
    public void aMessageFromThePhoneReachesTheWatchQueue() throws Exception {
        startWatch();
        String text = "Your order of $12 is ready";
        MessageData md = new MessageData();
        md.setSpeechType();
        md.setContent(text);
        AppUtils.sendMessage(md, true);
        idleUntil(() -> MyApp.currentSound != null && text.equals(MyApp.currentSound.getValue()));
        assertEquals(text, MyApp.currentSound.getValue());
    }

    /** The watch screen's Send command goes to the phone, whose handler notes that the watch app is installed. */
    @Test
    public void theWatchScreenSendsToThePhone() throws Exception {
        startWatch();
        assertFalse(AppUtils.getBooleanPref("firstwearrundone", false));
        command("Send", "Data", "WearInstalled");
        idleUntil(() -> AppUtils.getBooleanPref("firstwearrundone", false));
        assertTrue(AppUtils.getBooleanPref("firstwearrundone", false));
    }

    /**
     * A message in several parts: the receiver asks for each next part, the sender serves it, and
     * the whole text reaches the watch's queue. Each side keeps its own list of messages in parts, as
     * two devices do.
     */
    @Test
    public void aMessageLongerThanOnePartArrivesWhole() throws Exception {
        startWatch();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 60; i++) text.append("part").append(i).append(' ');
        MessageData md = new MessageData();
        md.setSpeechType();
        md.setContent(text.toString());

        final List sender = new ArrayList();
        final List receiver = new ArrayList();
        final int[] parts = {0};
        MessageApi.MessageListener sides = new MessageApi.MessageListener() {
            @Override
            public void onMessageReceived(MessageEvent event) {
                if (event.getPath().startsWith("BigMessagePart")) parts[0]++;
                MyApp.messageParts = event.getPath().startsWith("BigMessagePart") ? receiver : sender;
            }
        };
        GoogleApiClient client = new GoogleApiClient.Builder(app()).addApi(Wearable.API).build();
        client.connect();
        Wearable.MessageApi.addListener(client, sides);
        try {
            MyApp.messageParts = sender;
            BigMessage big = new BigMessage(md.toJson(), 200);
            MyApp.addMessagePart(big);
            big.sendPart(0);
            idleUntil(() -> MyApp.currentSound != null && text.toString().equals(MyApp.currentSound.getValue()));
        } finally {
            Wearable.MessageApi.removeListener(client, sides);
        }
        assertEquals(text.toString(), MyApp.currentSound.getValue());
        assertTrue(parts[0] > 2);
        assertTrue(receiver.size() == 1 && sender.size() == 1);
    }

    /** A user sound the watch lacks: the watch asks the phone, the phone sends the file, the watch plays it. */
    @Test
    public void aSoundTheWatchLacksComesFromThePhoneAndPlays() throws Exception {
        startWatch();
        File sound = new File(Environment.getExternalStorageDirectory() + app().getString(R.string.usersoundspath) + "bell.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MyApp.playAssetSound("bell.mp3", true);
        assertFalse(MyApp.mediaPlayer.isPlaying());
        // the phone has the file (both sides share this one file system)
        sound.getParentFile().mkdirs();
        Files.write(sound.toPath(), new byte[] {1, 2, 3});
        idleUntil(() -> MyApp.mediaPlayer.isPlaying());
        assertTrue(MyApp.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(sound.getPath()), shadowOf(MyApp.mediaPlayer).getDataSource());
    }
}
