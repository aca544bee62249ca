/*
 * Edits touch areas and their swipe slots. A RecyclerView lists the areas, and each enabled area
 * is also drawn as a layout over a background preview. All of these read the shared touchAreas
 * list: the list adapter, the drawn layouts and the selection flags. Each edit changes an area in
 * that list, saves the whole list through AppUtils and then redraws. Most user actions arrive as
 * local broadcasts, which TouchAreaMessageReceiver turns into calls on the public methods here.
 * Drawing needs screenHeight, which a pre-draw listener fills in, so refreshLayouts retries every
 * 300 ms until the height is known.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swn.link.adapter.TouchAreasRecyclerAdapter;
import com.ralnerel.swn.link.item.AreaSlot;
import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.link.item.WidgetItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "SameParameterValue"})
public class SetSwipeAreaFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener {
	
    // Static so that HotspotsTipClickListener can dismiss it; it is assigned only when the tip is
    // actually shown.
    static DialogBuilder hotspotsTipDialog;
    // Taken from PhoneActivity in onCreateView; loadAreas and the tip dialog use it as their
    // context.
    static Context hostContext;
    private BroadcastReceiver messageReceiver;
    TouchAreasRecyclerAdapter touchAreaAdapter;
    RecyclerView touchAreaList;
    FloatingActionButton addFab;
    List touchAreas;
    private ListView aimListView;
    // Static and set to the hosting activity in onCreateView; the helper listener classes read it
    // directly.
    static Context appContext;
    View rootView;
    private ImageView masqueradeImage;
    // Either "deleteArea" or "deleteSwipe", written by showDeleteSnackbar and read by undoDelete;
    // any other value makes undo do nothing.
    String pendingAction;
    String selectedTag;
    Boolean isAreaChanged;

    Boolean isSwiping;
    Boolean isSeekBarActive;
	Boolean isLocked;
	// Either "list" or "widgetsettinglayout"; the back-key message leaves the settings panel when
	// this is not "list".
	String currentScreen;
    RelativeLayout widgetSettingLayout;
    WidgetItem pendingWidgetSettings;
    // The slot being created or edited. addSwipe builds it and showWidgetSettings takes it from
    // the selected area. undoDelete adds it back after a swipe is deleted.
    AreaSlot pendingSwipe;
    LinearLayoutManager mLayoutManager;
	// The amount every move and resize call passes to the area, in whatever units moveBy and
	// resizeBy use.
	int moveStep;
    // The area removed by the last delete message, kept together with deletedIndex so that
    // undoDelete can put it back at the same position.
    SwipeArea deletedArea;
    SwipeArea selectedArea;
    int deletedIndex;
    String logTag;
    Boolean isVisible;
    // Index in touchAreas of the selected area, or -1 before any selection; selectTouchSwipe
    // compares it with the touched position to decide whether to reselect.
    int selectedIndex;
    static Boolean isTablet = false;
    static Boolean isLandscape = false;
    static Boolean isPhoneLayout = false;

    Boolean isScrolledDown;
    int lastFirstPosition;
    // Id of the last broadcast handled; the receiver ignores a message that repeats it.
    String lastIntentId;
    // Measured height of the background layout; 0 means it has not been measured yet, and
    // refreshLayouts then postpones drawing.
    int screenHeight;
    Boolean isWidgetSettingShown;
    // True while the add-area screen is open, so that onStop does not hide the header; onResume
    // and the "newtoucharea" message clear it.
    Boolean isAddingArea;
    // The drawn area layouts, rebuilt by refreshLayouts and attached to backgroundLayout by
    // redrawLayouts.
    List layoutViews;
    RelativeLayout blockLayout;
    RelativeLayout listLayout;
    RelativeLayout photoLayout;
    RelativeLayout backgroundLayout;
    ImageView faceImage;
    WidgetItem newWidgetSettings;
    String swipeRange;
	// The last seek bar value, recorded while the bar is active and saved as the background alpha
	// when tracking stops.
	int progress;
	PageSet photoProvider;
    View.OnClickListener undoListener;
    
    public SetSwipeAreaFragment() {
        pendingAction = "";
		selectedTag = "";
        isAreaChanged = false;
        isSwiping = false;
        isSeekBarActive = false;
        isLocked = false;
        currentScreen = "list";
        moveStep = 5;
        logTag = "SetSwipeAreaFragment";
        isVisible = false;
        selectedIndex = -1;
        isScrolledDown = false;
        lastFirstPosition = 0;
        lastIntentId = "";
        screenHeight = 0;
        isWidgetSettingShown = false;
        isAddingArea = false;
        swipeRange = "-1;0;1";
        messageReceiver = new TouchAreaMessageReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           
            // appContext and hostContext are set before initViews and the other setup calls,
            // because those calls read them.
            rootView = inflater.inflate(R.layout.setswipeareasactivity, container, false);
            appContext = getActivity();
            hostContext =PhoneActivity.activityContext;
            AppUtils.putStringPref(appContext, "parentgroupref", "");
            setHeaderVisible(true);
            initViews(rootView);
            initWidgetLayout();
            getActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // The layout manager is created here but attached to the list only in setupRecycler,
            // which reloadAll runs later; scrollToArea scrolls through it.
            mLayoutManager = new LinearLayoutManager(appContext); 

                
        return rootView;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        // photoProvider must be loaded before loadBackground reads it, and layoutViews must exist
        // before reloadAll reaches refreshLayouts.
        photoProvider = AppUtils.loadPageSet(appContext, "1");
        layoutViews = new ArrayList();
	    loadBackground();
        reloadAll();

        
        // Selects the first area so the editor opens with one area highlighted; with an empty list
        // selectedArea stays null.
        if(touchAreas.size() > 0)
        {
	        selectArea(((SwipeArea) touchAreas.get(0)).getId(), true);
        }      
        showHotspotsTip();
        // The receiver is registered last, for the "SetSwipeAreaFragment" action, and onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, new IntentFilter("SetSwipeAreaFragment"));
        
    }
	
	// Shows the tip dialog only while the "hotspotsinfomessage" flag is false; the dialog's OK
	// button sets that flag.
	private void showHotspotsTip()
    {

        if(!AppUtils.getBooleanPref(appContext, "hotspotsinfomessage", false))
        {

		    hotspotsTipDialog = new DialogBuilder(hostContext).setTitle(R.string.edithotspots).setMessage(R.string.edithotspotstip).setPositiveButton(R.string.ok, new HotspotsTipClickListener(this));
		    hotspotsTipDialog.show();
        }

    }
        
    // The order matters. The list is loaded and its selection flags cleared, then a new adapter is
    // built on that list, then the areas are drawn. On the first load clearSelection runs while
    // the adapter is still null, so it sends no row notifications.
    public void reloadAll()
    {
		loadAreas();
		clearSelection();
        setupRecycler();
        refreshLayouts();
    }
    
    public void setHeaderVisible(Boolean isVisible)
    {

    	AppUtils.setHeaderVisible(appContext, isVisible);
    	
    }    
	
	// Assigns a newly loaded list. setupRecycler must run afterwards so that the adapter works on
	// this list rather than the previous one.
	public void loadAreas()
	{
        touchAreas = AppUtils.loadTouchAreas(hostContext);
	}
		
    /**
     * Handles a touch on a part of an area: opens the settings of an existing swipe
     * or starts adding a new one.
     *
     * @param position  index of the touched area in the list
     * @param index     index of the touched part of the area
     *
     */
    
    public void selectTouchSwipe(int position, int index) {

        // These defaults give a length-1 swipe at angle 0, which is used for any index the switch
        // below does not match, such as 1.
        int dangle = 0;
        int length = 1;

        // Reselects only when a different area was touched, so selectedArea matches position
        // before the slot lookup.
        if (position != selectedIndex) {
            selectAreaIndex(position);
        }

        AreaSlot newSwipe = selectedArea.findSlotByKind(index);
        AppUtils.logValue(appContext, logTag, "position", position);
        AppUtils.logValue(appContext, logTag, "index", index);

        // No slot of this kind exists yet, so the touched part is mapped to a swipe shape and
        // adding starts. For example, index 4 gives angle -2 and length 1, and index 2 gives angle
        // 0 and length 2.
        if (newSwipe == null) {
            AppUtils.logValue(appContext, logTag, "swipe == null", newSwipe == null);

            switch (index) {
                case 2:
                    dangle = 0;
                    length = 2;
                    break;
                case 3:
                    dangle = 2;
                    length = 1;
                    break;
                case 4:
                    dangle = -2;
                    length = 1;
                    break;
                case 5:
                    dangle = 1;
                    length = 1;
                    break;
                case 6:
                    dangle = -1;
                    length = 1;
                    break;
            }

            AppUtils.logValue(appContext, logTag, "dangle", dangle);
	        AppUtils.logValue(appContext, logTag, "length", length);
            addSwipe(length, dangle);
        } else {
            // An existing slot opens its settings panel instead of starting a new swipe.
            showWidgetSettings(position, index);
	        AppUtils.logText(appContext, logTag, "getTag()", newSwipe.getAction().getRef());
	        AppUtils.logText(appContext, logTag, "gettype()", newSwipe.getAction().getType());
	    }

    }

    // Linear scan that returns the last index whose id equals tag. An unknown tag returns 0, so
    // the caller then acts on the first area.
    int indexOfArea(String tag)
    {
        int counter = 0;
        int index = 0;

        for (Object aEdit : touchAreas)
        {
            SwipeArea touchArea = (SwipeArea)aEdit;

            if(touchArea.getId().equals(tag)){ index = counter;}
            counter++;
        }
        return index;
    }

    /**
     *
     * @param length    1 or 2 for length of the swipe
     * @param dangle    angle of the swipe
     */
    
    public void addSwipe(int length, int dangle) {

        AppUtils.logText(logTag, "addSwipe itemTouchArea.getSide()", selectedArea.getPosition());
	    // The slot starts with no widget. The later "newtoucharea" message attaches the chosen
	    // widget and adds the slot to selectedArea.
	    AreaSlot newSwipe = new AreaSlot((WidgetItem) null);
        newSwipe.setAngle(dangle);
        newSwipe.setLength(length);
	    pendingSwipe = newSwipe;

        // Tells the receiver that the coming "newtoucharea" message completes a swipe rather than
        // a new area.
        AppUtils.putStringPref(appContext, "newTouchAreaType", "newswipe");

	    AppUtils.startActivityWithExtras(appContext, ItemPanelActivity.class, "iconref", selectedArea.getType(), "action", "newswipe");
      
    }
    
    
    // Looks up the views and wires their listeners; the pre-draw listener fills screenHeight
    // later.
    public void initViews(View content) {

        AppUtils.logText(appContext, logTag, "setLayouts", "setLayouts");
        
        backgroundLayout = (RelativeLayout)content.findViewById(R.id.background);
        backgroundLayout.getViewTreeObserver().addOnPreDrawListener(new BackgroundPreDrawListener(this));
        
        CoordinatorLayout coord = (CoordinatorLayout) content.findViewById(R.id.coordinatorLayout);
        
        undoListener = new UndoClickListener(this);

        listLayout = (RelativeLayout) content.findViewById(R.id.list);
        touchAreaList = (RecyclerView) content.findViewById(R.id.TouchrecyclerView);
        

        addFab = (FloatingActionButton) content.findViewById(R.id.fab);	    
	    addFab.setOnClickListener(new AddAreaClickListener(this));


        aimListView = (ListView) content.findViewById(R.id.AimListView);

        photoLayout = (RelativeLayout) content.findViewById(R.id.photo);
        blockLayout = (RelativeLayout) content.findViewById(R.id.block);
        faceImage = (ImageView) content.findViewById(R.id.faceimage);

        masqueradeImage = (ImageView) content.findViewById(R.id.masquerond);

        // The round mask is shown only for round remotes, with a separate bitmap for the 360
        // variant; otherwise it is removed from the layout.
        if(AppUtils.isRemoteRound(appContext)){
            masqueradeImage.setVisibility(View.VISIBLE);
        
            if(AppUtils.isRemote360(appContext)) {
                masqueradeImage.setImageBitmap(AppUtils.loadBitmap(appContext, "masquerond360"));
            } else {
                masqueradeImage.setImageBitmap(AppUtils.loadBitmap(appContext, "masquerond"));
            }
        } else
        {
            masqueradeImage.setVisibility(View.GONE);
        }

        ImageView lineImage = (ImageView) content.findViewById(R.id.lineicon);
        lineImage.setImageBitmap(AppUtils.loadBitmap(appContext, "icone"));

     }
    

    private void initWidgetLayout() {
        this.widgetSettingLayout = (RelativeLayout) rootView.findViewById(R.id.widgetsettinglayout);
    }
    

    // Replaces the panel's content with a fresh settings view for pendingWidgetSettings, which
    // must already be set.
    public void refreshWidgetSettings() {

        this.widgetSettingLayout.removeAllViews();
        this.widgetSettingLayout.addView(pendingWidgetSettings.getSettingsView(appContext, "SetSwipeAreaFragment"));

    }
    
    // Each move and resize changes the selected area by moveStep on one axis: negative for up,
    // left or smaller, and positive otherwise. It then saves the whole list with the area's id and
    // redraws. The receiver points selectedArea at the tagged area just before calling these
    // methods.
    public void moveUp() {
        this.selectedArea.moveBy(appContext, 0, -moveStep);
        AppUtils.saveTouchAreas(appContext, this.touchAreas, this.selectedArea.getId());
	   	refreshLayouts();
    }
    
    
    public void moveDown() {
        this.selectedArea.moveBy(appContext, 0, moveStep);
        AppUtils.saveTouchAreas(appContext, this.touchAreas, this.selectedArea.getId());        
	   	refreshLayouts();
    }
    
    public void moveRight() {
        this.selectedArea.moveBy(appContext, moveStep, 0);
        AppUtils.saveTouchAreas(appContext, this.touchAreas, this.selectedArea.getId());
	   	refreshLayouts();
    }
    
    public void moveLeft() {
        this.selectedArea.moveBy(appContext, -moveStep, 0);
        AppUtils.saveTouchAreas(appContext, this.touchAreas, this.selectedArea.getId());
	   	refreshLayouts();
    }
    
    public void increaseWidth() {
        this.selectedArea.resizeBy(appContext, moveStep, 0);
        AppUtils.saveTouchAreas(appContext, this.touchAreas, this.selectedArea.getId());
	    refreshLayouts();
    }
    
    public void decreaseWidth() {
        this.selectedArea.resizeBy(appContext, -moveStep, 0);
        AppUtils.saveTouchAreas(appContext, this.touchAreas, this.selectedArea.getId());
	   	refreshLayouts();
    }
    
    public void increaseHeight() {
        this.selectedArea.resizeBy(appContext, 0, moveStep);
        AppUtils.saveTouchAreas(appContext, this.touchAreas, this.selectedArea.getId());
	   	refreshLayouts();
    }
    
    public void decreaseHeight() {
        this.selectedArea.resizeBy(appContext, 0, -moveStep);
        AppUtils.saveTouchAreas(appContext, this.touchAreas, this.selectedArea.getId());
	   	refreshLayouts();
    }
    
    // Reverses the last delete named by pendingAction. A deleted area goes back at deletedIndex
    // with an item-inserted notice. A deleted swipe is added back to whichever area is selected at
    // that moment, saved, and the list scrolls to that area.
    public void undoDelete() {

        if (pendingAction.equals("deleteArea")) {
	        touchAreas.add(deletedIndex, deletedArea);
	        AppUtils.saveTouchAreas(appContext, touchAreas, "0");
	        touchAreaAdapter.notifyItemInserted(deletedIndex);
            refreshLayouts();
        } else if (pendingAction.equals("deleteSwipe")) {
		   	selectedArea.addSlot(pendingSwipe);
			updateSelectedArea();
            AppUtils.saveTouchAreas(appContext, touchAreas, selectedArea.getId());
	        scrollToArea(selectedArea.getId(), true);
        }

    }
    
    // Records the action for undoDelete and shows a long snackbar with an undo button. It also
    // hides the add button and posts PendingCallbackRunner after 3000 ms. An action other than the
    // two known ones gets an empty message.
    public void showDeleteSnackbar(String pendingAction, View v) {
        
        this.pendingAction = pendingAction;
        String messageToastAction = "";
		Snackbar snackbar  = null;
		
        if(this.pendingAction.equals("deleteArea"))
        {
	        messageToastAction = appContext.getString(R.string.hotspotdeleted);
        
        } else if (this.pendingAction.equals("deleteSwipe"))
        {
	        messageToastAction = appContext.getString(R.string.swipedeleted); 
        }

        snackbar = Snackbar.make(v, messageToastAction, Snackbar.LENGTH_LONG).setAction(R.string.undo, undoListener);
        View snackbarView = snackbar.getView();
        snackbar.show();
        
	    addFab.hide();
        new Handler().postDelayed(new PendingCallbackRunner(this), 3000);
	    


    }
    
    public void selectAreaIndex(int position) {

        selectArea(((SwipeArea) touchAreas.get(position)).getId(), true);

    }

    public void setAreaSelected(int position, Boolean clearAll) {

	    selectArea(((SwipeArea) touchAreas.get(position)).getId(), clearAll);

    }
    
    // Marks every area whose id equals tag as selected and all others as not selected; with
    // duplicate ids, the last match becomes selectedArea. If no id matches, every area is
    // deselected but selectedArea and selectedIndex keep their old values. clearAll forces a full
    // adapter rebind; without it, the caller must notify the changed rows.
    public void selectArea(String tag, Boolean clearAll) {

	    int counter = 0;
        for (Object aEdit : this.touchAreas) {
            SwipeArea touchArea = (SwipeArea) aEdit;
	        if (touchArea.getId().equals(tag)) {
				touchArea.setSelected(true);
				selectedArea = touchArea;
				selectedIndex = counter;

            } else {

				touchArea.setSelected(false);

            }
	        counter++;
        }

	    if(clearAll) {

            touchAreaAdapter.notifyDataSetChanged();

        }
	    refreshLayouts();
        AppUtils.logEvent(appContext, "SelectTouchArea/" + tag);

    }
    
    // The whole list is always rebound through selectArea(tag, true); the flag only decides
    // whether the selected row is scrolled to the top.
    public void scrollToArea(String tag, Boolean clearAll) {

	    selectArea(tag, true);

      	if(clearAll) {

            mLayoutManager.scrollToPositionWithOffset(selectedIndex, 0);

        }
        
    }
    
    // Deselects every area and, once an adapter exists, notifies only the rows that were selected
    // before.
    public void clearSelection() {
    int counter = 0;
    Boolean matched = false;
        for (Object aEdit : touchAreas) {
            SwipeArea touchArea = (SwipeArea) aEdit;
	        if (touchArea.isSelected())
	        {
	        	matched = true;
	        }	
		    touchArea.setSelected(false);
		    if(touchAreaAdapter != null & matched)
		    {
			    touchAreaAdapter.notifyItemChanged(counter);
		    }
		    counter++; 
		    matched = false;    
                       
        }
        
    }

    // Deselects every area and rebinds the whole list; unlike clearSelection, it requires
    // touchAreaAdapter to be set.
    public void clearAllSelections() {

        Boolean selected = false;

        for (Object aEdit : touchAreas) {

            SwipeArea touchArea = (SwipeArea) aEdit;

            touchArea.setSelected(false);

        }

	    touchAreaAdapter.notifyDataSetChanged();


    }
    
    
    // isEnabled is the string "1" for enabled, and any other value disables the area. The list is
    // saved, then the area is selected without a full rebind, which redraws it so that a disabled
    // area leaves the preview.
    public void setAreaEnabled(int position, String isEnabled) { 

		((SwipeArea) touchAreas.get(position)).setEnabled(isEnabled.equals("1"));
	    AppUtils.saveTouchAreas(appContext, touchAreas, "0");
	    setAreaSelected(position, false);  

    }



    @Override
    public boolean onLongClick(View view) {

        return false;

    }

    // Swaps the settings panel back for the list; the back-key and "selectme" messages call this.
    public void showList()
    {

        listLayout.setVisibility(View.VISIBLE);
        widgetSettingLayout.setVisibility(View.GONE);
	    isWidgetSettingShown = false;
	    currentScreen = "list";

    }

    // Loads the slot of kind index from selectedArea into pendingSwipe and its widget into
    // pendingWidgetSettings. It then shows the settings panel in place of the list and hides the
    // add button.
    public void showWidgetSettings(int position, int index) {
      
        addFab.hide();   
        
	    pendingSwipe = selectedArea.findSlotByKind(index);
	    pendingWidgetSettings = pendingSwipe.getAction();

	    AppUtils.logValue(logTag, "showwidgetsetting itemSwipetoSet.getAngle()", pendingSwipe.getDirection());
	    AppUtils.logText(logTag, "showwidgetsetting itemSwipetoSe", pendingSwipe.serialize());
                
        refreshWidgetSettings();

        widgetSettingLayout.setVisibility(View.VISIBLE);            
        listLayout.setVisibility(View.GONE);

	    isWidgetSettingShown = true;
	    currentScreen = "widgetsettinglayout";
       
    }
    
    // Writes the edited widget back into its slot, puts the slot into selectedArea and saves the
    // list with id "0".
    final void applyIconUpdate() {

        pendingSwipe.setWidget(pendingWidgetSettings);
	    selectedArea.replaceSlot(pendingSwipe);
	    updateSelectedArea();
        AppUtils.saveTouchAreas(appContext, this.touchAreas, "0");

    }
    
    // Removes pendingSwipe from the area, saves, returns to the list and offers undo; pendingSwipe
    // is kept so that undoDelete can add it back.
    final void deleteSwipeArea() {

        selectedArea.removeSlot(pendingSwipe);
		updateSelectedArea();
        AppUtils.saveTouchAreas(appContext, this.touchAreas, selectedArea.getId());
        showList();
        scrollToArea(selectedArea.getId(), true);
        showDeleteSnackbar("deleteSwipe", rootView);

    }

    // Finds the entry whose id matches selectedArea and puts selectedArea itself at that same
    // index; nothing changes when there is no match.
    private void updateSelectedArea()
    {

        if(touchAreas.size() > 0) {
            int counter = 0;
            int foundIndex = -1;
            for (Object aEdit : touchAreas) {

	            SwipeArea touchArea = (SwipeArea) aEdit;

                if (touchArea.getId() == selectedArea.getId()) {

                    foundIndex = counter;

                }

                counter++;
            }

            if (foundIndex > -1) {
                touchAreas.remove(foundIndex);
                touchAreas.add(foundIndex, selectedArea);
            }
        }

    }
    
    // Opens a color picker seeded with the widget's current color; ChoiceDialogListener2 handles
    // "ok" and NoOpDialogListener2 handles "cancel".
    public void pickIconColor() {

            int initialColor = pendingWidgetSettings.getColor();

            String pickerName = getString(R.string.widgetcolor);

            com.c.a.a.b_2.a(appContext).a(pickerName).a(initialColor).a(com.c.a.f.FLOWER).b(12).a(new NoOpItemListener(this))
            .a("ok", new ChoiceDialogListener2(this)).a("cancel", new NoOpDialogListener2(this)).a().show();


    }
    
    // Builds one layout per enabled area, sized from screenHeight and tagged with the area's id,
    // then redraws them all. Disabled areas are not drawn.
    public void refreshLayouts() {

        // Zero means the background has not been measured yet. The method then re-posts itself
        // through RefreshRunnable2 every 300 ms until the pre-draw listener sets the height, and
        // stops when isResumed is false.
        if(screenHeight != 0)
        {
            layoutViews.clear();
	    
            for (Object aEdit : this.touchAreas) {
                SwipeArea touchArea = (SwipeArea) aEdit;
                if (touchArea.isEnabled()) {
                    RelativeLayout drawnTouchArea = touchArea.createLayout(appContext, screenHeight);
                    drawnTouchArea.setTag(touchArea.getId());
                    layoutViews.add(drawnTouchArea);

                    if (touchArea.isSelected()) {
                    }

                }
            }

            redrawLayouts();
	        

        } else {
            // layout not measured yet, retry later
	        new Handler().postDelayed(new RefreshRunnable2(this), 300);
        }
    }

    // Clears backgroundLayout and adds the layouts in list order, so a later area is drawn over an
    // earlier one.
    public void redrawLayouts() {

        backgroundLayout.removeAllViews();
        for(Object aLayouts : layoutViews)
        {
            backgroundLayout.addView((RelativeLayout) aLayouts);
        }
    }
    
    // Builds a new adapter over the current touchAreas with this fragment as callback; the scroll
    // listener shows and hides the add button as the list scrolls.
    public void setupRecycler() {
    	
        touchAreaAdapter = new TouchAreasRecyclerAdapter(appContext, touchAreas, R.layout.row_list_touchareas, this);
        touchAreaList.setAdapter(touchAreaAdapter);

        touchAreaList.setLayoutManager(mLayoutManager);

        touchAreaList.setItemAnimator(new DefaultItemAnimator());

        touchAreaList.setOnScrollListener(new TouchListScrollListener(this));
	    
    }

    // A NullPointerException while fetching the face preview is logged and leaves the image as it
    // was.
    private void loadBackground() {

		try {

            faceImage.setImageBitmap(photoProvider.getFacePreview(appContext));

		} catch(NullPointerException npe){
			Log.e("setBackground", "error info", npe);
		}
    }
	
	
    // Clears isAddingArea, since the fragment is back in front, and shows the header and the add
    // button again.
    @Override
    public void onResume() {

        super.onResume();
        AppUtils.logText(appContext, logTag, "SetPieFragment", "onResume");

        isAddingArea = false;
        setHeaderVisible(true);
		addFab.show();
	    AppUtils.putBooleanPref(appContext, "ShowSavePanelSetOn", false);

    }

	@Override
	public void onClick(View v) {
		

	}
	
	// Records progress only while isSeekBarActive is set; the value is saved when tracking stops.
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean isUser) {
		
		if(isSeekBarActive)
		{
		this.progress = progress;
		float alphatemp = ((progress / 100f) * 255f);
		}

	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	
	}
	
	// Stores the recorded progress as the page set's background alpha and saves it.
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
		if(isSeekBarActive)
		{

	    	float alphatemp = ((progress / 100f) * 255f);
	    	photoProvider.setAlphaBackground(progress);
	    	photoProvider.saveAndSync(appContext, false, true);
		}

	}


    // onPause clears this flag, and RefreshRunnable2 checks it before retrying a redraw.
    Boolean isResumed = true;
    
    @Override
    public void onPause() {
        
        super.onPause();
        AppUtils.logText(appContext, logTag, "onPause", "onPause");
        isResumed = false;
        
    }

    // Keeps the header while the add-area screen is open and hides it otherwise.
    @Override
    public void onStop() {

        super.onStop();

        if(!isAddingArea)
        {
            setHeaderVisible(false);         
        }

        AppUtils.logText(appContext, logTag, "onStop", "onStop");

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        AppUtils.logText(appContext, logTag, "onDestroy", "onDestroy");
        setHeaderVisible(false);
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
    }                 

}
