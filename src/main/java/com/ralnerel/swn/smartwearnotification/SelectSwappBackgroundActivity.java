/*
 * Shows a grid of background images, the user's own files followed by the bundled asset ones, and
 * passes a tapped file name to PhoneActivity.updateBackground through BackgroundItemClickListener.
 * The floating button opens PickImageActivity with parent "SelectBackgroundActivity". When that
 * activity saves a new image it broadcasts "refreshlist" on this action, and
 * SelectBackgroundReceiver, registered in onCreate and unregistered in onDestroy, reloads the list
 * and rebuilds the adapter.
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

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swn.link.adapter.IconGridAdapter;
import com.ralnerel.swn.link.item.ThemeTypeface;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lets the user select a background image.
 */
public class SelectSwappBackgroundActivity extends Activity {

    /**
     * The grid view.
     */
    GridView gridView;

    /**
     * The m application context.
     */
    Context appContext;

    /**
     * The m activity context.
     */
    Context activity;

    /**
     * The m data helper.
     */
    ThemeTypeface dataHelper = null;

    FloatingActionButton fab;

    /**
     * The config name.
     */
    String configName = "Conf";

    /**
     * The background file names.
     */
    ArrayList backgroundFiles = new ArrayList<>();

    String logTag = "SelectSwappBackgroundActivity";

    private ProgressDialog progressDialog;
    DialogBuilder helper;
    /**
     * Cleared by SelectBackgroundReceiver on "bitmapready", which also hides helper while the flag
     * is set.
     */
    Boolean busy = false;

    /**
     * Static, so it is shared across instances; SelectBackgroundReceiver replaces it on every
     * refresh.
     */
    static IconGridAdapter backgroundAdapter;

    private BroadcastReceiver refreshReceiver = new SelectBackgroundReceiver(this);

    String ref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activity = this;
        dataHelper = Utils.getThemeTypeface(appContext);

        setContentView(R.layout.grid_backgrounds);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        ref = extras.getString("ref");
        final TextView titre = (TextView) findViewById(R.id.titre);
        titre.setText(R.string.selectbackground);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new BackgroundFabClickListener(this));

        gridView = (GridView) findViewById(R.id.gridView);


        // This preference is only read and logged here; the list is loaded below either way.
        final Boolean refresh = Utils.getBooleanPref(appContext, "savedBackgrounds", true);
        Utils.logBoolean(appContext, logTag, "savedBackgrounds0", refresh);
        loadBackgrounds();
        // Built after loadBackgrounds, because that method replaces the backgroundFiles list
        // object that the adapter is given.
        backgroundAdapter = new IconGridAdapter(this, R.layout.row_grid_backgrounds, backgroundFiles, "backgrounds/");
        gridView.setAdapter(backgroundAdapter);
        gridView.setOnItemClickListener(new BackgroundItemClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(refreshReceiver, new IntentFilter("SelectBackgroundActivity"));


    }

    final void openBackgroundPicker() {
        // The parent value doubles as the action on which PickImageActivity broadcasts
        // "refreshlist", matching the filter registered in onCreate.
        Utils.launchActivity(appContext, PickImageActivity.class, "parent", "SelectBackgroundActivity", "type", "background");
    }

    /**
     * Loads the user backgrounds followed by the bundled asset backgrounds.
     */
    final void loadBackgrounds() {

        backgroundFiles = new ArrayList<>();

        Utils.logWithContext(appContext, logTag, "getGridArray", "startgetGridArray");

        // User backgrounds come first, so with 2 user files and 3 assets, positions 0 and 1 are
        // user files and positions 2 to 4 are assets.
        backgroundFiles = Utils.listFiles(appContext, R.string.userbackgroundspath);

        // If listing the assets fails, the exception is dropped and the list keeps only the user
        // backgrounds.
        try {
            String[] bgdlist = this.getAssets().list("backgrounds");

            if (bgdlist.length > 0) {
                for (String file : bgdlist) {
                    backgroundFiles.add(file);
                }
            }
        } catch (final IOException e) {
        }

        Utils.logWithContext(appContext, logTag, "getGridArray", "donegetGridArray");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(refreshReceiver);

    }

    /**
     * Show progress.
     */
    public void showProgress() {
        // Created once with a title only and reused by later calls.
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
        // Does nothing if the dialog was never created or is not showing.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
