/*
 * Runs the page-set editor (SetPieFragment) under Robolectric with native graphics. The editor is
 * reached by sending PhoneActivity a message after PhoneStartTest.start. The tests follow it into
 * saving, listing, previewing, starring, loading and deleting page sets, and into the background,
 * clock-face, colour, icon, task and shortcut pickers. Files these screens read are written under
 * external storage by picture(). Other apps' data comes from the shadows and the provider declared
 * here, registered only in the tests that name them. Screenshots and images arrive on later frames
 * or other threads, so the tests drive the main looper with frames() or poll with short sleeps
 * before checking.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralnerel.swn.link.item.ItemPanel;
import com.ralnerel.swn.link.item.WidgetItem;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.ShadowPicker;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowAssetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saved page sets, backgrounds, clock faces, and the icon, task and shortcut pickers, reached from
 * the page-set editor as the phone shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavesAndPickersTest {

    @Before
    public void setUp() {
        Host.runTasksAtOnce();
        // One process has one application; the host makes a new one for each test, so the local
        // broadcast manager of an earlier test (its application, its receivers) must go.
        Host.freshLocalBroadcasts();
    }

    // ---- the host's part: what the device, the user's other apps and the display do ----

    /** The platform's MediaStore.Images.Media.getBitmap (Robolectric's own gives a blank picture). */
    @Implements(MediaStore.Images.Media.class)
    public static class PlatformMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The URI's stream is decoded with BitmapFactory and closed either way. A stream that
            // does not decode gives null.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * The platform's listing of an asset folder: the names in it, folders included. Robolectric's
     * own lists the files of the folders inside too ("devices/device01.png") and no folder.
     */
    @Implements(value = AssetManager.class, minSdk = 34, shadowPicker = PlatformAssets.Picker.class)
    public static class PlatformAssets extends ShadowArscAssetManager14 {
        /**
         * The picker returns this class, so Robolectric uses PlatformAssets for AssetManager from
         * SDK 34 up.
         */
        public static class Picker implements ShadowPicker<ShadowAssetManager> {
            @Override
            public Class<? extends ShadowAssetManager> pickShadowClass() {
                return PlatformAssets.class;
            }
        }

        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            Set<String> names = new TreeSet<String>();
            // Each entry is cut at its first slash, and duplicates merge in the TreeSet.
            // "devices/device01.png" and "devices/device02.png" both become a single, sorted
            // "devices".
            for (String name : ShadowArscAssetManager14.nativeList(ptr, path)) names.add(name.split("/")[0]);
            return names.toArray(new String[0]);
        }
    }

    /** Tasker's task list, as its provider gives it: one row per task, with its project. */
    public static class TaskerTasks extends Host.ReadOnlyProvider {
        /**
         * tasker() sets these rows before registering the provider. query reads them on each call.
         */
        static String[][] tasks = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The two columns are fixed, project then task name. The projection, selection and
            // order asked for are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{"project_name", "name"});
            for (String[] task : tasks) cursor.addRow(task);
            return cursor;
        }
    }

    /** Tasker on the phone, with these tasks: {project, task}. */
    static void tasker(String[]... tasks) {
        TaskerTasks.tasks = tasks;
        // The provider is registered under the authority the app queries for tasks.
        Robolectric.setupContentProvider(TaskerTasks.class, "net.dinglisch.android.tasker");
    }

    /** A picture of one colour, width by height, at a path under external storage. */
    static File picture(String path, int width, int height, int color, Bitmap.CompressFormat format) throws IOException {
        // The path is relative to external storage. Parent folders are created, so nested preview
        // folders exist before the screens look for them.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored by PNG, which stays exact. JPEG can still shift colours
            // slightly, which the colour checks allow for.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    // ---- the page-set editor and its saves ----

    /** The phone from its start, on the page-set editor (as PhoneActivity's receiver shows it). */
    static SetPieFragment editor() {
        PhoneActivity phone = PhoneStartTest.start();
        // PhoneActivity's receiver swaps in the editor on this message, and the slot is read back
        // after idling.
        AppUtils.sendMessage(phone, "PhoneActivity", "Message", "SetPieFragment");
        Host.idle();
        return (SetPieFragment) phone.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** The display: a frame every 100 ms for the given time, which lets the pager settle. */
    static void frames(Activity activity, int seconds) {
        View root = activity.getWindow().getDecorView();
        // The size is at least 1 by 1, since createBitmap rejects zero sizes and the window may
        // not be laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // seconds times 10 steps of 100 ms, so 5 seconds is 50 frames. Each frame is a looper
        // advance followed by drawing the whole decor view.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(bitmap));
        }
    }

    /** Taps save and lets the screenshots of the pages be taken. */
    static void save(SetPieFragment pie) {
        pie.rootView.findViewById(R.id.savefile).performClick();
        // Five seconds of frames let the screenshots of the three pages be taken.
        frames(pie.getActivity(), 5);
    }

    static File saves() {
        // The resource path is appended straight to the storage path string, so it must begin with
        // a separator.
        return new File(Environment.getExternalStorageDirectory() + AppUtils.getResString(R.string.panelsetsavespath));
    }

    /** The save folders: those that hold a page set's data. */
    static File[] savedFolders() {
        // Only folders holding pagesetdata.txt count. listFiles returns null when the saves folder
        // is missing.
        return saves().listFiles(folder -> new File(folder, "pagesetdata.txt").exists());
    }

    /** The load button: the saved list. */
    static SelectSaveActivity savedList(SetPieFragment pie) {
        pie.rootView.findViewById(R.id.load).performClick();
        return Host.next(pie.getActivity(), SelectSaveActivity.class);
    }

    static ShowPageSetActivity preview(SelectSaveActivity list, int position) {
        // Positions follow list.saves, which is newest first.
        shadowOf(list.getListView()).performItemClick(position);
        return Host.next(list, ShowPageSetActivity.class);
    }

    /** Glide loads on its own threads and shows the picture on the main thread. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, for about 2 seconds, idling each time. On timeout it
        // returns quietly and leaves the caller's assertion to fail.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            Host.idle();
        }
    }

    static void confirm() {
        // bouton2 is the accepting button of these confirmation dialogs.
        ShadowDialog.getLatestDialog().findViewById(R.id.bouton2).performClick();
        Host.idle();
    }

    @Test
    public void aSavedPageSetIsListedWithItsScreenshots() throws Exception {
        SetPieFragment pie = editor();
        save(pie);
        File folder = savedFolders()[0];
        // The save folder holds the data file and one screenshot per page, numbered from 0.
        assertTrue(Arrays.asList(folder.list()).containsAll(Arrays.asList("pagesetdata.txt", "screenshot_0.png", "screenshot_1.png", "screenshot_2.png")));

        SelectSaveActivity list = savedList(pie);
        // One save gives exactly one row, whose three photos are the screenshots.
        assertEquals(1, list.getListView().getCount());
        View row = list.getListView().getChildAt(0);
        for (int id : new int[]{R.id.photo1, R.id.photo2, R.id.photo3}) {
            awaitImage((ImageView) row.findViewById(id));
            assertNotNull(((ImageView) row.findViewById(id)).getDrawable());
        }
    }

    static String data(File folder) {
        // readFile is given a null first argument and a path relative to external storage, built
        // from the same resource plus the folder's name.
        return AppUtils.readFile(null, AppUtils.getResString(R.string.panelsetsavespath) + folder.getName() + "/", "pagesetdata.txt");
    }

    /** A later save asks: the positive button updates the first folder, the other one makes a new one. */
    static void saveAgain(SetPieFragment pie, int button) {
        pie.rootView.findViewById(R.id.savefile).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        frames(pie.getActivity(), 5);
    }

    @Test
    public void aSaveIsPreviewedAndStarredAndTheStarFilterShowsOnlyIt() {
        SetPieFragment pie = editor();
        save(pie);
        // The first save's value doubles as its folder name, as the starred check below shows.
        String first = pie.panelSet.getfirstSave();
        // bouton1 writes the second save to a new folder, so there are two saves.
        saveAgain(pie, R.id.bouton1);
        SelectSaveActivity list = savedList(pie);
        // Newest first: the second save's name comes before the first one's.
        assertEquals(Arrays.asList(pie.panelSet.getfirstSave(), first), list.saves);

        // Position 1 is the older, first save.
        ShowPageSetActivity show = preview(list, 1);
        // The preview shows "Saved " with the date formatted as "MMM dd HH:mm".
        assertTrue(Host.texts(show.getWindow().getDecorView()).contains("Saved " + AppUtils.formatDate(first, "MMM dd HH:mm")));
        show.findViewById(R.id.starred).performClick();
        // Starring writes the tag starred=1 into that save's data file.
        assertEquals("1", AppUtils.getTagValue(data(new File(saves(), first)), "starred"));
        // The list's own star button filters to starred saves, leaving only the first one.
        list.findViewById(R.id.starred).performClick();
        assertEquals(Arrays.asList(first), list.saves);
        assertEquals(1, list.getListView().getCount());
    }

    @Test
    public void anUpdateRewritesTheFirstSaveAndShowsBothDates() {
        SetPieFragment pie = editor();
        save(pie);
        String first = pie.panelSet.getfirstSave();
        saveAgain(pie, R.id.bouton2);
        // bouton2 updates the existing folder instead of making a second one.
        assertEquals(1, savedFolders().length);
        String last = AppUtils.getTagValue(data(savedFolders()[0]), "lastsave");
        // The update writes a new lastsave value, distinct from the first save's.
        assertFalse(last.equals(first));

        ShowPageSetActivity show = preview(savedList(pie), 0);
        // An updated save's preview shows "Updated" with the date of the last save.
        assertTrue(Host.texts(show.getWindow().getDecorView()).contains("Updated " + AppUtils.formatDate(last, "MMM dd HH:mm")));
    }

    @Test
    public void withNoSaveTheListSaysSoAndCloses() {
        SetPieFragment pie = editor();
        SelectSaveActivity list = savedList(pie);
        assertEquals(AppUtils.getResString(R.string.nosavefile), ShadowToast.getTextOfLatestToast());
        // With no saves, the list shows the no-save toast and finishes at once.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aLoadedSaveComesBackIntoTheEditor() {
        SetPieFragment pie = editor();
        save(pie);
        pie.alphaSeekBar.setProgress(40);
        // Setting the progress alone does not reach the panel set. The stop-tracking callback is
        // what stores 40.
        pie.onStopTrackingTouch(pie.alphaSeekBar);
        assertEquals(40, pie.panelSet.getAlphaValue());

        SelectSaveActivity list = savedList(pie);
        ShowPageSetActivity show = preview(list, 0);
        show.findViewById(R.id.open).performClick();
        confirm();
        // The save held alpha 100, so loading restores 100 in both the model and the seek bar,
        // replacing the unsaved 40.
        assertEquals(100, pie.panelSet.getAlphaValue());
        assertEquals(100, pie.alphaSeekBar.getProgress());
        assertTrue(show.isFinishing());
        // Opening a save closes both the preview and the list.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aDeletedSaveLeavesTheStorageAndTheList() {
        SetPieFragment pie = editor();
        save(pie);
        SelectSaveActivity list = savedList(pie);
        ShowPageSetActivity show = preview(list, 0);
        show.findViewById(R.id.delete).performClick();
        confirm();
        // The delete removes the save's folder from storage and closes the list.
        assertEquals(0, savedFolders().length);
        assertTrue(list.isFinishing());
    }

    // ---- backgrounds ----

    /** The colour of the middle of the page set's background, as the editor shows it. */
    static int backgroundColor(SetPieFragment pie) {
        Bitmap background = ((BitmapDrawable) pie.backgroundImage.getDrawable()).getBitmap();
        return background.getPixel(background.getWidth() / 2, background.getHeight() / 2);
    }

    static Bitmap asset(String path) {
        return AppUtils.loadAssetBitmap(null, path);
    }

    /** The swatches of the colour wheel's palette. */
    static List<View> swatches(View view, List<View> found) {
        // Only views of exactly class View that are clickable count as swatches, so subclasses
        // such as text views and layouts are passed over.
        if (view.getClass() == View.class && view.isClickable()) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) swatches(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    @Test
    public void aBundledBackgroundAndThenAColourBecomeThePageSetsBackground() {
        SetPieFragment pie = editor();
        pie.rootView.findViewById(R.id.swapppng).performClick();
        SelectSwappBackgroundActivity swap = Host.next(pie.getActivity(), SelectSwappBackgroundActivity.class);
        GridView grid = (GridView) swap.findViewById(R.id.gridView);
        assertEquals(Arrays.asList("material1.png", "material2.png", "material3.png"), swap.backgroundFiles);
        // Position 1 is the second bundled file, material2.png. Picking it finishes the picker.
        shadowOf(grid).performItemClick(1);
        Host.idle();
        assertTrue(swap.isFinishing());
        // A sample pixel of the bundled file must equal the centre pixel of the background the
        // editor shows.
        assertEquals(asset("backgrounds/material2.png").getPixel(32, 32), backgroundColor(pie));

        pie.rootView.findViewById(R.id.colorpng).performClick();
        Host.idle();
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        // The fourth swatch is taken, in the depth-first order of the dialog's views.
        View swatch = swatches(wheel.getWindow().getDecorView(), new ArrayList<View>()).get(3);
        swatch.performClick();
        // Only the positive button applies the picked colour.
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The background must take the exact colour of the swatch's ColorDrawable.
        assertEquals(((ColorDrawable) swatch.getBackground()).getColor(), backgroundColor(pie));
    }

    @Test
    @Config(shadows = PlatformMediaStore.class)
    public void anOwnImageIsCroppedSquareAndBecomesThePageSetsBackground() throws Exception {
        SetPieFragment pie = editor();
        pie.rootView.findViewById(R.id.swapppng).performClick();
        SelectSwappBackgroundActivity swap = Host.next(pie.getActivity(), SelectSwappBackgroundActivity.class);
        // The add button shows an icon.
        assertNotNull(((ImageView) swap.findViewById(R.id.fab)).getDrawable());
        swap.findViewById(R.id.fab).performClick();
        PickImageActivity pick = Host.next(swap, PickImageActivity.class);

        // the user picks a photo, 300 by 200, then takes the square the crop screen offers
        ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
        // The picker asks for a picture with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // A 300 by 200 blue PNG comes back as the gallery's result. It is not square, so the crop
        // step has something to cut.
        shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("DCIM/photo.png", 300, 200, Color.BLUE, Bitmap.CompressFormat.PNG))));
        ShadowActivity.IntentForResult crop = shadowOf(pick).getNextStartedActivityForResult();
        // The crop activity is built from the intent the picker started, since Robolectric only
        // records started activities.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // the crop screen sets its frame up, and later cuts and writes the square, on threads of its own
        for (int i = 0; i < 1000 && ReflectionHelpers.getField(cropper, "cropView") == null; i++) {
            Thread.sleep(20);
            Host.idle();
        }
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        for (int i = 0; i < 1000 && !cropper.isFinishing(); i++) {
            Thread.sleep(20);
            Host.idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop's result code and intent are handed back to the picker as if the crop had
        // returned.
        shadowOf(pick).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Host.idle();
        assertTrue(pick.isFinishing());

        // the list shows the user's backgrounds first
        String own = (String) swap.backgroundFiles.get(0);
        // Own backgrounds are named with the "userbgd" prefix and listed before the bundled ones.
        assertTrue(own, own.startsWith("userbgd"));
        shadowOf((GridView) swap.findViewById(R.id.gridView)).performItemClick(0);
        Host.idle();
        Bitmap background = ((BitmapDrawable) pie.backgroundImage.getDrawable()).getBitmap();
        // The stored background is AppUtils.imageSize on both sides, whatever size the crop had.
        assertEquals(AppUtils.imageSize, background.getWidth());
        assertEquals(AppUtils.imageSize, background.getHeight());
        // the crop is kept as a JPEG: the colour comes back within a step or two
        int color = backgroundColor(pie);
        // Up to 5 of drift is allowed on each channel around pure blue.
        assertTrue(Integer.toHexString(color), Color.blue(color) > 250 && Color.red(color) < 5 && Color.green(color) < 5);
    }

    // ---- clock faces ----

    static int faceColor(SetPieFragment pie) {
        Bitmap face = ((BitmapDrawable) pie.faceImage.getDrawable()).getBitmap();
        return face.getPixel(face.getWidth() / 2, face.getHeight() / 2);
    }

    @Test
    public void aWatchmakerFaceIsPickedForThePageSet() throws Exception {
        // Only one face folder exists, so a single face app is present.
        picture("BeautifulWatches/preview/Green.jpg", 40, 40, Color.GREEN, Bitmap.CompressFormat.JPEG);
        SetPieFragment pie = editor();
        pie.rootView.findViewById(R.id.clockface).performClick();
        Host.idle();
        // With one face app, a confirmation comes first, and bouton2 goes on to its faces.
        confirm();
        SelectFaceBackgroundActivity faces = Host.next(pie.getActivity(), SelectFaceBackgroundActivity.class);
        // Faces are listed by file name.
        assertEquals(Arrays.asList("Green.jpg"), faces.faceFiles);
        shadowOf((GridView) faces.findViewById(R.id.gridView)).performItemClick(0);
        Host.idle();
        assertTrue(faces.isFinishing());
        int color = faceColor(pie);
        assertTrue(Integer.toHexString(color), Color.green(color) > 250 && Color.red(color) < 5 && Color.blue(color) < 5);
    }

    @Test
    public void withBothFaceAppsTheUserChoosesAndFacerListsItsFaceFolders() throws Exception {
        picture("BeautifulWatches/preview/Green.jpg", 40, 40, Color.GREEN, Bitmap.CompressFormat.JPEG);
        picture("Facer/Red/preview.png", 40, 40, Color.RED, Bitmap.CompressFormat.PNG);
        // Only folders holding a preview.png count as faces. The loose file in the same parent is
        // skipped, so only "Red" is listed.
        picture("Facer/notes.txt", 40, 40, Color.RED, Bitmap.CompressFormat.PNG);
        SetPieFragment pie = editor();
        pie.rootView.findViewById(R.id.clockface).performClick();
        Host.idle();
        // With both face folders present, bouton1 picks the second app's faces.
        ShadowDialog.getLatestDialog().findViewById(R.id.bouton1).performClick();
        Host.idle();
        SelectFaceBackgroundActivity faces = Host.next(pie.getActivity(), SelectFaceBackgroundActivity.class);
        assertEquals(Arrays.asList("Red"), faces.faceFiles);
        shadowOf((GridView) faces.findViewById(R.id.gridView)).performItemClick(0);
        Host.idle();
        // The preview is a PNG, so the red comes back exactly.
        assertEquals(Color.RED, faceColor(pie));
    }

    @Test
    public void theColourPickerStoresTheBundledBackgroundInThatColour() {
        PhoneStartTest.start();
        // nothing in the program opens it: started as its code expects, for page set "1"
        SelectColorActivity colors = Robolectric.buildActivity(SelectColorActivity.class,
                new Intent().putExtra("ref", "1")).setup().get();
        GridView grid = (GridView) colors.findViewById(R.id.gridView);
        // The grid has one cell per background colour.
        assertEquals(AppUtils.getBackgroundColors().length, grid.getCount());
        ImageView first = (ImageView) grid.getChildAt(0).findViewById(R.id.image);
        // The first cell's image is a solid block of the first colour.
        assertEquals(Color.parseColor(AppUtils.getBackgroundColors()[0]), ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(0, 0));

        shadowOf(grid).performItemClick(2);
        // Picking position 2 stores an encoded bitmap in the preference "panelbackground" plus the
        // ref, here "panelbackground1".
        Bitmap stored = AppUtils.decodeBitmap(AppUtils.getStringPref(colors, "panelbackground1", ""));
        assertEquals(Color.parseColor(AppUtils.getBackgroundColors()[2]), stored.getPixel(0, 0));
        assertTrue(colors.isFinishing());
    }

    // ---- the icon, task and shortcut pickers ----

    /** The icon editor, as a tap on an icon of the page-set editor opens it. */
    static ActivityController<ItemPanelActivity> iconEditor(SetPieFragment pie, String ref) {
        // The click starts ItemPanelActivity from the editor's activity. Robolectric only records
        // that start, so the activity is built from the recorded intent.
        PhoneActivity.handleIconClick(pie.panelSet.findWidget(ref));
        Host.idle();
        Intent intent = shadowOf(pie.getActivity()).getNextStartedActivity();
        assertEquals(ItemPanelActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ItemPanelActivity.class, intent).setup();
    }

    /** The picture an icon shows in the page-set editor's panels. */
    static Bitmap iconOnPanel(SetPieFragment pie, String ref) {
        for (int i = 0; i < pie.panelViews.size(); i++) {
            // Each panel is searched for the view tagged with the icon's ref. The first panel
            // holding it gives the picture.
            View icon = ((View) pie.panelViews.valueAt(i)).findViewWithTag(ref);
            if (icon != null) return ((BitmapDrawable) ((ImageView) icon.findViewById(R.id.image)).getDrawable()).getBitmap();
        }
        throw new AssertionError(ref + " not shown");
    }

    static String firstIcon(SetPieFragment pie) {
        // This is the ref of the first icon on the panel at index 1.
        return ((WidgetItem) ((ItemPanel) pie.pageSetPanels.get(1)).getIcons().get(0)).getRef();
    }

    @Test
    @Config(shadows = PlatformAssets.class)
    public void aTaskAndAnIconPickedForAnItemShowOnIt() {
        // Home has two tasks and Work has one.
        tasker(new String[]{"Home", "Lights"}, new String[]{"Home", "Heat"}, new String[]{"Work", "Mail"});
        SetPieFragment pie = editor();
        String ref = firstIcon(pie);
        WidgetItem before = pie.panelSet.findWidget(ref);
        ActivityController<ItemPanelActivity> editorScreen = iconEditor(pie, ref);
        ItemPanelActivity editor = editorScreen.get();
        // Position 0 opens the task picker.
        shadowOf(editor.getListView()).performItemClick(0);

        SelectTaskerActivity tasks = Host.next(editor, SelectTaskerActivity.class);
        // Projects are listed first, each once, in the order the provider returns them.
        assertEquals(Arrays.asList("Home", "Work"), Host.texts(tasks.getListView()));
        shadowOf(tasks.getListView()).performItemClick(0);
        Host.idle();
        // Picking a project lists its tasks. Position 1 of these tasks then goes on to the icon
        // picker.
        assertEquals(Arrays.asList("Lights", "Heat"), Host.texts(tasks.getListView()));
        shadowOf(tasks.getListView()).performItemClick(1);

        SelectIconActivity icons = Host.next(tasks, SelectIconActivity.class);
        // The first folder is "devices", since PlatformAssets sorts the names. Position 2 is its
        // third icon, device03.png.
        icons.folderList.getChildAt(0).performClick();
        Host.idle();
        shadowOf((GridView) icons.findViewById(R.id.gridView)).performItemClick(2);
        // Picking the icon finishes both the icon picker and the task picker.
        assertTrue(icons.isFinishing());
        assertTrue(tasks.isFinishing());

        // pause and resume let the editor show the choice, labelled as project / task.
        editorScreen.pause().resume();
        assertTrue(Host.texts(editor.getListView().getRootView()).contains("Home / Heat"));
        // Done applies the icon to the item in the page-set editor.
        editor.findViewById(R.id.itempaneldone).performClick();
        Host.idle();
        assertTrue(iconOnPanel(pie, ref).sameAs(asset("newicons/devices/device03.png")));
        // where it was
        assertEquals(before.x(), pie.panelSet.findWidget(ref).x());
        assertEquals(before.y(), pie.panelSet.findWidget(ref).y());
    }

    @Test
    public void withoutTaskerTheTaskPickerSaysSoAndItsTaskListSkipsFaceTasks() {
        SetPieFragment pie = editor();
        ItemPanelActivity editor = iconEditor(pie, firstIcon(pie)).get();
        shadowOf(editor.getListView()).performItemClick(0);
        SelectTaskerActivity none = Host.next(editor, SelectTaskerActivity.class);
        // Without the task provider registered, the picker shows its toast and finishes.
        assertEquals(AppUtils.getResString(R.string.notaskertask), ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        tasker(new String[]{"Faces", "xswsfaceBlue"}, new String[]{"Home", "Lights"}, new String[]{"Home", "Heat"});
        shadowOf(editor.getListView()).performItemClick(0);
        SelectTaskerActivity tasks = Host.next(editor, SelectTaskerActivity.class);
        // The row from the "Faces" project is left out, so only Home is listed.
        assertEquals(Arrays.asList("Home"), Host.texts(tasks.getListView()));
    }

    @Test
    public void aClockFaceTaskIsPickedForAnItemAndAFaceNotInTaskerIsNamed() throws Exception {
        picture("BeautifulWatches/preview/Blue.jpg", 40, 40, Color.BLUE, Bitmap.CompressFormat.JPEG);
        picture("BeautifulWatches/preview/Red.jpg", 40, 40, Color.RED, Bitmap.CompressFormat.JPEG);
        // There are two face previews, but only Blue has a task, so Red is listed as missing.
        tasker(new String[]{"Faces", "setswsfaceBlue"}, new String[]{"Home", "Lights"});
        SetPieFragment pie = editor();
        String ref = firstIcon(pie);
        ItemPanelActivity editor = iconEditor(pie, ref).get();
        shadowOf(editor.getListView()).performItemClick(1);
        FaceTaskActivity faces = Host.next(editor, FaceTaskActivity.class);
        // Faces with a task come as project;task, and faces without one come with the "missing"
        // prefix.
        assertEquals(Arrays.asList("Faces;setswsfaceBlue", "missingRed"), faces.faces);
        assertNotNull(((ImageView) faces.findViewById(R.id.fab)).getDrawable());

        GridView grid = (GridView) faces.findViewById(R.id.gridView);
        shadowOf(grid).performItemClick(1);
        // Tapping a missing face only toasts its name with the not-imported message and keeps the
        // screen open.
        assertEquals("Red" + AppUtils.getResString(R.string.tasknotimportedinttasker), ShadowToast.getTextOfLatestToast());
        assertFalse(faces.isFinishing());
        shadowOf(grid).performItemClick(0);
        assertTrue(faces.isFinishing());
        // The chosen face is written to the current widget: its key is the project;task entry and
        // its icon name is the face.
        WidgetItem item = AppUtils.readCurrentWidget(null);
        assertEquals(ref, item.getRef());
        assertEquals("Faces;setswsfaceBlue", item.getFaceData().getKey());
        assertEquals("Blue", item.getFaceData().getIconName());
        // The missing face is queued to be added.
        assertEquals(Arrays.asList("Red"), AppUtils.getFacesToAdd());

        // opened to show the current faces, a tap picks none
        FaceTaskActivity current = Robolectric.buildActivity(FaceTaskActivity.class, new Intent(faces.getIntent()).putExtra("parent", "CustomListViewAdapter")).setup().get();
        shadowOf((GridView) current.findViewById(R.id.gridView)).performItemClick(0);
        // Opened with the "parent" extra, a tap picks nothing and the screen stays open.
        assertFalse(current.isFinishing());
    }

    @Test
    public void aShortcutToAWebPageWithAnIconShowsOnTheItem() throws Exception {
        picture("SmartWearNotification/webpages/webpage-3;17.jpg", 40, 40, Color.GRAY, Bitmap.CompressFormat.JPEG);
        SetPieFragment pie = editor();
        String ref = firstIcon(pie);
        ActivityController<ItemPanelActivity> editorScreen = iconEditor(pie, ref);
        ItemPanelActivity editor = editorScreen.get();
        // Position 4 opens the shortcut picker.
        shadowOf(editor.getListView()).performItemClick(4);
        WidgetGroupPickerActivity pages = Host.next(editor, WidgetGroupPickerActivity.class);
        // The part of the file name after "webpage" is listed as the group.
        assertEquals(Arrays.asList("-3;17"), pages.groups);
        shadowOf((GridView) pages.findViewById(R.id.gridView)).performItemClick(0);

        TaskerIconActivity icons = Host.next(pages, TaskerIconActivity.class);
        // The three bundled icons are listed in this order. Position 1 picks the second one.
        assertEquals(Arrays.asList("icon2196f3.png", "icon4caf50.png", "iconff9800.png"), icons.iconNames);
        shadowOf((GridView) icons.findViewById(R.id.gridView)).performItemClick(1);
        assertTrue(icons.isFinishing());

        editorScreen.pause().resume();
        // The editor labels the choice as "webpage" with the group.
        assertTrue(Host.texts(editor.getListView().getRootView()).contains("webpage -3;17"));
        editor.findViewById(R.id.itempaneldone).performClick();
        Host.idle();
        assertTrue(iconOnPanel(pie, ref).sameAs(asset("icons/icon4caf50.png")));
    }

    @Test
    public void withNoWebPageTheShortcutPickerSaysSoAndCloses() {
        SetPieFragment pie = editor();
        ItemPanelActivity editor = iconEditor(pie, firstIcon(pie)).get();
        shadowOf(editor.getListView()).performItemClick(4);
        WidgetGroupPickerActivity pages = Host.next(editor, WidgetGroupPickerActivity.class);
        // The dialog's first text is the no-web-page message. Accepting it closes the picker.
        assertEquals(AppUtils.getResString(R.string.nowebpage), Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        confirm();
        assertTrue(pages.isFinishing());
    }
}
