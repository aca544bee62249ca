/*
 * List screen offering six touch-area types, "1" to "6", through TouchAreaAdapter. onCreate reads
 * the required "action" extra, fills the list, shows hotspot hints when that action is "init", and
 * listens for local broadcasts on "SelectDefTouchAreaType" until onDestroy. saveSelectedArea
 * builds a widget from the fields the receiver filled in, appends its swipe area to areas, saves
 * the list and finishes.
 */
package com.ralnerel.swn.smartwearnotification;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swn.link.adapter.TouchAreaAdapter;
import com.ralnerel.swn.link.item.SwipeArea;
import com.ralnerel.swn.link.item.WidgetItem;
import com.ralnerel.swn.link.item.WidgetView;

import java.util.ArrayList;
import java.util.List;

public class SelectDefTouchAreaType extends ListActivity {
	public static Context appContext;
	public static Context activityContext;

	ConfirmDialog dialog;

	List areas;
	SwipeArea area;

	Boolean frequent;
	String widgetName;
	String action;
	// The type "n:m" picked in the list; SelectDefTouchAreaTypeReceiver sets it.
	String selectedType;

	private String logTag = "";

	private TouchAreaAdapter adapter;

    private BroadcastReceiver receiver = new SelectDefTouchAreaTypeReceiver(this);



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getBaseContext();
		activityContext = this;

		setContentView(R.layout.listview_defareas);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		// The launching intent must carry extras with an "action" string; otherwise this line or
		// the equals call below throws NullPointerException.
		action = extras.getString("action");

		setupAdapter();

		if (action.equals("init"))
		{
			showInitHint();
		}

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectDefTouchAreaType"));


		
	}

	private void setupAdapter() {
		adapter = new TouchAreaAdapter(this, R.layout.row_list_setarea_location, createTypeList());
		
		setListAdapter(adapter);

	}

	
	private List createTypeList() {
		List list = new ArrayList();
		
		
		list.add("1");
		list.add("2");
		list.add("3");

		list.add("4");
		list.add("5");
		list.add("6");

		return list;
	}

	
	 final void saveSelectedArea() {
		 
		  // SelectDefTouchAreaTypeReceiver sets areas, widgetName and frequent for an "adddefgrid"
		  // pick. Without them this throws NullPointerException.
		  areas.add(createSwipeArea());
		 
		  AppUtils.saveTouchAreas(appContext, areas, "0");
		 
		  finish();

	}

	/**
	 * frequent picks only the first token, appsfrequent or gridapps; the other five fields are the
	 * same. The widget is saved under widgetName before being wrapped in a SwipeArea.
	 */
	private SwipeArea createSwipeArea() {

		String basicsettings;

		if (frequent)
			basicsettings = "appsfrequent,1,1,1,0,0";
		else
			basicsettings = "gridapps,1,1,1,0,0";

		WidgetView defaultView = new WidgetView(appContext, basicsettings, "action");

		WidgetItem icon = new WidgetItem(widgetName, defaultView);

		AppUtils.saveWidget(appContext, icon);

		return new SwipeArea(
				appContext, icon);

	}

	@Override
	protected void onStart() {
	 
		super.onStart();
		
	  }

	@Override
	public void onResume() {

		super.onResume();

		AppUtils.logDebug(appContext, logTag,
				"SelectDefTouchAreaType", "onResume");


	}

	/**
	 * On first use this shows the hotspots dialog with a DoneClickListener; once
	 * initareamessagedone is true it goes straight to the main-hotspot hint. This method never
	 * sets the flag itself.
	 */
	private void showInitHint() {

		/**
		 * ShowMessage
		 */
		if (!AppUtils.readBool(appContext, "initareamessagedone", false)) {

			dialog = new ConfirmDialog(
					activityContext)
					.setTitle(R.string.hotspots)

					.setMessage(R.string.hotspotstip)

					.setPositiveButton(R.string.ok, new DoneClickListener(this));

			dialog.show();

		} else {

			showMainHint();
		}

	}
	
	/**
	 * Replaces the dialog field, so only the last hint dialog stays referenced;
	 * CancelClickListener gets this activity.
	 */
	final void showMainHint() {
		dialog = new ConfirmDialog(
				activityContext)
				.setTitle(R.string.mainhotspot)

				.setMessage(R.string.mainhotspottipsfs)

				.setPositiveButton(R.string.ok,
						new CancelClickListener(this));

		dialog.show();

	}
	

	@Override
	public void onPause() {

		super.onPause();

		AppUtils.logDebug(appContext, logTag, "SelectDefTouchAreaType", "onPause");

	}

	@Override
	public void onStop() {

		super.onStop();

		AppUtils.logDebug(appContext, logTag, "SelectDefTouchAreaType", "onStop");
	}

	@Override
	public void onDestroy() {


		super.onDestroy();

		// Pairs with the registration at the end of onCreate.
		LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);


	}
}
