/*
 * Delayed task that hides a slide panel only if MyApp.offTime still equals the value captured when
 * the task was scheduled.
 */
package com.ralnerel.swn.link.Overlay;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;

final class TimeoutOffRunnable implements Runnable {
	final String ref;
	final SlideAppView item;

	TimeoutOffRunnable(String ref, SlideAppView item) {
		this.ref = ref;
		this.item = item;
	}

	@Override
	public void run() {
		AppUtils.logMessage(SlideViewService.logTag,
				"TimeOut2 offtime",
				MyApp.offTime);
		// If offTime has changed since scheduling, the timer is stale and the panel stays as it
		// is.
		if (ref.equals(MyApp.offTime)) {
			SlideViewService.hidePanel(item);
		}
	}
}
