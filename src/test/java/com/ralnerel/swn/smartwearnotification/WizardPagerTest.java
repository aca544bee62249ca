/*
 * Tests drive the onboarding tour through Robolectric. openTour stores install step 2 and builds
 * the launcher's StartActivity, which is expected to start exactly one WizardPager. The tests then
 * tap Next or Previous, swipe, press Back or recreate the screen. They read the shown step through
 * the pager's adapter and find the current strip mark by drawing the strip onto a recording
 * Canvas. The expected texts come from STEPS, indexed like the pages. Tests that finish the tour
 * check the stored install step and flags, then resume the same launcher to see which screen it
 * opens next.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.ralnerel.swn.link.wizardpager.WizardPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The onboarding tour (WizardPager), opened by the launcher's install step 2: its nine steps,
 * Next and Previous, the step strip, and finishing, which lets the install step go on.
 */
@RunWith(RobolectricTestRunner.class)
public class WizardPagerTest {

    /**
     * Title and tip string ids of the nine steps, in page order: index i is page i. STEPS.length
     * (9) is also the number of strip marks and the page index one past the last step.
     */
    static final int[][] STEPS = {
            {R.string.swapplauncher, R.string.welcomtoswapplauncher},
            {R.string.launchingswapp, R.string.launchingswapptip},
            {R.string.settingshorcuts, R.string.settingshorcutstip},
            {R.string.onepanel, R.string.onepaneltip},
            {R.string.taskertasks, R.string.taskertaskstip},
            {R.string.savingshorcuts, R.string.savingshorcutstip},
            {R.string.background, R.string.lagforpic},
            {R.string.addvibrate, R.string.addvibratetip},
            {R.string.support, R.string.supporttip},
    };

    /**
     * Set by openTour and kept so that backToLauncher pauses and resumes the same StartActivity.
     * turningTheScreenKeepsTheStep builds the tour without it, so it stays null there.
     */
    ActivityController<StartActivity> launcher;

    @Before
    public void setUp() {
        Host.runTasksAtOnce();
    }

    /**
     * The launcher's StartActivity on install step 2 opens the tour, once: its onResume right after
     * onCreate does not start it again.
     */
    WizardPager openTour() {
        // Stored step 2 is what makes StartActivity open the tour. Later tests read this key back:
        // 3 after finishing, still 2 after Back.
        AppUtils.saveInt("PhoneInitStep", 2);
        launcher = Robolectric.buildActivity(StartActivity.class).setup();
        Host.idle();
        WizardPager tour = Host.next(launcher.get(), WizardPager.class);
        // Any further started activity left for the launcher would mean a second tour or another
        // screen, so the queue must be empty here.
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        return tour;
    }

    /** The launcher screen comes back to the front; returns what it opens then. */
    Intent backToLauncher() {
        // Pausing and resuming brings the launcher back to the front. Its onResume then picks the
        // next screen, read from the started-activity queue, which is null when it opens nothing.
        launcher.pause().resume();
        Host.idle();
        return shadowOf(launcher.get()).getNextStartedActivity();
    }

    static ViewPager pager(WizardPager tour) {
        return (ViewPager) tour.findViewById(R.id.pager);
    }

    /** The title and tip of the step in view. */
    static List<String> shownStep(WizardPager tour) {
        ViewPager pager = pager(tour);
        // The fragment is got from the adapter at the pager's current index, so its view holds the
        // title and tip of the step in view.
        Fragment step = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return Host.texts(step.getView());
    }

    static List<String> step(WizardPager tour, int i) {
        return Arrays.asList(tour.getString(STEPS[i][0]), tour.getString(STEPS[i][1]));
    }

    static void tap(WizardPager tour, int id) {
        tour.findViewById(id).performClick();
        // Idling after the click lets posted work, such as the page change and the strip redraw,
        // run before the next check.
        Host.idle();
    }

