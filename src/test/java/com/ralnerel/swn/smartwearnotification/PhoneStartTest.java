/*
 * Drives the phone side of the app under Robolectric, from the launcher to the main Applications
 * list. Before each test, three apps are installed. The tests then go through StartActivity to
 * PhoneActivity and check the list, its search, the drawer and the per-app switch. The other two
 * suites reuse start() as their own entry point, so a change to it affects them too. Each user
 * action is followed by Host.idle() before any assertion. A switch is shown to persist by building
 * a fresh PhoneActivity with reopen() rather than by reading the old one again.
 */
package com.ralnerel.swn.smartwearnotification;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The phone's start: the launcher, the install step, the main screen on the Applications list.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStartTest {

    @Before
    public void installApps() {
        // This set-up comes before the installs and before any activity is built, the same order
        // the other suites' @Before methods use.
        Host.runTasksAtOnce();
        // Only the second of these three labels contains "mai" once case is ignored, which the
        // search test relies on.
        Host.installApp("com.example.notes", "Alpha Notes");
        Host.installApp("com.example.mail", "Beta Mail");
        Host.installApp("com.example.chat", "Gamma Chat");
    }

    /** The launcher's StartActivity runs the install step, then PhoneActivity shows the apps. */
    static PhoneActivity start() {
        // setup() takes the activity through create, start and resume, so the install tip is
        // already on screen before any idling.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Host.idle();
        // The first test checks the install tip before idling; only after the idle is
        // PhoneActivity expected to follow.
        return Host.next(start, PhoneActivity.class);
    }

    static ApplicationsFragment applications(PhoneActivity phone) {
        // This is the main screen's content slot. The cast throws ClassCastException if another
        // screen is left in it.
        return (ApplicationsFragment) phone.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    static List<String> appNames(ApplicationsFragment fragment) {
        return Host.texts(fragment.recyclerView);
    }

    @Test
    public void firstRunShowsTheInstallStepThenTheInstalledApps() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(start.getString(R.string.duringinstall), ((TextView) start.findViewById(R.id.texttip2)).getText().toString());
        Host.idle();
        PhoneActivity phone = Host.next(start, PhoneActivity.class);
        List<String> names = appNames(applications(phone));
        // containsAll is used instead of equals so that any other entries the list may hold do not
        // fail the test. The list is printed as the failure message.
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("Alpha Notes", "Beta Mail", "Gamma Chat")));
        assertNotNull(((ImageView) phone.findViewById(R.id.fabtoolbar_fab)).getDrawable());
    }

    @Test
    public void searchNarrowsTheList() {
        ApplicationsFragment fragment = applications(start());
        // submit is false, so the list must narrow on the text change alone. "mai" keeps only
        // "Beta Mail", whose capital M shows the match ignores case.
        fragment.searchView.setQuery("mai", false);
        Host.idle();
        assertEquals("[Beta Mail]", appNames(fragment).toString());
    }

    @Test
    public void theDrawerListsItsItems() {
        PhoneActivity phone = start();
        ((DrawerLayout) phone.findViewById(R.id.drawerLayout)).openDrawer(Gravity.START, false);
        Host.idle();
        List<String> items = Host.texts(phone.findViewById(R.id.drawer));
        assertTrue(items.toString(), items.containsAll(java.util.Arrays.asList("App notifications", "Contacts", "Custom filters", "Calls", "Triggers", "Settings")));
    }

    static View row(ApplicationsFragment fragment, String name) {
        RecyclerView list = fragment.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are scanned, so a row must be on screen to be found. The
            // failure message lists the rows that were found.
            if (Host.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        throw new AssertionError(name + " not in " + appNames(fragment));
    }

    static Switch switchOf(PhoneActivity phone, String name) {
        return (Switch) row(applications(phone), name).findViewById(R.id.enabled);
    }

    static PhoneActivity reopen() {
        // This activity starts with no saved state, so its switches can only reflect what was
        // stored earlier.
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        Host.idle();
        return phone;
    }

    @Test
    public void aSwitchTurnsAnAppOnAndItStaysOn() {
        PhoneActivity phone = start();
        // The row itself is tapped, not its switch. For an app without a rule, that tap starts the
        // dialogs below.
        row(applications(phone), "Beta Mail").performClick();
        Host.idle();
        // the speaker question, then the app's rule editor, whose OK saves the rule
        ShadowDialog.getLatestDialog().findViewById(R.id.bouton2).performClick();
        Host.idle();
        // the theme gives the editor a readable width on the 320 px screen
        assertTrue(ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() >= 240);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Host.idle();
        // Saving the rule turns its switch on without a separate tap.
        assertTrue(switchOf(phone, "Beta Mail").isChecked());

        // The switch is turned off and checked in a fresh activity, then turned on in that fresh
        // one and checked in another, so both directions are shown to persist.
        switchOf(phone, "Beta Mail").performClick();
        Host.idle();
        PhoneActivity again = reopen();
        assertFalse(switchOf(again, "Beta Mail").isChecked());
        switchOf(again, "Beta Mail").performClick();
        Host.idle();
        assertTrue(switchOf(reopen(), "Beta Mail").isChecked());
    }
}
