/*
 * Receives a time chosen on the radial picker for the widget's quick stay-on action. It stores the
 * time in seconds as the stay-on timeout that matches the action, then tells the watch.
 */
package com.ralnerel.swn.link.item;

import android.datetimepicker.time.RadialPickerLayout;
import android.datetimepicker.time.ab;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;

class QuickStayOnTimeListener implements ab {
	final WidgetView owner;

	QuickStayOnTimeListener(WidgetView tail) {
		owner = tail;
	}

	@Override
	public void a(RadialPickerLayout view, int hour, int minutes,
			int seconds) {
		// An hour of -1 stores nothing.
		if (hour != -1) {
			// Hours are dropped: 2 minutes 30 seconds gives 150.
			int value = (minutes * 60) + seconds;
			switch (owner.getAction()) {
			case "quick_stayon":
				AppUtils.setIntSetting("stayontimeout", value);
				AppUtils.savePreference(MyApp.appContext, "Int",
						"stayontimeout", String
								.valueOf(value));
				AppUtils.commitSettings();
				// Only the first action refreshes the stay-on state before the watch is notified.
				MyApp.refreshStayOn();
				
				AppUtils.sendToWatch("Action",
						"quick_stayon");
				break;
			case "quick_stayonm":
				AppUtils.setIntSetting("stayontimeoutm", value);
				AppUtils.savePreference(MyApp.appContext, "Int",
						"stayontimeoutm", String
								.valueOf(value));
				AppUtils.commitSettings();
			
				AppUtils.sendToWatch("Action",
						"quick_stayonm");
				break;
			default:
				break;
			}
		}
	}
}
