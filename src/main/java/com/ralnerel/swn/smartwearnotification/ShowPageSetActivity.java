/*
 * Shows one saved page set read from storage. onCreate builds its item panels and sub-panels from
 * the set's data file, fills the face and background previews and the save dates, and pages
 * through the panels with a ViewPager. Buttons open confirm dialogs whose listeners load or delete
 * the save through local broadcasts, and the star button rewrites the data file at once. A local
 * broadcast receiver, registered in onCreate and removed in onDestroy, swaps the pager for a
 * sub-panel and back. The shared flag ShowSavePanelSetOn is true while the activity exists.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swn.link.item.ItemPanel;
import com.ralnerel.swn.link.item.PageSet;

import java.util.List;

public class ShowPageSetActivity extends Activity {
    Context baseContext, activityContext;
    ImageView backgroundImage;
    ImageView faceImage;
    RelativeLayout subPanel;
    /**
     * Item panels shown as pager pages; PageSetPagerAdapter reads both its size and its entries by
     * position.
     */
    List pageSets;
    private List subPageSets;
    int pageCount;
    PageSet pageSet;
    /**
     * Live page views keyed by pager position, kept up to date by PageSetPagerAdapter.
     */
    SparseArray pageViews;
    PagerAdapter pagerAdapter;
    String fileRef;
    /**
     * lastIntentId holds the id of the last broadcast ShowPageSetReceiver handled. openPanelRef is
     * the sub-panel ref last asked for, or empty once closeSubPanel runs.
     */
    String fileDir, savesPath, lastIntentId = "", openPanelRef = "";
    ImageView starButton, openButton, deleteButton, clearButton, lineIcon;
    String logTag = "ShowSavePanelSet";
    ViewPager pager;

    TextView firstSaveText, lastSaveText;

    /**
     * The open confirm dialog. Its button listeners dismiss it through this field, so each confirm
     * method stores the new dialog here before showing it.
     */
    ConfirmDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseContext = getBaseContext();
        activityContext = this;
        setContentView(R.layout.showpageset_layout);
        backgroundImage = (ImageView) findViewById(R.id.backgroundimage);
        faceImage = (ImageView) findViewById(R.id.faceimage);
        subPanel = (RelativeLayout) findViewById(R.id.subpanel);
        ImageView loadIcon = (ImageView) findViewById(R.id.lineicon);
        loadIcon.setImageBitmap(Utils.getIconBitmap(baseContext, "load"));
        // The launching intent must carry a fileref extra. The save lives in the folder savesPath
        // + fileRef + "/"; for example, fileRef abc gives the folder abc under savesPath.
        fileRef = getIntent().getExtras().getString("fileref");
        savesPath = getString(R.string.panelsetsavespath);
        fileDir = savesPath + fileRef + "/";
        String data = Utils.readFile(this, fileDir, "pagesetdata.txt");
        pageSet = new PageSet(baseContext, "", data);
        pageSets = pageSet.getItemPanels();
        // Every item panel and sub-panel gets initView with the base context before any of them is
        // shown or searched.
        for (com.ralnerel.swn.link.item.ItemPanel panel: (List<ItemPanel>) pageSets) {
            panel.initView(baseContext);
        }
        subPageSets = pageSet.getSubPanels();
        for (com.ralnerel.swn.link.item.ItemPanel panel: (List<ItemPanel>) subPageSets) {
            panel.initView(baseContext);
        }
        setupImages();
        setupButtons();
        // pageViews exists before the adapter is attached, since the adapter writes to it as it
        // builds pages.
        pageViews = new SparseArray();
        pageCount = pageSets.size();
        pagerAdapter = new PageSetPagerAdapter(this);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Opens on the second panel; ViewPager clamps the index when there are fewer than two
        // pages.
        pager.setCurrentItem(1);
        Utils.putBoolean(baseContext, "ShowSavePanelSetOn", true);
        // messageReceiver was set by its field initializer when the activity was constructed, so
        // it is non-null here.
        LocalBroadcastManager.getInstance(baseContext)
                .registerReceiver(messageReceiver, new IntentFilter("ShowSavePanelSet"));
    }

    private void setupImages() {
        Bitmap image = pageSet.getFacePreview(baseContext);
        faceImage.setImageBitmap(image);
        image = pageSet.getBackgroundBitmap(baseContext);
        backgroundImage.setImageBitmap(image);
        float alphaValue = pageSet.getAlphaValue();
        // The stored alpha is a percent, scaled to 0..255 and truncated; for example, 50 gives
        // 127.5 and so 127.
        int alpha = (int) (alphaValue / 100.0F * 255.0F);
        backgroundImage.setImageAlpha(alpha);
    }

    private void setupButtons() {
        firstSaveText = (TextView) findViewById(R.id.firstsave);
        // With an empty first-save date the text view keeps its layout text.
        if (!pageSet.getfirstSave().equals("")) {
            String saved = getString(R.string.firstsave);
            saved += " ";
            saved += Utils.formatDate(pageSet.getfirstSave(), "MMM dd HH:mm");
            firstSaveText.setText(saved);
        }
        lastSaveText = (TextView) findViewById(R.id.lastsave);
        // The last-save line is hidden when there is no date or it equals the first save, so an
        // unchanged save shows a single date.
        if (pageSet.getlastSave().equals("") | pageSet.getlastSave().equals(pageSet.getfirstSave())) {
            lastSaveText.setVisibility(View.GONE);
        }
        else {
            String saved = getString(R.string.lastsave);
            saved += " ";
            saved += Utils.formatDate(pageSet.getlastSave(), "MMM dd HH:mm");
            lastSaveText.setText(saved);
        }

        // R.id.lineicon is the same view onCreate set to the load icon, so this replaces it with
        // the openfile icon.
        lineIcon = (ImageView) findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(Utils.getIconBitmap(baseContext, "openfile"));

        starButton = (ImageView) findViewById(R.id.starred);
        if (pageSet.isStarred()) {
            starButton.setImageBitmap(Utils.getIconBitmap(baseContext, "starred"));
        }
        else {
            starButton.setImageBitmap(Utils.getIconBitmap(baseContext, "unstarred"));
        }
        starButton.setOnClickListener(new StarClickListener(this));

        openButton = (ImageView) findViewById(R.id.open);
        openButton.setImageBitmap(Utils.getIconBitmap(baseContext, "check"));
        openButton.setOnClickListener(new OpenClickListener(this));

        deleteButton = (ImageView) findViewById(R.id.delete);
        deleteButton.setImageBitmap(Utils.getIconBitmap(baseContext, "delete"));
        deleteButton.setOnClickListener(new DeleteClickListener(this));

        clearButton = (ImageView) findViewById(R.id.clear);
        clearButton.setImageBitmap(Utils.getIconBitmap(baseContext, "clear"));
        clearButton.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Redraws the star from the page set's current state; StarClickListener calls it after
     * toggling.
     */
    final void updateStarIcon() {
        String icon;
		if (pageSet.isStarred()) {
            icon = "starred";
        }
        else {
            icon = "unstarred";
        }
        starButton.setImageBitmap(Utils.getIconBitmap(baseContext, icon));
    }

    /**
     * Rewrites pagesetdata.txt, the same file onCreate read, with the set and all its panels.
     */
    public void savePageSet() {
        Utils.writeFile(baseContext, pageSet.serializeWithPanels(baseContext), "pagesetdata.txt", fileDir);
    }

    final void confirmLoad() {
        String sMessage = getString(R.string.areyousure);
        int iTitle = R.string.loadconfiguration;
        dialog = new ConfirmDialog(activityContext).setTitle(iTitle)
                .setMessage(sMessage).setPositiveButton(R.string.ok, new LoadConfirmListener(this))
                .setNegativeButton(R.string.cancel, new DialogCancelListener2(this));
        dialog.show();
    }

    /**
     * The negative button goes through OpenSettingsListener, which opens SelectSaveActivity and
     * dismisses this dialog.
     */
    final void confirmDelete() {
        String sMessage = getString(R.string.deletesaveconfirm);
        int iTitle = R.string.deletesave;
        dialog = new ConfirmDialog(activityContext).setTitle(iTitle)
                .setMessage(sMessage).setPositiveButton(R.string.ok, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.cancel, new OpenSettingsListener(this));
        dialog.show();
    }

    /**
     * Called by ShowPageSetReceiver. The ref is converted to a panel ref and compared with every
     * sub-panel; since the loop has no break, the last match wins. With no match the pager stays
     * in view, but openPanelRef is still set.
     */
    public void openSubPanel(String ref) {
        String newPanelRef = Utils.toPanelRef(ref);
        Utils.log(baseContext, logTag, "newpanelref", newPanelRef);
        com.ralnerel.swn.link.item.ItemPanel panel = null;
        for (ItemPanel pnl: (List<ItemPanel>) subPageSets) {
            ItemPanel currentPanel = pnl;
            if (currentPanel.getRef().equals(newPanelRef)) {
                panel = currentPanel;
            }
        }
        if (panel != null) {
            subPanel.removeAllViews();
            subPanel.addView(panel.getRootView(baseContext));
            subPanel.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);
        }
        openPanelRef = newPanelRef;
    }

    /**
     * Undoes openSubPanel: the sub-panel's views are dropped and the pager is shown again.
     */
    public void closeSubPanel() {
        subPanel.removeAllViews();
        subPanel.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        openPanelRef = "";
    }

    private BroadcastReceiver messageReceiver = new ShowPageSetReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag onCreate set and stops broadcast delivery before the activity goes away.
        Utils.putBoolean(baseContext, "ShowSavePanelSetOn", false);
        LocalBroadcastManager.getInstance(baseContext)
                .unregisterReceiver(messageReceiver);
    }
}
