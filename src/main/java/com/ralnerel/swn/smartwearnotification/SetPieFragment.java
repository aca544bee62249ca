/*
 * Edits a page set, shown as a ViewPager of item panels over a background image. Sub-panels
 * replace the pager while shown, and a settings area switches between panel and widget settings.
 * onCreateView builds the views; onActivityCreated registers a local receiver for the
 * "SetPieFragment" action, loads or creates the set and only then creates the pager, so code
 * touching pager or pagerAdapter must not run earlier. panelSet, pageSetPanels and subPanels are
 * kept in step: changes to the set are followed by re-reading the lists. Saving writes the
 * serialized set to a folder, then a timed chain captures each sub-panel and pager pages 0 to 2 as
 * PNG files, with blockLayout visible until the last page.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.kyleduo.switchbutton.SwitchButton;
import com.ralnerel.swn.link.item.ItemPanel;
import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.link.item.WidgetItem;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Also listens to the alpha SeekBar; initViews registers it.
 */
public class SetPieFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    /**
     * Ref of the sub-panel shown in place of the pager; hideSubPanel resets it to empty.
     */
    String selectedPanelRef = "";
    String pageSetRef;
    /**
     * File the next capture writes to; each step of the save chain rewrites it before showing the
     * page or sub-panel to capture.
     */
    String screenshotPath;
    /**
     * Folder of the save in progress. savePanelSet or its dialog listeners set it before
     * savePanelSetFiles reads it.
     */
    String savePath;
    String currentPanelRef;
    Context context;
    Context activityContext;
    /**
     * True only during the pager captures of a save; PageChangeListener clears it after writing
     * screenshot_2.png.
     */
    Boolean capturing = false;
    Boolean saveRequested = false;
    /**
     * False until onActivityCreated has loaded the set, so SeekBar events before then leave the
     * image and the set untouched.
     */
    Boolean ready = false;
    int currentPage;
    /**
     * Sub-panels still to capture: it starts at subPanels.size() and counts down to 0, and the
     * count minus one is the index captured next.
     */
    int pendingScreenshots;
    String logTag = "SetPieFragment";
    ViewPager pager;
    ItemPanel newSubPanel;
    /**
     * The edited set; pageSetPanels and subPanels hold its lists and are re-read after changes.
     */
    PageSet panelSet;
    List<ItemPanel> pageSetPanels;
    List<ItemPanel> subPanels;
    View rootView;
    SparseArray panelViews;
    /**
     * Shown at the start of a save and hidden by PageChangeListener after the last page capture.
     */
    RelativeLayout blockLayout;
    RelativeLayout widgetSettingsLayout;
    RelativeLayout subPanelLayout;
    RelativeLayout photoLayout;
    RelativeLayout panelSettingsLayout;
    WidgetItem currentWidget;
    ImageView faceImage;
    ImageView backgroundImage;
    /**
     * Last dialog shown. The listeners dismiss owner.dialog, so each new dialog is stored here
     * before it is shown.
     */
    ConfirmDialog dialog;
    SeekBar alphaSeekBar;
    int alphaProgress;
    Boolean flagA = false;
    Boolean flagB = false;
    String lastRef = "";
    /**
     * True while the "showmess" wait dialog is up, so "hidemess" dismisses only that dialog.
     */
    Boolean waitDialogShowing = false;

    /**
     * Static, so every instance shares it; setWidgetSettingsVisible records the latest visibility
     * here.
     */
    static Boolean sSetPieVisible = false;
    PagerAdapter pagerAdapter;
    int panelCount;

    /**
     * Registered in onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver panelReceiver = new IconMessageReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setpiefragment, container, false);
        context = this.getActivity();
        activityContext = PhoneActivity.activityContext;
        AppUtils.setStringPref(context, "parentgroupref", "");
        AppUtils.logDebug(context, logTag, "SetPieFragment", "SetPieFragment1");
        // Runs first because refreshPanelView and the SeekBar handlers rely on the views it looks
        // up.
        initViews();
        findWidgetSettingsLayout();
        initSourceButtons();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity();
        // Uses the context set in onCreateView; onDestroy unregisters with the same context.
        LocalBroadcastManager.getInstance(context).registerReceiver(panelReceiver, new IntentFilter("SetPieFragment"));

        // The default "1" matches the ref of the set that resetPanelSet builds.
        pageSetRef = AppUtils.getStringPref(context, "lastItemPagesetref", "1");
        // An empty stored string means nothing is saved under this ref, so the default set is
        // built instead of loaded.
        if (AppUtils.getStringPref(context, "ItemPageSet" + pageSetRef, "").equals("")) {
            // panelSet does not exist, create a new one
            resetPanelSet();
            // The default set has ref "1" whatever pageSetRef holds.
            panelSet.saveAndSync(context, true, true);
        } else {
            // load panelSet
            loadPanelSet(pageSetRef);
        }
        refreshPanelView();

        // From here on, SeekBar changes reach the background image and the set.
        ready = true;
        panelViews = new SparseArray();
        // Counted from the set loaded above, so the load has to come first.
        panelCount = pageSetPanels.size();
        pagerAdapter = new IconPagerAdapter(this);
        // Instantiate a ViewPager and a PagerAdapter.
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        // Starts on page index 1, which savePanelSetFiles also returns to before a capture.
        pager.setCurrentItem(1);
        pager.setTag(5);

        // The listener is added after setCurrentItem, so that initial page change does not reach
        // PageChangeListener.
        pager.setOnPageChangeListener(new PageChangeListener(this));
        AppUtils.logDebug(context, logTag, "SetPieFragment", "SetPieFragment999");
    }

    /**
     * Looks up the views the fragment uses and wires the toolbar buttons; it must run before
     * anything calls refreshPanelView.
     */
    public void initViews() {
        rootView.findViewById(R.id.backgroundimage).getViewTreeObserver()
                .addOnGlobalLayoutListener(new EmptyLayoutListener(this));
        // Clears the flag that makes editIcon ignore edits; onResume clears it too.
        AppUtils.setBooleanPref(context, "ShowSavePanelSetOn", false);
        subPanelLayout = (RelativeLayout) rootView.findViewById(R.id.subpanel);
        RelativeLayout backgroundRelLayout = (RelativeLayout) rootView.findViewById(R.id.backgroundrel);
        photoLayout = (RelativeLayout) rootView.findViewById(R.id.photo);
        panelSettingsLayout = (RelativeLayout) rootView.findViewById(R.id.panelsettings);
        blockLayout = (RelativeLayout) rootView.findViewById(R.id.block);
        backgroundImage = (ImageView) rootView.findViewById(R.id.backgroundimage);
        faceImage = (ImageView) rootView.findViewById(R.id.faceimage);
        ImageView lineImage = (ImageView) rootView.findViewById(R.id.lineicon);
        lineImage.setImageBitmap(AppUtils.getImageBitmap(context, "icone"));

        alphaSeekBar = (SeekBar) rootView.findViewById(R.id.alphavalue);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        ImageView masqueView = (ImageView) rootView.findViewById(R.id.masquerond);
        // Round remotes get a mask overlay, with a separate image for the 360 kind, and other
        // remotes hide it; refreshPanelView repeats this check.
        if (AppUtils.isRemoteRound(context)) {
            masqueView.setVisibility(View.VISIBLE);
            if (AppUtils.isRemote360(context))
                masqueView.setImageBitmap(AppUtils.getImageBitmap(context, "masquerond360"));
            else
                masqueView.setImageBitmap(AppUtils.getImageBitmap(context, "masquerond"));
        } else {
            masqueView.setVisibility(View.GONE);
        }
        ImageView saveView = (ImageView) rootView.findViewById(R.id.savefile);
        ImageView loadView = (ImageView) rootView.findViewById(R.id.load);
        saveView.setImageBitmap(AppUtils.getImageBitmap(context, "savefile"));
        saveView.setOnClickListener(new ShowImageClickListener(this, loadView));
        loadView.setImageBitmap(AppUtils.getImageBitmap(context, "openfile"));
        loadView.setOnClickListener(new OldDirClickListener(this, loadView));
        ImageView resetView = (ImageView) rootView.findViewById(R.id.reset);
        resetView.setImageBitmap(AppUtils.getImageBitmap(context, "delete"));
        resetView.setOnClickListener(new RefreshClickListener2(this));
        ImageView syncView = (ImageView) rootView.findViewById(R.id.sync);
        syncView.setImageBitmap(AppUtils.getImageBitmap(context, "sync"));
        syncView.setOnClickListener(new FaceApplyClickListener(this));

        backgroundImage.setVisibility(View.VISIBLE);
        // Alpha 00 in #AARRGGBB makes this layout's background fully transparent.
        backgroundRelLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
    }

    private void findWidgetSettingsLayout() {
        widgetSettingsLayout = (RelativeLayout) rootView.findViewById(R.id.widgetsettinglayout);
    }

    /**
     * Replaces the widget settings area with a fresh settings view of currentWidget. With no
     * current widget, the area keeps its old content.
     */
    public void updateWidgetSettings() {
        AppUtils.log(logTag, "updateWidgetSettings itemIcontoSet != null", (currentWidget != null));
        if (currentWidget != null) {
            widgetSettingsLayout.removeAllViews();
            widgetSettingsLayout.addView(currentWidget.getSettingsView(context, "SetPieFragment"));
        }
    }

    /**
     * Hides the radio layout and the enable switch, and wires the swap, color and clock-face
     * buttons.
     */
    private void initSourceButtons() {
        RelativeLayout radioLayout = (RelativeLayout) rootView.findViewById(R.id.layout);
        radioLayout.setVisibility(View.GONE);
        SwitchButton enableSwitch = (SwitchButton) rootView.findViewById(R.id.enablebackground);
        enableSwitch.setVisibility(View.GONE);
        ImageView swapView = (ImageView) rootView.findViewById(R.id.swapppng);
        swapView.setImageBitmap(AppUtils.getImageBitmap(context, "swapppng"));
        swapView.setOnClickListener(new SwapClickListener(this));
        ImageView colorView = (ImageView) rootView.findViewById(R.id.colorpng);
        colorView.setImageBitmap(AppUtils.getImageBitmap(context, "colorpng"));
        colorView.setOnClickListener(new ColorClickListener(this));
        ImageView clockView = (ImageView) rootView.findViewById(R.id.clockface);

        // The non-short-circuit | runs both folder checks. The clock-face button shows when either
        // folder exists, the same cases showFaceSourceDialog acts on.
        if (AppUtils.folderExists(context, "BeautifulWatches/preview")
                | AppUtils.folderExists(context, "Facer")
                ) {
            clockView.setVisibility(View.VISIBLE);
            clockView.setImageBitmap(AppUtils.getImageBitmap(context, "clockface"));
            clockView.setOnClickListener(new FaceSourceClickListener(this));
        } else {
            clockView.setVisibility(View.GONE);
        }
    }

    /**
     * Routes an edit of PhoneActivity.selectedIcon, which must be set. A non-widget asks
     * PhoneActivity to open EditIconActivity, and a panel widget opens its panel. Any other widget
     * is stored as the edited widget and sent to this fragment's own receiver with a new id. The
     * two message paths do nothing while ShowSavePanelSetOn is true; opening a panel does not
     * check it.
     */
    final void editIcon() {
        // edit the current panel or widget
        WidgetItem editItem = PhoneActivity.selectedIcon;
        if (!editItem.isWidget()) {
            if (!AppUtils.getBooleanPref(context, "ShowSavePanelSetOn", false)) {
                AppUtils.sendMessage(context, "PhoneActivity",
                        "Message", "startActivity", "classe", "EditIconActivity",
                        "iconref", editItem.getRef());
            }
        } else {
            if (editItem.isPanel()) {
                editItem.openPanel(context);
            } else {
                if (!AppUtils.getBooleanPref(context, "ShowSavePanelSetOn", false)) {
                    AppUtils.setEditedWidget(context, editItem);
                    AppUtils.sendMessage(context, "SetPieFragment",
                            "Message", "editicon",
                            "id", AppUtils.newId(),
                            "reftoupdate", editItem.getRef());
                }
            }
        }
    }

    /**
     * Replaces the set with the one stored under ref and re-reads both lists; it redraws no views
     * and does not notify the adapter, so callers do that.
     */
    public void loadPanelSet(String ref) {
        AppUtils.logDebug(context, logTag, "loadPanelDatafromRef ref", ref);
        panelSet = AppUtils.loadPageSet(context, ref);
        pageSetPanels = panelSet.getItemPanels();
        subPanels = panelSet.getSubPanels();
    }

    /**
     * Drops the sub-panel of a panel widget, found by turning its ref into a panel ref, and
     * re-reads subPanels; no saveAndSync call is made here.
     */
    public void removeIconFromPanelSet(WidgetItem removeItem) {
        String newpanelref = AppUtils.toPanelRef(removeItem.getRef());
        panelSet.removeSubPanel(context, newpanelref);
        subPanels = panelSet.getSubPanels();
    }

    /**
     * Creates and stores a sub-panel for the icon ref, adds it to the set and saves. The second
     * updateIconInPanels call runs after subPanels is re-read, so its lookup and save use the list
     * that holds the new panel.
     */
    public void addSubPanel(String ref) {
        String newpanelref = AppUtils.toPanelRef(ref);
        AppUtils.logDebug(context, logTag, "newpanelref", newpanelref);
        newSubPanel = new ItemPanel(context, newpanelref, true);
        newSubPanel.savePanelData(context);
        panelSet.addSubPanel(context, newSubPanel);
        updateIconInPanels(ref);
        panelSet.saveAndSync(context, true, false);
        subPanels = panelSet.getSubPanels();
        updateIconInPanels(ref);
    }

    /**
     * Removes the sub-panel for the icon ref, re-reads subPanels, and lets updateIconInPanels
     * redraw the icon and save if a panel matched.
     */
    public void removeSubPanel(String ref) {
        String newpanelref = AppUtils.toPanelRef(ref);
        AppUtils.logDebug(context, logTag, "removeSubPanel", newpanelref);
        panelSet.removeSubPanel(context, newpanelref);
        subPanels = panelSet.getSubPanels();
        updateIconInPanels(ref);
    }

    /**
     * Same as showSubPanel, but takes an icon ref and converts it with toPanelRef first.
     */
    public void showSubPanelRef(String ref) {
        String newPanelRef = AppUtils.toPanelRef(ref);
        AppUtils.logDebug(context, logTag, "newpanelref", newPanelRef);
        ItemPanel newPanel = null;
        for (Object panelObj : subPanels) {
            ItemPanel thisPanel = (ItemPanel) panelObj;
            if (thisPanel.getRef().equals(newPanelRef)) {
                newPanel = thisPanel;
            }
        }
        // A ref with no match leaves the pager shown, yet selectedPanelRef below still records it;
        // with duplicate refs the last match wins.
        if (newPanel != null) {
            subPanelLayout.removeAllViews();
            subPanelLayout.addView(newPanel.getRootView(context));
            subPanelLayout.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);
        }
        selectedPanelRef = newPanelRef;
    }

    /**
     * Shows the sub-panel whose ref equals panelRef in place of the pager; captureSubPanels uses
     * it for each capture, and hideSubPanel reverses it.
     */
    public void showSubPanel(String panelRef) {
        ItemPanel newPanel = null;
        for (Object panelObj : subPanels) {
            ItemPanel thisPanel = (ItemPanel) panelObj;
            if (thisPanel.getRef().equals(panelRef)) {
                newPanel = thisPanel;
            }
        }
        if (newPanel != null) {
            subPanelLayout.removeAllViews();
            subPanelLayout.addView(newPanel.getRootView(context));
            subPanelLayout.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);
        }
        selectedPanelRef = panelRef;
    }

    /**
     * pager is null until onActivityCreated assigns it, and resetPanelSet calls this method before
     * then, so this check makes that first call do nothing.
     */
    public void hideSubPanel() {
        if (pager != null) {
            subPanelLayout.removeAllViews();
            subPanelLayout.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
            selectedPanelRef = "";
        }
    }

    /**
     * Redraws the icon with this ref and makes it the current widget. Top-level refs are looked up
     * among pager panels and others among sub-panels; a panel matches when its ref equals
     * AppUtils.getPanelRef(ref). The set is saved only if some panel matched. The adapter refresh,
     * currentPanelRef, currentWidget and the switch to widget settings happen every time.
     */
    public void updateIconInPanels(String ref) {
        Boolean updated = false;
        if (AppUtils.isTopLevelRef(ref)) {
            for (Object panelObj : pageSetPanels) {
                ItemPanel thisPanel = (ItemPanel) panelObj;
                if (AppUtils.getPanelRef(ref).equals(thisPanel.getRef())) {
                    AppUtils.logDebug(context, logTag, "updateIcon", ref);
                    // a group's panel redraws what it holds: it takes the stored icons first
                    if (thisPanel.isWidgetPanel()) thisPanel.reloadFromStorage(context);
                    thisPanel.refreshItemIcon(context, ref);
                    updated = true;
                }
            }
            if (updated) {
                panelSet.setItemPanels(pageSetPanels);
                panelSet.saveAndSync(context, true, false);
            }
        } else {
            for (Object panelObj : subPanels) {
                ItemPanel thisPanel = (ItemPanel) panelObj;
                if (AppUtils.getPanelRef(ref).equals(thisPanel.getRef())) {
                    thisPanel.refreshItemIcon(context, ref);
                    updated = true;
                }
            }
            if (updated) {
                panelSet.setSubPanels(subPanels);
                panelSet.saveAndSync(context, true, false);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        currentPanelRef = ref;
        currentWidget = panelSet.findWidget(ref);
        showWidgetSettings();
    }

    /**
     * Saves currentWidget, which must be non-null, and asks every panel in the matching list to
     * refresh it, not only the panel holding it.
     */
    public void applyWidgetToPanels() {
        AppUtils.saveWidget(context, currentWidget);
        if (AppUtils.isTopLevelRef(currentWidget.getRef())) {
            for (Object panelObj : pageSetPanels) {
                ItemPanel thisPanel = (ItemPanel) panelObj;
                thisPanel.refreshItemIcon(context, currentWidget.getRef());
            }
        } else {
            for (Object panelObj : subPanels) {
                ItemPanel thisPanel = (ItemPanel) panelObj;
                thisPanel.refreshItemIcon(context, currentWidget.getRef());
            }
        }
        pagerAdapter.notifyDataSetChanged();
        panelSet.saveAndSync(context, false, true);
    }

    /**
     * Redraws the mask, face preview and background from panelSet. The stored alpha is a
     * percentage scaled to 0 to 255: 100 gives 255, and 40 gives 0.4 × 255 = 102.
     */
    final void refreshPanelView() {
        ImageView masqueView = ((ImageView) rootView.findViewById(R.id.masquerond));
        if (AppUtils.isRemoteRound(context)) {
            masqueView.setVisibility(View.VISIBLE);
            if (AppUtils.isRemote360(context))
                masqueView.setImageBitmap(AppUtils.getImageBitmap(context, "masquerond360"));
            else
                masqueView.setImageBitmap(AppUtils.getImageBitmap(context, "masquerond"));
        } else {
            masqueView.setVisibility(View.GONE);
        }
        faceImage.setImageBitmap(panelSet.getFacePreview(context));
        backgroundImage.setImageBitmap(panelSet.getBackgroundBitmap(context));
        float alphaFloat = panelSet.getAlphaValue();
        float progressRatio = alphaFloat / 100f;
        backgroundImage.setImageAlpha((int) (progressRatio * 255));
        alphaSeekBar.setProgress(panelSet.getAlphaValue());
    }

    /**
     * Builds a set from serialized content under ref, saves it, re-reads both lists and redraws.
     * Any shown sub-panel is closed first, so none from the old set stays on screen.
     */
    private void loadPanelSetFile(String content, String ref) {
        hideSubPanel();
        AppUtils.logDebug(context, logTag, "loadNewPanelData", "loadFile");
        panelSet = new PageSet(context, ref, content);
        panelSet.saveAndSync(context, true, true);
        pageSetPanels = panelSet.getItemPanels();
        subPanels = panelSet.getSubPanels();
        refreshPanelView();
        // pagerAdapter is still null when onActivityCreated's reset runs.
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Installs a built-in default: ref "1", background alpha 100, empty face, background and save
     * fields, and no sub-panels. It has three panels with refs 1;0, 2;0 and 3;0, each set to 8
     * icons with an empty icon list. Since firstsave is empty, the next savePanelSet goes straight
     * to a new folder.
     */
    public void resetPanelSet() {
        hideSubPanel();
        AppUtils.logDebug(context, logTag, "reset", "reset");
        AppUtils.logValue(context, logTag, "reset isRemoteRound", AppUtils.isRemoteRound(context));
        loadPanelSetFile(
                "::ref::1::ref::" +
                        "::alphabackground::100::alphabackground::" + "\n" +
                        "::face::" +
                        "::face::" + "\n" +
                        "::starred::" +
                        "::starred::" + "\n" +
                        "::firstsave::" +
                        "::firstsave::" + "\n" +
                        "::lastsave::" +
                        "::lastsave::" + "\n" +
                        "::currentfilterslist::" +
                        "::currentfilterslist::" + "\n" +
                        "::background::" +
                        "::background::" +
                        "::panelsRefList::1;0::itemPanelRef::2;0::itemPanelRef::3;0::panelsRefList::" + "\n" +
                        "::panellistdata::" +
                        "::ref::1;0::ref::" +
                        "::haspie::1::haspie::" +
                        "::haspiegager::1::haspiegager::" +
                        "::alphapie::1::alphapie::" +
                        "::alphapiegager::1::alphapiegager::" +
                        "::nbicons::8::nbicons::" +
                        "::itemIconList::::itemIconList::" +
                        "::itemPanelData::::ref::2;0::ref::" +
                        "::haspie::1::haspie::" +
                        "::haspiegager::1::haspiegager::" +
                        "::alphapie::1::alphapie::" +
                        "::alphapiegager::1::alphapiegager::" +
                        "::nbicons::8::nbicons::" +
                        "::itemIconList::::itemIconList::" +
                        "::itemPanelData::::ref::3;0::ref::" +
                        "::haspie::1::haspie::" +
                        "::haspiegager::1::haspiegager::" +
                        "::alphapie::1::alphapie::" +
                        "::alphapiegager::1::alphapiegager::" +
                        "::nbicons::8::nbicons::" +
                        "::itemIconList::::itemIconList::" +
                        "::panellistdata::" + "\n" +
                        "::subpanellistdata::" +
                        "::subpanellistdata::",
                "1");
    }

    /**
     * Reads pagesetdata.txt, the file savePanelSetFiles writes, from folder savedfilepath under
     * R.string.panelsetsavespath. Its content is loaded under the current set's ref, so the set is
     * replaced in place.
     */
    public void loadPanelSetFromPath(String savedfilepath) {
        String savePathFixed = context.getString(R.string.panelsetsavespath);
        String filepath = AppUtils.readFile(PhoneActivity.activityContext,
                savePathFixed + savedfilepath + "/", "pagesetdata.txt");
        loadPanelSetFile(filepath, panelSet.getRef());
    }

    /**
     * Yes runs ResetConfirmListener and No only dismisses; both listeners dismiss the dialog
     * stored in the dialog field.
     */
    public void confirmReset() {
        String dialogTitle = getString(R.string.confirmpanelreset);
        String dialogTip = getString(R.string.confirmpanelresettip);
        dialog = new ConfirmDialog(activityContext)
                .setTitle(dialogTitle).setMessage(dialogTip)
                .setPositiveButton(R.string.yes, new ResetConfirmListener(this))
                .setNegativeButton(R.string.no, new DialogCancelListener(this));
        dialog.show();
    }

    /**
     * While pendingScreenshots is positive, it shows subPanels[pendingScreenshots - 1], names the
     * file after its ref and schedules ScreenshotRunnable, which decrements the count and calls
     * back here. With two sub-panels it captures index 1, then index 0, then starts the pager
     * chain.
     */
    public void captureSubPanels(String savePath) {
        if (pendingScreenshots > 0) {
            ItemPanel thisPanel = subPanels.get(pendingScreenshots - 1);
            showSubPanel(thisPanel.getRef());
            screenshotPath = savePath + "/screenshot_" + thisPanel.getRef() + ".png";
            AppUtils.logDebug(context, logTag, "filename", screenshotPath);
            new Handler().postDelayed(
                    new ScreenshotRunnable(this, savePath),
                    1000);
        } else {
            // Restores the pager before its pages are captured.
            hideSubPanel();
            captureDelayed(savePath);
        }
    }

    /**
     * The parameter is the save folder, not the field of the same name; the pager chain starts a
     * second later.
     */
    public void captureDelayed(String screenshotPath) {
        new Handler().postDelayed(new ScreenshotStartRunnable(this, screenshotPath), 1000);
    }

    /**
     * A set with an empty firstsave goes straight to a new folder named by a fresh id, which
     * becomes both first and last save. Otherwise the dialog offers updating the first-save folder
     * or making a new one, and both listeners get newRef.
     */
    public void savePanelSet() {
        String newRef = AppUtils.newId();
        String savePathFixed = getString(R.string.panelsetsavespath);
        if (panelSet.getfirstSave().equals("")) {
            savePath = savePathFixed + newRef;
            panelSet.setFirstSave(newRef);
            panelSet.setLastSave(newRef);
            savePanelSetFiles();
        } else {
            dialog = new ConfirmDialog(activityContext)
                    .setTitle(R.string.savepanelsset)
                    .setMessage(R.string.savepanelssettip)
                    .setPositiveButton(R.string.update, new SaveUpdatePanelSetListener(this, savePathFixed, newRef))
                    .setNegativeButton(R.string.newone, new SaveNewPanelSetListener(this, savePathFixed, newRef));
            dialog.show();
        }
    }

    /**
     * Needs savePath set. It shows the block layout and writes the serialized set to
     * pagesetdata.txt in savePath. It then starts captures with one pending per sub-panel.
     */
    public void savePanelSetFiles() {
        blockLayout.setVisibility(View.VISIBLE);
        // Leaving the pager on page 1 means the chain's later move to page 0 changes the page, and
        // a page change is what brings PageChangeListener to the idle state.
        pager.setCurrentItem(1);
        AppUtils.logDebug(context, logTag, "dosavePageSet", panelSet.serializeWithPanels(context));
        AppUtils.writeFile(context, panelSet.serializeWithPanels(context), "pagesetdata.txt", savePath);
        File nomedia = new File(Environment.getExternalStorageDirectory() + savePath + ".nomedia");
        nomedia.mkdirs();
        try {
            // A failure here is only logged, and the captures still run.
            nomedia.createNewFile();
        } catch (IOException e) {
            AppUtils.logDebug(context, "createDirectory",
                    "IOException", "Exception");
        }
        pendingScreenshots = subPanels.size();
        captureSubPanels(savePath);
    }

    public void showWidgetSettings() {
        setWidgetSettingsVisible(true);
    }

    /**
     * Shows widget settings or panel settings, never both, after rebuilding the widget view from
     * currentWidget; PageChangeListener calls it with false on each page selection.
     */
    void setWidgetSettingsVisible(Boolean visible) {
        AppUtils.log(logTag, "showwidgetsetting show", visible);
        updateWidgetSettings();
        if (visible) {
            panelSettingsLayout.setVisibility(View.GONE);
            widgetSettingsLayout.setVisibility(View.VISIBLE);
        } else {
            panelSettingsLayout.setVisibility(View.VISIBLE);
            widgetSettingsLayout.setVisibility(View.GONE);
        }
        sSetPieVisible = visible;
    }

    /**
     * With both folders, a choice dialog opens. With one folder, an info dialog shows until
     * "onfacesourcedialogshown" is set, and after that SelectFaceBackgroundActivity opens directly. With
     * neither folder, nothing happens. The & evaluates both checks.
     */
    final void showFaceSourceDialog() {
        // These calls only log which folders exist; the branches below check again.
        AppUtils.logValue(context, logTag, "BeautifulWatches", AppUtils.folderExists(context, "BeautifulWatches"));
        AppUtils.logValue(context, logTag, "BeautifulWatches/preview", AppUtils.folderExists(context, "BeautifulWatches/preview"));
        AppUtils.logValue(context, logTag, "Facer", AppUtils.folderExists(context, "Facer"));
        if (AppUtils.folderExists(context, "BeautifulWatches/preview")
                & AppUtils.folderExists(context, "Facer")
                ) {
            dialog = new ConfirmDialog(activityContext)
                    .setTitle(R.string.selectsource)
                    .setMessage(R.string.selectsourcetip)
                    .setPositiveButton(R.string.watchmaker, new WatchmakerSourceListener(this))
                    .setNegativeButton(R.string.facer, new FacerSourceListener(this));
            dialog.show();
        } else if (AppUtils.folderExists(context, "BeautifulWatches/preview")) {
            if (!AppUtils.getBooleanPref(context, "onfacesourcedialogshown", false)) {
                dialog = new ConfirmDialog(activityContext)
                        .setTitle(R.string.facepreview)
                        .setMessage(R.string.facepreviewwatchmaker)
                        .setPositiveButton(R.string.ok, new WatchmakerShownListener(this));
                dialog.show();
            } else {
                AppUtils.startActivity(context, SelectFaceBackgroundActivity.class, "ref", panelSet.getRef(), "source", "watchmaker");
            }
        } else if (AppUtils.folderExists(context, "Facer")) {
            if (!AppUtils.getBooleanPref(context, "onfacesourcedialogshown", false)) {
                dialog = new ConfirmDialog(activityContext)
                        .setTitle(R.string.facepreview)
                        .setMessage(R.string.facepreviewfacer)
                        .setPositiveButton(R.string.ok, new FacerSourceListener2(this));
                dialog.show();
            } else {
                AppUtils.startActivity(context, SelectFaceBackgroundActivity.class, "ref", panelSet.getRef(), "source", "facer");
            }
        }
    }

    final void openPreviewActivity() {
        AppUtils.startActivity(context, WidgetPreviewActivity.class, "ref", panelSet.getRef());
    }

    public void pickBackgroundColor() {
        String dialogTitle = getString(R.string.backgroundcolor);
        com.c.a.a.b_2.a(context).a(dialogTitle)
                .a(0XFFFFFFFF)
                .a(com.c.a.f.FLOWER)
                .b(12)
                .a(new NoOpIntListener(this))
                .a("ok", new ColorChoiceListener(this))
                .a("cancel", new NoOpDialogListener(this))
                .a()
                .show();
    }

    /**
     * Names starting with userbgd resolve in the user backgrounds folder and all others under
     * assets backgrounds/, for example userbgd3.png versus sky.png. The resolved file is encoded,
     * stored as the background, saved and redrawn.
     */
    final void setBackgroundImage(String fileName) {
        String newBackgroundPath = fileName;
        if (fileName.startsWith("userbgd")) {
            newBackgroundPath = AppUtils.getFilePath(context, R.string.userbackgroundspath, fileName);
        } else {
            newBackgroundPath = AppUtils.getAssetPath(context, "backgrounds/" + fileName);
        }
        newBackgroundPath = AppUtils.encodeImageFile(newBackgroundPath);
        panelSet.setBackground(newBackgroundPath);
        panelSet.saveAndSync(context, false, true);
        refreshPanelView();
    }

    /**
     * Draws the named image over the current background and stores the encoded result, so repeated
     * calls stack overlays.
     */
    final void setBackgroundFromIcon(String fileName) {
        Bitmap backgroundBitmap = panelSet.getBackgroundBitmap(context);
        Bitmap overBitmap = AppUtils.overlayBitmap(backgroundBitmap, fileName);
        String newBackgroundPath = AppUtils.encodeBitmap(overBitmap);
        panelSet.setBackground(newBackgroundPath);
        panelSet.saveAndSync(context, false, true);
        refreshPanelView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logDebug(context, logTag, "SetPieFragment", "onResume");
        // Re-enables editing in editIcon each time the fragment resumes.
        AppUtils.setBooleanPref(context, "ShowSavePanelSetOn", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(panelReceiver);
    }

    /**
     * Only a preview: the image follows the bar, e.g. progress 40 gives (40/100) × 255 = 102, and
     * nothing is saved until onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (ready) {
            alphaProgress = progress;
            int alpha = (int) (((float) alphaProgress / 100f) * 255f);
            backgroundImage.setImageAlpha(alpha);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Persists the last previewed progress once per drag instead of on every change.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (ready) {
            float alpha = ((float) alphaProgress / 100f) * 255f;
            backgroundImage.setImageAlpha((int) alpha);
            panelSet.setAlphaBackground(alphaProgress);
            panelSet.saveAndSync(context, false, true);
        }
    }

    /**
     * currentWidget must be non-null, since its color is read first.
     */
    public void pickWidgetColor() {
        int initialColor = currentWidget.getColor();
        String dialogTitle = getString(R.string.widgetcolor);
        com.c.a.a.b_2.a(context).a(dialogTitle)
                .a(initialColor)
                .a(com.c.a.f.FLOWER)
                .b(12)
                .a(new NoOpIntListenerAlt(this))
                .a("ok", new ChoiceDialogListener(this))
                .a("cancel", new EmptyDialogListener(this))
                .a()
                .show();
    }

    /**
     * Needs currentWidget. It marks data dirty, removes the widget and, for a panel widget, drops
     * its sub-panel before returning to panel settings.
     */
    public void deleteWidget() {
        AppUtils.logDebug(PhoneActivity.appContext, logTag, "deleteWidget ref", currentWidget.getRef());
        AppUtils.setDirty(context, true);
        AppUtils.logDebug(context, logTag, "delete", "delete");
        AppUtils.removeWidget(context, currentWidget);
        AppUtils.logDebug(context, logTag, "delete2", "delete");
        if (currentWidget.isPanel()) {
            removeIconFromPanelSet(currentWidget);
        }
        AppUtils.logDebug(context, logTag, "delete3", "delete");
        setWidgetSettingsVisible(false);
    }
}
