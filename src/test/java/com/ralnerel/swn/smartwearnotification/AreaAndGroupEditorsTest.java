/*
 * Robolectric tests that drive the phone app through its real UI. From the settings list they open
 * the touch-area, app-grid, widget-group and smart-group editors, press their buttons, and check
 * both the editor's in-memory state and what AppUtils stored. Persistence is often checked by
 * reopening the phone screen and reading the state back. Static helpers handle navigation (open,
 * reopen, openRow), taps followed by Host.idle, and capture of the texts broadcast locally to
 * SendMessageService. Start-up and some editor steps come from PhoneStartTest, SavesAndPickersTest
 * and PageSetEditorTest.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralnerel.swn.link.item.AreaSlot;
import com.ralnerel.swn.link.item.GridSettings;
import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.link.item.WidgetItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The touch-area, app-grid, widget-group and smart-group editors, each reached from its row of the
 * settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaAndGroupEditorsTest {

    /**
     * Runs before every test, so each test starts from the same Host set-up whatever the one
     * before it left.
     */
    @Before
    public void setUp() throws Exception {
        Host.runTasksAtOnce();
        Host.freshLocalBroadcasts();
    }

    // ---- reaching the editors ----

    /** From the launcher: the drawer's Settings item, then the open button of the row of that title. */
    static PhoneActivity open(String rowTitle) {
        PhoneActivity phone = PhoneStartTest.start();
        // the first data went to the watch: from then on page sets are stored (PageSet.saveAndSync)
        AppUtils.putBoolean(phone, "sendInitDatatoWeardone", true);
        return openRow(phone, rowTitle);
    }

    /** The same row, from the phone screen opened again. */
    static PhoneActivity reopen(String rowTitle) {
        // The reopened screen has only stored state to go on, so assertions after reopen check
        // what was saved, not the old fragment's memory.
        return openRow(PhoneStartTest.reopen(), rowTitle);
    }

    static PhoneActivity openRow(PhoneActivity phone, String rowTitle) {
        ((DrawerLayout) phone.findViewById(R.id.drawerLayout)).openDrawer(Gravity.START, false);
        // Lets the drawer's opening finish before its views are searched.
        Host.idle();
        View settings = find(phone.findViewById(R.id.drawer), "Settings");
        settings.performClick();
        Host.idle();
        ListView list = (ListView) phone.findViewById(R.id.settingslist);
        // Rows are built straight from the adapter with getView(i, null, list) rather than taken
        // from the ListView's children, so rows outside the visible part are reached too. The
        // first row whose texts contain the title wins, and its open button is tapped.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Host.texts(row).contains(rowTitle)) {
                tap(row, R.id.open);
                return phone;
            }
        }
        // When no row matches, the test fails with the missing title in the message.
        throw new AssertionError(rowTitle + " not in the settings");
    }

    /** The innermost clickable view that shows the text. */
    static View find(View view, String text) {
        // Children are searched depth-first before the view itself, so the innermost match wins.
        // The result is null when nothing in the subtree matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), text);
                if (inner != null) return inner;
            }
        }
        // Only clickable views qualify, so text that sits in non-clickable views is passed over.
        return view.isClickable() && Host.texts(view).contains(text) ? view : null;
    }

    static void tap(View root, int id) {
        // Idle after every tap so the work posted by the click finishes before the test reads any
        // state.
        root.findViewById(id).performClick();
        Host.idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(PhoneActivity phone) {
        // T comes from the caller's declared type, so the wrong fragment fails with a
        // ClassCastException where the result is assigned.
        return (T) phone.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    static void back(PhoneActivity phone) {
        // Only the key-down event is sent, straight to onKeyDown.
        phone.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle();
    }

    static void okOfLatestDialog() {
        // bouton2 is the confirm button; the tests use it to close tips and accept questions.
        ShadowDialog.getLatestDialog().findViewById(R.id.bouton2).performClick();
        Host.idle();
    }

    /** What the phone sends to the watch from now on: the texts handed to SendMessageService. */
    static List<String> sentToWatch(PhoneActivity phone) {
        // The receiver fills this list as broadcasts arrive, so it holds only what was sent after
        // this call; tests clear it to watch a later window.
        final List<String> sent = new ArrayList<String>();
        LocalBroadcastManager.getInstance(phone).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getStringExtra("Data"));
            }
        }, new IntentFilter("SendMessageService"));
        return sent;
    }

    static boolean sentWith(List<String> sent, String start, String part) {
        // A text matches when it begins with the prefix and contains the part anywhere, for
        // example "syncPrefString/" with "IconsData-2;0".
        for (String text : sent) if (text.startsWith(start) && text.contains(part)) return true;
        return false;
    }

    // ---- touch areas ----

    /** The touch-area editor, its first-time tip closed. */
    static PhoneActivity areaEditor() {
        PhoneActivity phone = open("Touch areas");
        // Closes the tip dialog shown when the editor opens.
        okOfLatestDialog();
        return phone;
    }

    /** The FAB, a preset type picked in SelectDefTouchAreaType, then Done in the item panel. */
    static void addArea(PhoneActivity phone, int typeRow, int typeImage) {
        SetSwipeAreaFragment editor = shown(phone);
        editor.addFab.performClick();
        SelectDefTouchAreaType types = Host.next(phone, SelectDefTouchAreaType.class);
        ListView list = types.getListView();
        // The row picks the edge and the image picks a type in it. Tapping the image finishes the
        // type list and opens the item panel, whose Done button stores the area.
        tap(list.getAdapter().getView(typeRow, null, list), typeImage);
        assertTrue(types.isFinishing());
        ItemPanelActivity panel = Host.next(types, ItemPanelActivity.class);
        tap(panel.getWindow().getDecorView(), R.id.itempaneldone);
    }

    static SwipeArea area(PhoneActivity phone, int position) {
        // Reads the editor's in-memory list; stored reads what AppUtils saved.
        return (SwipeArea) ((SetSwipeAreaFragment) shown(phone)).touchAreas.get(position);
    }

    static List stored(PhoneActivity phone) {
        return AppUtils.loadTouchAreas(phone);
    }

    static View areaRow(PhoneActivity phone, int position) {
        Host.idle();
        // findViewByPosition gives null for rows not laid out, which is why it idles first and why
        // some tests scroll to position 0.
        return ((SetSwipeAreaFragment) shown(phone)).touchAreaList.getLayoutManager().findViewByPosition(position);
    }

    /** Where the editor draws the enabled areas over the face. */
    static int drawnAreas(PhoneActivity phone) {
        return ((SetSwipeAreaFragment) shown(phone)).backgroundLayout.getChildCount();
    }

    @Test
    public void anAreaOfAPresetTypeIsAddedAndKeptOnReopen() {
        PhoneActivity phone = areaEditor();
        addArea(phone, 0, R.id.i2);

        // Row 0 with image i2 gives type "1:2", just as row 1 with i2 gives "2:2" and row 0 with
        // i3 gives "1:3" in later tests.
        assertEquals("1:2", area(phone, 0).getType());
        assertEquals(1, drawnAreas(phone));
        // The reopened editor reads stored areas, so this checks the area was saved with its type
        // and listed once.
        PhoneActivity again = reopen("Touch areas");
        assertEquals("1:2", area(again, 0).getType());
        assertEquals(1, ((SetSwipeAreaFragment) shown(again)).touchAreaAdapter.getItemCount());
    }

    @Test
    public void theAddButtonLeavesTheLastRowsHeightButtonsWholeOnceTheListIsScrolledDown() {
        PhoneActivity phone = areaEditor();
        addArea(phone, 0, R.id.i2);
        SetSwipeAreaFragment editor = shown(phone);
        editor.touchAreaList.scrollBy(0, 1000);
        Host.idle();
        assertEquals(View.VISIBLE, editor.addFab.getVisibility());
        assertNotNull(editor.addFab.getDrawable());
        // The FAB's rectangle must overlap neither of the row's two height buttons once the list
        // is scrolled to its end.
        android.graphics.Rect add = Host.whole(editor.addFab);
        assertFalse(android.graphics.Rect.intersects(add, Host.whole(areaRow(phone, 0).findViewById(R.id.heigthup))));
        assertFalse(android.graphics.Rect.intersects(add, Host.whole(areaRow(phone, 0).findViewById(R.id.heigthdown))));
    }

    @Test
    public void theRowButtonsMoveResizeAndSwitchOffAnAreaAndItStays() {
        PhoneActivity phone = areaEditor();
        addArea(phone, 1, R.id.i2); // the right edge, "2:2": 20 wide, 30 high, at 90;35
        SwipeArea start = area(phone, 0);
        assertEquals("90;35 20x30", start.getX() + ";" + start.getY() + " " + start.getWidth() + "x" + start.getHeight());

        // These steps take the area from 90;35 20x30 to the asserted 83;42 25x25. For x, per the
        // comment below, moveleft makes 85 and widthup makes 85 − 2 = 83. For y, movedown and
        // heigthdown together take 35 to 42 and the height to 25.
        tap(areaRow(phone, 0), R.id.moveleft);
        tap(areaRow(phone, 0), R.id.movedown);
        tap(areaRow(phone, 0), R.id.widthup);   // 5 wider, its centre kept: x 85 - 2
        tap(areaRow(phone, 0), R.id.heigthdown);
        tap(areaRow(phone, 0), R.id.switchButton);

        // Read from storage with no save step, so each row button stores its change at once.
        SwipeArea saved = (SwipeArea) stored(phone).get(0);
        assertEquals("83;42 25x25", saved.getX() + ";" + saved.getY() + " " + saved.getWidth() + "x" + saved.getHeight());
        assertFalse(saved.isEnabled());
        PhoneActivity again = reopen("Touch areas");
        assertFalse(area(again, 0).isEnabled());
        assertEquals(83, area(again, 0).getX());
    }

    @Test
    public void anAreaSwitchedOffIsTheSelectedRowAndGray() {
        PhoneActivity phone = areaEditor();
        addArea(phone, 0, R.id.i2);
        addArea(phone, 1, R.id.i2);
        ((SetSwipeAreaFragment) shown(phone)).touchAreaList.scrollToPosition(0);
        // After the switch-off, the test expects the area selected and its row's background the
        // gray #DDDDDD.
        tap(areaRow(phone, 0), R.id.switchButton);
        Host.idle();
        assertTrue(area(phone, 0).isSelected());
        assertEquals(android.graphics.Color.parseColor("#DDDDDD"),
                ((android.graphics.drawable.ColorDrawable) areaRow(phone, 0).findViewById(R.id.background).getBackground()).getColor());
    }

    @Test
    public void aDefaultGridAreaOfThePickedTypeIsAddedToTheStoredOnes() {
        PhoneActivity phone = areaEditor();
        addArea(phone, 0, R.id.i2);
        // Starts the type list with action "adddefgrid" instead of through the FAB. No item panel
        // follows: the tap finishes the list, and the "2:2" area is appended to the stored list
        // after the one added before.
        SelectDefTouchAreaType types = Robolectric.buildActivity(SelectDefTouchAreaType.class,
                new Intent(phone, SelectDefTouchAreaType.class).putExtra("action", "adddefgrid")).setup().get();
        ListView list = types.getListView();
        tap(list.getAdapter().getView(1, null, list), R.id.i2);
        assertTrue(types.isFinishing());
        List saved = stored(phone);
        assertEquals(2, saved.size());
        assertEquals("2:2", ((SwipeArea) saved.get(1)).getType());
    }

    @Test
    public void theWatchShowsTheAreasWhileTheEditorIsOpenAndGetsEachEdit() {
        PhoneActivity phone = PhoneStartTest.start();
        // Listening starts before the editor opens, to catch the "isEditingTouchAreas/1" it sends
        // on opening.
        List<String> sent = sentToWatch(phone);
        openRow(phone, "Touch areas");
        okOfLatestDialog();
        assertTrue(sent.toString(), sent.contains("isEditingTouchAreas/1"));
        addArea(phone, 0, R.id.i2);
        // Cleared so only the move's messages remain to be checked.
        sent.clear();

        tap(areaRow(phone, 0), R.id.movedown);
        // One move sends "updatefromphone/" with the area's id and a syncPrefString carrying
        // "IconsData-2;0".
        assertTrue(sent.toString(), sent.contains("updatefromphone/" + area(phone, 0).getId()));
        assertTrue(sent.toString(), sentWith(sent, "syncPrefString/", "IconsData-2;0"));
    }

    @Test
    public void movesKeepTheAreaCentreOnTheFaceAndSizesStopAtTen() {
        PhoneActivity phone = areaEditor();
        addArea(phone, 0, R.id.i1); // the top edge: 30 wide, 20 high, centred on y 0
        // Thirty rounds go far past every limit, so the asserts show the clamps. Width 30 at x −15
        // keeps the centre at 0, and height 10 at y −5 keeps it at 0. After 30 moves right, x 85
        // puts the centre at 100.
        for (int i = 0; i < 30; i++) {
            tap(areaRow(phone, 0), R.id.heigthdown);
            tap(areaRow(phone, 0), R.id.moveleft);
            tap(areaRow(phone, 0), R.id.moveup);
        }
        SwipeArea area = (SwipeArea) stored(phone).get(0);
        assertEquals(-15, area.getX());
        assertEquals(10, area.getHeight());
        assertEquals(-5, area.getY());
        for (int i = 0; i < 30; i++) tap(areaRow(phone, 0), R.id.moveright);
        assertEquals(85, ((SwipeArea) stored(phone).get(0)).getX());
    }

    @Test
    public void aDeletedAreaComesBackInPlaceWithUndo() {
        PhoneActivity phone = areaEditor();
        addArea(phone, 0, R.id.i1);
        addArea(phone, 0, R.id.i3);
        // Row 0 is the "1:1" area: after its delete only "1:3" is stored, and undo must put it
        // back at index 0, not at the end.
        String first = area(phone, 0).getId();
        // the list shows the area just added at its top
        ((SetSwipeAreaFragment) shown(phone)).touchAreaList.scrollToPosition(0);

        tap(areaRow(phone, 0), R.id.delete);
        assertEquals(1, stored(phone).size());
        assertEquals("1:3", ((SwipeArea) stored(phone).get(0)).getType());

        // The undo button is the snackbar's action view from the design support library.
        View undo = shown(phone).getView().findViewById(android.support.design.R.id.snackbar_action);
        undo.performClick();
        Host.idle();
        assertEquals(2, stored(phone).size());
        assertEquals(first, ((SwipeArea) stored(phone).get(0)).getId());
        assertEquals(2, ((SetSwipeAreaFragment) shown(phone)).touchAreaAdapter.getItemCount());
    }

    @Test
    public void anEmptySlotAddsASwipeAndAFilledSlotShowsItsWidget() {
        PhoneActivity phone = areaEditor();
        addArea(phone, 0, R.id.i2);
        // The new area has no slot of kind 2 yet.
        assertNull(area(phone, 0).findSlotByKind(2));

        tap(areaRow(phone, 0), R.id.icone2); // the long straight swipe
        ItemPanelActivity panel = Host.next(phone, ItemPanelActivity.class);
        tap(panel.getWindow().getDecorView(), R.id.itempaneldone);
        AreaSlot swipe = ((SwipeArea) stored(phone).get(0)).findSlotByKind(2);
        assertNotNull(swipe);
        // The new swipe slot reports a count of 2.
        assertEquals(2, swipe.getCount());

        SetSwipeAreaFragment editor = shown(phone);
        // A second tap on the now-filled slot opens the widget's settings inside the editor
        // instead of the item panel.
        tap(areaRow(phone, 0), R.id.icone2);
        assertEquals(View.VISIBLE, editor.widgetSettingLayout.getVisibility());
        assertTrue(editor.widgetSettingLayout.getChildCount() > 0);
        // Two backs are needed: the first closes the widget settings, the second finishes the
        // activity.
        back(phone); // closes the widget's settings
        assertEquals(View.VISIBLE, editor.listLayout.getVisibility());
        back(phone); // leaves the editor
        assertTrue(phone.isFinishing());
    }

    // ---- the app grid ----

    @Test
    public void theAppGridKeepsItsColumnsIconSizeLabelsAndAlpha() {
        PhoneActivity phone = open("App grid");
        SwipeAreaFragment grid = shown(phone);
        assertEquals(3, AppUtils.getGridSettings(phone).getNbColumns());

        List<String> sent = sentToWatch(phone);
        // Picks 4 columns and icon size "0", and the labelenabled tap turns labels off, as the
        // asserts below show.
        tap(grid.getView(), R.id.column4);
        tap(grid.getView(), R.id.size0);
        tap(grid.getView(), R.id.labelenabled);
        // setProgress alone does not stand for a finished drag, so the test calls
        // onStopTrackingTouch itself; 40 is stored as the fraction 0.4.
        grid.alphaSeek.setProgress(40);
        grid.onStopTrackingTouch(grid.alphaSeek);

        GridSettings saved = AppUtils.getGridSettings(phone);
        assertEquals(4, saved.getNbColumns());
        assertEquals("0", saved.getSize());
        assertFalse(saved.isShowLabel());
        assertEquals(0.4f, saved.getAlphaFraction(), 0.001f);
        // The synced preference carries the column count between "::nbcolumns::" markers.
        assertTrue(sent.toString(), sentWith(sent, "syncPrefString/", "::nbcolumns::4::nbcolumns::"));
        SwipeAreaFragment again = shown(reopen("App grid"));
        assertEquals(40, again.alphaSeek.getProgress());
        // After the labelenabled tap, the reopened screen shows this switch off.
        assertFalse(again.enabledSwitch.isChecked());
    }

    // ---- widget groups ----

    @Test
    public void aWidgetGroupIsCreatedFromAPresetAndListed() {
        PhoneActivity phone = open("Widget groups");
        WidgetGroupsFragment groups = shown(phone);
        assertEquals(0, groups.recyclerView.getAdapter().getItemCount());
        assertNotNull(groups.addButton.getDrawable());

        groups.addButton.performClick();
        Host.idle();
        RecyclerView presets = groups.recyclerView;
        // After the add button, the same recycler lists presets instead of groups.
        assertTrue(presets.getAdapter().getItemCount() > 0);
        presets.getLayoutManager().findViewByPosition(0).performClick();
        Host.idle();
        // The new group's ref is read from the "lastItemPagesetref" preference, and group refs
        // start with "-1;".
        String ref = AppUtils.getStringPref(phone, "lastItemPagesetref", "");
        assertTrue(ref, ref.startsWith("-1;"));
        assertTrue(shown(phone) instanceof SetPieFragment);

        WidgetGroupsFragment again = shown(reopen("Widget groups"));
        // The reopened list holds exactly the new ref and nothing else.
        assertEquals(java.util.Collections.singletonList(ref), again.groups);
        assertEquals(1, again.recyclerView.getAdapter().getItemCount());
    }

    /**
     * The Page sets row's editor, an icon's editor, and the first tile of the picker of its row
     * (2: widget groups, 3: smart groups), once the tile's picture is loaded.
     */
    static ImageView pickerTile(int row) throws Exception {
        // The Page sets row must still open page set "1", even after groups were made.
        SetPieFragment pages = shown(reopen("Page sets"));
        assertEquals("1", pages.panelSet.getRef());
        ItemPanelActivity editor = SavesAndPickersTest.iconEditor(pages, SavesAndPickersTest.firstIcon(pages)).get();
        // The editor's list row picks the picker: 2 for widget groups, 3 for smart groups.
        shadowOf(editor.getListView()).performItemClick(row);
        GridView picker = (GridView) Host.next(editor, WidgetGroupPickerActivity.class).findViewById(R.id.gridView);
        ImageView tile = (ImageView) picker.getChildAt(0).findViewById(R.id.image);
        SavesAndPickersTest.awaitImage(tile);
        return tile;
    }

    /** The group's saved picture, once it is known not to be blank. */
    static Bitmap picture(PageSet group) {
        // The file lies under external storage, at the group's path and PNG name.
        Bitmap picture = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + group.getGroupsPath(MyApp.appContext) + group.getPngFileName(MyApp.appContext));
        // Compared with a fully transparent 256x256 ARGB_8888 bitmap, so an empty picture of that
        // size fails the test.
        assertFalse("blank", picture.sameAs(Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)));
        return picture;
    }

    static Bitmap tilePicture(int row) throws Exception {
        // Glide wraps the loaded picture, and getCurrent gives the drawable that holds the bitmap.
        return ((com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable) pickerTile(row).getDrawable().getCurrent()).getBitmap();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupsIconKeepsItsShortcutAndItsPictureAndThePageSetsRowStillOpensPageSetOne() throws Exception {
        PhoneActivity phone = open("Widget groups");
        ((WidgetGroupsFragment) shown(phone)).addButton.performClick();
        Host.idle();
        ((WidgetGroupsFragment) shown(phone)).recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        Host.idle();
        SetPieFragment group = shown(phone);
        // a group just made from a preset shows its icons in the picker
        Bitmap first = picture(group.panelSet);
        Bitmap firstTile = tilePicture(2);

        PhoneActivity edit = reopen("Widget groups");
        ((WidgetGroupsFragment) shown(edit)).recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        Host.idle();
        group = shown(edit);
        // An icon's ref is the group's ref followed by ";1".
        String icon = group.panelSet.getRef() + ";1";
        PageSetEditorTest.putShortcut(group, icon);
        // putShortcut gives the icon the shortcut "-1;7", and it must survive reopening.
        assertEquals("-1;7", group.panelSet.findWidget(icon).getItemShortCut().getRef());

        PhoneActivity again = reopen("Widget groups");
        ((WidgetGroupsFragment) shown(again)).recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        Host.idle();
        assertEquals("-1;7", ((SetPieFragment) shown(again)).panelSet.findWidget(icon).getItemShortCut().getRef());

        // the edit shows in the picture, and the picker shows the new one
        assertFalse(picture(group.panelSet).sameAs(first));
        // The picker tile must change along with the saved picture after the edit.
        assertFalse(tilePicture(2).sameAs(firstTile));
    }

    // ---- smart groups ----

    /** Tasker's task list, where the faces imported as tasks are. */
    public static class TaskerTasks extends Host.ReadOnlyProvider {
        /**
         * Three tasks in the "Faces" project. The face picker lists them as "Faces;" plus the task
         * name, and "Moon" is the icon name of "swsfaceMoon".
         */
        static final String[][] TASKS = {{"Faces", "swsfaceMoon"}, {"Faces", "swsfaceSun"}, {"Faces", "swsfaceRain"}};

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same three rows whatever its arguments.
            MatrixCursor cursor = new MatrixCursor(new String[]{"project_name", "name"});
            for (String[] task : TASKS) cursor.addRow(task);
            return cursor;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSmartGroupGetsTwoFacesAndADelayIsListedAndRemoved() throws Exception {
        // The provider is registered under that authority before the editor opens, so the face
        // picker finds the tasks.
        Robolectric.buildContentProvider(TaskerTasks.class).create("net.dinglisch.android.tasker");
        PhoneActivity phone = open("Smart groups");
        SmartGroupSelectFragment list = shown(phone);
        assertNotNull(list.fab.getDrawable());
        list.fab.performClick();
        Host.idle();
        SetSmartGroupFragment editor = shown(phone);
        okOfLatestDialog(); // the delay's one-time information

        // an empty group opens the face picker at once
        SelectFacesForSmartGroupActivity picker = Host.next(phone, SelectFacesForSmartGroupActivity.class);
        RecyclerView faces = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // Positions 0 and 2 pick Moon and Rain, leaving Sun, which is the one face offered by the
        // next picker.
        tap(faces.getLayoutManager().findViewByPosition(0), R.id.image);
        tap(faces.getLayoutManager().findViewByPosition(2), R.id.image);
        assertNotNull(((ImageView) picker.findViewById(R.id.fab)).getDrawable());
        tap(picker.getWindow().getDecorView(), R.id.fab);
        assertTrue(picker.isFinishing());
        assertEquals(2, editor.faces.size());
        assertEquals("Moon", ((WidgetItem) editor.faces.get(0)).getFaceData().getIconName());
        // the picker offers the face the group lacks
        tap(editor.getView(), R.id.add);
        assertEquals(java.util.Collections.singletonList("Faces;swsfaceSun"), Host.next(phone, SelectFacesForSmartGroupActivity.class).faceNames);

        // 1 h becomes 2 h, and one more minute makes 121 minutes, stored in milliseconds as 121 ×
        // 60000.
        tap(editor.getView(), R.id.plush);  // 1 h -> 2 h
        tap(editor.getView(), R.id.plus);   // + 1 min
        String ref = editor.smartGroup.getRef();
        assertEquals(121 * 60000, AppUtils.getIntPref("AutoRunDelai" + ref, 0));
        tap(editor.getView(), R.id.set);

        list = shown(phone);
        assertEquals(1, list.groups.size());
        assertEquals(ref, ((PageSet) list.groups.get(0)).getRef());
        assertEquals(2, ((PageSet) list.groups.get(0)).getFirstItem().getIcons().size());
        assertNotNull(pickerTile(3).getDrawable());
        picture((PageSet) list.groups.get(0));
        // Deleting asks first; the confirm button removes the group from the list and from
        // storage.
        tap(list.recyclerView.getLayoutManager().findViewByPosition(0), R.id.delete);
        okOfLatestDialog();
        assertEquals(0, list.groups.size());
        assertEquals(0, ((SmartGroupSelectFragment) shown(reopen("Smart groups"))).groups.size());
    }

    @Test
    public void theDelayStepsByOneMinuteThenFiveAndNeverDropsBelowOne() {
        Robolectric.buildContentProvider(TaskerTasks.class).create("net.dinglisch.android.tasker");
        PhoneActivity phone = open("Smart groups");
        ((SmartGroupSelectFragment) shown(phone)).fab.performClick();
        Host.idle();
        SetSmartGroupFragment editor = shown(phone);
        String key = "AutoRunDelai" + editor.smartGroup.getRef();

        // 60 minutes minus one hour would be 0, but the delay stays at 1 minute, and minus one
        // minute from 1 also stays at 1.
        tap(editor.getView(), R.id.moinsh); // 60 min - 1 h: one minute at least
        assertEquals(1, AppUtils.getIntPref(key, 0) / 60000);
        tap(editor.getView(), R.id.moins);
        assertEquals(1, AppUtils.getIntPref(key, 0) / 60000);
        // Fourteen taps go from 1 to 15 one minute at a time, and the fifteenth jumps to 20, since
        // above 15 the step is 5.
        for (int i = 0; i < 15; i++) tap(editor.getView(), R.id.plus); // 1 .. 15 by ones, then 20
        assertEquals(20, AppUtils.getIntPref(key, 0) / 60000);
        tap(editor.getView(), R.id.moins); // 20 - 5
        assertEquals(15, AppUtils.getIntPref(key, 0) / 60000);
        // The label shows the minutes with the word "minute", with no plural.
        assertEquals("15 minute", ((android.widget.TextView) editor.getView().findViewById(R.id.delayt2)).getText().toString());
        back(phone); // back to the list of groups
        assertTrue(shown(phone) instanceof SmartGroupSelectFragment);
    }
}
