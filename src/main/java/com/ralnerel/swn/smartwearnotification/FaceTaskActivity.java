/*
 * Shows a grid of faces from Utils.getFaceList so the user can attach one to the icon named by the
 * "iconref" extra. The static appContext and iconRef are read by FaceTaskItemClickListener and
 * FaceTaskFabClickListener, and the "parent" extra decides the title, whether a tap saves
 * anything, and where the back key returns. A ClockSetupReceiver is registered in onCreate and
 * unregistered in onDestroy on the same "SelectFaceBackgroundActivity" action that
 * SelectFaceBackgroundActivity uses.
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
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swn.link.adapter.FaceGridAdapter;
import com.ralnerel.swn.link.item.ThemeTypeface;

import java.util.ArrayList;

/**
 * Lets the user pick a watch face task to assign to an icon.
 */
public class FaceTaskActivity extends Activity {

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
     * Set from the "iconref" extra in onCreate; static so the item click listener can build the
     * WidgetItem for this icon.
     */
    static String iconRef;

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
     * The face list.
     */
    ArrayList faces = new ArrayList();

    String logTag = "SelectShorCutActivity";

    private ProgressDialog progressDialog;
    DialogBuilder helper;
    /**
     * Static, so its value is shared by every instance of this activity.
     */
    static Boolean busy = false;
    ImageView lineIcon;
    ImageView addFaceIcon;

    /**
     * Name of the launching screen from the "parent" extra; compared in setupViews, onKeyDown and
     * the item click listener.
     */
    String parent;

    private static FaceGridAdapter adapter;

    private BroadcastReceiver receiver = new ClockSetupReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activity = this;
        dataHelper = Utils.getThemeTypeface(appContext);

        setContentView(R.layout.grid_facestasks);

        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Both extras are read before setupViews, because setupViews compares parent.
        iconRef = extras.getString("iconref");
        parent = extras.getString("parent");
        setupViews();

        faces = loadFaces();
        // finish only schedules the close, so the grid below is still set up with the empty list.
        if (faces.size() == 0) {
            finish();
        }
        gridView = (GridView) findViewById(R.id.gridView);
        // The last argument is half of Utils.getScreenWidth(), truncated: 1081 gives 540.
        adapter = new FaceGridAdapter(this, R.layout.row_grid_faces, faces, false, (int) (Utils.getScreenWidth() / 2f));
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new FaceTaskItemClickListener(this));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectFaceBackgroundActivity"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Utils.logInt(appContext, logTag, "KEYCODE", keyCode);
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Every branch continues to finish; only an "EditIconActivity" parent reopens
                // ItemPanelActivity on the same icon first.
                switch (parent) {
                    case "EditIconActivity":
                        Utils.launchActivity(appContext, ItemPanelActivity.class, "iconref", iconRef, "action", "itempanel");
                        break;
                    case "SetSmartGroupFragment":

                        break;


                }

                finish();
                break;

            default:
                // Other keys keep the default handling and its return value.
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    private ArrayList loadFaces() {

        ArrayList faceslist;
        faceslist = Utils.getFaceList();
        return faceslist;

    }

    private void setupViews() {
        lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(Utils.getIconBitmap(appContext, "clockface"));

        final TextView titre = (TextView) findViewById(R.id.titre);
        // Other parents keep the title set in the layout.
        if (parent.equals("CustomListViewAdapter")) {
            titre.setText(R.string.currentfaces);
        }
        addFaceIcon = (ImageView) findViewById(R.id.addface);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new FaceTaskFabClickListener(this));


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
        // The dialog is created once and reused by later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }

        progressDialog.show();
    }

    /**
     * Hide progress.
     */
    public void hideProgress() {
        // Also works when showProgress was never called.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


}
