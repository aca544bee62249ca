/*
 * Robolectric tests that open the page-set editor from the phone's main screen, edit icons and
 * widgets in it, and check what is shown, what is sent to the watch and what survives a reopen.
 * setUp resets process-wide static state and records every text broadcast for the watch into
 * toWatch. Most tests open the editor with openEditor, find icon views by their ref tag with icon,
 * and tap them. putShortcut replays the icon editor's round trip through a picker. reopen builds a
 * new main screen and editor, so its values come from what was stored rather than from the old
 * fragment. The last tests work on refs and serialization without any screen.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerel.swn.link.item.FaceData;
import com.ralnerel.swn.link.item.ItemPanel;
import com.ralnerel.swn.link.item.ItemShortCut;
import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.link.item.WidgetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The page-set editor (SetPieFragment), the icon editor (ItemPanelActivity) and the item model
 * they save: reached from the phone start through the drawer header's title.
 */
@RunWith(RobolectricTestRunner.class)
public class PageSetEditorTest {

    /** The texts handed to SendMessageService for the watch. */
    final List<String> toWatch = new ArrayList<String>();

    /**
     * A new process: no receivers left by the screens of earlier tests (the local broadcast
     * manager is a process-wide singleton), nothing being edited.
     */
    static void newProcess() throws Exception {
        // Clears the receivers of the shared local broadcast manager, so screens built by earlier
        // tests no longer react to this test's broadcasts.
        Host.freshLocalBroadcasts();
        // These static fields outlive a screen, so an item left being edited by a previous test
        // would otherwise leak into this one.
        AppUtils.currentWidgetItem = null;
        ItemPanelActivity.editedRef = null;
        SetPieFragment.sSetPieVisible = false;
    }

