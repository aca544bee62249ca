/*
 * Two-step icon picker over bundled assets. It first lists icon folders under "newicons" in a
 * RecyclerView. After a "selectgroup" local broadcast it lists the chosen folder's icons in a
 * GridView, switching between the two views by visibility and recording the current one in
 * viewMode. The "parent" extra decides which folders are offered and whether the current
 * WidgetItem or a "ref" string is loaded. SelectIconItemClickListener also uses it to decide where
 * the picked path goes. Back from the icon view returns to the folders; back from the folder view
 * may relaunch a parent screen and then finishes.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swn.link.adapter.AssetImageAdapter;
import com.ralnerel.swn.link.adapter.SelectIconAdapter;
import com.ralnerel.swn.link.item.WidgetItem;

import java.util.ArrayList;

public class SelectIconActivity
        extends Activity {

    static Context appContext;
    static Context activityContext;

    /**
     * Static, and replaced each time the folder list or the icon grid is set up.
     */
    private static AssetImageAdapter iconAdapter;
    private static SelectIconAdapter folderAdapter;

    private BroadcastReceiver receiver;

    private GridView iconGrid;
    RecyclerView folderList;
    LinearLayoutManager layoutManager;

    /**
     * SelectIconDelayedReset sets this to "All" one second after a "setAll" broadcast.
     */
    String tag = "Conf";
    /**
     * Taken from the "parent" extra and compared against literal names, such as
     * "SelectTaskertActivity", exactly as spelled.
     */
    String parentName;
    /**
     * Read from the "ref" extra only for the ManageHarmonyActivity and ItemTime parents.
     */
    String refName;
    /**
     * Set by SelectIconReceiver before loadIcons and showIcons, both of which build paths from it.
     */
    String folderName;
    String logTag = "SelectIconActivity";
    /**
     * Loaded only for the SelectTaskertActivity and EditIconActivity parents;
     * SelectIconItemClickListener edits and saves it.
     */
    WidgetItem task;
    /**
     * Either "home" (folder list) or "icones" (icon grid); onKeyDown reads it to decide what back
     * does.
     */
    String viewMode = "home";

    ArrayList folderNames = new ArrayList();
    ArrayList iconNames = new ArrayList();

    private ProgressDialog progressDialog;

    public SelectIconActivity() {
        receiver = new SelectIconReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // L'activite
        appContext = this.getBaseContext();
        activityContext = this;

        // On recupere les valeurs des extras de l'intent
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras with a "parent" string, because parentName is compared with
        // equals throughout.
        parentName = extras.getString("parent");

        setContentView(R.layout.grid_icones);

        initViews();

        layoutManager = new LinearLayoutManager(appContext);

        // The non-short-circuit | evaluates both equals calls, which gives the same result as ||
        // here. ItemTime reads a ref here, but loadFolders gives it the full folder list.
        if (parentName.equals("SelectTaskertActivity") | parentName.equals("EditIconActivity"))
            task = AppUtils.getCurrentWidgetItem(appContext);
        else if (parentName.equals("ManageHarmonyActivity") | parentName.equals("ItemTime"))
            refName = extras.getString("ref");

        loadFolders("newicons");

        // Must follow loadFolders, because the adapter is built from the folderNames list that
        // loadFolders replaces.
        initFolderList();

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,
                new IntentFilter("SelectIconActivity"));
    }

    /**
     * ManageHarmonyActivity is offered only three fixed folders. Every other parent gets every
     * asset entry under the given folder except "harmony"; removing it has no effect when it is
     * absent.
     */
    private void loadFolders(String folders) {
        folderNames = new ArrayList();

        if (parentName.equals("SelectTaskertActivity") | parentName.equals("EditIconActivity") | parentName.equals("ItemTime")){
            folderNames = AppUtils.listAssetFiles(appContext, folders);
            folderNames.remove("harmony");
        }
        else if (parentName.equals("ManageHarmonyActivity")) {
            folderNames.add("cinematography");
            folderNames.add("musicsound");
            folderNames.add("devices");
        } else {
            folderNames = AppUtils.listAssetFiles(appContext, folders);
            folderNames.remove("harmony");
        }
    }


    /**
     * Called by SelectIconReceiver with "newicons/" plus the chosen folder, just before showIcons.
     */
    final void loadIcons(String folder) {
        iconNames = AppUtils.listAssetFiles(appContext, folder);
    }

    // Adapter

    private void initFolderList() {
        folderAdapter = new SelectIconAdapter(this, folderNames, R.layout.row_iconsfolders);

        folderList.setAdapter(folderAdapter);
        layoutManager = new LinearLayoutManager(appContext);

        folderList.setLayoutManager(layoutManager);
        folderList.setItemAnimator(new DefaultItemAnimator());
    }

    // Actions des boutons

    final void showIcons() {

        // The icon adapter is rebuilt on every call, so the grid shows the folder most recently
        // chosen.
        setupIconGrid();
        iconGrid.setVisibility(View.VISIBLE);
        folderList.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.titre)).setText(R.string.selecticon);
        viewMode = "icones";

    }

    // Autres fonctions

    private void showFolders() {
        iconGrid.setVisibility(View.GONE);
        folderList.setVisibility(View.VISIBLE);

        ((TextView)findViewById(R.id.titre)).setText(R.string.selecticonsgroup);
        viewMode = "home";
    }

    // setup du gridview des icones
    private void setupIconGrid() {

        AppUtils.logInfo(logTag, "setIconesGridView folder", folderName);
        // Images load from "newicons/<folder>/", so iconNames and folderName must already match
        // the chosen folder.
        iconAdapter = new AssetImageAdapter(this,
                R.layout.row_grid_icons,
                iconNames, "newicons/" + folderName + "/");


        iconGrid.setAdapter(iconAdapter);

        iconGrid.setOnItemClickListener(new SelectIconItemClickListener(this));
    }

    public void initViews() {

        folderList = (RecyclerView) findViewById(R.id.recyclerView);
        iconGrid = (GridView) findViewById(R.id.gridView);

        ((TextView)findViewById(R.id.titre)).setText(R.string.selecticonsgroup);

        ((ImageView) findViewById(R.id.lineicon)).setVisibility(View.GONE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.debugInt(appContext, logTag, "KEYCODE", keyCode);
        // Key code 4 is KeyEvent.KEYCODE_BACK.
        switch (keyCode) {
            case 4:

                // c'est back
                if (viewMode.equals("icones")) {
                    showFolders();
                } else {

                    // Only the SelectTaskertActivity parent is relaunched. A face item opens
                    // SelectTaskerActivity with "iconref". A shortcut opens
                    // WidgetGroupPickerActivity with "iconref" and its "type". A custom icon
                    // relaunches nothing.
                    if (parentName.equals("SelectTaskertActivity")) {

                        WidgetItem task = AppUtils.getCurrentWidgetItem(appContext);
                        if (task.isFace())
                            AppUtils.launchActivity(appContext, SelectTaskerActivity.class, "iconref", task.getRef());
                        else if (task.isCustomIcon()) {
                        } else if (task.isShortCut()) {
                            AppUtils.launchActivityWithExtras(appContext, WidgetGroupPickerActivity.class,
                                    "iconref", task.getRef(),"type",task.getItemShortCut().getType());
                        }

                    } else if (parentName.equals("ManageHarmonyActivity")) {
                    }

                    // In folder view, back always closes the picker, after any relaunch above.
                    finish();
                }
                // Returning true consumes the key, so the default back handling does not also run.
                return true;

            default:

                return super.onKeyDown(keyCode, event);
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

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            // Created once with a title and message, then reused by later calls.
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
