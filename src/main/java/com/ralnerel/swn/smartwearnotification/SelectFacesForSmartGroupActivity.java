/*
 * Shows, in a two-column grid, the faces from AppUtils.getFaceList that are not already in
 * MyApp.smartGroupFaces, so that some of them can be picked for a smart group. onCreate registers
 * a SelectFacesReceiver for "MakeWatchMakerTaskActivity" local broadcasts, and onDestroy
 * unregisters it. A "select" message from the receiver calls setIconForPosition, which imports a
 * task and opens a dialog; the dialog's OK button opens another app and closes this screen. The
 * done button goes through SelectFacesDoneClickListener. If filtering leaves no faces, the
 * activity finishes at once.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swn.link.adapter.FaceTasksGridAdapter;
import com.ralnerel.swn.link.item.ThemeTypeface;
import com.ralnerel.swn.link.item.WidgetItem;

import java.util.ArrayList;
import java.util.List;

public class SelectFacesForSmartGroupActivity
        extends Activity {


    static Boolean flag = false;
    /**
     * These static contexts are overwritten by each onCreate, so they always refer to the most
     * recently created instance.
     */
    static Context activityContext;
    static Context appContext;

    private BroadcastReceiver receiver;

    GridLayoutManager gridLayout;
    ImageView lineIcon;
    ImageView addFaceButton;
    FloatingActionButton fab;
    ThemeTypeface settings = null;
    RecyclerView facesList;
    FaceTasksGridAdapter facesAdapter;

    /**
     * SelectFacesDelayedReset sets this to "All" one second after a "setAll" broadcast.
     */
    String tag = "Conf";

    DialogBuilder messageDialog;

    /**
     * Face file names in the order they appear in the grid. Adapter positions, the done listener
     * and setIconForPosition all index into this list.
     */
    ArrayList faceNames = new ArrayList();
    List existingItems = new ArrayList<>();

    private String logTag = "SelectFacesforSmartGroupActivity";

    public SelectFacesForSmartGroupActivity() {
        // The receiver is created here once, so onDestroy unregisters the same instance that
        // onCreate registered.
        receiver = new SelectFacesReceiver(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = this.getBaseContext();
        activityContext = this;

        settings = AppUtils.getThemeTypeface(appContext);

        setContentView(R.layout.grid_faces);

        // Two columns; each cell width given to the adapter below is half the screen.
        gridLayout = new GridLayoutManager(appContext, 2);

        // Initialise tous les Views
        initViews();

        // loadFaces replaces faceNames with a new list, so it must run before the adapter is built
        // from faceNames.
        loadFaces();

        AppUtils.logInt(logTag, "gridArray.size()", faceNames.size());

        facesList = (RecyclerView) findViewById(R.id.recyclerView);

        // The cell size is half the screen width truncated to an int. For example, a 1080 px
        // screen gives 540 and a 1081 px screen gives 540.
        facesAdapter = new FaceTasksGridAdapter(appContext, faceNames,
                R.layout.row_grid_faces, (int) ((float) AppUtils.getScreenWidth() /2));

        facesList.setAdapter(facesAdapter);

        facesList.setLayoutManager(gridLayout);
        facesList.setItemAnimator(new DefaultItemAnimator());

        // Registered on the base context's LocalBroadcastManager, the same one onDestroy uses to
        // unregister.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,
                new IntentFilter("MakeWatchMakerTaskActivity"));
    }

    private void loadFaces() {

        // The smart group's current WidgetItems; each item's face key decides which entries are
        // filtered out below.
        existingItems = MyApp.smartGroupFaces;

        faceNames = AppUtils.getFaceList();

        // on retire les faces deja presentes dans les widgets
        for (int k = faceNames.size() - 1; k >= 0; k--) {
            // Walks backwards so removing index k does not shift entries still to be checked. An
            // entry is dropped when it contains any face's entry ("project;task", its key), so one
            // short task name can remove several entries.
            Boolean flag = false;
            for (WidgetItem item : (List<WidgetItem>) existingItems) {
                if (((String) faceNames.get(k)).contains(item.getFaceData().getKey())) flag = true;
            }
            if (flag) faceNames.remove(k);
        }

        // si aucun template, on doit quitter
        if (faceNames.size() == 0) {
            // If every face was filtered out because the group already holds faces, the activity
            // just closes. If there were no faces at all and the group is empty,
            // SetSmartGroupFragment is first told "selectionempty". finish() does not return from
            // onCreate, so setup still continues with the empty list.
            if (MyApp.smartGroupFaces.size()>0)
                finish();
            else {
                AppUtils.sendMessage("SetSmartGroupFragment", "selectionempty");
                finish();
            }
        }
    }

    // Initialise tous les Views

    private void initViews() {

        ((TextView)findViewById(R.id.titre)).setText(R.string.selectfacestoadd);

        lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.getIconBitmap(appContext, "clockface"));

        addFaceButton = (ImageView) findViewById(R.id.addface);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button confirms the selection through SelectFacesDoneClickListener.
        fab.setOnClickListener(new SelectFacesDoneClickListener(this));
    }

    /**
     * Runs for a "select" broadcast carrying a grid position. It drops the last four characters of
     * the file name; for example, a 12-character name keeps characters 0 to 7. It then imports the
     * task under its display name and shows a dialog naming it. Names must be at least four
     * characters long, or substring throws StringIndexOutOfBoundsException.
     */
    void setIconForPosition(int position) {
        String face = (String) faceNames.get(position);
        String faceName = face.substring(0, face.length()-4);
        AppUtils.logInfo(logTag, "seticons name", face);
        String toastFaceName = AppUtils.getDisplayName(faceName);
        AppUtils.logInfo(logTag, "seticons thename", toastFaceName);
        AppUtils.importTask(appContext, toastFaceName, faceName);

        String message = toastFaceName;
        showImportDialog(message);
    }

    private void showImportDialog(String notice) {

        // The text is tip1, a blank line, the imported display name, then tip2 appended directly.
        String message = getString(R.string.importtasktip1) + "\n\n"
                + notice + getString(R.string.importtasktip2);

        // The dialog uses the activity context, because a window cannot be shown from the base
        // context. It is kept in messageDialog so that TaskerInstallClickListener can dismiss it.
        messageDialog = new DialogBuilder(activityContext)
                .setTitle(R.string.importtask)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new TaskerInstallClickListener(
                        this));

        messageDialog.show();
    }

    final void checkSelection(){

        for (String face : (List<String>) MyApp.selectedFaces) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }

    private ProgressDialog progressDialog;
    public void showProgress() {
        // The progress dialog is created once on first use and reused by later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
        }
        progressDialog.show();
    }
    public void hideProgress() {
        // Dismisses only when the dialog exists and is visible, so calling this before any
        // showProgress does nothing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
