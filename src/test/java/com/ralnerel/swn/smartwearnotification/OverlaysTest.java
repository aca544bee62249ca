package com.ralnerel.swn.smartwearnotification;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.wearable.MessageEvent;
import com.ralnerel.swn.link.Overlay.LockScreenOverlayService;
import com.ralnerel.swn.link.Overlay.LongPressHolder;
import com.ralnerel.swn.link.Overlay.OverlayDialog;
import com.ralnerel.swn.link.Overlay.SlideAppView;
import com.ralnerel.swn.link.Overlay.SlideViewService;
import com.ralnerel.swn.link.Overlay.TouchAreaView;
import com.ralnerel.swn.link.Overlay.TouchAreaWidget;
import com.ralnerel.swn.link.Overlay.TouchAreasService;
import com.ralnerel.swn.link.Overlay.WidgetsService;
import com.ralnerel.swn.link.Receivers.SendMessageService;
import com.ralnerel.swn.link.item.ItemPanel;
import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.link.item.PairList;
import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.link.item.WidgetItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch's overlays, from the watch start's "startservices": the start chain, touch areas,
 * the slide panel of page sets, widget groups and their rules on entering ambient mode, and the
 * lock-screen overlay (one-widget popup, flashlight, overlay activities and dialogs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "watch")
public class OverlaysTest {

    @Before
    public void setUp() throws Exception {
        // The overlays keep their state in statics, and the local broadcasts and the event bus
        // in singletons: each test starts from a watch on which they have not run (MyApp's own
        // "MyApp" receiver goes with them; nothing here sends to it).
        resetStatics(TouchAreasService.class, SlideViewService.class, LockScreenOverlayService.class,
                WidgetsService.class, SlideAppView.class, LaunchServicesActivity.class);
        resetStatic(LocalBroadcastManager.class, "mInstance");
        resetStatic(EventBus.class, "defaultInstance");
        MyApp.currentActivityData = new PairList();
        MyApp.previousActivityData = new PairList();
        MyApp.lastActionStamp = "0";
        MyApp.overlayName = "";
        MyApp.currentGroupName = "";
        MyApp.offTime = "0";
        MyApp.enteringAmbient = false;
        MyApp.screenOn = true;
        MyApp.contextMenuOpen = false;
        MyApp.contextActivityOpen = false;
        MyApp.contextBlocking = false;
        // what MyApp started when the app was created is left out: the tests start the chain
        while (shadowOf(app()).getNextStartedActivity() != null) ;
        while (shadowOf(app()).getNextStartedService() != null) ;
    }

    @After
    public void tearDown() throws Exception {
        // the next test, of whatever class, gets local broadcasts and an event bus without these services
        resetStatic(LocalBroadcastManager.class, "mInstance");
        resetStatic(EventBus.class, "defaultInstance");
    }

