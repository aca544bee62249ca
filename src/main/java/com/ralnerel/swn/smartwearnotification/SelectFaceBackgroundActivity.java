/*
 * Lists watch face names in a grid, from a folder chosen by the "source" extra, and lets the user
 * pick one; FaceItemClickListener then stores the choice for the static ref and closes the screen.
 * FaceBackgroundReceiver, registered on the "SelectFaceBackgroundActivity" action in onCreate and
 * unregistered in onDestroy, drives the progress dialog and the busy flag. The static appContext,
 * ref and busy are read by those helper classes.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnerel.swn.link.adapter.FaceGridAdapter;
import com.ralnerel.swn.link.item.ThemeTypeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user select a watch face background.
 */
public class SelectFaceBackgroundActivity extends Activity {

    /**
     * The grid view.
     */
    private GridView gridView;

    /**
     * The m application context.
     */
    static Context appContext;

    /**
     * The m activity context.
     */
    static Context activity;

    /**
     * Slot reference from the "ref" extra; FaceItemClickListener uses it in the preference key and
     * to choose which fragment to notify.
     */
    static String ref;
    /**
     * "watchmaker" lists the folder from Utils.getWatchmakerFolder, and any other value lists the
     * one from Utils.getFacesFolder.
     */
    static String source;

    /**
     * The m data helper.
     */
    ThemeTypeface dataHelper = null;

    /**
     * The config name.
     */
    String configName = "Conf";

    /**
     * The face file names.
     */
    ArrayList faceFiles = new ArrayList();

    String logTag = "SelectShorCutActivity";

    private ProgressDialog progressDialog;
    DialogBuilder helper;
    /**
     * Static; FaceBackgroundReceiver clears it when "bitmapready" arrives.
     */
    static Boolean busy = false;

    private static FaceGridAdapter adapter;

    private BroadcastReceiver receiver = new FaceBackgroundReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activity = this;
        dataHelper = Utils.getThemeTypeface(appContext);

        setContentView(R.layout.grid_backgrounds);

        final TextView titre = (TextView) findViewById(R.id.titre);
        titre.setText(R.string.selectfacebgd);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        ref = extras.getString("ref");
        // Both extras must be read before listFaceFiles, because listFaceFiles branches on source.
        source = extras.getString("source");

        faceFiles = listFaceFiles();

        gridView = (GridView) findViewById(R.id.gridView);
        // The last argument is half of Utils.getScreenWidth(), truncated.
        adapter = new FaceGridAdapter(this, R.layout.row_grid_backgrounds, faceFiles, false, (int) (Utils.getScreenWidth() / 2f));
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new FaceItemClickListener(this));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectFaceBackgroundActivity"));

    }

    private ArrayList listFaceFiles() {

        ArrayList faceFiles = new ArrayList();
        // The watchmaker folder contributes every entry, while the faces folder contributes only
        // subdirectories.
        if (source.equals("watchmaker")) {
            File faceFolder = Utils.getWatchmakerFolder(appContext);
            File[] faceDirs = faceFolder.listFiles();
            // listFiles returns null when the folder is missing or cannot be read, which leaves
            // the list empty.
            if (faceDirs != null) {
                for (File dir : faceDirs) {
                    if (dir != null) {
                        String dirs = dir.getAbsolutePath();
                        // Keeps the text after the last "/": "/data/faces/Blue" gives "Blue".
                        faceFiles.add(dirs.substring(dirs.lastIndexOf("/") + 1));
                    }
                }
            }
        } else {
            File faceFolder = Utils.getFacesFolder(appContext);
            File[] faceDirs = faceFolder.listFiles();
            if (faceDirs != null) {
                for (File dir : faceDirs) {
                    if (dir != null && dir.isDirectory()) {
                        String dirs = dir.getAbsolutePath();
                        faceFiles.add(dirs.substring(dirs.lastIndexOf("/") + 1));
                    }
                }
            }
        }
        // FileNameComparator puts the names in reverse alphabetical order, ignoring case.
        Collections.sort(faceFiles,  new FileNameComparator(this));
       return faceFiles;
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

    /**
     * Show progress.
     */
    public void showProgress() {
        // The dialog is built once with only a title and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
        }

        progressDialog.show();
    }

    /**
     * Hide progress.
     */
    public void hideProgress() {
        // Does nothing if the dialog was never created or is already hidden.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


}
