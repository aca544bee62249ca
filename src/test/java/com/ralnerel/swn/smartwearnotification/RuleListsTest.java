/*
 * Exercises the rule screens reached from the phone's drawer. They run against a contacts provider
 * that yields two names and a single installed mail app. Each test starts from
 * PhoneStartTest.start and opens a screen through the drawer with open(). From there it acts
 * through helpers that always work on the topmost showing dialog, so each tap lands on whatever
 * dialog the previous step left open. Rules are checked for persistence by building a new
 * PhoneActivity with reopen() and opening the screen again. The later tests pin down row order,
 * search, the speaker question, the calls intro, the custom filter's matching and the local
 * receiver's reload.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Dialog;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnerel.swn.link.item.NotifItem;
import com.ralnerel.swn.link.model.Notification2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Contacts, Calls, Triggers and Custom filters screens, opened from the phone's drawer, and
 * the custom filter editor.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleListsTest {

    /** The device's contacts, as the contacts provider gives them (no photos). */
    public static class Contacts extends Host.ReadOnlyProvider {
        /**
         * The names are listed out of alphabetical order, and the screens are expected to show
         * them sorted, so sorting is really being checked.
         */
        static final String[] NAMES = {"Carl Dahl", "Anna Berg"};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection. Only DISPLAY_NAME gets a value; every
            // other column stays null, which is how the missing photos come about.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String name : NAMES) {
                // When selection arguments are given, args[0] is taken as one exact name: with
                // args {NAMES[0]}, one row comes back. With null args, both rows come back. The
                // selection text itself is ignored.
                if (args != null && !args[0].equals(name)) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (projection[i].equals(ContactsContract.Contacts.DISPLAY_NAME)) row[i] = name;
                }
                cursor.addRow(row);
            }
            return cursor;
        }
    }

    /** The three screens whose rows are given by the device: drawer item and a row. */
    static final String[][] SCREENS = {{"Contacts", "Anna Berg"}, {"Calls", "Anna Berg"}, {"Triggers", "Phone battery low"}};

    @Before
    public void device() {
        Host.runTasksAtOnce();
        Host.installApp("com.example.mail", "Beta Mail");
        // Registering under the contacts authority sends the app's contact queries to the Contacts
        // class above.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
    }

    /** Opens a screen through its drawer item. */
    static Fragment open(PhoneActivity phone, String item) {
        ((DrawerLayout) phone.findViewById(R.id.drawerLayout)).openDrawer(Gravity.START, false);
        Host.idle();
        // click() walks the drawer's view tree depth-first for a clickable view holding the label.
        // The label becomes the assertion message if none is found.
        assertTrue(item, click(phone.findViewById(R.id.drawer), item));
        Host.idle();
        // Whatever fragment now fills the content slot is returned. Callers cast it to the screen
        // they expect.
        return phone.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    static boolean click(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A clickable view is taken as soon as any text inside it matches. The outer
                // clickable container therefore wins over the text view within it.
                if (child.isClickable() && Host.texts(child).contains(text)) {
                    child.performClick();
                    return true;
                }
                // Otherwise the search goes down into the child. The first match in child order
                // stops the whole walk.
                if (click(child, text)) return true;
            }
        }
        return false;
    }

    static RecyclerView list(Fragment screen) {
        return (RecyclerView) screen.getView().findViewById(R.id.recyclerView);
    }

    static List<String> rows(Fragment screen) {
        return Host.texts(list(screen));
    }

    static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + Host.texts(list));
    }

    static Switch switchOf(Fragment screen, String name) {
        return (Switch) row(list(screen), name).findViewById(R.id.enabled);
    }

    /** The dialog on top. */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The search goes from the last shown dialog backwards and takes the first one still
        // showing, so closed dialogs kept in ShadowDialog's list are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        throw new AssertionError("no dialog");
    }

    static String title() {
        TextView title = (TextView) dialog().findViewById(R.id.title);
        // A dialog without a title view yields an empty string. It equals no real title, so
        // callers can compare without checking for null.
        return title == null ? "" : title.getText().toString();
    }

    static void tap(int id) {
        // Every tap is followed by an idle, so the next dialog() call sees the dialog this tap
        // opened or closed.
        dialog().findViewById(id).performClick();
        Host.idle();
    }

    static void type(String text) {
        ((EditText) dialog().findViewById(R.id.message)).setText(text);
        tap(R.id.ok);
    }

    static void tapRow(Fragment screen, String name) {
        row(list(screen), name).performClick();
        Host.idle();
    }

    static boolean editorShown() {
        // The sound view serves as the marker of a rule editor. A dialog without it is taken as
        // some other dialog.
        return dialog().findViewById(R.id.currentsound) != null;
    }

    /** A tap on the row, yes to the speaker question if it is asked, OK in the rule editor. */
    static void makeRule(Fragment screen, String name) {
        tapRow(screen, name);
        // The speaker question is asked only the first time, so it is answered only when its title
        // is showing.
        if (title().equals("Speaker")) tap(R.id.bouton2);
        // The editor must be open before its OK is tapped, or the tap would hit another dialog.
        assertTrue(editorShown());
        tap(R.id.ok);
    }

    static PhoneActivity reopen() {
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        Host.idle();
        return phone;
    }

    static void search(Fragment screen, String query) {
        ((SearchView) screen.getView().findViewById(R.id.search)).setQuery(query, false);
        Host.idle();
    }

    // ---- the jobs ----

    @Test
    public void eachScreenOpensFromTheDrawerAndListsItsRows() {
        PhoneActivity phone = PhoneStartTest.start();
        assertTrue(open(phone, "Contacts") instanceof ContactsFragment);
        // The rows are sorted by name, although the provider returns them in the other order.
        assertEquals(Arrays.asList("Anna Berg", "Carl Dahl"), rows(phone.getSupportFragmentManager().findFragmentById(R.id.fragment_content)));
        assertEquals(Arrays.asList("Anna Berg", "Carl Dahl"), rows((ContactsCallFragment) open(phone, "Calls")));
        List<String> triggers = rows((TriggersFragment) open(phone, "Triggers"));
        assertTrue(triggers.toString(), triggers.containsAll(Arrays.asList("Phone battery low", "Watch battery full", "Hourly beep")));
        CustomFiltersFragment filters = (CustomFiltersFragment) open(phone, "Custom filters");
        // Custom filters start empty, and the add button must be visible since it is the only way
        // to create one.
        assertEquals(0, list(filters).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, filters.fab.getVisibility());
    }

    @Test
    public void aRowTapAsksOnceForTheSpeakerThenOpensTheRuleEditor() {
        PhoneActivity phone = PhoneStartTest.start();
        Fragment contacts = open(phone, "Contacts");
        tapRow(contacts, "Anna Berg");
        // The first row tap asks the speaker question before any editor opens.
        assertEquals("Speaker", title());
        tap(R.id.bouton2);
        assertTrue(editorShown());
        // the other screens open their editors at once; a call rule has the call editor
        tapRow(open(phone, "Calls"), "Carl Dahl");
        assertTrue(editorShown());
        // The call editor is told apart by its hidden R.id.renabled view.
        assertEquals(View.GONE, dialog().findViewById(R.id.renabled).getVisibility());
        tapRow(open(phone, "Triggers"), "Hourly beep");
        assertTrue(editorShown());
        // The trigger's editor carries the R.id.rspeak view.
        assertNotNull(dialog().findViewById(R.id.rspeak));
    }

    @Test
    public void aSwitchTurnsARowOnAndItStaysOn() {
        PhoneActivity phone = PhoneStartTest.start();
        for (String[] screen : SCREENS) {
            // Each screen goes through the same steps within one phone: make the rule, then check
            // that the saved rule's switch is on.
            Fragment list = open(phone, screen[0]);
            makeRule(list, screen[1]);
            assertTrue(screen[0], switchOf(list, screen[1]).isChecked());
            switchOf(list, screen[1]).performClick();
            Host.idle();
            // Each check reads a freshly built activity, so only stored state can make it pass.
            assertFalse(screen[0], switchOf(open(reopen(), screen[0]), screen[1]).isChecked());
            // The second toggle is made on the reopened screen, so it flips the stored off state
            // rather than the old view.
            list = open(reopen(), screen[0]);
            switchOf(list, screen[1]).performClick();
            Host.idle();
            assertTrue(screen[0], switchOf(open(reopen(), screen[0]), screen[1]).isChecked());
        }
    }

    @Test
    public void aLongPressResetsTheRowsRule() {
        PhoneActivity phone = PhoneStartTest.start();
        for (String[] screen : SCREENS) {
            Fragment list = open(phone, screen[0]);
            makeRule(list, screen[1]);
            // A row gets a visible switch once it has a rule.
            assertEquals(screen[0], View.VISIBLE, switchOf(list, screen[1]).getVisibility());
            // The long press asks the reset question, and bouton2 confirms it.
            row(list(list), screen[1]).performLongClick();
            Host.idle();
            assertEquals(phone.getString(R.string.reset), title());
            tap(R.id.bouton2);
            // After the reset the switch is hidden again, as on a row without a rule.
            assertEquals(screen[0], View.GONE, switchOf(list, screen[1]).getVisibility());
        }
        // After all three resets, no rule is left stored.
        assertTrue(AppUtils.getNotifItems().isEmpty());
    }

    @Test
    public void searchNarrowsEachListAndTheSpinnerClearsIt() {
        PhoneActivity phone = PhoneStartTest.start();
        Fragment contacts = open(phone, "Contacts");
        // The query "ANN" matches a mixed-case name, which shows the search ignores case. Only the
        // matching contact is left.
        search(contacts, "ANN");
        assertEquals(Arrays.asList("Anna Berg"), rows(contacts));
        // the first search shows the filter tip, once
        assertEquals(phone.getString(R.string.filter), title());
        tap(R.id.bouton2);
        MaterialSpinner spinner = (MaterialSpinner) contacts.getView().findViewById(R.id.spinner);
        // The spinner offers exactly two choices.
        assertEquals(Arrays.asList("All", "Active"), spinner.getItems());
        // Picking position 0 here brings both contacts back, which clears the search.
        spinner.getListView().performItemClick(null, 0, 0);
        Host.idle();
        assertEquals(Arrays.asList("Anna Berg", "Carl Dahl"), rows(contacts));

        Fragment calls = open(phone, "Calls");
        search(calls, "dahl");
        assertEquals(Arrays.asList("Carl Dahl"), rows(calls));
        ((MaterialSpinner) calls.getView().findViewById(R.id.spinner)).getListView().performItemClick(null, 0, 0);
        Host.idle();
        assertEquals(Arrays.asList("Anna Berg", "Carl Dahl"), rows(calls));

        Fragment triggers = open(phone, "Triggers");
        search(triggers, "full");
        // "full" matches two triggers, listed phone first and then watch.
        assertEquals(Arrays.asList("Phone battery full", "Watch battery full"), rows(triggers));
        // Across the three screens' searches, the filter tip was shown exactly once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> ((TextView) d.findViewById(R.id.title)) != null
                && ((TextView) d.findViewById(R.id.title)).getText().toString().equals(phone.getString(R.string.filter))).count());
    }

    @Test
    public void aCustomFilterIsCreatedNamedGivenConditionsSwitchedOnAndDeleted() {
        PhoneActivity phone = PhoneStartTest.start();
        CustomFiltersFragment filters = (CustomFiltersFragment) open(phone, "Custom filters");
        // The add button opens the name input. type() fills it in, and R.id.apps then opens the
        // app picker.
        filters.fab.performClick();
        Host.idle();
        type("Work");
        tap(R.id.apps);
        // Picking the app creates the filter and opens its editor.
        row((RecyclerView) dialog().findViewById(R.id.recyclerView), "Beta Mail").performClick();
        Host.idle();
        // the editor of the new filter: a text condition
        assertEquals("Work", ((TextView) dialog().findViewById(R.id.thename)).getText().toString());
        // R.id.add and then R.id.textfilter add a text condition. type() gives the word and
        // confirms it.
        tap(R.id.add);
        tap(R.id.textfilter);
        type("urgent");
        // Conditions are listed in the order they were added: the app first, then the text.
        assertEquals(Arrays.asList("Beta Mail", "urgent"), Host.texts(dialog().findViewById(R.id.recyclerView)));
        tap(R.id.ok);
        // OK closes the editor, and the filter list shows the new name.
        assertEquals(Arrays.asList("Work"), rows(filters));
        // A filter also needs a rule before it gets a switch, just like the other rows.
        makeRule(filters, "Work");

        switchOf(filters, "Work").performClick();
        Host.idle();
        filters = (CustomFiltersFragment) open(reopen(), "Custom filters");
        assertFalse(switchOf(filters, "Work").isChecked());
        switchOf(filters, "Work").performClick();
        Host.idle();
        filters = (CustomFiltersFragment) open(reopen(), "Custom filters");
        assertTrue(switchOf(filters, "Work").isChecked());

        // The long press opens the filter's options. R.id.deletefilter removes both the row and
        // the stored filter.
        row(list(filters), "Work").performLongClick();
        Host.idle();
        tap(R.id.deletefilter);
        assertEquals(0, list(filters).getAdapter().getItemCount());
        assertTrue(AppUtils.getCustomFilters().isEmpty());
    }

    // ---- the rules they rest on ----

    @Test
    public void theEditorRenamesExcludesByContactAndRemovesAConditionAndTheFilterMatchesByThem() {
        PhoneActivity phone = PhoneStartTest.start();
        CustomFiltersFragment filters = (CustomFiltersFragment) open(phone, "Custom filters");
        filters.fab.performClick();
        Host.idle();
        type("Family");
        tap(R.id.textfilter);
        type("dinner");
        // R.id.exlude starts an exclusion. Its dialog carries the add-exclusion title, and
        // R.id.contact picks a contact to exclude.
        tap(R.id.exlude);
        assertEquals(phone.getString(R.string.addexclusion), title());
        tap(R.id.contact);
        ((SearchView) dialog().findViewById(R.id.search)).setQuery("DAHL", false);
        Host.idle();
        ((RecyclerView) dialog().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Host.idle();
        tap(R.id.removefilter);
        tap(R.id.apps);
        row((RecyclerView) dialog().findViewById(R.id.recyclerView), "Beta Mail").performClick();
        Host.idle();
        RecyclerView conditions = (RecyclerView) dialog().findViewById(R.id.recyclerView);
        // The conditions come in the order they were added: the text, the excluded contact, then
        // the app.
        assertEquals(Arrays.asList("dinner", "Carl Dahl", "Beta Mail"), Host.texts(conditions));
        // Index 2 is the app condition. Its delete button removes only that row.
        conditions.getChildAt(2).findViewById(R.id.delete).performClick();
        Host.idle();
        assertEquals(Arrays.asList("dinner", "Carl Dahl"), Host.texts(dialog().findViewById(R.id.recyclerView)));
        // Tapping the name opens the rename input, and type() replaces the name.
        tap(R.id.thename);
        type("Home");
        assertEquals("Home", ((TextView) dialog().findViewById(R.id.thename)).getText().toString());
        tap(R.id.ok);
        assertEquals(Arrays.asList("Home"), rows(filters));
        // The filter search ignores case: "hOM" finds the renamed filter, and "work" finds
        // nothing.
        search(filters, "hOM");
        assertEquals(Arrays.asList("Home"), rows(filters));
        search(filters, "work");
        assertEquals(0, list(filters).getAdapter().getItemCount());

        // includes "dinner", excludes Carl Dahl
        NotifItem filter = (NotifItem) AppUtils.getCustomFilters().get(0);
        // With the app condition deleted, a notification from the chat package still matches.
        // "dinner" is found in "Dinner at 8" regardless of case.
        assertTrue(filter.matchesNotification(notification("Anna Berg", "Dinner at 8")));
        // The same text from the excluded contact fails the filter, since the exclusion wins over
        // the matching text.
        assertFalse(filter.matchesNotification(notification("Carl Dahl", "Dinner at 8")));
        // Text without the word fails the filter.
        assertFalse(filter.matchesNotification(notification("Anna Berg", "Lunch")));
    }

    static Notification2 notification(String sender, String text) {
        // Only the sender and the text vary between calls. The sender is passed in two of the
        // constructor's positions.
        return new Notification2("k", "message", "com.example.chat", sender, text, sender, "", "", 0L);
    }

    @Test
    public void theAppPickerRefreshesSearchesAndKeepsTheActiveApps() {
        PhoneActivity phone = PhoneStartTest.start();
        CustomFiltersFragment filters = (CustomFiltersFragment) open(phone, "Custom filters");
        filters.fab.performClick();
        Host.idle();
        type("Chat");
        tap(R.id.apps);
        // The chat app is not installed by this suite's @Before, so it is missing at first.
        assertFalse(Host.texts(dialog().findViewById(R.id.recyclerView)).contains("Gamma Chat"));
        Host.installApp("com.example.chat", "Gamma Chat");
        MaterialRefreshLayout refresh = (MaterialRefreshLayout) dialog().findViewById(R.id.refresh);
        long now = SystemClock.uptimeMillis();
        // A down at y=0, then an up at y=2000 at the same x, is a long downward pull. It starts
        // the refresh, which then lists the newly installed app.
        refresh.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 0, 0));
        refresh.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 2000, 0));
        Host.idle();
        assertTrue(Host.texts(dialog().findViewById(R.id.recyclerView)).contains("Gamma Chat"));
        // The refresh has ended once the idle has run.
        assertFalse(refresh.isRefreshing());
        // "active": the apps that have posted notifications
        AppUtils.markPackageSeen("com.example.mail");
        ((MaterialSpinner) dialog().findViewById(R.id.spinner)).getListView().performItemClick(null, 0, 0);
        Host.idle();
        assertEquals(Arrays.asList("Beta Mail"), Host.texts(dialog().findViewById(R.id.recyclerView)));
        ((MaterialSpinner) dialog().findViewById(R.id.spinner)).getListView().performItemClick(null, 0, 0);
        ((SearchView) dialog().findViewById(R.id.search)).setQuery("gam", false);
        Host.idle();
        ((RecyclerView) dialog().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Host.idle();
        assertEquals(Arrays.asList("Gamma Chat"), Host.texts(dialog().findViewById(R.id.recyclerView)));
    }

    @Test
    public void contactsWithARuleComeFirstButASilentCallRuleDoesNot() {
        PhoneActivity phone = PhoneStartTest.start();
        Fragment contacts = open(phone, "Contacts");
        // A contact rule made through the editor moves that contact to the top of the list, even
        // though it sorts after the other by name.
        makeRule(contacts, "Carl Dahl");
        assertEquals(Arrays.asList("Carl Dahl", "Anna Berg"), rows(open(reopen(), "Contacts")).subList(0, 2));
        // a call rule with nothing to play or say is silent
        Fragment calls = open(phone, "Calls");
        tapRow(calls, "Carl Dahl");
        tap(R.id.speak);
        tap(R.id.ok);
        // The silent call rule leaves the calls list in plain name order.
        assertEquals(Arrays.asList("Anna Berg", "Carl Dahl"), rows(open(reopen(), "Calls")));
        makeRule(open(phone, "Triggers"), "Hourly beep");
        // A trigger with a rule is listed first.
        assertEquals("Hourly beep", rows(open(reopen(), "Triggers")).get(0));
    }

    @Test
    public void theCallsIntroShowsOnceThenPointsAtTheDefaultCallRule() {
        PhoneActivity phone = PhoneStartTest.start();
        open(phone, "Calls");
        // The first visit to Calls shows its intro dialog.
        assertEquals(phone.getString(R.string.callnotification), title());
        tap(R.id.ok);
        // 500 ms of main-looper time lets the delayed hint appear. The hint is taken as the decor
        // view's last child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewGroup decor = (ViewGroup) phone.getWindow().getDecorView();
        View hint = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(Host.texts(hint).contains(phone.getString(R.string.defcallnotificationtip)));
        // the hint's tap goes on to the default call rule's editor
        hint.performClick();
        Host.idle();
        assertTrue(editorShown());
        tap(R.id.ok);
        assertNotNull(AppUtils.getNotifItem("DefCall"));
        // The count of shown dialogs stays the same across a reopened Calls screen, so the intro
        // is not shown again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        open(reopen(), "Calls");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noToTheSpeakerQuestionIsKeptAndLaterTapsOnlyTellSo() {
        PhoneActivity phone = PhoneStartTest.start();
        Fragment triggers = open(phone, "Triggers");
        tapRow(triggers, "Hourly beep");
        // bouton1 answers no.
        tap(R.id.bouton1);
        for (String[] screen : SCREENS) {
            // After that one answer, a row tap on every screen gives only the not-supported toast.
            // This includes screens where the question was never asked.
            tapRow(open(phone, screen[0]), screen[1]);
            assertEquals(phone.getString(R.string.speakernotsupported), ShadowToast.getTextOfLatestToast());
            // The toasts are reset so that each pass reads only its own toast.
            ShadowToast.reset();
        }
        // None of those taps opened a rule editor.
        assertFalse(editorShownAnywhere());
    }

    static boolean editorShownAnywhere() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Unlike dialog(), this check looks at every showing dialog, not just the top one.
            if (d.isShowing() && d.findViewById(R.id.currentsound) != null) return true;
        }
        return false;
    }

    @Test
    public void theLocalReceiverReloadsOnUpdateallOnceForEachId() {
        PhoneActivity phone = PhoneStartTest.start();
        Fragment contacts = open(phone, "Contacts");
        // The rule is saved directly, not through the screen, so only the broadcast can make the
        // open list notice it.
        AppUtils.saveNotifItem(new NotifItem(new com.ralnerel.swn.link.item.ContactItem("Carl Dahl", false), false));
        AppUtils.sendMessage(phone, "ContactsFragment", "Message", "updateall", "id", "1");
        Host.idle();
        assertEquals("Carl Dahl", rows(contacts).get(0));
        // The rule is reset and updateall is sent again with the same id. The list is not
        // reloaded, so the contact stays first even though its rule is gone.
        AppUtils.resetNotif(AppUtils.getContactNotif("Carl Dahl"));
        AppUtils.sendMessage(phone, "ContactsFragment", "Message", "updateall", "id", "1");
        Host.idle();
        assertEquals("Carl Dahl", rows(contacts).get(0));
        assertNull(AppUtils.getContactNotif("Carl Dahl"));
    }
}
