/*
 * Shows a grid of the file names listed in the app's "backgrounds" assets, so one can be picked
 * for the target named by the "ref" extra. When the "savedBackgrounds" flag is false, a wait
 * dialog stays up until BackgroundReceiver gets "bitmapready". The receiver listens for local
 * broadcasts whose action is this activity's tag, from onCreate until onDestroy. Taps go to
 * BackgroundItemClickListener2, which reads backgrounds, appContext, tag and ref from here.
 * showProgress and hideProgress serve the receiver's "setAll" and "endwait" messages.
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

import java.io.IOException;
import java.util.ArrayList;

import com.ralnerel.swn.link.adapter.ThumbnailAdapter;
import com.ralnerel.swn.link.item.ThemeTypeface;

public class SelectBackgroundActivity extends Activity {
    Context appContext;
    Context activity;
    ThemeTypeface settings = null;
    private static ThumbnailAdapter adapter;
    private GridView gridView;
    private ProgressDialog progressDialog;
    /**
     * Starts as "Conf"; ApplyAllRunnable sets it to "All" about a second after a "setAll" message.
     */
    String scope = "Conf";
    ArrayList backgrounds = new ArrayList<>();
    /**
     * Also the action of the local broadcasts this activity receives, so senders must use this
     * exact string.
     */
    String tag = "SelectSwappBackgroundActivity";
    /**
     * Suffix of the "panelbackground" key that is written when a background is chosen.
     */
    String ref;
    ConfirmDialog waitDialog;
    /**
     * True only while the wait dialog is up; BackgroundReceiver clears it on "bitmapready".
     */
    Boolean waitingForBitmap = false;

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
        titleView.setText(R.string.selectbackground);

        gridView = (GridView) findViewById(R.id.gridView);

        Tools.logValue(appContext, tag, "savedBackgrounds0", Tools.getBoolean(appContext, "savedBackgrounds", true));

        // Backgrounds not saved yet: wait for the "bitmapready" message
        if (!Tools.getBoolean(appContext, "savedBackgrounds", true)) {
            Tools.log(appContext, tag, "savedBackgrounds", "savedBackgrounds");

            // Built only here, so waitDialog stays null when backgrounds were already saved; the
            // receiver checks waitingForBitmap before dismissing it.
            waitDialog = new ConfirmDialog(this)
                    .setTitle(R.string.pleasewait)
                    .setMessage(R.string.pleasewaittip);
            waitingForBitmap = true;
            waitDialog.show();
        }
        if (!Tools.getBoolean(appContext, "savedBackgrounds", true)) {
        }

        // The adapter is built after the list is loaded, and the click listener indexes this same
        // list by position.
        backgrounds = loadBackgrounds();
        adapter = new ThumbnailAdapter(this, R.layout.row_grid_backgrounds, backgrounds, "backgrounds/");
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new BackgroundItemClickListener2(this));

        // Registered last, after the views exist; a "bitmapready" broadcast sent before this point
        // is not received.
        LocalBroadcastManager
                .getInstance(appContext).registerReceiver(receiver,
                new IntentFilter(tag));
    }

    /**
     * Returns the names under the "backgrounds" asset folder in the order the asset manager lists
     * them. If listing throws IOException, the list is empty, because the exception is caught
     * before any entry is added.
     */
    private ArrayList loadBackgrounds() {
        ArrayList temp = new ArrayList<>();
        Tools.log(appContext, tag, "getGridArray", "startgetGridArray");

        try {
            String[] assets = getAssets().list("backgrounds");

            if (assets.length > 0) {
                for (String asset : assets) {
                    temp.add(asset);
                }
            }
        }catch (IOException ex) {}

        Tools.log(appContext, tag, "getGridArray", "donegetGridArray");

        return temp;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate, so the receiver stops getting broadcasts once
        // the activity is destroyed.
        LocalBroadcastManager
                .getInstance(appContext).unregisterReceiver(receiver);
    }

    /**
     * Initialised when the activity object is constructed, before onCreate registers it.
     */
    private BroadcastReceiver receiver = new BackgroundReceiver(this);

    /**
     * Creates the dialog on the first call and reuses it afterwards.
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
