/*
 * Lists saved panel sets, found as subfolders of the save directory, in descending
 * case-insensitive name order, optionally showing starred ones only. A folder is listed only if it
 * holds pagesetdata.txt and its name differs from excludedName. The star button flips
 * showStarredOnly and reloads the list. A tap opens ShowPageSetActivity. SelectSaveReceiver
 * reloads the list or closes the screen on "delete" and "exit" broadcasts.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.ralnerel.swn.link.adapter.PanelScreenshotAdapter;
import com.ralnerel.swn.link.item.ThemeTypeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectSaveActivity extends ListActivity {

    Context appContext;
    Context activityContext;

    PanelScreenshotAdapter savesAdapter;
    ImageView lineIcon;
    ImageView starredButton;

    ThemeTypeface settings = null;

    /**
     * Id of the last broadcast handled by SelectSaveReceiver; a broadcast with the same id is
     * ignored.
     */
    String lastId;
    String tag = "Conf";
    String logTag = "SelectSaveActivity";
    /**
     * A save folder with exactly this name is left out of the list.
     */
    String excludedName="";

    /**
     * Save folder names in list order; the item click listener indexes into it by row position.
     */
    List saves = new ArrayList();

    Boolean showStarredOnly = false;

    private BroadcastReceiver receiver;

    public SelectSaveActivity() {
        this.lastId = "";
        this.receiver = new SelectSaveReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // L'activite
        appContext = this.getBaseContext();
        activityContext = this;

        settings = AppUtils.getThemeTypeface(appContext);

        setContentView(R.layout.listview_saves);

        setupViews();

        saves = loadSaves();

        // finish() does not return from onCreate, so the adapter and listeners are still set on
        // the empty list.
        if (saves.size() == 0){
            AppUtils.showMessage(appContext, R.string.nosavefile);
            finish();
        }

        savesAdapter = new PanelScreenshotAdapter(this,
                R.layout.row_list_saves, saves);

        setListAdapter(savesAdapter);

        getListView().setOnItemLongClickListener(new SelectSaveLongClickListener(this));

        getListView().setOnItemClickListener(new SelectSaveItemClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,
                new IntentFilter("SelectSaveActivity"));

    }

    final ArrayList loadSaves() {

        String path = getString (R.string.panelsetsavespath);

        ArrayList savesList = new ArrayList();

        File f = AppUtils.getStorageDir(appContext,path);

        // listFiles returns null when the directory cannot be listed; that case yields an empty
        // list.
        File[] files = f.listFiles();

        if (files != null){

            for (File file : files) {

                if (file != null && file.isDirectory()) {
                    String absolutePath = file.getAbsolutePath();
                    // Keeps the last path segment, so "/x/saves/abc" gives "abc".
                    String name = absolutePath.substring(absolutePath.lastIndexOf("/") + 1);

                    String nm = path + name + "/";

                    // The non-short-circuit & checks the data file even for the excluded name; the
                    // result is the same as with &&.
                    if (!name.equals(excludedName)& AppUtils.fileExists(appContext,nm + "pagesetdata.txt")) {

                        if (!showStarredOnly)
                            savesList.add(name);
                        else {
                            // Only a "starred" tag value of exactly "1" counts as starred.
                            Boolean starred = AppUtils.getTagValue(AppUtils.readFile(this,
                                    nm, "pagesetdata.txt"), "starred").equals("1");
                            if (starred)
                                savesList.add(name);
                        }
                    }

                }
            }
        }
        // Descending order, so "b" is listed before "a".
        Collections.sort(savesList, new ReverseNameComparator(this));
        return savesList;
    }

    private void setupViews() {

        lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.getIconBitmap(appContext,"openfile"));
        starredButton = (ImageView) findViewById(R.id.starred);

        starredButton.setOnClickListener(new StarredToggleClickListener(this));

        updateStarIcon();
    }

    final void updateStarIcon(){
        // A full star while only starred saves are shown, and a half star while all saves are
        // shown.
        String name = showStarredOnly ? "starred":"halfstarred";
        starredButton.setImageBitmap(AppUtils.getIconBitmap(appContext, name));
    }

    final void refreshList() {

        // Both the list and the adapter are replaced, so row positions again match saves.
        saves = loadSaves();

        savesAdapter = new PanelScreenshotAdapter(activityContext,
                R.layout.row_list_saves, saves);

        setListAdapter(savesAdapter);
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

}
