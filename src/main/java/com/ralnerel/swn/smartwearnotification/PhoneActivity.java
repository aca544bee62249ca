/*
 * Runs the phone-side main screen. onCreate tints the status bar, inflates phone_layout, caches
 * the shorter screen side and wires the toolbar and a navigation drawer. It then shows
 * ApplicationsFragment, registers a local receiver for the "PhoneActivity" action and checks for a
 * new version. showFragment turns a name into a fragment, swaps it into fragment_content and keeps
 * the name in the static currentFragment, which the static helpers use as their broadcast target
 * and onKeyDown uses to choose back-key behaviour. A stored counter drives the intro, counting
 * down from 3 through advanceIntro. The static toolbar and contexts are set in onCreate, so the
 * static helpers need it to have run.
 */
package com.ralnerel.swn.smartwearnotification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnerel.swn.link.dialogs.MessageDialog;
import com.ralnerel.swn.link.dialogs.WelcomeDialog;
import com.ralnerel.swn.link.item.WidgetItem;

import heinrichreimersoftware.material_drawer.DrawerView;

import java.util.ArrayList;
import java.util.List;

public class PhoneActivity extends android.support.v7.app.AppCompatActivity
{

	static String classTag = "PhoneActivity";

	static String logTag = "PhoneActivity";

	static  int pageCount = 0;

	static int pageIndex = 0;


	
	/**
	 * Name of the screen last passed through showFragment. It starts as "SetPieFragment" until
	 * onCreate shows ApplicationsFragment, and unknown names are stored as "SetPieFragment".
	 */
	static  String currentFragment = "SetPieFragment";
	
	
	ConfirmDialog dialog;

	String title;

	MenuItem cloudMenuItem;

	Boolean defaultFlag = AppUtils.defaultFlag;

	Boolean visible = true;
	Boolean active = true;
	/**
	 * showFragment appends every name it switches to, repeats included; nothing in this class
	 * removes entries.
	 */
	List fragmentHistory = new ArrayList();

	Boolean feedbackPending = false;
	Boolean ready = false;
	String tagName = "PhoneActivity";
	int stateCode = 0;
	/**
	 * Registered in onCreate for the local action "PhoneActivity" and unregistered in onDestroy.
	 */
	private BroadcastReceiver messageReceiver = new PhoneMessageReceiver(this);

	/**
	 * Static so setToolbarTitle can reach it without an instance; null until onCreate assigns it.
	 */
	static Toolbar toolbar;
	Boolean receiverRegistered = false;
	String status = "0";
	Boolean isDark = false;
	Boolean isConnected = false;
	Boolean isSynced = false;
	int counter = 0;
	Boolean waiting = false;
	int index = 0;

	com.google.android.gms.common.api.GoogleApiClient apiClient;

	static String cachedText;

	 /**
	  * Set at the start of onCreate. The static helpers log and send through appContext, and the
	  * intro dialogs cast activityContext back to an Activity.
	  */
	 public static Context appContext;
	 public static Context activityContext;
	 public static Application application;



	private String[] drawerItems;
	private DrawerLayout drawerLayout;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		c.a.a.a.f.a(this, new com.b.a.h());

		appContext = getBaseContext();
		activityContext = this;
		application = getApplication();

		MyApp.setCurrentActivity(this);

		int version = Build.VERSION.SDK_INT;
		// An SDK level above 20 means API 21 or later, where Window.setStatusBarColor exists; the
		// NewApi suppression on this method relies on this guard.
		if (version > 20) {
			// only for Lollipop and newer versions
			int buildversion = Build.VERSION.SDK_INT;

			AppUtils.logInt(appContext, logTag, "buildversion", buildversion);
			Window window = getWindow();

			// let the window draw the system bar backgrounds:
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

			// finally change the color
			window.setStatusBarColor(getResources().getColor(R.color.braundark));
			buildversion = Build.VERSION.SDK_INT;
			AppUtils.logInt(appContext, logTag, "buildversion2", buildversion);

		}