    // ---- helpers ----

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void resetStatics(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || Modifier.isFinal(m) || f.getType() == String.class) continue;
                f.setAccessible(true);
                if (f.getType() == Boolean.class) f.set(null, Boolean.FALSE);
                else if (f.getType() == int.class) f.setInt(null, 0);
                else if (!f.getType().isPrimitive()) f.set(null, null);
            }
        }
    }

    static void resetStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The host builds each activity and service that was started, in turn, until none is left. */
    @SuppressWarnings("unchecked")
    static void runStarted() throws Exception {
        while (true) {
            Host.idle();
            Intent activity = shadowOf(app()).getNextStartedActivity();
            if (activity != null) {
                if (activity.getComponent().getClassName().equals(LaunchServicesActivity.class.getName())) {
                    Robolectric.buildActivity(LaunchServicesActivity.class, activity).setup();
                }
                continue;
            }
            Intent service = shadowOf(app()).getNextStartedService();
            if (service == null) return;
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(type, service).create().startCommand(0, 1);
        }
    }

    /** The watch start (WearActivity) gets "startservices". */
    static void startServices() throws Exception {
        WearActivity wear = Robolectric.buildActivity(WearActivity.class).setup().get();
        AppUtils.sendLocal(wear, "WearActivity", "Message", "startservices");
        runStarted();
    }

    /** What the phone sends arrives at the watch's listener. */
    static void phoneSends(String text) {
        Robolectric.buildService(DataLayerListenerService.class).create().get()
                .onMessageReceived(new MessageEvent("phone", text + "$1", null));
        Host.idle();
    }

    /** The phone saves its touch areas: their setting, then "reload all". */
    static void phoneSavesTouchAreas(SwipeArea... areas) {
        String all = "";
        for (SwipeArea area : areas) all = AppUtils.appendItem(all, "::toucharea::", area.serialize());
        phoneSends("syncPrefString/" + new PairList("IconsData-2;0", all).toJson());
        phoneSends("updatefromphone/0");
    }

    /** A widget as the phone's editors keep it. */
    static WidgetItem widget(String ref, String title) {
        PairList data = new PairList("ref", ref);
        data.setValue("title", title);
        data.putInt("x", 40);
        data.putInt("y", 40);
        return new WidgetItem(app(), data.toJson(), false);
    }

    /** A touch area at an edge ("3:2": the middle of the bottom edge) with one widget. */
    static SwipeArea area(String type, String widgetTitle) {
        return new SwipeArea(app(), widget(type, widgetTitle));
    }

    /** A widget group as the phone saves it: one panel of widgets, and its behaviour (name, value, ...). */
    static String group(String ref, String[] behaviour, WidgetItem... widgets) {
        PageSet group = new PageSet(app(), ref, "", true);
        for (WidgetItem widget : widgets) ((ItemPanel) group.getItemPanels().get(0)).getIcons().add(widget);
        for (int i = 0; i + 1 < behaviour.length; i += 2) group.setProperty(behaviour[i], behaviour[i + 1]);
        return group.serializeWithPanels(app());
    }

    static void phoneSavesGroup(String ref, String... behaviour) {
        phoneSends("updateItemPageSet/" + ref + ":" + group(ref, behaviour, widget(ref + ";0", "W" + ref)));
    }

    /** The page set "1" of the slide panel with panels "1;0", "2;0", ..., as the phone's editor resets it. */
    static String pageSet(String background, int panels) {
        String refs = "";
        String data = "";
        for (int i = 1; i <= panels; i++) {
            refs = AppUtils.appendItem(refs, "::itemPanelRef::", i + ";0");
            data = AppUtils.appendItem(data, "::itemPanelData::", "::ref::" + i + ";0::ref::::haspie::1::haspie::"
                    + "::haspiegager::1::haspiegager::::alphapie::1::alphapie::::alphapiegager::1::alphapiegager::"
                    + "::nbicons::8::nbicons::::itemIconList::::itemIconList::");
        }
        return "::ref::1::ref::::alphabackground::100::alphabackground::::background::" + background + "::background::"
                + "::panelsRefList::" + refs + "::panelsRefList::::panellistdata::" + data + "::panellistdata::"
                + "::subpanellistdata::::subpanellistdata::";
    }

    /** The overlay windows on the screen. */
    static List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> List<T> windows(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (View view : windows()) if (type.isInstance(view)) found.add((T) view);
        return found;
    }

    /** The widget windows showing a widget of that title. */
    static List<TouchAreaWidget> widgetWindows(String title) {
        List<TouchAreaWidget> found = new ArrayList<TouchAreaWidget>();
        for (TouchAreaWidget view : windows(TouchAreaWidget.class)) {
            if (view.getItemIcon().getTitle().equals(title)) found.add(view);
        }
        return found;
    }

    static boolean shown(String widgetTitle) {
        List<TouchAreaWidget> views = widgetWindows(widgetTitle);
        assertFalse("no window for " + widgetTitle, views.isEmpty());
        return views.get(0).getVisibility() == View.VISIBLE;
    }

    /** A touch area's colour: clear, or while the phone edits them grey, and yellow when selected. */
    static int color(TouchAreaView area) {
        return ((android.graphics.drawable.ColorDrawable) area.findViewById(R.id.touch).getBackground()).getColor();
    }

    static void later(int seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    static void screen(boolean on) {
        app().sendBroadcast(new Intent(on ? Intent.ACTION_SCREEN_ON : Intent.ACTION_SCREEN_OFF));
        Host.idle();
    }

    /**
     * Two seconds pass for MyApp's overlay router, which ignores a close within 1.5 s of an open
     * (it reads the clock, which the host's looper does not move).
     */
    static void aMomentLater() {
        MyApp.lastActionStamp = String.valueOf(Long.parseLong(MyApp.lastActionStamp) - 2000);
    }

    static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        Host.idle();
    }

    // ---- the jobs ----

    @Test
    public void startservicesRunsTheChainAndEachServiceRuns() throws Exception {
        phoneSavesTouchAreas(area("1:2", "Top"));
        phoneSends("newItemPageSet/1:" + pageSet("", 2));

        startServices();

        assertTrue(TouchAreasService.running);
        assertTrue(SlideViewService.serviceRunning);
        assertTrue(LockScreenOverlayService.started);
        assertTrue(WidgetsService.running);
        // the chain ran to its end: the next start is not held back
        assertTrue(MyApp.servicesReady);
        assertFalse(AppUtils.getBooleanPref("LaunchServicesRunning", false));
        LaunchServicesActivity check = Robolectric.buildActivity(LaunchServicesActivity.class,
                new Intent(app(), LaunchServicesActivity.class).putExtra("action", "checkRunningServices")).setup().get();
        assertTrue("a check leaves no screen open", check.isFinishing());
        // their TYPE_PHONE and TYPE_SYSTEM_ALERT windows and background starts are refused from a target of 26 on
        assertTrue(app().getApplicationInfo().targetSdkVersion < android.os.Build.VERSION_CODES.O);
    }

    @Test
    public void aTouchAreaSavedOnThePhoneShowsAtItsEdgeAndATouchShowsItsWidgets() throws Exception {
        SwipeArea top = area("1:2", "Top");
        phoneSavesTouchAreas(top);
        startServices();
        assertEquals(1, windows(TouchAreaView.class).size());

        SwipeArea bottom = area("3:2", "Bottom");
        phoneSavesTouchAreas(top, bottom);

        List<TouchAreaView> areas = windows(TouchAreaView.class);
        assertEquals(2, areas.size());
        TouchAreaView shown = areas.get(1);
        assertEquals(bottom.getId(), shown.getItemTouchAreaTag());
        int width = AppUtils.getScreenWidth();
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) shown.getLayoutParams();
        assertEquals((int) (bottom.getX() / 100f * width), at.x);
        assertEquals((int) (bottom.getY() / 100f * width), at.y);
        assertEquals(View.VISIBLE, shown.getVisibility());

        assertTrue(shown.findViewById(R.id.touch).performClick());
        Host.idle();
        assertTrue(shown("Bottom"));
        assertTrue(widgetWindows("Top").isEmpty());
    }

    @Test
    public void whileThePhoneEditsTheAreasTheyShowAndTheEditedOneIsSelected() throws Exception {
        SwipeArea top = area("1:2", "Top");
        SwipeArea right = area("2:2", "Right");
        phoneSavesTouchAreas(top, right);
        startServices();
        assertEquals(Color.TRANSPARENT, color(windows(TouchAreaView.class).get(0)));

        phoneSends("isEditingTouchAreas/1");
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        for (TouchAreaView view : windows(TouchAreaView.class)) assertEquals(Color.LTGRAY, color(view));

        // the phone saves the area being edited: it is reloaded, selected, and its widget shows
        phoneSends("updatefromphone/" + right.getId());
        for (TouchAreaView view : windows(TouchAreaView.class)) {
            assertEquals(view.hasTag(right.getId()) ? Color.YELLOW : Color.LTGRAY, color(view));
        }
        assertTrue(shown("Right"));

        phoneSends("isEditingTouchAreas/0");
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        for (TouchAreaView view : windows(TouchAreaView.class)) assertEquals(Color.TRANSPARENT, color(view));
        assertFalse(shown("Right"));
    }

    @Test
    public void theSlidePanelOpensWithThePageSetsPanelsAndClosesOnASwipe() throws Exception {
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        phoneSavesTouchAreas(area("1:2", "Top"));
        phoneSends("newItemPageSet/1:" + pageSet("", 2));
        startServices();
        // the phone saves the page set again, with a third panel and a background
        phoneSends("newItemPageSet/1:" + pageSet(AppUtils.encodeBitmap(red), 3));

        MyApp.openActivityWithArgs("widgetpanel");
        Host.idle();
        List<SlideAppView> panels = windows(SlideAppView.class);
        assertEquals(1, panels.size());
        SlideAppView panel = panels.get(0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(3, ((ViewPager) panel.findViewById(R.id.pager)).getAdapter().getCount());
        Bitmap background = ((android.graphics.drawable.BitmapDrawable) ((ImageView) panel.findViewById(R.id.backgroundimage)).getDrawable()).getBitmap();
        assertEquals(Color.RED, background.getPixel(5, 5));

        // a sideways swipe turns the page; a swipe down, a moment later, closes the panel
        swipe(panel, 250, 150, 50, 150);
        assertEquals(View.VISIBLE, panel.getVisibility());
        aMomentLater();
        swipe(panel, 150, 50, 150, 250);
        assertEquals(View.GONE, panel.getVisibility());
        // a close with nothing open closes every overlay, but the touch areas stay
        aMomentLater();
        MyApp.closeCurrentActivity();
        Host.idle();
        assertEquals(View.VISIBLE, windows(TouchAreaView.class).get(0).getVisibility());

        // its pages are redrawn when the local widgets change, until a new page set replaces it
        int[] redraws = {0};
        ((ViewPager) panel.findViewById(R.id.pager)).getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        AppUtils.sendLocalMessage(app(), "SlideAppView", "updateLocalWidgets");
        Host.idle();
        assertEquals(1, redraws[0]);
        phoneSends("newItemPageSet/1:" + pageSet("", 2));
        AppUtils.sendLocalMessage(app(), "SlideAppView", "updateLocalWidgets");
        Host.idle();
        assertEquals(1, redraws[0]);
    }

    @Test
    public void aWidgetGroupOpensAndHidesAfterItsDelay() throws Exception {
        startServices();
        // the phone saves a group that stays on for 5 s, then sends the list of groups in use
        phoneSavesGroup("-1;5", "behaviourstayon", "1", "behaviourtimeoutenabled", "1", "behaviourtimeout", "5");
        phoneSends("WidgetGroupList/-1;5");

        // a shortcut to the group is touched
        MyApp.openActivityWithArgs("widgetgroup", "-1;5");
        Host.idle();
        assertTrue(shown("W-1;5"));

        screen(false);
        later(4);
        assertTrue(shown("W-1;5"));
        later(1);
        assertFalse(shown("W-1;5"));
    }

    @Test
    public void theLockScreenOverlayShowsTheOneWidgetPopupAndTheFlashlight() throws Exception {
        startServices();
        phoneSavesGroup("-1;5", "behaviourtimeoutenabled", "1", "behaviourtimeout", "5");
        MyApp.openActivityWithArgs("widgetgroup", "-1;5");
        Host.idle();

        AppUtils.sendServiceMessage("LockScreenOverlayService", "showWidgetClicked");
        Host.idle();
        List<TouchAreaWidget> popup = new ArrayList<TouchAreaWidget>();
        for (TouchAreaWidget view : windows(TouchAreaWidget.class)) {
            if (view.getItemIcon().isShortCut() && view.getItemIcon().getItemShortCut().getRef().equals("-1;5")) popup.add(view);
        }
        assertEquals(1, popup.size());
        assertEquals(View.VISIBLE, popup.get(0).getVisibility());
        // it closes after the group's delay
        later(5);
        assertFalse(windows().contains(popup.get(0)));

        MyApp.openActivityWithArgs("OverlayActivity", "Flashlight");
        Host.idle();
        List<LongPressHolder> flashlight = windows(LongPressHolder.class);
        assertEquals(1, flashlight.size());
        assertTrue(Host.texts(flashlight.get(0)).contains("Flashlight"));
        MyApp.closeCurrentActivityNow();
        Host.idle();
        assertTrue(windows(LongPressHolder.class).isEmpty());
    }

    @Test
    public void overlayActivitiesAndDialogsOpenAndCloseOnTheLockScreenOverlay() throws Exception {
        startServices();

        MyApp.showOverlayActivity("Timer", new PairList());
        MyApp.showOverlayActivity("Compass", new PairList());
        List<LongPressHolder> shown = windows(LongPressHolder.class);
        assertEquals(1, shown.size());
        assertTrue(Host.texts(shown.get(0)).contains("Compass"));
        MyApp.hideOverlayActivity();
        assertTrue(windows(LongPressHolder.class).isEmpty());

        AppUtils.sendServiceData("LockScreenOverlayService", "showOverlayDialog", "Saved", null);
        List<OverlayDialog> dialogs = windows(OverlayDialog.class);
        assertEquals(1, dialogs.size());
        assertTrue(Host.texts(dialogs.get(0)).contains("Saved"));
        assertTrue(dialogs.get(0).findViewById(R.id.ok).performClick());
        assertTrue(windows(OverlayDialog.class).isEmpty());
    }

    @Test
    public void standAloneWidgetsShowFromTheStartAndStayWhenTheTouchAreasChange() throws Exception {
        String clock = widget("w1", "Clock").serialize();
        phoneSends("syncPrefString/" + new PairList("Widgets", clock).toJson());
        startServices();
        assertTrue(shown("Clock"));

        phoneSavesTouchAreas(area("1:2", "Top"));
        assertEquals(1, widgetWindows("Clock").size());
        assertEquals(clock, AppUtils.getStringPref(app(), "Widgets", ""));
    }

    @Test
    public void theRouterTogglesAnOverlayAndClosesAContextMenuOrActivityFirst() throws Exception {
        phoneSavesGroup("-1;1");
        phoneSends("WidgetGroupList/-1;1");
        startServices();

        MyApp.openActivityWithArgs("widgetgroup", "-1;1");
        // the same touch again at once belongs to the same gesture
        MyApp.openActivityWithArgs("widgetgroup", "-1;1");
        Host.idle();
        assertTrue(shown("W-1;1"));
        aMomentLater();
        MyApp.openActivityWithArgs("widgetgroup", "-1;1");
        Host.idle();
        assertFalse(shown("W-1;1"));

        // a long press on a widget of the open group: its menu takes the group's place
        MyApp.openActivityWithArgs("widgetgroup", "-1;1");
        Host.idle();
        assertTrue(widgetWindows("W-1;1").get(0).findViewById(R.id.r2).performLongClick());
        assertFalse(shown("W-1;1"));
        aMomentLater();
        MyApp.closeCurrentActivity();
        assertFalse(MyApp.contextMenuOpen);
        assertFalse(shown("W-1;1"));

        // a blocking context activity: closing it brings back what it covered
        MyApp.openContextActivityNoArgs("Timer", true);
        assertEquals(1, windows(LongPressHolder.class).size());
        MyApp.closeCurrentActivity();
        Host.idle();
        assertTrue(windows(LongPressHolder.class).isEmpty());
        assertTrue(shown("W-1;1"));
    }

    // ---- the widget groups' rules ----

    @Test
    public void onEnteringAmbientEachGroupAppliesItsRulesAndALaterScreenOffVoidsOlderTimers() throws Exception {
        phoneSavesGroup("-1;1");
        phoneSavesGroup("-1;2", "behaviourautoon", "1", "behaviourtimeoutenabled", "1", "behaviourtimeout", "3");
        phoneSavesGroup("-1;3", "behaviourstayon", "1");
        phoneSends("WidgetGroupList/-1;1::widgetpanel::-1;2::widgetpanel::-1;3");
        startServices();
        MyApp.openActivityWithArgs("widgetgroup", "-1;1");
        MyApp.openActivityWithArgs("widgetgroup", "-1;3");
        Host.idle();

        screen(false);
        assertFalse(shown("W-1;1"));
        assertTrue(shown("W-1;2"));
        assertTrue(shown("W-1;3"));

        // woken and back to ambient after 2 s: the auto-off of the first screen-off is void
        later(2);
        screen(true);
        screen(false);
        later(1);
        assertTrue(shown("W-1;2"));
        later(2);
        assertFalse(shown("W-1;2"));
        assertTrue(shown("W-1;3"));

        // outside ambient, closing the groups hides them all
        screen(true);
        MyApp.closeActivityWithArgs("widgetgroup");
        assertFalse(shown("W-1;3"));
    }

    @Test
    public void aCyclingGroupGoesOnAndOffByItsSeconds() throws Exception {
        phoneSavesGroup("-1;4", "behaviourcycleenabled", "1", "behaviourCycleOn", "2", "behaviourCycleOff", "3");
        phoneSends("WidgetGroupList/-1;4");
        startServices();

        screen(false);
        assertTrue(shown("W-1;4"));
        later(2);
        assertFalse(shown("W-1;4"));
        later(3);
        assertTrue(shown("W-1;4"));
        later(2);
        assertFalse(shown("W-1;4"));
    }

    @Test
    public void theGroupsInUseFollowThePhonesList() throws Exception {
        phoneSends("newItemPageSet/1:" + pageSet("", 2));
        phoneSavesGroup("-1;1");
        phoneSavesGroup("-1;2");
        startServices();
        assertTrue(widgetWindows("W-1;2").isEmpty());

        phoneSends("WidgetGroupList/-1;1::widgetpanel::-1;2");
        MyApp.openActivityWithArgs("widgetgroup", "-1;2");
        Host.idle();
        assertTrue(shown("W-1;2"));
        assertEquals(2, groupPanels().size());

        phoneSends("WidgetGroupList/-1;1");
        assertTrue(widgetWindows("W-1;2").isEmpty());
        assertFalse(widgetWindows("W-1;1").isEmpty());
        assertEquals(1, groupPanels().size());
        assertEquals("-1;1", groupPanels().get(0).getRef());
    }

    @Test
    public void aGroupTheWatchLacksComesFromThePhone() throws Exception {
        startServices();
        Robolectric.buildService(SendMessageService.class).create();
        // the phone keeps a group that it has not sent yet
        AppUtils.putString(app(), "ItemPageSet-1;6", group("-1;6", new String[0], widget("-1;6;0", "W-1;6")));
        MyApp.openActivityWithArgs("widgetgroup", "-1;6");
        Host.idle();
        assertFalse(widgetWindows("W-1;6").isEmpty());
    }

    /** The slide panel service's views of the widget groups (the main panel is the page set "1"). */
    static List<SlideAppView> groupPanels() {
        List<SlideAppView> found = new ArrayList<SlideAppView>();
        for (SlideAppView view : windows(SlideAppView.class)) if (!view.getRef().equals("1")) found.add(view);
        return found;
    }
}
