/*
 * Shows a grid of color tiles for the background last chosen, read from "currentbgdfilename" with
 * "material1.png" as the default. appContext, ref and waitingForBitmap are static, so
 * ColorItemClickListener and ColorReceiver reach them through the class, and each onCreate
 * overwrites them. ColorReceiver listens for local broadcasts with action
 * "SelectSwappBackgroundColorActivity" from onCreate to onDestroy.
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

import java.util.ArrayList;

import com.ralnerel.swn.link.adapter.MaterialBackgroundGridAdapter;
import com.ralnerel.swn.link.item.ThemeTypeface;

public class SelectColorActivity extends Activity {
    /**
     * Static and reassigned in every onCreate, so it refers to the most recently created instance.
     */
    static Context appContext;
    static Context activity;
    ThemeTypeface settings = null;
    private static MaterialBackgroundGridAdapter adapter;
    private GridView gridView;
    private ProgressDialog progressDialog;
    String scope = "Conf";
    /**
     * Suffix of the "panelbackground" key and the "reftoupdate" value sent when a color is chosen.
     */
    static String ref;
    ArrayList colors = new ArrayList<>();
    ConfirmDialog waitDialog;
    static Boolean waitingForBitmap = false;
    String tag = "SelectShorCutActivity";
    /**
     * Background file name that every colored image path is built from.
     */
    String selectedBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activity = this;
        settings = Tools.getThemeTypeface(appContext);

        setContentView(R.layout.grid_backgrounds);

        Intent intent = getIntent();
        ref = intent.getExtras().getString("ref");

        TextView titleView = (TextView) findViewById(R.id.titre);
        titleView.setText(R.string.selectbackgroundcolor);

        gridView = (GridView) findViewById(R.id.gridView);

        // Colors are loaded before the adapter, which shows one tile per entry for
        // selectedBackground.
        colors = loadColors();

        Tools.prepareBackgrounds(appContext);

        selectedBackground = Tools.getString(appContext, "currentbgdfilename", "material1.png");

        adapter = new MaterialBackgroundGridAdapter(this, R.layout.row_grid_backgrounds, colors, selectedBackground);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ColorItemClickListener(this));

        // The action here is a literal rather than tag, so senders must use
        // "SelectSwappBackgroundColorActivity".
        LocalBroadcastManager
                .getInstance(appContext).registerReceiver(receiver,
                new IntentFilter("SelectSwappBackgroundColorActivity"));
    }

    /**
     * Copies Tools.getBackgroundColors in order with every "#" removed, so "#abc" becomes "abc",
     * matching the color part of the image file names.
     */
    private ArrayList loadColors() {
        ArrayList temp = new ArrayList<>();
        String[] backgroundColors = Tools.getBackgroundColors();

        for (int i = 0; i < backgroundColors.length; i++){
            temp.add(backgroundColors[i].replace("#", ""));
        }

        return temp;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        LocalBroadcastManager
                .getInstance(appContext).unregisterReceiver(receiver);
    }

    private BroadcastReceiver receiver = new ColorReceiver(this);

    /**
     * Creates the dialog once and reuses it on later calls.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    /**
     * Does nothing if progress was never shown or is already closed.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