		// On OutOfMemoryError the inflation is retried twice more; if the third attempt also
		// fails, the error leaves onCreate.
		try {
			setContentView(R.layout.phone_layout);
		} catch (OutOfMemoryError e) {
			AppUtils.logDebug(logTag, "setContentView", e.toString());
			try {
				setContentView(R.layout.phone_layout);
			} catch (OutOfMemoryError e2) {
				AppUtils.logDebug(logTag, "setContentView", e2.toString());
				setContentView(R.layout.phone_layout);
			}
		}
		// A stored 0 means the screen has not been measured yet. The shorter side is kept, so a
		// 1080x1920 display stores 1080 whether it is held upright or sideways, and later launches
		// reuse that value.
		int widthdisplay = AppUtils.readInt(appContext, "widthdisplay", 0);

		if (widthdisplay == 0) {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
			if (width > height) {
				widthdisplay = height;
			} else {
				widthdisplay = width;
			}

			AppUtils.saveInt(appContext, "widthdisplay", widthdisplay);
		}

		// finish() only asks for the activity to close, so the rest of onCreate still runs and the
		// views below are still bound.
		if (!AppUtils.isSetupValid(appContext)) {
			finish();
		}

		toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);

		setSupportActionBar(toolbar);

		// Indexes 0, 1, 2, 4, 3 and 8 are read below, so this array needs at least nine entries;
		// the drawer shows entry 4 before entry 3.
		drawerItems = getResources().getStringArray(R.array.navigation_drawer_items_array);

		toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

		DrawerView drawer = (DrawerView) findViewById(R.id.drawer);

		/*
         * Header
         */

		ImageView profileView = (ImageView) drawer.findViewById(R.id.mdAvatarProfile);
		profileView.setImageBitmap(AppUtils.loadBitmap(appContext, "logowithtext") );
		profileView.setOnClickListener(new AvatarClickListener(this));

		TextView title = (TextView) drawer.findViewById(R.id.titre);
		title.setOnClickListener(new TitleClickListener(this));

		drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.braun));

		/*
         * Items
         */
		drawer.a(new heinrichreimersoftware.material_drawer.a.b_2()
				.a(getResources().getDrawable(R.drawable.appnotifications))
				.a(drawerItems[0])
				.a(new NotificationsDrawerListener(this)));

		drawer.a();

		drawer.a(new heinrichreimersoftware.material_drawer.a.b_2()
				.a(getResources().getDrawable(R.drawable.contactnotifications))
				.a(drawerItems[1])
				.a(new ContactsDrawerListener(this)));

		drawer.a();

		drawer.a(new heinrichreimersoftware.material_drawer.a.b_2()
				.a(getResources().getDrawable(R.drawable.notificationsfiltered))
				.a(drawerItems[2])
				.a(new CustomFiltersDrawerListener(this)));

		drawer.a();
		drawer.a(new heinrichreimersoftware.material_drawer.a.b_2()
				.a(getResources().getDrawable(R.drawable.call))
				.a(drawerItems[4])
				.a(new ContactsCallDrawerListener(this)));
		drawer.a();




		drawer.a(new heinrichreimersoftware.material_drawer.a.b_2()
				.a(getResources().getDrawable(R.drawable.action))
				.a(drawerItems[3])
				.a(new TriggersDrawerListener(this)));

		drawer.a();


		drawer.a(new heinrichreimersoftware.material_drawer.a.b_2()
				.a(getResources().getDrawable(R.drawable.settings))
				.a(drawerItems[8])
				.a(new SettingsDrawerListener(this)));

		drawer.a();

		
		// showFragment uses drawerLayout and drawerItems, so it must follow their assignment.
		// selectedItem is still its default 0 here, and the next lines set it explicitly and
		// repeat the title.
		showFragment("ApplicationsFragment");
		selectedItem = 0;

		toolbar.setTitle(drawerItems[selectedItem]);
		
		
		drawerPosition = 0;

		AppUtils.savePref(appContext, "devicetype", "0");
		// Must come after setSupportActionBar, since setupDrawer calls getSupportActionBar().
		setupDrawer();

		if (!receiverRegistered) {
			AppUtils.logDebug(appContext, logTag, "DataLayerListenerService", "registerReceiver");

			LocalBroadcastManager.getInstance(appContext).registerReceiver(
					messageReceiver, new IntentFilter("PhoneActivity"));

			receiverRegistered = true;
		}
		else
			AppUtils.logDebug(appContext, logTag, "DataLayerListenerService", "already registerReceiver");


		if (feedbackPending) {
			showFeedbackHint();
		}

		checkVersionUpdate();

	}


	/**
	 * Creates drawerToggle, the field that onPostCreate, onConfigurationChanged and onBackPressed
	 * test for null, and attaches it as the drawer listener so it receives drawer open and close
	 * events.
	 */
	private void setupDrawer() {
		drawerToggle = new PhoneDrawerToggle(
				this,
				this,
				drawerLayout,
				toolbar,
				R.string.drawer_open,
				R.string.drawer_close
		);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawerLayout.setDrawerListener(drawerToggle);
	}

	/**
	 * The literal "fragmentname" matches no case in showFragment, so this call lands on the
	 * default branch and shows SetPieFragment.
	 */
	final void openFragmentByName() {

		showFragment("fragmentname");

	}

	/**
	 * Recreates the visible fragment only when the given name equals currentFragment; any other
	 * name is only logged.
	 */
	private void refreshFragment(String refreshFragmentname) {

		AppUtils.logDebug(appContext, logTag, "refreshFragment name", refreshFragmentname );

		AppUtils.logDebug(appContext, logTag, "refreshFragment fragmentname", currentFragment );

		if (currentFragment.equals(refreshFragmentname))
			showFragment(currentFragment);
	}
	
	
	/**
	 * Sets currentFragment before the switch so the default branch can overwrite it.
	 * "notifications" and "settings" come from FragmentFactory. "SetWebPagesFragment" and
	 * "SetWebPageFragment" leave fragment null, so the content is not replaced and only the error
	 * is logged, though currentFragment and fragmentHistory still take the name.
	 */
	final void showFragment(String fragmentname) {
		Fragment fragment = null;
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();

		currentFragment = fragmentname;

		switch (fragmentname) {

			
			case "ApplicationsFragment":
				fragment = new ApplicationsFragment();
				break;
			case "ContactsFragment":
				fragment = new ContactsFragment();
				break;
			case "CustomFiltersFragment":
				fragment = new CustomFiltersFragment();
				break;
			case "ContactsCallFragment":
				fragment = new ContactsCallFragment();
				break;
			case "TriggersFragment":
				fragment = new TriggersFragment();
				break;
			case "notifications":
				fragment = FragmentFactory.newInstance(fragmentname);
				break;
			case "settings":
				fragment = FragmentFactory.newInstance(fragmentname);
				break;

			case "SetWidgetGroupsFragment":
				fragment = new WidgetGroupsFragment();
				break;
			case "SetSwipeAreaFragment":
				fragment = new SetSwipeAreaFragment();
				break;
			case "SetAppGridFragment":
				fragment = new SwipeAreaFragment();
				break;
			case "SetWebPagesFragment":
				break;
			case "SetWebPageFragment":
				toolbar.setTitle(R.string.setwebview);
				break;
	
			case "SetSmartGroupFragment":
				fragment = new SetSmartGroupFragment();
				toolbar.setTitle(R.string.setsmartgroup);
				break;
			case "SelectSmartGroupFragment":
				fragment = new SmartGroupSelectFragment();
				toolbar.setTitle(R.string.selectsmartgroup);
				break;
			default:
				fragment = new SetPieFragment();
				currentFragment = "SetPieFragment";
				break;
		}


		// Added after the switch, so an unknown name such as "foo" is recorded as
		// "SetPieFragment".
		fragmentHistory.add(currentFragment);

		if (fragment != null) {
			fragmentManager.beginTransaction().replace(R.id.fragment_content, fragment).commit();

			// This runs after the switch, so whenever selectedItem is in range it replaces a title
			// a case set, for example setsmartgroup for "SetSmartGroupFragment".
			if (selectedItem < drawerItems.length)
					toolbar.setTitle(drawerItems[selectedItem]);
			drawerLayout.closeDrawers();
		} else {
			// error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	public static void setToolbarTitle(int title) {

		toolbar.setTitle(title);

	}

	public static WidgetItem selectedIcon;

	/**
	 * Keeps the choice in the static selectedIcon before posting "clickicon" to the receiver named
	 * by currentFragment, so the value is already stored when the message goes out.
	 */
	public static void handleIconClick(WidgetItem selected) {

		AppUtils.logDebug(appContext, logTag, "clickIcon", selected.getTitle());
		selectedIcon = selected;

		AppUtils.postMessage(appContext, currentFragment, "Message", "clickicon");
	}

	/**
	 * Forwards the file name under the "filename" key with an "updatebackground" message to
	 * whichever fragment is current.
	 */
	public static void updateBackground(String result) {
		AppUtils.logDebug(appContext, logTag, "UpdateBackground", result);

		AppUtils.sendMessage(appContext, currentFragment, "Message", "updatebackground", "filename", result);

	}
	/**
	 * drawerToggle is created in onCreate, so by onPostCreate the toggle can sync its indicator
	 * with the drawer's restored open state.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (drawerToggle != null) {
			drawerToggle.syncState();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (drawerToggle != null) {
			drawerToggle.onConfigurationChanged(newConfig);
		}
	}

	@Override
	public void onBackPressed() {
		// With drawerToggle null the press is ignored. Otherwise an open start drawer is closed
		// first, and only a closed drawer lets the default back handling run.
		if (drawerToggle != null) {
			if (drawerLayout.isDrawerOpen(Gravity.START)) {
				drawerLayout.closeDrawers();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override

	public boolean onCreateOptionsMenu(Menu menu) {

		// Adds a "Cloud" item with a settings icon; 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM. Creating
		// it also sets cloudMenuItem, which onResume checks.
		cloudMenuItem = menu.add("Cloud");
		cloudMenuItem.setOnMenuItemClickListener(new CloudMenuListener(this));
		android.support.v4.view.MenuItemCompat.setShowAsAction(cloudMenuItem, 1);
		cloudMenuItem.setIcon(R.drawable.settingswhite);

		return true;
	}


	
	final void onAreaOverlayHook()
	{
	}
	
	final void onIdleHook(){}
	

	final void onDisconnectHook()
	{
	}

	final void onResumeHook()
	{
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every selection shows a toast. Only an item titled exactly "Action Button" does more: it
		// sends "undark" when remotedeviceisdark is set and "dark" otherwise. Returning true marks
		// the event handled.
		Toast.makeText(this, "Selected Item: " + item.getTitle(), Toast.LENGTH_SHORT).show();


		if  (item.getTitle().equals("Action Button")) {

			if (AppUtils.readFlag(appContext, "remotedeviceisdark", false))
				executeAction("undark");
			else
				executeAction("dark");
		}

		return true;
	}



	final void openFileChooser() {
		Intent intent = new Intent();
		intent.setType("*/*");

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

			intent.setAction(Intent.ACTION_GET_CONTENT);

			intent = Intent.createChooser(intent, "Select file");

		} else {

			intent.setAction(Intent.ACTION_OPEN_DOCUMENT);

			// Filter to only show results that can be "opened", such as a
			// file (as opposed to a list of contacts or timezones)
			intent.addCategory(Intent.CATEGORY_OPENABLE);

			intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"audio/*", "video/*"});

		}

		startActivityForResult(intent, 99);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
								 Intent resultData) {

		super.onActivityResult(requestCode, resultCode, resultData);
		// The ACTION_OPEN_DOCUMENT intent was sent with the request code 99.
		// If the request code seen here doesn't match, it's the response to
		// some other intent.

		if (requestCode == 99
				&& resultCode == Activity.RESULT_OK) {
			// The URI of the selected document is contained in the
			// returned intent.

			if (resultData != null) {
				// Reached only for request 99 with RESULT_OK and non-null data; a null URI is
				// skipped, so handleUri only ever gets a real URI.
				Uri uri = resultData.getData();
				if (uri != null) {

					String uriString = uri.toString();

					AppUtils.logDebug(logTag, "uri.toString()", uriString);

					AppUtils.handleUri(uri);

				}
			}
		} else if (requestCode == 1234) {
			// Request 1234 carries a text-to-speech data check; any result other than
			// CHECK_VOICE_DATA_PASS opens the system installer for TTS data.
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// success
				AppUtils.logDebug(logTag, "testTTS", "ok");
			}
			else {
				// missing data, install it
				AppUtils.logDebug(logTag, "testTTS", "notok");
				Intent installIntent = new Intent();
				installIntent.setAction(
						TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			}
		}


	}
	
	
	/**
	 * Uses its own key, separate from StartActivity's "lastver": this compares "Version" with
	 * "lastver2", which defaults to "init". With Version "2.1" and lastver2 "2.0", the a_2 chain's
	 * show() runs once and lastver2 becomes "2.1", so it stays quiet until Version changes again.
	 */
	private void checkVersionUpdate() {
		String lastversion = AppUtils.readString(appContext, "lastver2", "init");

		AppUtils.logDebug(appContext, logTag, "lastver2", lastversion);
		
		String version = AppUtils.readString(appContext, "Version", "");
		
		if (!version.equals(lastversion))
		{
			new b.a.a.a.a_2(
					activityContext)
					.b().show();
			
			AppUtils.savePref(appContext, "lastver2", AppUtils.readString(appContext, "Version", ""));
			
		}
	}
	
	
  final void showIntroIfNeeded()
  {
      showIntro();
  }
  
  
  final void runDebugTest()
  {
	  AppUtils.logDebug(appContext, logTag, "test", "test");

		AppUtils.clearPrefs(appContext);

	  AppUtils.debugDump();
  }


	public void executeAction(String action) {

		new ActionTask(this, action).execute();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();

		AppUtils.logDebug(appContext, logTag, "phoneactivity", "onStart");

	}

	

  
	@Override
	public void onResume() {

		super.onResume();

		AppUtils.logDebug(appContext, logTag, "phoneactivity", "onResume0");


		// cloudMenuItem is assigned only in onCreateOptionsMenu, so the hook runs only on resumes
		// after the options menu exists.
		if (cloudMenuItem !=null )
			onResumeHook();

		if (AppUtils.readFlag(this, "firstlaunchdone", false)) {

		}

	}
	

	/*
     * 
     * HomeSet Launcher
     */
    
    final void checkHomeLauncher()
	{
    	
    	// Prompts at most once. It needs a non-empty NonApplicationHistory, an empty
    	// LauncherHomePkg and no isHomeSetlaunched flag. The flag is saved before the dialog
    	// shows, so dismissing the dialog does not bring it back.
    	String nonapphistory =   AppUtils.readString(appContext, "NonApplicationHistory", "");
   
    	if (!nonapphistory.equals(""))
		{
			String launcherpkg = AppUtils.readString("LauncherHomePkg", "");

			AppUtils.logDebug(appContext, logTag, "launcher", launcherpkg);

			if (launcherpkg.equals(""))
			{

				if (!AppUtils.readBool(appContext, "isHomeSetlaunched", false)) {

					AppUtils.saveFlag(appContext, "isHomeSetlaunched", true);

					dialog = new ConfirmDialog(
							activityContext)
							.setTitle(R.string.selecthome)

							.setMessage(R.string.selecthometip)

							.setPositiveButton(R.string.ok, new HomeSelectListener(this));

					dialog.show();
				}
			}
			
		}
	}
    

	/**
	 * The stored step defaults to 3 when unset: 3 shows the welcome dialog, 2 the disclaimer, 1
	 * advances at once, and 0 or any other value shows nothing.
	 */
	private void showIntro() {

		int intValue  = AppUtils.readInt("ShowIntroPhoneActivity", 3);

		AppUtils.logInt(logTag, "showIntro", intValue);



      switch (intValue)
      {
          case 3:
              showIntroDialog();
              break;
          case 2:
              showDisclaimerDialog();
              break;
          case 1:
              advanceIntro();

              break;
          case 0:
              break;

          default:
              break;
      }
	}
    
    
    /**
     * Decrements and saves the step, then re-runs showIntro. From 2, one call saves 1; showIntro
     * hits case 1 and calls back here, which saves 0 and stops. So leaving the disclaimer step
     * passes straight to the end.
     */
    final void advanceIntro()
	{
		int introstep = AppUtils.readInt("ShowIntroPhoneActivity", 3);
		
		introstep--;

		AppUtils.saveInt("ShowIntroPhoneActivity", introstep);
			
		showIntro();
	}
	
	
	
	private void showIntroDialog() {
		WelcomeDialog alert = WelcomeDialog.newInstance();
		// Uses the framework FragmentManager of the static activityContext, which onCreate sets to
		// this activity.
		alert.show(((Activity) activityContext).getFragmentManager(), "");
	}
	
	
	 /*
     * 
     * Message Dialog
     */
    
    private void showDisclaimerDialog() {
        MessageDialog dialog = MessageDialog.newInstance(new DisclaimerListener(this), 
       		  R.string.disclaimer, 
        	R.string.disclaimertip);
        dialog.show(((Activity) activityContext).getFragmentManager(), "");
    }

	

	private void showFeedbackHint() {

		// The feedback banner is made visible only while sendfeedbackshown is unset; its exit icon
		// gets a FeedbackExitListener holding the banner layout.
		if (!AppUtils.readBool(appContext, "sendfeedbackshown", false))
		{
			RelativeLayout feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);

			feedbackLayout.setVisibility(View.VISIBLE);

			ImageView exitView  = (ImageView)findViewById(R.id.exit);
			exitView.setImageBitmap(AppUtils.loadBitmap(appContext, "check"));

			exitView.setOnClickListener(new FeedbackExitListener(this, feedbackLayout));
		}
	}


	/**
	 * null until setupDrawer runs in onCreate; the lifecycle callbacks test for that.
	 */
	private android.support.v7.app.ActionBarDrawerToggle drawerToggle;
	int drawerPosition;
	/**
	 * Index into drawerItems that showFragment uses for the toolbar title; onCreate sets it to 0.
	 */
	int selectedItem;


	/**
	 * Only the back key is handled here: result stays false for it and super is not called. Every
	 * other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		AppUtils.logInt(appContext, logTag, "KEYCODE", keyCode);

		switch (keyCode) {



		case KeyEvent.KEYCODE_BACK:

			AppUtils.logDebug(appContext, logTag, "KEYCODE_BACK fragmentname", currentFragment );

			// Editor screens receive a "backkey" local message and decide for themselves. Music
			// player pages go back to settings, the web page editor goes back to its list, and any
			// other screen finishes the activity.
			switch (currentFragment)
			{
				case "SetPieFragment":
					AppUtils.postMessage(appContext, "SetPieFragment", "Message", "backkey");
					break;

				case "SetWidgetsFragment":
				AppUtils.postMessage(appContext, "SetWidgetsFragment", "Message", "backkey");
					break;

				case "SetSmartGroupFragment":
					AppUtils.logDebug(logTag, "onKeyDown currentSmartGroup", AppUtils.readString(appContext, "currentSmartGroup", ""));
					AppUtils.postMessage(appContext, "SetSmartGroupFragment", "Message", "backkey");
					break;

				case "SetSwipeAreaFragment":
					AppUtils.postMessage(appContext, "SetSwipeAreaFragment", "Message", "backkey");

					break;

				case "SetMusicPlayerFragment":
					showFragment("settings");
					break;

				case "SetMusicPlayerFragmentOff":
					showFragment("settings");
					break;

				case "SetWebPageFragment":
					// showFragment creates no fragment for "SetWebPagesFragment", so the content
					// stays as it was while currentFragment changes.
					showFragment("SetWebPagesFragment");
					break;

				default:
					finish();
					break;
		}


			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;

		}

		return result;
	}


	@Override

	public void onDestroy() {
		super.onDestroy();

		LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
   

	}
}
