/*
 * Drives the Settings screen of PhoneActivity under Robolectric and checks what each control
 * stores, shows and sends to the watch. Static helpers open the drawer's Settings item, look up a
 * setting's row by key, open the notifications screen, find the last shown dialog fragment of a
 * class, set a time picker and collect watch broadcasts. The tests tap rows, switches, step
 * buttons, spinners and dialog controls, then read the stored preferences and the visible texts.
 * Many tests build a fresh activity with reopenSettings to show that a value is read back from
 * storage and not only kept in the view. setUp resets SettingsList.busy and the listener setting,
 * so the access question comes back in every test.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.datetimepicker.time.RadialPickerLayout;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnerel.swn.link.dialogs.DefCallNotificationDialog;
import com.ralnerel.swn.link.dialogs.EditNotifConfDialog2;
import com.ralnerel.swn.link.dialogs.HistoryDialog;
import com.ralnerel.swn.link.dialogs.HistoryItemDialog;
import com.ralnerel.swn.link.model.Notification2;
import com.ralnerel.swn.link.dialogs.MainDialog;
import com.ralnerel.swn.link.dialogs.MessageDialog;
import com.ralnerel.swn.link.dialogs.QuestionDialog;
import com.ralnerel.swn.link.dialogs.SetDoNotDisturbDialog;
import com.ralnerel.swn.link.dialogs.TextInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Settings screen, from the drawer's last item: its rows, the notification settings under it,
 * and the dialogs and editors it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    @Before
    public void setUp() {
        // Runs before the static flag and the secure setting are reset, so everything the test
        // does afterwards uses this task mode.
        Host.runTasksAtOnce();
        // a new process: the notification-access question has not been asked yet, and no access
        SettingsList.busy = false;
        // Writes the listener list before any screen opens;
        // withAccessTheRowSaysSoAndNothingIsAsked overwrites it with the app's own listener.
        grantAccess("");
    }

    /** The drawer's Settings item of a shown PhoneActivity. */
    static PhoneActivity settingsOf(PhoneActivity phone) {
        ((DrawerLayout) phone.findViewById(R.id.drawerLayout)).openDrawer(Gravity.START, false);
        // The drawer opens without animation (false), and Host.idle runs before its children are
        // read.
        Host.idle();
        ViewGroup drawer = (ViewGroup) phone.findViewById(R.id.drawer);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            // The loop does not stop at the first match, so every drawer child whose texts contain
            // "Settings" is clicked.
            if (Host.texts(drawer.getChildAt(i)).contains("Settings")) drawer.getChildAt(i).performClick();
        }
        // Idles again so that the settings list exists before callers look up R.id.settingslist.
        Host.idle();
        return phone;
    }

    static PhoneActivity openSettings() {
        // Each call starts a new PhoneActivity through PhoneStartTest.start, so a test can open
        // several independent screens.
        return settingsOf(PhoneStartTest.start());
    }

    static PhoneActivity reopenSettings() {
        // Same path as openSettings but through PhoneStartTest.reopen; tests use it to check that
        // a value is read back from storage.
        return settingsOf(PhoneStartTest.reopen());
    }

    /** The shown row of the setting under key (the list scrolls to it). */
    static View row(PhoneActivity phone, String key) {
        ListView list = (ListView) phone.findViewById(R.id.settingslist);
        // Searches the adapter's items and not the list's children, because a ListView only holds
        // views for the rows on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Setting) list.getAdapter().getItem(i)).getKey().equals(key)) {
                list.setSelection(i);
                Host.idle();
                // After setSelection and idle, the child index is the adapter position minus the
                // first visible position; for example position 12 with first visible 9 gives child
                // 3.
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        // A key that is missing or renamed fails here with its name, not later with a null view.
        throw new AssertionError(key + " is not listed");
    }

    static String title(View row) {
        // Works on list children and also on views built directly by adapter.getView, as in
        // theDrawersSettingsItemListsTheSettings.
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /** The "notifications" screen, opened from its row; the access question, asked once, is answered Cancel. */
    static PhoneActivity openNotifications(PhoneActivity phone) {
        row(phone, "notifications").performClick();
        Host.idle();
        for (android.app.Fragment f : phone.getFragmentManager().getFragments()) {
            // Every QuestionDialog present is answered with bouton1. When access is already
            // granted, no dialog is shown and the loop does nothing.
            if (f instanceof QuestionDialog) ((QuestionDialog) f).getDialog().findViewById(R.id.bouton1).performClick();
        }
        Host.idle();
        return phone;
    }

    /** The row of the "notifications" screen whose title is given. */
    static View configRow(PhoneActivity phone, String title) {
        // Unlike settingslist, configlist is read child by child as a plain ViewGroup, so only
        // views already added to it are searched.
        ViewGroup list = (ViewGroup) phone.findViewById(R.id.configlist);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title(list.getChildAt(i)).equals(title)) return list.getChildAt(i);
        }
        // The failure message lists every text in the list, which shows the titles actually
        // present.
        throw new AssertionError(title + " not in " + Host.texts(list));
    }

    /** The last shown dialog fragment of that class. */
    static <T extends DialogFragment> T shown(PhoneActivity phone, Class<T> type) {
        T found = null;
        for (android.app.Fragment f : phone.getFragmentManager().getFragments()) {
            // Keeps overwriting found, so the last matching fragment in the manager's order wins
            // and an older dialog of the same class is passed over.
            if (type.isInstance(f)) found = type.cast(f);
        }
        // Throws when nothing matches, so shown also works as an assertion that a dialog was
        // opened.
        if (found == null) throw new AssertionError("no " + type.getSimpleName() + " shown");
        return found;
    }

    /** The time picker that the last tap opened: sets the time and presses OK. */
    static void pickTime(PhoneActivity phone, int hour, int minute) {
        // Takes the last DialogFragment of any class. It must therefore run right after the tap
        // that opened the picker, and that dialog must be an AlertDialog.
        AlertDialog dialog = (AlertDialog) shown(phone, DialogFragment.class).getDialog();
        // The picker's layout is found by a search of the decor view. If it is absent, find
        // returns null and this line throws.
        find(dialog.getWindow().getDecorView(), RadialPickerLayout.class).setTime(hour, minute, 0);
        // Pressing the positive button commits the time. Host.idle afterwards lets the row's text
        // and the stored minutes catch up before the caller checks them.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    static <T> T find(View view, Class<T> type) {
        // A depth-first search in pre-order: the view itself is tested first, then each child
        // subtree in order. The first match is returned.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        // Null means no view of that type exists anywhere under view.
        return null;
    }

    /** What is sent to the watch from now on (the "command/data" texts). */
    static List<String> watchMessages() {
        final List<String> sent = new ArrayList<String>();
        // The receiver is registered with the application's LocalBroadcastManager, so only
        // "SendMessageService" broadcasts sent after this call reach the list. Tests therefore
        // call it after opening a dialog, not before.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the "Data" extra is kept; the tests match its "syncPref…/" prefix and the
                // key or value inside it.
                sent.add(intent.getStringExtra("Data"));
            }
        }, new IntentFilter("SendMessageService"));
        return sent;
    }

    static String pref(String key) {
        // The default is null, so a key that was never written reads as null;
        // switchKindsStoreUnderTheirKeysAndTheWatchGetsItsOnes relies on this.
        return AppUtils.getString(RuntimeEnvironment.getApplication(), key, null);
    }

    @Test
    public void theDrawersSettingsItemListsTheSettings() {
        PhoneActivity phone = openSettings();
        List<String> titles = new ArrayList<String>();
        ListView list = (ListView) phone.findViewById(R.id.settingslist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView(i, null, list) builds every row from the adapter, so rows off screen are
            // collected too.
            titles.add(title(list.getAdapter().getView(i, null, list)));
        }
        // containsAll checks neither order nor extra rows. The titles also fix start values the
        // other tests step from: widget size 96, swipe 30%, vibration 50 ms.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Notification settings", "Notifications and volume",
                "Text to speech", "Do not disturb", "24-hour time", "Exit slide", "Icon size factor", "Widget size : 96",
                "30% of the screen to swipe", "Vibration strength: 50 ms", "One tap", "Page sets", "Touch areas",
                "App grid", "Widget groups", "Smart groups")));
    }

    @Test
    public void aSwitchChangesAndStaysChanged() {
        PhoneActivity phone = openSettings();
        ((Switch) row(phone, "timeas24").findViewById(R.id.toggle)).performClick();
        // One click stores "false", so the 24-hour switch starts on.
        assertEquals("false", pref("timeas24"));
        // The switch on the reopened screen must come from the stored value.
        assertFalse(((Switch) row(reopenSettings(), "timeas24").findViewById(R.id.toggle)).isChecked());
    }

    /** "enabled" rows store under key + "enabled"; "syncswitch" rows are sent to the watch too. */
    @Test
    public void switchKindsStoreUnderTheirKeysAndTheWatchGetsItsOnes() {
        PhoneActivity phone = openSettings();
        List<String> sent = watchMessages();
        ((Switch) row(phone, "showdigitalclock").findViewById(R.id.toggle)).performClick();
        assertEquals("false", pref("showdigitalclockenabled"));
        // The plain key stays unwritten, which separates an "enabled" row from a plain switch.
        assertEquals(null, pref("showdigitalclock"));
        assertTrue(sent.isEmpty());

        ((Switch) row(phone, "updatebadges").findViewById(R.id.toggle)).performClick();
        // The sync message is only checked after idling; the first switch was checked without
        // idling and still had to leave the list empty.
        Host.idle();
        assertEquals("true", pref("updatebadges"));
        // Exactly one message is allowed for the one synced change.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("syncPrefBoolean/") && sent.get(0).contains("updatebadges")
                && sent.get(0).contains("true"));
    }

    @Test
    public void aStepChangesTheValueAndItsTitleAndStays() {
        PhoneActivity phone = openSettings();
        // The same row view is used for every click, so title(size) reads the view the clicks
        // updated.
        View size = row(phone, "widgetssizeval");
        size.findViewById(R.id.up).performClick();
        size.findViewById(R.id.uplarge).performClick();
        // From 96, one small step and one large step up give 136.
        assertEquals("Widget size : 136", title(size));
        assertEquals(136, AppUtils.getIntPref("widgetssizeval", 0));
        // The reopened screen builds a new row, so its title comes from the stored int.
        assertEquals("Widget size : 136", title(row(reopenSettings(), "widgetssizeval")));
    }

    /** Small and large steps stop at the row's bounds; a plain step row never goes below 0. */
    @Test
    public void stepsKeepWithinTheirBounds() {
        PhoneActivity phone = openSettings();
        View size = row(phone, "widgetssizeval");
        // Five large steps down from 96 stop at 48, the lower bound.
        for (int i = 0; i < 5; i++) size.findViewById(R.id.downlarge).performClick();
        assertEquals("Widget size : 48", title(size));
        // Twenty small steps up from 48 stop at 192, the upper bound.
        for (int i = 0; i < 20; i++) size.findViewById(R.id.up).performClick();
        assertEquals("Widget size : 192", title(size));

        View strength = row(phone, "addvibrate_strengh");
        // One step down from 50 ms reaches 0.
        strength.findViewById(R.id.down).performClick();
        assertEquals("Vibration strength: 0 ms", title(strength));
        // A second step down stays at 0 and stores "0" rather than a negative value.
        strength.findViewById(R.id.down).performClick();
        assertEquals("0", pref("addvibrate_strengh"));
        assertEquals("Vibration strength: 0 ms", title(strength));

        View distance = row(phone, "swipedist_distance");
        // One small step moves the swipe distance from 30 to 35.
        distance.findViewById(R.id.up).performClick();
        assertEquals("35% of the screen to swipe", title(distance));
        // The value is stored as a string, unlike widgetssizeval, which getIntPref reads.
        assertEquals("35", pref("swipedist_distance"));
    }

    /** "options" keeps the chosen text, "intoptions" its position, which the watch reads as a number. */
    @Test
    public void aSpinnerChoiceIsSavedAndShownAgain() {
        PhoneActivity phone = openSettings();
        ((Spinner) row(phone, "iconsizefactor").findViewById(R.id.spinner)).setSelection(3);
        Host.idle();
        ((Spinner) row(phone, "hotzonepref").findViewById(R.id.spinner)).setSelection(2);
        Host.idle();
        // Both choices are checked only after each setSelection has been followed by idle.
        assertEquals("1.5", pref("iconsizefactor"));
        // For "intoptions" the position, 2, is stored, and getPrefStringAsInt parses it back.
        assertEquals(2, AppUtils.getPrefStringAsInt(phone, "hotzonepref", "0"));

        PhoneActivity again = reopenSettings();
        assertEquals("1.5", ((Spinner) row(again, "iconsizefactor").findViewById(R.id.spinner)).getSelectedItem());
        // Position 2 of the hot zone spinner shows "Left" when it is rebuilt from the stored 2.
        assertEquals("Left", ((Spinner) row(again, "hotzonepref").findViewById(R.id.spinner)).getSelectedItem());
        // Checks again after reopening, so restoring the selection did not overwrite the stored
        // text.
        assertEquals("1.5", pref("iconsizefactor"));
    }

    @Test
    public void oneTapOpensTheItemEditorForTheOneTapAction() {
        PhoneActivity phone = openSettings();
        row(phone, "onetap").performClick();
        // The started intent is read without idling, so the row starts the activity during the
        // click itself.
        Intent intent = shadowOf(phone).getNextStartedActivity();
        assertEquals(ItemPanelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("onetap", intent.getStringExtra("iconref"));
        assertEquals("onetap", intent.getStringExtra("action"));
    }

    @Test
    public void theEditorRowsOpenTheirEditors() {
        // Each pair is a row key and the simple class name of the fragment that must end up in
        // fragment_content. The "notifications" row places a FragmentFactory there.
        String[][] editors = {{"SetPieFragment", "SetPieFragment"}, {"SetSwipeAreaFragment", "SetSwipeAreaFragment"},
                {"SetAppGridFragment", "SwipeAreaFragment"}, {"SetWidgetGroupsFragment", "WidgetGroupsFragment"},
                {"SelectSmartGroupFragment", "SmartGroupSelectFragment"}, {"notifications", "FragmentFactory"}};
        for (String[] editor : editors) {
            // A new activity for every pair, so an editor left open by one row cannot satisfy the
            // next check.
            PhoneActivity phone = openSettings();
            row(phone, editor[0]).performClick();
            Host.idle();
            // Reads the support fragment manager, whereas the dialogs are found through
            // getFragmentManager; an access question shown by "notifications" does not affect this
            // check.
            assertEquals(editor[1], phone.getSupportFragmentManager().findFragmentById(R.id.fragment_content).getClass().getSimpleName());
        }
    }

    /** MainDialog: the global switches and the volume 1..10, saved at once. */
    @Test
    public void theGlobalDialogSavesItsSwitchesAndVolume() {
        PhoneActivity phone = openSettings();
        row(phone, "main").performClick();
        Host.idle();
        MainDialog dialog = shown(phone, MainDialog.class);
        View root = dialog.getView();
        // enabled and readaloudenabled are toggled once each, which leaves notifications off and
        // read-aloud on.
        root.findViewById(R.id.enabled).performClick();
        root.findViewById(R.id.readaloudenabled).performClick();
        // One step up gives 10, the top of the 1..10 range.
        root.findViewById(R.id.volumeup).performClick();
        assertFalse(AppUtils.isNotificationEnabled());
        assertTrue(AppUtils.isReadAloudEnabled());
        assertEquals(10, AppUtils.getVolume());
        root.findViewById(R.id.volumedown).performClick();
        assertEquals(9, AppUtils.getVolume());
        // The label holds three spaces between "Volume:" and the number; a different format fails
        // this contains check.
        assertTrue(Host.texts(root).toString(), Host.texts(root).contains("Volume:   9"));
    }

    /** EditNotifConfDialog2: rate and pitch in steps of 10 within 10..100, sent to the watch; ambient; test phrase. */
    @Test
    public void theSpeechDialogSavesRatePitchAmbientAndPhrase() {
        PhoneActivity phone = openSettings();
        row(phone, "texttospeech").performClick();
        Host.idle();
        // The listener starts after the dialog opens, so only the rate and pitch changes can be
        // counted.
        List<String> sent = watchMessages();
        View root = shown(phone, EditNotifConfDialog2.class).getView();
        root.findViewById(R.id.speeddown).performClick();
        root.findViewById(R.id.pitchup).performClick();
        Host.idle();
        // One step down from the rate gives 90, and one step up in pitch gives 100.
        assertEquals(90, AppUtils.getSpeechRate());
        assertEquals(100, AppUtils.getSpeechPitch());
        assertTrue(Host.texts(root).toString(), Host.texts(root).containsAll(Arrays.asList("Speech rate:   90%", "Pitch:   100%")));
        // Only one message arrives for the two changes, and it carries speechrate.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("syncPrefInt/") && sent.get(0).contains("speechrate"));

        root.findViewById(R.id.waitambient).performClick();
        assertTrue(AppUtils.isWaitAmbient());

        root.findViewById(R.id.example).performClick();
        Host.idle();
        // The input dialog is read through its decor view, because R.id.message and R.id.ok live
        // in the dialog window.
        View input = shown(phone, TextInputDialog.class).getDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.message)).setText("Hello there");
        input.findViewById(R.id.ok).performClick();
        Host.idle();
        assertEquals("Hello there", pref("TextToSpeechTestString"));
        // The example button shows the new phrase in place.
        assertEquals("Hello there", ((TextView) root.findViewById(R.id.example)).getText().toString());
    }

    /** SetDoNotDisturbDialog: the switch and the start time, in minutes, saved and sent to the watch. */
    @Test
    public void theDoNotDisturbDialogSavesItsSwitchAndTimes() {
        PhoneActivity phone = openSettings();
        row(phone, "Donotdisturb").performClick();
        Host.idle();
        // Registered after the dialog opens, so only the switch and the time changes are counted.
        List<String> sent = watchMessages();
        View root = shown(phone, SetDoNotDisturbDialog.class).getView();
        root.findViewById(R.id.enabled).performClick();
        assertTrue(AppUtils.isDoNotDisturbEnabled());
        root.findViewById(R.id.from).performClick();
        Host.idle();
        pickTime(phone, 22, 5);
        // 22:05 is stored as minutes since midnight: 22 × 60 + 5 = 1325.
        assertEquals(1325, AppUtils.getIntPref("Donotdisturbfrom", 0));
        assertEquals("22:05", ((TextView) root.findViewById(R.id.from)).getText().toString());
        Host.idle();
        assertEquals(2, sent.size());
        // Two messages arrive, and the second carries 1325.
        assertTrue(sent.toString(), sent.get(1).startsWith("syncPrefInt/") && sent.get(1).contains("1325"));
    }

    @Test
    public void theNotificationAccessRowOpensTheSystemSettings() {
        PhoneActivity phone = openSettings();
        row(phone, "notifications").performClick();
        Host.idle();
        // bouton2 on the access question starts the system's notification listener settings
        // screen.
        shown(phone, QuestionDialog.class).getDialog().findViewById(R.id.bouton2).performClick();
        Intent intent = shadowOf(phone).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, intent.getAction());

        // Cancel, then the row's "Ask again" asks once more
        PhoneActivity again = openNotifications(reopenSettings());
        // On the notifications screen, the access row's action button asks the question again
        // after Cancel.
        configRow(again, "Notification access").findViewById(R.id.action).performClick();
        Host.idle();
        shown(again, QuestionDialog.class).getDialog().findViewById(R.id.bouton2).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(again).getNextStartedActivity().getAction());
    }

    /** The system's list of the notification listeners that have access. */
    static void grantAccess(String listeners) {
        // The value is the enabled_notification_listeners secure setting that the access check
        // reads through the content resolver.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", listeners);
    }

    @Test
    public void withAccessTheRowSaysSoAndNothingIsAsked() {
        // A package name and a listener class name, joined by "/", mark this app's listener as
        // granted.
        grantAccess(RuntimeEnvironment.getApplication().getPackageName() + "/com.ralnerel.swn.link.Receivers.NLService");
        PhoneActivity phone = openSettings();
        row(phone, "notifications").performClick();
        Host.idle();
        assertTrue(Host.texts(configRow(phone, "Notification access")).contains("Allowed"));
        for (android.app.Fragment f : phone.getFragmentManager().getFragments()) {
            // No dialog fragment of any kind may be present, so the access question was not shown.
            assertFalse(f.toString(), f instanceof DialogFragment);
        }
    }

    @Test
    public void aNotificationSwitchIsSavedUnderItsEnabledKey() {
        PhoneActivity phone = openNotifications(openSettings());
        ((Switch) configRow(phone, "Stop the ringtone when the screen goes off").findViewById(R.id.toggle)).performClick();
        // A notification switch is stored under its key with "enabled" appended, as on the main
        // list.
        assertEquals("false", pref("stopringtonescreenofenabled"));
        PhoneActivity again = openNotifications(reopenSettings());
        assertFalse(((Switch) configRow(again, "Stop the ringtone when the screen goes off").findViewById(R.id.toggle)).isChecked());
    }

    /** The expand button unfolds the lines; the times are saved in minutes and shown again. */
    @Test
    public void aTimeIsPickedSavedAndShownAgain() {
        PhoneActivity phone = openNotifications(openSettings());
        View dnd = configRow(phone, "Do not disturb");
        // The row opens folded; R.id.lines is GONE until the expand button is tapped.
        assertEquals(View.GONE, dnd.findViewById(R.id.lines).getVisibility());
        dnd.findViewById(R.id.expand).performClick();
        assertEquals(View.VISIBLE, dnd.findViewById(R.id.lines).getVisibility());
        dnd.findViewById(R.id.from).performClick();
        Host.idle();
        pickTime(phone, 7, 5);
        dnd.findViewById(R.id.to).performClick();
        Host.idle();
        pickTime(phone, 23, 30);
        assertEquals("From 07:05", ((TextView) dnd.findViewById(R.id.from)).getText().toString());
        // 07:05 is stored as 7 × 60 + 5 = 425, and 23:30 as 23 × 60 + 30 = 1410.
        assertEquals(425, AppUtils.getIntPref("Donotdisturbfrom", 0));
        assertEquals(1410, AppUtils.getIntPref("Donotdisturbto", 0));

        View again = configRow(openNotifications(reopenSettings()), "Do not disturb");
        // Both labels are rebuilt from the stored minutes on a fresh screen.
        assertEquals("From 07:05", ((TextView) again.findViewById(R.id.from)).getText().toString());
        assertEquals("To 23:30", ((TextView) again.findViewById(R.id.to)).getText().toString());
    }

    /** With 24-hour time off, times show on a 12-hour clock and are still saved. */
    @Test
    public void twelveHourTimesAreShownWithAmPmAndSaved() {
        PhoneActivity phone = openSettings();
        ((Switch) row(phone, "timeas24").findViewById(R.id.toggle)).performClick();
        openNotifications(phone);
        View dnd = configRow(phone, "Do not disturb");
        dnd.findViewById(R.id.to).performClick();
        Host.idle();
        pickTime(phone, 0, 7);
        // Midnight plus 7 minutes shows as 12 am, but 7 is stored; the default of -1 shows that a
        // value was written.
        assertEquals("To 12:07 am", ((TextView) dnd.findViewById(R.id.to)).getText().toString());
        assertEquals(7, AppUtils.getIntPref("Donotdisturbto", -1));
        dnd.findViewById(R.id.from).performClick();
        Host.idle();
        pickTime(phone, 13, 45);
        // 13:45 shows as "1:45 pm", with no zero padding on the hour, and is stored as 825.
        assertEquals("From 1:45 pm", ((TextView) dnd.findViewById(R.id.from)).getText().toString());
        assertEquals(825, AppUtils.getIntPref("Donotdisturbfrom", -1));
        dnd.findViewById(R.id.from).performClick();
        Host.idle();
        pickTime(phone, 12, 0);
        // Noon shows as "12:00 pm", the case where twelveHour(12) and amPmSuffix(12) meet.
        assertEquals("From 12:00 pm", ((TextView) dnd.findViewById(R.id.from)).getText().toString());
    }

    @Test
    public void aTextIsSavedAsTypedAndShownAgain() {
        PhoneActivity phone = openNotifications(openSettings());
        View vibration = configRow(phone, "Vibrate first");
        // Tapping the summary also unfolds the lines, like the expand button.
        vibration.findViewById(R.id.summary).performClick();
        assertEquals(View.VISIBLE, vibration.findViewById(R.id.lines).getVisibility());
        EditText text = (EditText) vibration.findViewById(R.id.text);
        text.setText("buzz;200");
        // Each edit is stored at once, with no OK step; the append on the next line is saved too.
        assertEquals("buzz;200", pref("vibrationprefix"));
        text.append(",100");
        assertEquals("buzz;200,100", pref("vibrationprefix"));
        View again = configRow(openNotifications(reopenSettings()), "Vibrate first");
        assertEquals("buzz;200,100", ((EditText) again.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void helpShowsTheRowsHelpText() {
        PhoneActivity phone = openNotifications(openSettings());
        configRow(phone, "Notification history").findViewById(R.id.help).performClick();
        Host.idle();
        View help = shown(phone, MessageDialog.class).getDialog().getWindow().getDecorView();
        // The dialog must show the R.string.settings_historyhelp resource.
        assertTrue(Host.texts(help).toString(), Host.texts(help).contains(phone.getString(R.string.settings_historyhelp)));
    }

    /** The history and the default call notification open from their rows' lines. */
    @Test
    public void theHistoryAndDefaultCallLinesOpenTheirDialogs() {
        PhoneActivity phone = openNotifications(openSettings());
        // Each row is unfolded first, so its R.id.button is tapped while the lines are visible.
        configRow(phone, "Notification history").findViewById(R.id.expand).performClick();
        configRow(phone, "Notification history").findViewById(R.id.button).performClick();
        Host.idle();
        shown(phone, HistoryDialog.class);
        configRow(phone, "Calls").findViewById(R.id.expand).performClick();
        configRow(phone, "Calls").findViewById(R.id.button).performClick();
        Host.idle();
        shown(phone, DefCallNotificationDialog.class);
    }

    @Test
    public void aHistoryEntryOpenWhenTheScreenIsRecreatedClosesInsteadOfCrashing() {
        PhoneActivity started = PhoneStartTest.start();
        // A second activity is built from the first one's intent, so that its controller can
        // recreate it.
        org.robolectric.android.controller.ActivityController<PhoneActivity> phone = Robolectric.buildActivity(PhoneActivity.class, started.getIntent()).setup();
        Notification2 entry = new Notification2("1", "notification", "com.example.mail", "Hello", "Lunch?", "", "", "", 0L);
        // The dialog is built with newInstance(null, entry) and shown directly, without any row.
        HistoryItemDialog.newInstance(null, entry).show(phone.get().getFragmentManager(), "");
        Host.idle();
        shown(phone.get(), HistoryItemDialog.class);
        phone.recreate();
        Host.idle();
        // After the recreate, no HistoryItemDialog may remain in the new activity's fragments.
        for (android.app.Fragment f : phone.get().getFragmentManager().getFragments()) assertFalse(f instanceof HistoryItemDialog);
    }

    @Test
    public void theOtherDialogsRebuiltWithoutTheirSetupCloseInsteadOfCrashing() throws Exception {
        PhoneActivity phone = PhoneStartTest.start();
        for (Class<?> type : new Class<?>[]{com.ralnerel.swn.link.dialogs.EditCustomFilterDialog.class, com.ralnerel.swn.link.dialogs.SpeechToTextDialog.class,
                DefCallNotificationDialog.class, com.ralnerel.swn.link.dialogs.TextInputDialog.class, com.ralnerel.swn.link.dialogs.EditNotifConfDialog.class,
                com.ralnerel.swn.link.dialogs.SpeakAloudDialog.class, com.ralnerel.swn.link.dialogs.FilterTypeDialog.class}) {
            ((android.app.DialogFragment) type.newInstance()).show(phone.getFragmentManager(), "");
            Host.idle();
            // Once idle, no instance of the class may remain; the class name labels a failure.
            for (android.app.Fragment f : phone.getFragmentManager().getFragments()) assertFalse(type.getSimpleName(), type.isInstance(f));
        }
    }

    /** The expand button folds the lines again; the "lines" state does not outlive the screen. */
    @Test
    public void expandTogglesTheLines() {
        PhoneActivity phone = openNotifications(openSettings());
        View calls = configRow(phone, "Calls");
        calls.findViewById(R.id.expand).performClick();
        // Two taps fold the lines again.
        calls.findViewById(R.id.expand).performClick();
        assertEquals(View.GONE, calls.findViewById(R.id.lines).getVisibility());
        // The third tap leaves them unfolded, yet the reopened screen shows them folded.
        calls.findViewById(R.id.expand).performClick();
        View again = configRow(openNotifications(reopenSettings()), "Calls");
        assertEquals(View.GONE, again.findViewById(R.id.lines).getVisibility());
    }

    /** Rules the rows rest on: 12-hour clock, two digits, and the inverted switch. */
    @Test
    public void timeFormattingRules() {
        // twoDigits pads single digits with a zero.
        assertEquals("05", SettingsList.twoDigits(5));
        assertEquals("12", SettingsList.twoDigits(12));
        // twelveHour maps 0 and 12 to 12 and 23 to 11.
        assertEquals(12, SettingsList.twelveHour(0));
        assertEquals(12, SettingsList.twelveHour(12));
        assertEquals(11, SettingsList.twelveHour(23));
        // The suffix starts with a space, and noon (12) is already pm.
        assertEquals(" am", SettingsList.amPmSuffix(11));
        assertEquals(" pm", SettingsList.amPmSuffix(12));
    }

    /** An "invert" row shows the opposite of its stored flag and stores the opposite of what it shows. */
    @Test
    public void anInvertedSwitchStoresTheOpposite() {
        PhoneActivity phone = openSettings();
        // The adapter is built with one "invert" setting stored under "someflag"; its view is made
        // without the real settings list.
        SettingsAdapter adapter = new SettingsAdapter(phone, Arrays.asList(
                FragmentFactory.newSetting("invert", "someflag", R.string.settings_onwatch, 0, "true", "")));
        View row = adapter.getView(0, null, (ViewGroup) phone.findViewById(R.id.settingslist));
        com.kyleduo.switchbutton.SwitchButton toggle = (com.kyleduo.switchbutton.SwitchButton) row.findViewById(R.id.toggle);
        // The stored default is "true", so the inverted toggle starts unchecked.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        // The click checks the toggle, which stores "false".
        assertEquals("false", pref("someflag"));
    }
}
