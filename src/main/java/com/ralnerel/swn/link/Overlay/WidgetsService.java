/*
 * Sticky overlay service that keeps two sets of views: free-standing TouchAreaWidget windows built
 * from the WidgetItem list in AppUtils.getWidgets, and widget groups built from PageSets, each
 * with an ItemWidgetViewManager. Each start needs the activity in
 * LaunchServicesActivity.appContext; without it, the service relaunches that activity with action
 * "widget" and stops. The collections are static, so the static methods for opening groups and
 * applying ambient state work on the same lists as the instance methods that add, remove and sync
 * items. Timed hiding and cycling are posted to a Handler as WidgetOffRunnable and
 * WidgetTimeoutRunnable, keyed by the MyApp.offTime value at scheduling time.
 */
package com.ralnerel.swn.link.Overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.ralnerel.swn.link.item.ItemWidgetViewManager;
import com.ralnerel.swn.link.item.PageSet;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.LaunchServicesActivity;
import com.ralnerel.swn.smartwearnotification.MyApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WidgetsService extends OverlayService {
	public static WidgetsService instance;
	public static Boolean running;
	static List savedWidgets;
	/**
	 * One view per saved WidgetItem; it is null until the first load, and startOverlay uses that
	 * to choose between loading and refreshing.
	 */
	static ArrayList widgetViewList;
	/**
	 * Parallel to widgetGroupList: addWidgetGroup appends to both, and removeWidgetGroup uses one
	 * index for both lists.
	 */
	static ArrayList widgetGroupViews;
	static ArrayList widgetGroupList;
	String lastValue = "0";
	String pendingRef = "";
	long lastTime = 0;
	static String logTag="WidgetsService";
	static Boolean ready=false;
	/**
	 * Per-instance guard so that repeated starts register the local receiver only once.
	 */
	Boolean receiverRegistered = false;
	static Context appContext;
	static Context launchContext;
	static Activity activity;
	int cycleCount = 4;
	/**
	 * Shared by every group, and it holds the duration from the most recent startCycle call.
	 */
	static int cycleSeconds;
	/**
	 * Holds AppUtils.getScreenWidth(); addWidgetView scales percentage positions by this value.
	 */
	float density;

	protected LayoutParams layoutParams;
	@SuppressWarnings("unused")
	protected WindowManager windowManager;
	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.logEvent(appContext, logTag, "WidgetsService","WidgetsService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppUtils.logEvent(instance, "WidgetsService","WidgetsService","ServiceStarted");
		startOverlay();
		running = true;
		return START_STICKY;
	}


	/**
	 * Unlike a one-time setup, this runs on every start command and reloads the groups and widget
	 * views each time.
	 */
	private void startOverlay() {
		AppUtils.logEvent(instance, logTag,"start","start");
		instance= this;
		appContext = this;
		ready = false;
		launchContext = LaunchServicesActivity.appContext;
		AppUtils.logValue(appContext, logTag,"LaunchServicesActivity.ctx == null", LaunchServicesActivity.appContext == null);
		if (LaunchServicesActivity.appContext == null) {
			AppUtils.launchActivity(appContext,LaunchServicesActivity.class,"action","widget");
			stopService();
		} else {
			// Only the first start caches the activity. Later starts keep it even if
			// LaunchServicesActivity.appContext has changed since.
			if (activity == null){
				activity = (Activity) LaunchServicesActivity.appContext;
			}
			// The NullPointerException path logs, marks the start as failed and relaunches the
			// activity, but it does not return, so setup continues below.
			try {
				activity.getWindow().setFlags(LayoutParams.FLAG_LAYOUT_NO_LIMITS, LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			} catch (NullPointerException e) {
				AppUtils.logEvent(instance, logTag,"NullPointerException","NullPointerException");
				Log.e(logTag, "error info", e);
				AppUtils.saveBoolean(appContext, "StartingServiceOk", false);
				running=false;
				AppUtils.launchActivity(appContext, LaunchServicesActivity.class, "action", "widget");    
			}
			density = AppUtils.getScreenWidth();
			AppUtils.sendLocal(appContext, "LaunchServicesActivity", "Message", "services");
			initWindow();				
			loadWidgetGroups();
			// On a repeated start the old widget windows are removed before reloading; on the
			// first start there is nothing to remove.
			if (widgetViewList!=null){
				refreshWidgetViews();
			} else {
				loadWidgetViews();
			}
			if (!receiverRegistered) {
				LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(logTag));
				receiverRegistered = true;     
			} else {
				AppUtils.logEvent(appContext, logTag,"WidgetsService","already registerReceiver");				
			}
		}
	}
	private void loadWidgetGroups(){
		widgetGroupList = AppUtils.getWidgetGroupList(appContext, false);
		// Old managers are destroyed before the list is replaced; groups that are null in the
		// stored list get no view.
		if (widgetGroupViews!=null){
			for (ItemWidgetViewManager item : (ArrayList<ItemWidgetViewManager>)widgetGroupViews) {
				item.destroy();
			}
		}
		widgetGroupViews = new ArrayList();
		for (PageSet pageSet : (ArrayList<PageSet>)widgetGroupList) {
			if (pageSet!=null){
				addWidgetGroupView(pageSet);
			}
		}
		AppUtils.logValue(appContext, logTag,"widgetGroupViewList.size()", widgetGroupViews.size());
		AppUtils.logValue(appContext, logTag,"widgetGroupList.size()", widgetGroupList.size());
	}
	private void addWidgetGroupView(PageSet pageSet){
		AppUtils.logEvent(appContext, logTag,"addWidgetGroupView", pageSet.getRef());
		ItemWidgetViewManager widgetGroupView =  new ItemWidgetViewManager(instance, pageSet);
		widgetGroupViews.add(widgetGroupView);
	}
	private void addWidgetGroup(PageSet pageGroupSet){
		AppUtils.logEvent(appContext, logTag,"addWidgetGroup", pageGroupSet.getRef());
		widgetGroupList.add(pageGroupSet);
		addWidgetGroupView(pageGroupSet);
	}
	/**
	 * Shows every manager whose isRef matches. If none matches, the group is requested through
	 * MyApp.requestWidgetGroup, but only when the group views have been loaded.
	 */
	public static void openWidgetGroup(String ref){
		AppUtils.logEvent(appContext, logTag,"openWidgetGroup2 ref", ref);
		Boolean found=false;
		if (widgetGroupViews!=null){
			for (ItemWidgetViewManager item : (ArrayList<ItemWidgetViewManager>)widgetGroupViews) {
				if (item.isRef(ref)){
					showWidgetGroup(item);
					found=true;
					AppUtils.logValue(appContext, logTag,"openWidgetGroup2 getSize", item.size());
				}
			}
			AppUtils.logValue(appContext, logTag,"openWidgetGroup2 found",found);
			if (!found){
				MyApp.requestWidgetGroup(ref);
			}
		}
	}
	public static void closeAllWidgetGroups(){
		applyAmbientState();
	}
	
	/**
	 * When entering ambient mode, each group gets the rules in updateWidgetGroupState; when
	 * leaving it, every group is hidden.
	 */
	public static void applyAmbientState() {
		if (widgetGroupViews!=null){
			for (ItemWidgetViewManager item : (ArrayList<ItemWidgetViewManager>)widgetGroupViews) {
				AppUtils.logDebug(logTag,"closewidgetgroups MyApp.enteringambient",MyApp.enteringAmbient );
				if (MyApp.enteringAmbient){
					updateWidgetGroupState(item);
				} else {
					hideWidgetGroup(item);
				}
			}
		}
	}

	/**
	 * Decision rules: a cycling group always starts its cycle in the on state. A visible group
	 * that is neither stay-on nor auto-on is hidden, and any other visible group stays shown with
	 * an auto-off timer. A hidden auto-on group is shown and then timed, and a hidden group that
	 * is not auto-on is left alone.
	 */
	private static void updateWidgetGroupState(ItemWidgetViewManager item) {
		AppUtils.logDebug(logTag,"closeWidgetViewList item.isshown",item.visible );
		if (item.getPageSet().isCycleEnabled()){
			startCycle(item.getPageSet().getRef(),MyApp.offTime,true);
		}else if (item.visible) {
			if (!item.getPageSet().isStayOn()){
				if (!item.getPageSet().isAutoOn()){
					hideWidgetGroup(item);		
				} else {
					scheduleAutoOff(item); 
				}
			} else {
				scheduleAutoOff(item);
			}		
		} else {
			AppUtils.logDebug(logTag,"closeWidgetViewList item.getItemPageSet().isAutoOn()",item.getPageSet().isAutoOn() );
			if (item.getPageSet().isAutoOn()){
				showWidgetGroup(item);		
				scheduleAutoOff(item); 
			}     	
		}
	}

	/**
	 * Does nothing unless a timeout is enabled. The timeout is in seconds: for example, 15 becomes
	 * 15000 ms, and the captured offTime lets WidgetOffRunnable ignore stale timers.
	 */
	private static void scheduleAutoOff(ItemWidgetViewManager item) {
		if (item.getPageSet().isTimeoutEnabled()){
			String ref = MyApp.offTime;
			int autoOffMs = item.getPageSet().getTimeout()*1000;
			AppUtils.logMessage(logTag,"TimeOut offtime",ref);
			// The no-argument Handler posts to the Looper of the calling thread, so this must run
			// on a thread that has one.
			Handler myHandler1 = new Handler();    
			myHandler1.postDelayed(new WidgetOffRunnable(ref, item), autoOffMs);      								
		}
	}
	/**
	 * Returns the last group whose ref matches, or null if no group matches or the groups are not
	 * loaded.
	 */
	private static ItemWidgetViewManager findWidgetGroupView(String ref) {
		ItemWidgetViewManager widgetGroupView = null;
		if (widgetGroupViews!=null){
			for (ItemWidgetViewManager item : (ArrayList<ItemWidgetViewManager>)widgetGroupViews) {
				if (item.getPageSet().getRef().equals(ref)){
					widgetGroupView = item;
				}
			}
		}  
		return widgetGroupView;
	}
	/**
	 * The caller passes the ref of the group as cycleNextPage and MyApp.offTime as ref. For
	 * example, with toOn true and a cycleOn of 5, the group is shown and the next step is posted
	 * after 5000 ms; with toOn false on a visible group, it is hidden for cycleOff seconds.
	 */
	static void startCycle(String cycleNextPage, String ref, Boolean toOn){
		ItemWidgetViewManager item = findWidgetGroupView(cycleNextPage);
		// switching off only happens when the group is currently shown
		if (!toOn & item.visible){
			AppUtils.logMessage(logTag,"startCycle Off","Off");
			cycleSeconds = item.getPageSet().getCycleOff();
			item.setVisible(false);
		} else {
			AppUtils.logMessage(logTag,"startCycle On","On");
			cycleSeconds = item.getPageSet().getCycleOn();
			item.setVisible(true);
		}
		Handler myHandler1 = new Handler();    
		myHandler1.postDelayed(new WidgetTimeoutRunnable(ref, cycleNextPage), cycleSeconds*1000);    
	}

	static void hideWidgetGroup(ItemWidgetViewManager item){
		item.setVisible(false);
	}
	/**
	 * The views of a group are loaded lazily the first time the group is shown.
	 */
	private static void showWidgetGroup(ItemWidgetViewManager item){
		if (!item.loaded){
			item.loadViews(instance);
		}
		item.setVisible(true);
	}
	/**
	 * A group that is no longer alpha-visible is removed. Otherwise an existing entry is removed
	 * and the fresh PageSet is appended, so the updated group moves to the end of both lists. If
	 * the lookup returns null, nothing changes.
	 */
	void updateWidgetGroup(String ref){
		PageSet pageGroupSet = AppUtils.getWidgetGroup(appContext, ref, true);
		if (pageGroupSet!=null){
			if (!pageGroupSet.isAlphaVisible()){
				removeWidgetGroup(ref);
			} else {
				
				int i = 0;
				int index = -1;
				for (PageSet item : (ArrayList<PageSet>)widgetGroupList) {
					if (item.getRef().equals(ref)){
						index = i; 
					}
					i++;                		
				}
				if (index!=-1){
					removeWidgetGroup(ref);
				}
				addWidgetGroup(pageGroupSet);
			}
		}
	}
	/**
	 * Finds the last position with this ref and destroys and drops the manager at that same
	 * position in widgetGroupViews.
	 */
	private void removeWidgetGroup(String ref){
		int i = 0;
		int index = -1;
		for (PageSet item : (ArrayList<PageSet>)widgetGroupList) {
			if (item.getRef().equals(ref)){
				index = i; 
			}
			i++;

		}
		AppUtils.logDebug(logTag,"removeWidgetGroup index",index );
		AppUtils.logValue(appContext, logTag,"widgetGroupList.size() 0", widgetGroupList.size());
		AppUtils.logValue(appContext, logTag,"widgetGroupViewList.size() 0", widgetGroupViews.size());
		if (index!=-1){
			widgetGroupList.remove(index);
			ItemWidgetViewManager itemWidgetViewManager= (ItemWidgetViewManager) widgetGroupViews.get(index);
			itemWidgetViewManager.destroy();
			widgetGroupViews.remove(index);
		}
	}


	private void loadWidgetViews(){
		savedWidgets = AppUtils.getWidgets(appContext);
		// When no widgets are stored, widgetViewList is not replaced and keeps its previous
		// contents.
		if (savedWidgets!=null){
			widgetViewList = new ArrayList();

			for (Iterator<WidgetItem> iterator = savedWidgets.iterator(); iterator.hasNext();) {
				WidgetItem widget = iterator.next();
				addWidgetView(widget);
			}
		}
	}
	/**
	 * The data argument is only logged; the new list is read from storage and compared by ref.
	 */
	void updateWidgetGroupList(String data) {
		AppUtils.logEvent(appContext, logTag,"updateWidgetGroupList", data);
		ArrayList newWidgetGroupList = AppUtils.getWidgetGroupList(appContext, false);
		String missing = "";
		
		for (PageSet item1 : (ArrayList<PageSet>)WidgetsService.widgetGroupList) {
			Boolean  found= false;
			for (PageSet item2 : (ArrayList<PageSet>)newWidgetGroupList) {
				if (item1.getRef().equals(item2.getRef())){
					found = true;
				}  
			} 
			if (!found){    
				missing  = AppUtils.appendItem(missing, "::widgetpanel::",item1.getRef());
    
			}
		} 
		// Example: current refs A,B and stored refs B,C give the removal of A here and the
		// addition of C below, leaving B untouched and not refreshed.
		if (!missing.equals("")){


			String[] missingArray = AppUtils.splitString(missing, "::widgetpanel::");
			for (int i=0;i<missingArray.length;i++) {
				removeWidgetGroup(missingArray[i]);
			}    		

		}
		for (PageSet item1 : (ArrayList<PageSet>)newWidgetGroupList) {
			Boolean  newDataItem= false;
			for (PageSet item : (ArrayList<PageSet>)WidgetsService.widgetGroupList) {
				if (item1.getRef().equals(item.getRef())){
					newDataItem = true;
				}
			}  
			if (!newDataItem){      	
				addWidgetGroup(item1);   	
			}
		}          

	}




	/**
	 * A wrap-content TYPE_PHONE window that takes no focus and lets touches outside it pass
	 * through.
	 */
	private void initWindow() {
		windowManager = (WindowManager) appContext.getSystemService(WINDOW_SERVICE);
		layoutParams = new LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);
	}

	/**
	 * Every widget view and every group manager receives each key and value, and each one decides
	 * whether the key concerns it.
	 */
	public void updateWidgetData(String widgetKey, String value) {
		if (widgetViewList!=null){
			for (Iterator<TouchAreaWidget> iterator = widgetViewList.iterator(); iterator.hasNext();) {
				TouchAreaWidget view2 = iterator.next ();
				view2.updateData(appContext, widgetKey, value);
			}

		}
		if (widgetGroupViews!=null){
			for (ItemWidgetViewManager item : (ArrayList<ItemWidgetViewManager>)widgetGroupViews) {
				item.dispatch(appContext, widgetKey, value);
			}
		}
	}

	/**
	 * Requires widgetViewList to be loaded already; all windows are removed and the list is
	 * rebuilt from storage.
	 */
	public void refreshWidgetViews(){
		for (TouchAreaWidget view : (ArrayList<TouchAreaWidget>)widgetViewList) {      
			view.removeWindow();
		}
		loadWidgetViews();
		AppUtils.logValue(appContext, logTag,"WidgetViewList.size()", widgetViewList.size());

	}
	/**
	 * The match is removed from the list after the loop, because removing during iteration would
	 * throw ConcurrentModificationException.
	 */
	public void removeWidgetView(WidgetItem item){
		TouchAreaWidget widgetView = null;
		for (Iterator<TouchAreaWidget> iterator = widgetViewList.iterator(); iterator.hasNext();) 
		{
			TouchAreaWidget view = iterator.next();
			if(view.getItemIcon().isSameAs(item)){
				view.removeWindow();
				widgetView = view;
			}

		}

		if (widgetView!=null){
			widgetViewList.remove(widgetView);
		}
	} 
	/**
	 * Positions are stored as percentages. For example, x() = 50 with a width of 400 gives
	 * (int)(0.5 × 400) = 200, then 200 / 2 = 100 pixels; default-position widgets keep 9999.
	 */
	public void addWidgetView(WidgetItem item){
		int x=9999;
		int y=9999;
		if (item.isDefaultPosition()){
			// fixed widgets keep the default position
		}else {  			
			x=(int) ( item.x()/100.0F*density)/2; 			
			y=(int) ( item.y()/100.0F*density)/2;
		}

		TouchAreaWidget widget = new TouchAreaWidget(instance,  x,y);  
		widget.setup(appContext, item, density);


		// Visibility is set before the view joins the list; an enabled widget that is not active
		// keeps its current visibility.
		updateWidgetVisibility(widget, widget.isWidgetEnabled());

		widgetViewList.add(widget);
	}


	/**
	 * An empty key saves an empty list, which clears every widget. Otherwise each widget for the
	 * key gets defaults and the local value and state from a stored widget that matches it; stored
	 * widgets missing from the key list are dropped.
	 */
	final void reloadWidgetViews(String key){
		AppUtils.logValue(appContext, logTag,"WidgetViewList.size() 1", widgetViewList.size());  

		List newItems = new ArrayList();

		if (!key.equals("")) {
			List global = AppUtils.getWidgetsForKey(appContext, key);
			List local = AppUtils.getWidgets(appContext);

			Boolean  found= false;
			for (Iterator<WidgetItem> iterator = global.iterator(); iterator.hasNext();) {
				WidgetItem item2 = iterator.next();
				item2.initDefaults();
				for (Iterator<WidgetItem> iterator5 = local.iterator(); iterator5.hasNext();) {
					WidgetItem item5 = iterator5.next();
					if (item2.isSameAs(item5) ){
						found=true;
						item2.setLocalValue( item5.getLocalValue());
						item2.setLocalState( item5.getLocalState());
					} 
				}
				newItems.add(item2);
			}
		}

		AppUtils.saveWidgets(appContext, newItems);				
		refreshWidgetViews();
		AppUtils.logValue(appContext, logTag,"WidgetViewList.size() 2", widgetViewList.size());   


	}




	private void updateWidgetVisibility(TouchAreaWidget widget, Boolean shouldShow) {
		AppUtils.logValue(appContext, logTag,"updateOneDisplayedWidgets "+widget.getItemIcon().getTitle(), shouldShow);
		if (shouldShow) {
			if (widget.isActive()) {
				AppUtils.logValue(appContext, logTag,"view.getItemIcon().isTime()", widget.getItemIcon().isTime());
				widget.setVisibility(View.VISIBLE);
			}
		} else {
			widget.setVisibility(View.INVISIBLE);
		}
	}



	final void visitWidgetViews(){
		for (TouchAreaWidget widget : (ArrayList<TouchAreaWidget>)widgetViewList) {
		}
	}

	final void placeholderHook(){
	}


	/**
	 * A stored widget that matches is replaced in place by the new one after it copies the stored
	 * settings, and its old window is removed; a new widget gets defaults and is appended. The
	 * list is saved before the view is added.
	 */
	final void addNewWidget(String data){
		WidgetItem newWidget = new WidgetItem(appContext,  data, false);
		List store = AppUtils.getWidgets(appContext);
		List storeNew = new ArrayList();
		List itemsReadWrite = new ArrayList();
		Boolean  found= false;
		for (Iterator<WidgetItem> iterator = store.iterator(); iterator.hasNext();) 
		{
			WidgetItem item = iterator.next();
			if (item.isSameAs(newWidget) ){
				newWidget.copyFrom( item);
				storeNew.add(newWidget);
				found=true;
			} else {
				storeNew.add(item);
			} 

			 
		}    
		if (found){
			removeWidgetView(newWidget);
		}else {
			newWidget.initDefaults();
			storeNew.add(newWidget);
		}
		AppUtils.saveWidgets(appContext,  storeNew);

		addWidgetView(newWidget);


	}
	@Override
	public void onDestroy() {
		// Unregisters only if this instance registered the receiver, and clears running after the
		// base teardown.
		if (receiverRegistered) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
			receiverRegistered = false;
		}
		super.onDestroy();
		running = false;
	}

	/**
	 * Static entry point that does nothing when no instance has started yet.
	 */
	public static void stopService() {
		if (instance != null) {
			instance.stopSelf();
		}
	} 
	/**
	 * Created once per service object, so the object that startOverlay registers is the one that
	 * onDestroy unregisters.
	 */
	private BroadcastReceiver receiver = new WidgetsReceiver(this);
}
