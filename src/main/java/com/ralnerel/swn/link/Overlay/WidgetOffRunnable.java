/*
 * Delayed hide of one widget group that acts only if MyApp.offTime still equals the id given at
 * creation, so setting a newer offTime turns older runnables into no-ops.
 */
package com.ralnerel.swn.link.Overlay;

import com.ralnerel.swn.link.item.ItemWidgetViewManager;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.AppUtils;

final class WidgetOffRunnable implements Runnable {
    final String timeoutId;
    final ItemWidgetViewManager widgetView;

    WidgetOffRunnable(String id, ItemWidgetViewManager itemwidgetviewmanager) {
        timeoutId = id;
        widgetView = itemwidgetviewmanager;
    }

    public void run() {
        AppUtils.trace(WidgetsService.logTag, "TimeOut2 offtime", MyApp.offTime);
        if(timeoutId.equals(MyApp.offTime)) {
            WidgetsService.hideWidgetGroup(widgetView);
        }
    }
}
