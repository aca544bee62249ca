/*
 * Delayed step that restarts the widget cycle for ref with false, only if MyApp.offTime still
 * equals the id it was created with; a newer offTime turns older ones into no-ops.
 */
package com.ralnerel.swn.link.Overlay;

import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.AppUtils;

final class WidgetTimeoutRunnable implements Runnable {
    final String timeoutId;
    final String ref;

    WidgetTimeoutRunnable(String id, String widgetRef) {
        timeoutId = id;
        ref = widgetRef;
    }

    public void run() {
        AppUtils.trace(WidgetsService.logTag, "TimeOut2 offtime", MyApp.offTime);
        if(timeoutId.equals(MyApp.offTime)) {
            WidgetsService.startCycle(ref, timeoutId, Boolean.valueOf(false));
        }
    }
}