    /** The strip's marks as drawn, by height: the current step's mark is the tall one. */
    static List<Float> marks(WizardPager tour) {
        final List<Float> heights = new ArrayList<Float>();
        // The Canvas has no bitmap; it only records the height of each drawRect call. This assumes
        // each mark is drawn as one rectangle.
        tour.findViewById(R.id.strip).draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                heights.add(bottom - top);
            }
        });
        return heights;
    }

    static int currentMark(WizardPager tour) {
        List<Float> marks = marks(tour);
        assertEquals(9, marks.size());
        // indexOf gives the first of the tallest heights. With nine marks and one tall one, that
        // is the current step's index.
        return marks.indexOf(Collections.max(marks));
    }

    @Test
    public void theLauncherOpensOneTourThatShowsItsNineStepsInOrder() {
        WizardPager tour = openTour();
        for (int i = 0; i < STEPS.length; i++) {
            assertEquals(step(tour, i), shownStep(tour));
            if (i < STEPS.length - 1) tap(tour, R.id.next_button);
        }
        assertFalse(tour.isFinishing());
    }

    @Test
    public void nextAndPreviousMoveOneStep() {
        WizardPager tour = openTour();
        // Previous is hidden on step 0 and visible from step 1 on.
        assertEquals(View.INVISIBLE, tour.findViewById(R.id.prev_button).getVisibility());
        tap(tour, R.id.next_button);
        tap(tour, R.id.next_button);
        assertEquals(step(tour, 2), shownStep(tour));
        assertEquals(View.VISIBLE, tour.findViewById(R.id.prev_button).getVisibility());
        tap(tour, R.id.prev_button);
        assertEquals(step(tour, 1), shownStep(tour));
        tap(tour, R.id.prev_button);
        assertEquals(step(tour, 0), shownStep(tour));
        assertEquals(View.INVISIBLE, tour.findViewById(R.id.prev_button).getVisibility());
    }

    @Test
    public void theStripFollowsTheStepsAndATapOnAMarkOpensThatStep() {
        WizardPager tour = openTour();
        assertEquals(0, currentMark(tour));
        tap(tour, R.id.next_button);
        tap(tour, R.id.next_button);
        assertEquals(2, currentMark(tour));
        tap(tour, R.id.prev_button);
        assertEquals(1, currentMark(tour));

        View strip = tour.findViewById(R.id.strip);
        // Width inside the padding split into nine equal slots, one per mark. For example, a width
        // of 900 with no padding gives slot 100.
        float slot = (strip.getWidth() - strip.getPaddingLeft() - strip.getPaddingRight()) / 9f;
        // 6.5 slots in lands in the middle of the seventh slot, index 6. With slot 100 that is x
        // 650, inside 600 to 700.
        float x = strip.getPaddingLeft() + 6.5f * slot;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap. y 4 is near the strip's top
        // edge.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 4, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 4, 0));
        Host.idle();
        assertEquals(step(tour, 6), shownStep(tour));
        assertEquals(6, currentMark(tour));
    }

    @Test
    public void nextOnTheLastStepFinishesAndTheInstallGoesOnToThePhoneScreen() {
        WizardPager tour = openTour();
        // Eight Nexts go from step 0 to the last step, index 8, without finishing.
        for (int i = 0; i < STEPS.length - 1; i++) tap(tour, R.id.next_button);
        assertFalse(tour.isFinishing());
        // The ninth Next finishes the tour and advances the install step. The default of 1 in
        // readInt keeps a missing key from passing as 3.
        tap(tour, R.id.next_button);
        assertTrue(tour.isFinishing());
        assertTrue(AppUtils.readFlag("wizardasbeendone", false));
        assertEquals(3, AppUtils.readInt("PhoneInitStep", 1));

        // Back on the launcher, install step 3 opens PhoneActivity, sets AppInstalled and finishes
        // the launcher.
        Intent opened = backToLauncher();
        assertEquals(PhoneActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(AppUtils.readFlag("AppInstalled", false));
        assertTrue(launcher.get().isFinishing());
    }

    @Test
    public void swipingPastTheLastStepFinishesToo() {
        WizardPager tour = openTour();
        // Index 8 is the last step, and showing it alone does not finish the tour.
        pager(tour).setCurrentItem(STEPS.length - 1);
        Host.idle();
        assertFalse(tour.isFinishing());
        // Index 9 is one past the last step. The tour is expected to finish and advance the
        // install step, just as Next does on step 8.
        pager(tour).setCurrentItem(STEPS.length);
        Host.idle();
        assertTrue(tour.isFinishing());
        assertEquals(3, AppUtils.readInt("PhoneInitStep", 1));
    }

    @Test
    public void backLeavesTheTourUnfinishedAndTheLauncherOpensItAgain() {
        WizardPager tour = openTour();
        tap(tour, R.id.next_button);
        // Back finishes the tour but leaves the install step at 2. The resumed launcher therefore
        // starts the tour again and stays open.
        tour.onBackPressed();
        assertTrue(tour.isFinishing());
        assertEquals(2, AppUtils.readInt("PhoneInitStep", 1));

        Intent opened = backToLauncher();
        assertEquals(WizardPager.class.getName(), opened.getComponent().getClassName());
        assertFalse(AppUtils.readFlag("AppInstalled", false));
        assertFalse(launcher.get().isFinishing());
    }

    @Test
    public void turningTheScreenKeepsTheStep() {
        // Built directly, without the launcher, so only the tour's own state matters here.
        ActivityController<WizardPager> screen = Robolectric.buildActivity(WizardPager.class).setup();
        Host.idle();
        tap(screen.get(), R.id.next_button);
        tap(screen.get(), R.id.next_button);
        // Saving state and then recreating imitates a screen turn. The step, the tall mark and
        // Previous's visibility must all come back from the saved Bundle.
        screen.saveInstanceState(new Bundle()).recreate();
        Host.idle();
        WizardPager tour = screen.get();
        assertEquals(step(tour, 2), shownStep(tour));
        assertEquals(2, currentMark(tour));
        assertEquals(View.VISIBLE, tour.findViewById(R.id.prev_button).getVisibility());
    }
}
