/*
 * Keeps a single lock-screen overlay running as a sticky service, with one-time setup guarded by
 * the static started flag. Setup borrows the activity held in LaunchServicesActivity.appContext.
 * If that activity or its window is unavailable, the service relaunches LaunchServicesActivity
 * with action "lock" and stops itself. After setup, it registers a CloseAllReceiver for local
 * broadcasts under its tag, creates a hidden OverlayOneWidget and sends "grid" to the launch
 * activity. Commands then arrive as EventBus ActionEntry events named "LockScreenOverlayService",
 * whose "Message" value chooses to show or hide the widget, a LongPressHolder group or an
 * OverlayDialog.
 */
package com.ralnerel.swn.link.Overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.ralnerel.swn.link.item.PairList;
import com.ralnerel.swn.link.widget.model.action.ActionEntry;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.LaunchServicesActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LockScreenOverlayService extends OverlayService {
    public static LockScreenOverlayService instance;
    /**
     * Guards the setup in startLockScreen; it only becomes true once the receiver is registered
     * and the widget view exists, and the NullPointerException path sets it back to false.
     */
    public static Boolean started = false;
    static Context context;
    /**
     * Cached from the first available launch activity and kept across later starts, since only a
     * null value is replaced.
     */
    static Activity activity;
    protected LayoutParams layoutParams;
    
	/**
	 * Last event received; getMessage, getMessage2 and getPayload read from it, so they are only
	 * meaningful after onEvent has assigned it.
	 */
	ActionEntry message ;
    
    @SuppressWarnings("unused")
	protected WindowManager windowManager;
    OverlayOneWidget widgetView;
    LongPressHolder overlayGroup;
    OverlayDialog dialog;
    String tag="LockScreenOverlayService";
    @Override
    public void onCreate() {
        super.onCreate(); 
        AppUtils.logEvent(instance, tag,"onCreate","onCreate");
    
    }

    /**
     * Called on every start command, but the setup branch runs only while started is false; a
     * repeated start just logs "already started".
     */
    private void startLockScreen() {
        AppUtils.logEvent(instance, tag,"start","start");
        if (!LockScreenOverlayService.started) { 
            instance = this;
            context = this;
            AppUtils.logValue(context, tag,"LaunchServicesActivity.ctx == null", LaunchServicesActivity.appContext == null);
            // Without the launch activity the service asks it to start with action "lock" and
            // stops; started stays false, so the next start command tries the setup again.
            if (LaunchServicesActivity.appContext == null) {     	  
            	AppUtils.launchActivity(context,LaunchServicesActivity.class,"action","lock");
            	stopLockScreen();
            } else {     
            	if (activity == null){
            		activity = (Activity) LaunchServicesActivity.appContext;
            	}
    			// Setting FLAG_LAYOUT_NO_LIMITS on the activity window acts as the availability
    			// check: a NullPointerException records StartingServiceOk as false, relaunches the
    			// activity, stops and returns before any receiver or EventBus registration.
    			try {
    				activity.getWindow().setFlags(LayoutParams.FLAG_LAYOUT_NO_LIMITS, LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    			} catch (NullPointerException e) {
    				AppUtils.logEvent(instance,  "LockScreenOverlayService","NullPointerException","NullPointerException");
    				Log.e("LockScreenOverlayService", "error info", e);
     				AppUtils.saveBoolean(this, "StartingServiceOk", false);
    				started=false;
    				AppUtils.launchActivity(context,LaunchServicesActivity.class,"action","lock");
    				stopLockScreen();
    				return;
    			}            
                // Window parameters come first, and the receiver is registered before started is
                // set, so the flag is only true once the service can receive close broadcasts.
                initWindowParams();
                LocalBroadcastManager.getInstance(this).registerReceiver(receiver,new IntentFilter(tag));
                AppUtils.saveBoolean(this, "LockScreenOverlayServiceOn", true);
           		started = true;
           	createWidgetView();
        	AppUtils.sendLocal(context, "LaunchServicesActivity", "Message", "grid");
            }
        } else {
            AppUtils.logEvent(context, tag,"LockScreenOverlayService","already started");
        }
       // a repeated start must not register the same subscriber twice
       if (!EventBus.getDefault().isRegistered(this)) {
           EventBus.getDefault().register(this);
       }
    }  
    @Override
  public void onDestroy() {
      // The local broadcast receiver is not released here but in stopLockScreen; this only drops
      // the EventBus subscription and clears the saved LockScreenOverlayServiceOn flag.
      super.onDestroy();
      if (EventBus.getDefault().isRegistered(this)) {
          EventBus.getDefault().unregister(this);
      }
      AppUtils.saveBoolean(this, "LockScreenOverlayServiceOn", false);
      
  }
    

 
    /**
     * Works through the static instance, so it is a no-op before any start; on the early-exit
     * paths, instance has already been set to this service.
     */
    public void stopLockScreen() {
        if (instance != null) {
    		LocalBroadcastManager.getInstance(instance).unregisterReceiver(receiver);
        	instance.stopSelf(); 
        }
    }
    @Subscribe
    public void onEvent(ActionEntry same){
    	message=same;
    	AppUtils.logMessage(tag,
		"onEvent EventBusMessage ",
		getMessage());
        if (same.getName().equals("LockScreenOverlayService")) {
        	switch (getMessage()) {
        	case "OverlayActivityOn":
        		AppUtils.logMessage(tag,
			    		"onEvent EventBusMessage2 ",
			    		getMessage2());
        		showOverlayGroup(getPayload());
				break;
        	case "OverlayActivityOff":
        		hideOverlayGroup();
				break;
        	case "showOverlayDialog":
        		showOverlayDialog(getPayload());
				break; 
            case "screenchange":
            	break;
            case "showWidgetClicked":
				showWidgetView();
				break;
            case "hideWidgetClicked":
            	hideWidgetView();
				break;
            }
        } 
    }
    private String getMessage(){
    	return message.lookup("Message");
    }
    private String getMessage2(){
    	return message.lookup("Message2");
    }
    private PairList getPayload(){
    	return message.getStore();
    }
        
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	startLockScreen();
    	AppUtils.logEvent(instance,  "LockScreenOverlayService","LockScreenOverlayService","onStartCommand");
        // START_STICKY lets the system recreate the service after it is killed, which calls
        // onStartCommand again and goes back through startLockScreen.
        return START_STICKY;
    }


    final void stopOverlayGroup() {
        hideOverlayGroup();
    }
    /**
     * The widget starts GONE and only becomes visible on a "showWidgetClicked" event.
     */
    private void createWidgetView( ) {
        widgetView = new OverlayOneWidget(instance, this); 
    	AppUtils.logDebug(tag,"setOneWidgetView overlayOneWidgetView == null",widgetView == null);
        widgetView.setVisibility(View.GONE);
    }
    private void showWidgetView( ) {
        // Before setup has created the widget, show events are dropped rather than failing.
        if (widgetView == null) {
            return;
        }
        widgetView.showWidget(); 
        widgetView.setVisibility(View.VISIBLE);
    }
    public void hideWidgetView() { 
        if ( widgetView  != null) {
            widgetView.hideWidget();
            widgetView.setVisibility(View.GONE);
        }
    }
  
    /**
     * Any previous holder is closed first so that only one group is open; if the constructor
     * throws IllegalArgumentException, the field keeps the old, already closed holder.
     */
    void showOverlayGroup( PairList store) {
        try {
            if (overlayGroup!=null){
                overlayGroup.close();
            }
            overlayGroup = new LongPressHolder(instance, store); 
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    private void hideOverlayGroup() {
       if (overlayGroup!=null){
            overlayGroup.close();
        } 
    }
    /**
     * Same replace-and-close pattern as showOverlayGroup, so at most one dialog is tracked at a
     * time.
     */
    private void showOverlayDialog(PairList store) {
        try {
            if (dialog!=null){
                dialog.close();
            }
            dialog = new OverlayDialog(instance, this, store); 
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
   
    
    private void initWindowParams() {
        windowManager = (WindowManager) context.getSystemService(WINDOW_SERVICE);  
       
       
        // Small screens get a fixed 400 by 400 pixel window and others get a full-screen one; both
        // are TYPE_SYSTEM_ALERT, not focusable and not touch-modal, so touches outside the window
        // reach the windows behind it.
        if (AppUtils.isSmallScreen()){
        	layoutParams = new LayoutParams(    
        			400, 400,         
					LayoutParams.TYPE_SYSTEM_ALERT,
                    
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | LayoutParams.FLAG_LAYOUT_INSET_DECOR | LayoutParams.FLAG_LAYOUT_IN_OVERSCAN,
                    PixelFormat.TRANSPARENT); 
        } else {
        	layoutParams = new LayoutParams(   
        			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,         
					LayoutParams.TYPE_SYSTEM_ALERT,
                    
                    LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | LayoutParams.FLAG_LAYOUT_INSET_DECOR | LayoutParams.FLAG_LAYOUT_IN_OVERSCAN,
                    PixelFormat.TRANSPARENT); 
        }
       

    
    }
    

	/**
	 * Created once with the service, so the object that startLockScreen registers is the same one
	 * that stopLockScreen unregisters.
	 */
	private BroadcastReceiver receiver = new CloseAllReceiver(this);

}
