/*
 * Robolectric tests of the phone side's forwarding: notifications reach NLService, broadcasts
 * reach ListenToNotifications and CallReceiver, and the results are checked in three places. These
 * are the watch side's player statics in MyApp, the messages the phone sends to the watch,
 * gathered in toWatch, and the entries of MyApp.notificationHistory. device() runs before each
 * test: it makes background tasks synchronous, installs two apps and an address book, starts the
 * link service and turns history on. It also clears the static player state and toWatch that
 * earlier tests leave behind. Helpers such as plays, announced and lastAnnouncement call Host.idle
 * before they look, so checks see work that was posted to threads or the main looper.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnerel.swn.link.Receivers.CallReceiver;
import com.ralnerel.swn.link.Receivers.ListenToNotifications;
import com.ralnerel.swn.link.Receivers.NLService;
import com.ralnerel.swn.link.Receivers.SendMessageService;
import com.ralnerel.swn.link.item.AppItem;
import com.ralnerel.swn.link.item.ContactItem;
import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.link.item.MessageData;
import com.ralnerel.swn.link.model.Notification2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone forwards its notifications and calls to the watch under the user's rules, and keeps
 * a history of what it did.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationForwardingTest {

    static final String CHAT = "com.example.chat";
    static final String MAIL = "com.example.mail";
    static final String ALICE_NUMBER = "+33612345678";
    /**
     * Set anew by device() for each test to the full path of the sound file, which plays()
     * compares with the player's data source.
     */
    static String ding;

    @Before
    public void device() throws Exception {
        // Must come before anything that starts a background task, so that saving rules and
        // handling notifications finish inside the call that starts them.
        Host.runTasksAtOnce();
        // Without this, receivers registered by screens and services of earlier tests would still
        // get this test's local broadcasts.
        Host.freshLocalBroadcasts();
        Host.installApp(CHAT, "Gamma Chat");
        Host.installApp(MAIL, "Beta Mail");
        // Contact lookups by the code under test resolve to AddressBook, so phone numbers can turn
        // into the name "Alice Martin".
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // the link to the watch, and the history switch of the settings screen
        Robolectric.buildService(SendMessageService.class).create();
        AppUtils.putBoolean(MyApp.appContext, "enablehistoryenabled", true);
        ding = sound("ding.mp3");
        // the watch side's player keeps its state in statics between tests
        // a sound thread left from the test before finishes first
        if (MyApp.soundThread != null) MyApp.soundThread.join(5000);
        // Cleared so that plays() cannot see a player started by an earlier test and report a play
        // that never happened here.
        MyApp.mediaPlayer = null;
        MyApp.currentSound = null;
        MyApp.soundQueue.clear();
        MyApp.isPlayingSound = false;
        // toWatch is static and outlives each test, so it is emptied before this test's listener
        // starts filling it.
        toWatch.clear();
        // Registers watchSide for what the phone sends, so announcements to the watch can be read
        // back through toWatch.
        GoogleApiClient client = new GoogleApiClient.Builder(MyApp.appContext).addApi(Wearable.API).build();
        client.connect();
        Wearable.MessageApi.addListener(client, watchSide);
    }

    /** The device's address book: Alice Martin, with her number (the host's part). */
    public static class AddressBook extends Host.ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns asked for, so any projection the code under test
            // uses gets a row of that width.
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean lookup = uri.getPathSegments().get(0).equals("phone_lookup");
            if (!lookup || uri.getLastPathSegment().replaceAll("[^+0-9]", "").equals(ALICE_NUMBER)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The display name column gets "Alice Martin" and every other column gets "7",
                    // whatever it stands for.
                    row[i] = projection[i].equals(ContactsContract.Contacts.DISPLAY_NAME) ? "Alice Martin" : "7";
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** A sound in the user's folder, which the host's media player knows. */
    static String sound(String name) throws Exception {
        // The file lives under external storage plus the app's R.string.usersoundspath, which is
        // where a rule's bare sound name such as "ding.mp3" is looked up.
        File file = new File(Environment.getExternalStorageDirectory() + MyApp.appContext.getString(R.string.usersoundspath), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Tells the shadow media player that this path holds a 500 ms sound with no preparation
        // delay, so the player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        return file.getPath();
    }

    /**
     * Returns the saved rule so a test can change it, for example disable it, and then call
     * saveItem again.
     */
    static NotifItem appRule(String pkg, String sound) {
        NotifItem rule = new NotifItem(new AppItem(pkg, pkg + "/.Main", pkg, pkg + ".Main"));
        rule.setNotifSound(sound);
        rule.saveItem();
        return rule;
    }

    /**
     * Every notification gets id 1 and no tag, and postTime is the current time. Only the package,
     * title and text differ between posts.
     */
    static StatusBarNotification posted(String pkg, String title, String text) {
        Notification n = new Notification();
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * Each call creates a fresh service. Tests that post several notifications keep one instance
     * so its state carries over between posts.
     */
    static NLService listener() {
        return Robolectric.buildService(NLService.class).create().get();
    }

    /** Lets the link deliver, waits for the watch side's player, and tells whether it plays that file. */
    static boolean plays(String path) throws Exception {
        // The first idle lets the link deliver and start the sound thread. The join waits up to 5
        // s for that thread, and the second idle runs what it posted to the main looper.
        Host.idle();
        if (MyApp.soundThread != null) MyApp.soundThread.join(5000);
        Host.idle();
        // Returns false instead of failing when nothing is playing, so tests can assert that
        // nothing was played.
        return MyApp.mediaPlayer != null
                && shadowOf(MyApp.mediaPlayer).getState() == ShadowMediaPlayer.State.STARTED
                && shadowOf(MyApp.mediaPlayer).getDataSource().equals(DataSource.toDataSource(path));
    }

    static Notification2 history(String title) {
        for (Object entry : MyApp.notificationHistory) {
            // Returns the first entry with that title and fails the test if there is none.
            if (((Notification2) entry).getTitle().equals(title)) return (Notification2) entry;
        }
        throw new AssertionError(title + " not in the history");
    }

    static void broadcast(Intent intent) {
        // The idle that follows lets the receivers registered at runtime run before the test
        // checks anything.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        Host.idle();
    }

    /** The system hands a broadcast to a receiver of the manifest. */
    static void deliver(android.content.BroadcastReceiver receiver, Intent intent) {
        // onReceive is called directly. The idle afterwards runs the threads and main-looper work
        // the receiver started.
        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        Host.idle();
    }

    static Intent phoneState(String state, String number) {
        // The number goes under "incoming_number". It is null for the off-hook state, which
        // carries no caller.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra("incoming_number", number);
    }

    // ---- the jobs ----

    @Test
    public void aNotificationOfAnAppWithASoundPlaysOnTheWatch() throws Exception {
        appRule(CHAT, "ding.mp3");
        listener().onNotificationPosted(posted(CHAT, "Bob", "Lunch?"));
        assertTrue(plays(ding));
        Notification2 entry = history("Bob");
        // These values are checked only after plays(), which has already waited for the delivery
        // to finish.
        assertEquals("Sent to Wear", entry.getStatus());
        assertEquals("", entry.getNotSentReason());
        // the watch reported back how it went
        assertEquals("Start Playing Asap", entry.getPlayStatus());
    }

    @Test
    public void anAppTurnedOffPlaysNothingAndTheHistorySaysWhy() throws Exception {
        NotifItem rule = appRule(CHAT, "ding.mp3");
        rule.setEnabled(false);
        // Saved again so the disabled state is what the listener reads.
        rule.saveItem();
        listener().onNotificationPosted(posted(CHAT, "Bob", "Lunch?"));
        assertFalse(plays(ding));
        assertEquals("Rule Disabled", history("Bob").getNotSentReason());
    }

    @Test
    public void theListenerCommandsListAndClearTheActiveNotifications() {
        NLService service = listener();
        // The active notification exists only in the shadow, which is what the "list" and
        // "clearall" commands read.
        shadowOf(service).addActiveNotification(posted(CHAT, "Bob", "Lunch?"));
        List<String> lines = new ArrayList<String>();
        RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records each reply line in the order it is broadcast, which the list assertion
                // relies on.
                lines.add(intent.getStringExtra("notification_event"));
            }
        }, new android.content.IntentFilter("com.ralnerel.swapps.link.NOTIFICATION_LISTENER"), Context.RECEIVER_EXPORTED);

        broadcast(new Intent("com.ralnerel.swn.link.NOTIFICATION_LISTENER").putExtra("command", "list"));
        assertEquals(Arrays.asList("=====================", "1 " + CHAT + "n", "===== Notification List ===="), lines);

        broadcast(new Intent("com.ralnerel.swn.link.NOTIFICATION_LISTENER").putExtra("command", "clearall"));
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void aNotificationHandedOverByAnotherAppReachesTheRuleOfItsContactNotHerCallRule() throws Exception {
        // Both rules belong to the same contact and differ only in the second flag. The one built
        // with true is the call rule.
        NotifItem rule = new NotifItem(new ContactItem("Alice Martin", false), false);
        rule.setNotifSound("ding.mp3");
        rule.saveItem();
        NotifItem callRule = new NotifItem(new ContactItem("Alice Martin", false), true);
        callRule.setNotifSound("ding.mp3");
        callRule.saveItem();
        deliver(new ListenToNotifications(), new Intent("com.ralnerel.swn.smartwearnotification.ListenToNotifications")
                .putExtra("notification_packageName", CHAT).putExtra("notification_Title", "Alice Martin")
                .putExtra("notification_Text", "See you"));
        assertTrue(plays(ding));
        assertEquals("Alice Martin", history("Alice Martin").getSender());
        Host.idle();
        // The extra idle makes sure late sends are in toWatch before the test checks that none of
        // them is a call ring.
        for (MessageData md : toWatch) assertFalse("her call rule played", md.isCallRing());
    }

    /** The default call rule, which reads the caller's name out. */
    static void defCallRule() {
        // A rule named "DefCall", built with the flag that marks a call rule.
        new NotifItem("DefCall", true).saveItem();
    }

    /** What the phone has sent to the watch to play or say, as the watch receives it. */
    static final List<MessageData> toWatch = new ArrayList<MessageData>();
    static final MessageApi.MessageListener watchSide = event -> {
        if (event.getPath().startsWith("MessageData/")) {
            // The prefix "MessageData/" is 12 characters, and the payload runs up to the last '$'.
            // For example, "MessageData/abc$1" gives "abc". A path without a '$' would make
            // substring throw.
            toWatch.add(new MessageData(MyApp.appContext, event.getPath().substring(12, event.getPath().lastIndexOf('$'))));
        }
    };

    static MessageData lastAnnouncement() {
        // The idle lets pending sends reach toWatch first. The result is null when nothing was
        // sent.
        Host.idle();
        return toWatch.isEmpty() ? null : toWatch.get(toWatch.size() - 1);
    }

    static String announced() {
        MessageData md = lastAnnouncement();
        return md == null ? null : md.getValue();
    }

    @Test
    public void aRingingCallFromAKnownContactIsAnnouncedUntilItIsAnswered() throws Exception {
        // without it, the ringing broadcast carries no number
        assertTrue(Arrays.asList(MyApp.appContext.getPackageManager().getPackageInfo(MyApp.appContext.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains(android.Manifest.permission.READ_CALL_LOG));
        defCallRule();
        deliver(new CallReceiver(), phoneState(TelephonyManager.EXTRA_STATE_RINGING, ALICE_NUMBER));
        assertEquals("Alice Martin", announced());
        assertTrue(lastAnnouncement().isCallRing());
        assertTrue(AppUtils.getBool("CallInProgress", false));

        List<String> link = new ArrayList<String>();
        // A second listener records every path sent while the call goes off hook. It is removed in
        // finally, even if delivery fails, so it cannot collect in later tests.
        MessageApi.MessageListener watch = event -> link.add(event.getPath());
        GoogleApiClient client = new GoogleApiClient.Builder(MyApp.appContext).addApi(Wearable.API).build();
        client.connect();
        Wearable.MessageApi.addListener(client, watch);
        try {
            deliver(new CallReceiver(), phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null));
        } finally {
            Wearable.MessageApi.removeListener(client, watch);
        }
        assertFalse(AppUtils.getBool("CallInProgress", false));
        // the watch is told to stop ringing
        assertTrue(link.toString(), link.toString().contains("stopCallRingtone"));
    }

    @Test
    public void aCallFromAnUnknownNumberIsNotAnnounced() throws Exception {
        defCallRule();
        // This number is not in AddressBook, so the lookup finds no contact.
        deliver(new CallReceiver(), phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+15550100"));
        assertNull(announced());
        assertFalse(AppUtils.getBool("CallInProgress", false));
    }

    @Test
    public void theHistoryListsWhatWasForwardedAndWhyNotWithTheDetails() throws Exception {
        appRule(CHAT, "ding.mp3");
        NotifItem off = appRule(MAIL, "ding.mp3");
        off.setEnabled(false);
        off.saveItem();
        NLService listener = listener();
        listener.onNotificationPosted(posted(CHAT, "Bob", "Lunch?"));
        listener.onNotificationPosted(posted(MAIL, "Invoice", "Due today"));
        // Called only to wait for both deliveries to finish. Its result is ignored.
        plays(ding);

        PhoneActivity phone = PhoneStartTest.start();
        phone.showFragment("notifications");
        Host.idle();
        // find returns the view showing the history setting's label, and a click on it opens the
        // history dialog.
        find(phone.getWindow().getDecorView(), phone.getString(R.string.settings_showhistory)).performClick();
        Host.idle();
        Dialog history = ShadowDialog.getLatestDialog();
        RecyclerView rows = (RecyclerView) history.findViewById(R.id.recyclerView);
        List<String> texts = Host.texts(rows);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Bob", "Lunch?", "Sent to Wear", "Invoice", "Due today")));

        ((SearchView) history.findViewById(R.id.search)).setQuery("inv", false);
        Host.idle();
        assertEquals(Arrays.asList("Invoice", "Due today"), Host.texts(rows));
        // Inside the RecyclerView, find returns the whole row, so the click opens that entry's
        // details.
        find(rows, "Invoice").performClick();
        Host.idle();
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Rule Disabled"));

        MaterialSpinner spinner = (MaterialSpinner) history.findViewById(R.id.spinner);
        spinner.expand();
        // Selecting the spinner's first item leaves only the forwarded entry in the list.
        spinner.getListView().performItemClick(null, 0, 0);
        Host.idle();
        assertEquals(Arrays.asList("Bob", "Lunch?", "Sent to Wear"), Host.texts(rows));
        find(rows, "Bob").performClick();
        Host.idle();
        List<String> details = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(details.toString(), details.containsAll(Arrays.asList("Bob", "Lunch?", "Sound played:\n\nTone: ding.mp3")));
    }

    /** The row (or the view) that shows text. */
    static View find(View view, String text) {
        // Searches depth-first and returns the first TextView whose text matches exactly. It
        // returns null when no view matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                View found = find(child, text);
                // When the parent is a RecyclerView, the direct child, that is the row, is
                // returned instead of the inner TextView.
                if (found != null) return view instanceof RecyclerView ? child : found;
            }
        }
        return null;
    }

    // ---- the rules ----

    @Test
    public void aCustomFilterExcludesWhatItSaysAndPlaysTheRest() throws Exception {
        // A named filter set with two filters: the app CHAT with include 1, and the text "secret"
        // with include 0. So a CHAT notification containing "secret" matches no rule, and other
        // CHAT notifications play.
        NotifItem filter = new NotifItem("::type::filter::type::::itemFilterSet::::name::Quiet chat::name::"
                + "::itemFilterList::::type::app::type::::value::" + CHAT + "::value::::include::1::include::"
                + "::filter::::type::text::type::::value::secret::value::::include::0::include::::itemFilterList::::itemFilterSet::");
        filter.setNotifSound("ding.mp3");
        filter.saveItem();
        NLService listener = listener();
        listener.onNotificationPosted(posted(CHAT, "Bob", "a secret"));
        assertFalse(plays(ding));
        assertEquals("No Rule", history("Bob").getNotSentReason());
        listener.onNotificationPosted(posted(CHAT, "Carol", "hello"));
        assertTrue(plays(ding));
    }

    @Test
    public void theStoreAndAMutedPhoneForwardNothing() {
        appRule(CHAT, "ding.mp3");
        NLService listener = listener();
        // A post from this package adds no history entry, as the size check at the end shows.
        listener.onNotificationPosted(posted("com.android.vending", "Updated", "3 apps"));
        // After toggling, the CHAT post that would otherwise play also leaves history empty.
        AppUtils.toggleMute();
        listener.onNotificationPosted(posted(CHAT, "Bob", "Lunch?"));
        assertEquals(0, MyApp.notificationHistory.size());
    }

    @Test
    public void aRepeatedNotificationIsDroppedAndARuleWaitsBeforePlayingAgain() throws Exception {
        appRule(CHAT, "ding.mp3");
        NLService listener = listener();
        listener.onNotificationPosted(posted(CHAT, "Bob", "Lunch?"));
        // The same title and text again from the same package adds no second history entry.
        listener.onNotificationPosted(posted(CHAT, "Bob", "Lunch?"));
        plays(ding);
        assertEquals(1, MyApp.notificationHistory.size());
        // Different text makes a new entry, but it comes too soon after the rule played, so it is
        // recorded with the reason "Too Soon" instead of being played.
        listener.onNotificationPosted(posted(CHAT, "Bob", "At noon"));
        assertEquals(2, MyApp.notificationHistory.size());
        assertEquals("Too Soon", ((Notification2) MyApp.notificationHistory.get(1)).getNotSentReason());
    }

    @Test
    public void aCallNotificationAnnouncesTheCallerOncePerCall() throws Exception {
        defCallRule();
        NLService listener = listener();
        // The title holds the number with spaces and direction marks around it. AddressBook strips
        // these before matching it to Alice.
        listener.onNotificationPosted(posted("com.android.incallui", "\u202A+33 6 12 34 56 78\u202C", "Incoming call"));
        assertEquals("Alice Martin", announced());
        // Cleared so that any announcement caused by the next post would show up in announced().
        toWatch.clear();
        listener.onNotificationPosted(posted("com.android.incallui", "\u202A+33 6 12 34 56 78\u202C", "Ongoing call"));
        assertNull(announced());
    }

    @Test
    public void theHistoryKeepsTheNewestNotifications() {
        appRule(CHAT, "ding.mp3");
        NLService listener = listener();
        for (int i = 1; i <= 32; i++) {
            listener.onNotificationPosted(posted(CHAT, "Message " + i, "text " + i));
            // Idling after each post makes each one fully handled before the next, so the history
            // order follows the post order.
            Host.idle();
        }
        // The history is capped: after 32 posts, at most 30 entries remain, the newest two are
        // kept and "Message 1" is gone.
        assertTrue(MyApp.notificationHistory.size() <= 30);
        history("Message 32");
        history("Message 31");
        for (Object entry : MyApp.notificationHistory) assertFalse(((Notification2) entry).getTitle().equals("Message 1"));
    }
}