    @Before
    public void setUp() throws Exception {
        Host.runTasksAtOnce();
        // Runs before the receiver below is registered, so clearing the local broadcasts does not
        // drop it.
        newProcess();
        // Collects the "Data" extra of each broadcast with action "SendMessageService", in arrival
        // order. sent() searches this list.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toWatch.add(intent.getStringExtra("Data"));
            }
        }, new IntentFilter("SendMessageService"));
    }

    /** The drawer header's title opens the editor. */
    static SetPieFragment openEditor(PhoneActivity phone) {
        // The title is looked up inside the drawer view. idle() lets the resulting fragment change
        // run before the fragment_content fragment is read; a different fragment there makes the
        // cast fail.
        phone.findViewById(R.id.drawer).findViewById(R.id.titre).performClick();
        Host.idle();
        return (SetPieFragment) phone.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** Leaves the editor (a new main screen) and opens it again. */
    static SetPieFragment reopen() {
        // The returned editor is new, so any value it shows was read back from storage.
        return openEditor(PhoneStartTest.reopen());
    }

    static ViewGroup icons(SetPieFragment pie, ItemPanel panel) {
        // Icons of a panel are the children of its R.id.icones container, each tagged with its
        // icon ref.
        return (ViewGroup) panel.getRootView(pie.context).findViewById(R.id.icones);
    }

    /** The tappable part of the icon with that ref, as the editor shows it now. */
    static View icon(SetPieFragment pie, String ref) {
        // A copy, so adding the sub panels does not change the editor's own list. Pager panels are
        // searched before sub panels, and the first child whose tag equals ref wins.
        List<ItemPanel> panels = new ArrayList<ItemPanel>(pie.pageSetPanels);
        panels.addAll(pie.subPanels);
        for (ItemPanel panel : panels) {
            ViewGroup icons = icons(pie, panel);
            for (int i = 0; i < icons.getChildCount(); i++) {
                // The icon's clickable child is R.id.r2, not the tagged row itself.
                if (ref.equals(icons.getChildAt(i).getTag())) return icons.getChildAt(i).findViewById(R.id.r2);
            }
        }
        // Failing with the ref makes a missing icon easy to spot, instead of a null tap.
        throw new AssertionError("no icon " + ref);
    }

    static void tap(View view) {
        view.performClick();
        // Runs the work posted by the click, so the caller's assertions see its result.
        Host.idle();
    }

    /** The next started screen of that class (others started on the way are passed over). */
    static Intent started(Class<?> screen) {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so screens passed over here can't
        // be found by a later call. A test that expects two starts of the same class must call
        // this once per start.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    String sent(String command) {
        // Walks from the newest message backwards, so after several updates the latest one with
        // that prefix is checked; e.g. after a colour change, the last "updateItemPageSet/1:"
        // carries the new colour.
        for (int i = toWatch.size() - 1; i >= 0; i--) {
            if (toWatch.get(i).startsWith(command)) return toWatch.get(i);
        }
        throw new AssertionError(command + " not sent: " + toWatch.size() + " messages");
    }

    /**
     * Taps an empty icon, and in its editor sets what a shortcut picker sets (a shortcut to a
     * widget group), comes back from the picker and taps done.
     */
    static ItemPanelActivity putShortcut(SetPieFragment pie, String ref) {
        tap(icon(pie, ref));
        Intent edit = started(ItemPanelActivity.class);
        // Builds the editor from the tap's intent, as it exists before the picker is opened.
        Robolectric.buildActivity(ItemPanelActivity.class, edit).setup();
        // Stores what a picker would have chosen for this ref: a shortcut of type "widgetgroup".
        AppUtils.commitWidgetItem(pie.context, new WidgetItem(ref, new ItemShortCut("-1;7", "widgetgroup")));
        Intent back = new Intent(pie.context, ItemPanelActivity.class).putExtra("iconref", ref).putExtra("action", "itempanel");
        // A second editor instance, started the way a picker returns to it (same iconref and
        // action). Its done button commits the stored item into the page set.
        ItemPanelActivity editor = Robolectric.buildActivity(ItemPanelActivity.class, back).setup().get();
        tap(editor.findViewById(R.id.itempaneldone));
        return editor;
    }

    @Test
    public void theEditorOpensOnTheDefaultPageSetAndSendsIt() {
        SetPieFragment pie = openEditor(PhoneStartTest.start());
        // Three pages, opened on the middle one (index 1).
        assertEquals(3, pie.pager.getAdapter().getCount());
        assertEquals(1, pie.pager.getCurrentItem());
        for (int i = 0; i < 3; i++) {
            ItemPanel panel = pie.pageSetPanels.get(i);
            // Page panels are named "1;0", "2;0" and "3;0", and each holds 8 icons.
            assertEquals((i + 1) + ";0", panel.getRef());
            assertEquals(8, icons(pie, panel).getChildCount());
        }
        // The page set sent on opening lists its three panel refs in order between the
        // panelsRefList markers.
        assertTrue(sent("newItemPageSet/1:").contains("::panelsRefList::1;0::itemPanelRef::2;0::itemPanelRef::3;0::panelsRefList::"));
        // The same serialization from a fresh editor shows the default page set was stored, not
        // only shown.
        assertEquals(pie.panelSet.serializeWithPanels(pie.context), reopen().panelSet.serializeWithPanels(pie.context));
    }

    @Test
    public void anEmptyIconOpensTheIconEditorWhoseRowsOpenThePickers() {
        SetPieFragment pie = openEditor(PhoneStartTest.start());
        tap(icon(pie, "2;0;3"));
        Intent edit = started(ItemPanelActivity.class);
        assertEquals("2;0;3", edit.getStringExtra("iconref"));
        assertEquals("itempanel", edit.getStringExtra("action"));

        ItemPanelActivity editor = Robolectric.buildActivity(ItemPanelActivity.class, edit).setup().get();
        assertEquals(editor.getString(R.string.itempanel_empty), ((TextView) editor.findViewById(R.id.itemcontent)).getText().toString());
        ListView rows = editor.getListView();
        // Row position 2 is the one that opens the widget-group picker. The picker gets the same
        // icon ref plus the type it must pick.
        shadowOf(rows).performItemClick(2);
        Intent picker = started(WidgetGroupPickerActivity.class);
        assertEquals("2;0;3", picker.getStringExtra("iconref"));
        assertEquals("widgetgroup", picker.getStringExtra("type"));
    }

    @Test
    public void theIconEditorsDonePutsThePickedItemIntoThePageSet() {
        SetPieFragment pie = openEditor(PhoneStartTest.start());
        ItemPanelActivity editor = putShortcut(pie, "2;0;3");
        // Done closes the icon editor and the editor then shows the new widget's settings.
        assertTrue(editor.isFinishing());
        assertEquals("-1;7", pie.panelSet.findWidget("2;0;3").getItemShortCut().getRef());
        assertEquals(View.VISIBLE, pie.widgetSettingsLayout.getVisibility());

        SetPieFragment again = reopen();
        // After a reopen, tapping the same icon shows the widget settings with its shortcut
        // instead of starting the icon editor again.
        tap(icon(again, "2;0;3"));
        // a widget now: its settings, not the icon editor
        assertEquals(View.VISIBLE, again.widgetSettingsLayout.getVisibility());
        assertEquals("-1;7", again.currentWidget.getItemShortCut().getRef());
    }

    @Test
    public void aWidgetsColourComesFromTheColourWheelAndStays() {
        PhoneActivity phone = PhoneStartTest.start();
        SetPieFragment pie = openEditor(phone);
        putShortcut(pie, "2;0;3");
        tap(pie.widgetSettingsLayout.findViewById(R.id.settingscolor));
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup palette = (ViewGroup) shadowOf(wheel).getView();
        // the third row's first swatch: full red
        tap(((ViewGroup) palette.getChildAt(2)).getChildAt(0));
        tap(wheel.getButton(AlertDialog.BUTTON_POSITIVE));

        assertEquals(Color.RED, pie.panelSet.findWidget("2;0;3").getColor());
        assertNotNull(((ImageView) icon(pie, "2;0;3").findViewById(R.id.image)).getColorFilter());
        // Color.RED is 0xFFFF0000, so the update sent to the watch carries it as "#FFFF0000".
        assertTrue(sent("updateItemPageSet/1:").contains("#FFFF0000"));
        // back closes the widget's settings
        phone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
        // The widget settings were closed by the activity's back handling, not by the dialog.
        assertEquals(View.GONE, pie.widgetSettingsLayout.getVisibility());

        assertEquals(Color.RED, reopen().panelSet.findWidget("2;0;3").getColor());
    }

    @Test
    public void aDeletedWidgetLeavesAnEmptyIcon() {
        SetPieFragment pie = openEditor(PhoneStartTest.start());
        putShortcut(pie, "2;0;3");
        tap(pie.widgetSettingsLayout.findViewById(R.id.settingsdelete));

        // Deleting returns to the panel's settings, and the update sent afterwards no longer names
        // the shortcut "-1;7".
        assertEquals(View.GONE, pie.widgetSettingsLayout.getVisibility());
        assertEquals(View.VISIBLE, pie.panelSettingsLayout.getVisibility());
        assertFalse(pie.panelSet.findWidget("2;0;3").isWidget());
        assertFalse(sent("updateItemPageSet/1:").contains("-1;7"));
        // the empty icon is edited again in the icon editor
        tap(icon(pie, "2;0;3"));
        // An empty icon again starts the icon editor rather than showing widget settings.
        started(ItemPanelActivity.class);

        assertFalse(reopen().panelSet.findWidget("2;0;3").isWidget());
    }

    @Test
    public void theAlphaSeekBarSetsTheBackgroundsAlpha() {
        SetPieFragment pie = openEditor(PhoneStartTest.start());
        // A default page set starts at full alpha, progress 100.
        assertEquals(100, pie.alphaSeekBar.getProgress());
        pie.alphaSeekBar.setProgress(40);
        // released
        pie.onStopTrackingTouch(pie.alphaSeekBar);
        Host.idle();
        // Progress is a percentage of 255: 255 * 40 / 100 = 102 (integer division drops 0.0).
        assertEquals(102, pie.backgroundImage.getImageAlpha());
        // The stored and sent value is the progress 40, not the image alpha 102.
        assertTrue(sent("updateItemPageSet/1:").contains("::alphabackground::40::alphabackground::"));

        SetPieFragment again = reopen();
        assertEquals(40, again.alphaSeekBar.getProgress());
        assertEquals(102, again.backgroundImage.getImageAlpha());
    }

    @Test
    public void aFolderIconOfALoadedPageSetOpensItsSubPanel() {
        PhoneActivity phone = PhoneStartTest.start();
        SetPieFragment pie = openEditor(phone);
        // a saved page set whose icon 1;0;2 is a folder, with its sub panel 1;2
        String icon = "{\"tag\":\"ref\",\"data\":\"1;0;2\"},{\"tag\":\"type\",\"data\":\"";
        String stored = AppUtils.getStringPref(phone, "ItemPageSet1", "");
        assertTrue(stored.contains(icon + "\"}"));
        PageSet saved = new PageSet(phone, "1", stored.replace(icon + "\"}", icon + "panel\"}"));
        saved.addSubPanel(phone, new ItemPanel(phone, "1;2", true));
        // Written as pagesetdata.txt in a "folder/" directory under the page-set save path; the
        // "loadfile" message below names that directory.
        AppUtils.writeFile(phone, saved.serializeWithPanels(phone), "pagesetdata.txt", phone.getString(R.string.panelsetsavespath) + "folder/");
        // what the saved page set's preview sends on "open"
        AppUtils.sendMessage(phone, "SetPieFragment", "Message", "loadfile", "fileref", "folder");
        Host.idle();

        // Panel 1;0 is on the first page, so the pager is moved there before the icon is looked
        // up.
        pie.pager.setCurrentItem(0);
        Host.idle();
        tap(icon(pie, "1;0;2"));
        assertEquals(View.VISIBLE, pie.subPanelLayout.getVisibility());
        assertEquals(View.GONE, pie.pager.getVisibility());
        // Folder icon 1;0;2 opens sub panel 1;2: the pager is hidden and the sub panel is the
        // selected one.
        assertEquals("1;2", pie.selectedPanelRef);

        // an icon of the sub panel is edited and shows its new content there
        putShortcut(pie, "1;2;4");
        assertEquals("-1;7", pie.panelSet.findWidget("1;2;4").getItemShortCut().getRef());
        // The sub panel's own item list holds the shortcut as well, not only the page set.
        assertTrue(((ItemPanel) pie.subPanels.get(0)).findItemByRef("1;2;4").isShortCut());

        // the sub panel's back button shows the pager again
        tap(pie.subPanelLayout.findViewById(R.id.p0));
        assertEquals(View.GONE, pie.subPanelLayout.getVisibility());
        assertEquals(View.VISIBLE, pie.pager.getVisibility());
        assertTrue(reopen().panelSet.findWidget("1;2;4").isShortCut());
    }

    @Test
    public void refsNameEachPanelAndIconOnce() {
        Context context = RuntimeEnvironment.getApplication();
        // Main panels have "0" as their second part; "2;5" is the sub panel opened by icon 5 of
        // page 2.
        ItemPanel main = new ItemPanel(context, "2;0", true);
        ItemPanel sub = new ItemPanel(context, "2;5", true);
        assertTrue(main.isPagerHidden());
        assertFalse(sub.isPagerHidden());
        assertTrue(AppUtils.isAllPanelsRef(main.getRef()));
        assertFalse(AppUtils.isAllPanelsRef(sub.getRef()));
        // the folder icon 2;0;5 opens the sub panel 2;5
        assertEquals("2;5", AppUtils.toPanelRef("2;0;5"));
        for (Object icon : main.getIcons()) {
            String ref = ((WidgetItem) icon).getRef();
            // An icon's panel ref is its ref without the last part, e.g. "2;0;3" gives "2;0". Both
            // helpers must agree on this.
            assertEquals(main.getRef(), AppUtils.getPanelRef(ref));
            assertEquals(main.getRef(), main.extractPanelRef(ref));
            assertTrue(AppUtils.isTopLevelRef(ref));
            // no folder opens a main panel
            assertFalse(AppUtils.isAllPanelsRef(AppUtils.toPanelRef(ref)));
        }
        for (Object icon : sub.getIcons()) {
            String ref = ((WidgetItem) icon).getRef();
            assertEquals(sub.getRef(), AppUtils.getPanelRef(ref));
            assertEquals(sub.getRef(), sub.extractPanelRef(ref));
            // Icons of a sub panel have refs like "2;5;1" and are never top-level.
            assertFalse(AppUtils.isTopLevelRef(ref));
        }
    }

    @Test
    public void aPanelItsOwnerDropsIsNotKeptByItsReceiver() {
        // The panel is referenced only weakly, so it can be collected only if nothing created
        // during its construction keeps it.
        java.lang.ref.WeakReference<ItemPanel> dropped = new java.lang.ref.WeakReference<ItemPanel>(
                new ItemPanel(RuntimeEnvironment.getApplication(), "2;0", true));
        // Up to 20 collections, stopping early once the reference is cleared.
        for (int i = 0; i < 20 && dropped.get() != null; i++) System.gc();
        assertNull(dropped.get());
    }

    @Test
    public void itemsAndPageSetsReadBackWhatTheyWrite() {
        Context context = RuntimeEnvironment.getApplication();
        // One item of each kind: a face, a shortcut with icon, colour and position, and a view
        // built from "gridapps,1,1".
        WidgetItem task = new WidgetItem("1;0;1", new FaceData("Faces", "swsfaceBlue"));
        task.getFaceData().setIconName("blue");
        WidgetItem shortcut = new WidgetItem("1;0;2", new ItemShortCut("-1;7", "widgetgroup"));
        shortcut.getItemShortCut().setIcon("star");
        shortcut.setColor("#FF00FF00");
        shortcut.setPosition(10, 20);
        WidgetItem action = new WidgetItem("1;0;3", new WidgetView(context, "gridapps,1,1", "grid"));
        for (WidgetItem item : new WidgetItem[]{task, shortcut, action}) {
            // Reading back and writing again must give the same text for each kind.
            assertEquals(item.serialize(), new WidgetItem(context, item.serialize(), false).serialize());
        }
        assertEquals("blue", new WidgetItem(context, task.serialize(), false).getFaceData().getIconName());
        assertEquals("star", new WidgetItem(context, shortcut.serialize(), false).getItemShortCut().getIcon());

        // a page set with a panel of these icons and a sub panel, stored and loaded as the editor does
        AppUtils.putBoolean(context, "sendInitDatatoWeardone", true);
        // Fields are written as ::name::value::name::, and icons are joined by ::icon::. nbicons
        // is 3 to match the three icons listed.
        PageSet set = new PageSet(context, "1", "::panelsRefList::1;0::panelsRefList::"
                + "::panellistdata::::ref::1;0::ref::::nbicons::3::nbicons::::itemIconList::" + task.serialize()
                + "::icon::" + shortcut.serialize() + "::icon::" + action.serialize() + "::itemIconList::::panellistdata::");
        set.addSubPanel(context, new ItemPanel(context, "1;2", true));
        set.setAlphaBackground(40);
        // Saved as the editor saves, then loaded through AppUtils, so the check covers the stored
        // form and not just the in-memory set.
        set.saveAndSync(context, true, false);

        PageSet loaded = AppUtils.loadPageSet(context, "1");
        assertEquals(set.serializeWithPanels(context), loaded.serializeWithPanels(context));
        // The panel's icons can also be loaded on their own by panel ref and count.
        assertEquals(3, AppUtils.loadIconList(context, "1;0", 3).size());
        assertEquals(1, loaded.getSubPanels().size());
        assertEquals("star", loaded.findWidget("1;0;2").getItemShortCut().getIcon());
        assertTrue(loaded.findWidget("1;0;1").isFace());
        // The sub panel, the shortcut's icon, the face type and the alpha all come back from
        // storage.
        assertEquals(40, loaded.getAlphaValue());
    }
}
