/*
 * Turns local broadcasts for the widget overlay into calls on a WidgetsService, either on the
 * instance it was built with or on its static methods. A broadcast needs an id extra; after
 * handling one, its id and message are kept in lastValue and pendingRef, which lets an exact
 * repeat be dropped. For "on", the id is also read as a number and compared with the previous one.
 */
package com.ralnerel.swn.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class WidgetsReceiver extends BroadcastReceiver {
    final WidgetsService service;

    WidgetsReceiver(WidgetsService widgetsservice) {
        service = widgetsservice;
    }

    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        String id = intent.getStringExtra("id");
        AppUtils.log(context, WidgetsService.logTag, "WidgetsService message", message);
        if(id != null) {
            // A broadcast is dropped only when its id equals lastValue and its Message equals
            // pendingRef; a new id or a different message is enough to handle it. Both sides of |
            // are evaluated, so pendingRef must be non-null.
            if (!id.equals(service.lastValue) | !service.pendingRef.equals(message)) {
                if (message.equals("updatewidgets")) {
                    String updateType = intent.getStringExtra("updatetype");
                    String data = intent.getStringExtra("data");
                    service.updateWidgetData(updateType, data);
                } else if (message.equals("updateWidgetGroup")) {
                    String ref = intent.getStringExtra("ref");
                    service.updateWidgetGroup(ref);
                } else if (message.equals("openwidgetgroup")) {
                    WidgetsService.openWidgetGroup(intent.getStringExtra("ref"));
                } else if (message.equals("closewidgetgroups")) {
                    WidgetsService.applyAmbientState();
                } else if (message.equals("update")) {
                    service.refreshWidgetViews();
                } else if (message.equals("updatefromphone")) {
                    String data = intent.getStringExtra("data");
                    service.reloadWidgetViews(data);
                } else if (message.equals("updateOneWidgetFromPhone")) {
                    String data = intent.getStringExtra("data");
                    service.addNewWidget(data);
                } else if (message.equals("on")) {
                    // Both id and lastValue must parse as longs. Screen-on work runs only when the
                    // new id exceeds the previous by more than 1000: with lastValue 5000, id 5800
                    // gives 800 and is skipped, while 6200 gives 1200 and proceeds; lastValue
                    // moves to the new id either way.
                    if (Long.parseLong(id) - Long.parseLong(service.lastValue) > 1000) {
                        service.lastTime = AppUtils.now();
                        long diff = AppUtils.elapsedSince(AppUtils.getString(context, "incomingnotification","0"));
                        // Widgets are visited only when more than 3000 has elapsed since the
                        // stored "incomingnotification" value, which defaults to "0".
                        if (diff > 3000) {
                            service.visitWidgetViews();
                        }else
                            AppUtils.log(context, WidgetsService.logTag,"incomingnotification delai", "too soon");

                        AppUtils.saveBoolean(context, "screenison", true);
                    }
                } else if (message.equals("off")) {
                    // Unlike "on", "off" has no spacing check, so each handled off broadcast
                    // records the time and clears screenison.
                    service.lastTime = AppUtils.now();
                    service.placeholderHook();
                    AppUtils.saveBoolean(context, "screenison", false);
                } else if (message.equals("updateWidgetGroupList")) {
                    String data = intent.getStringExtra("data");
                    service.updateWidgetGroupList(data);
                }
                // Stored for every handled broadcast, including messages that matched no branch.
                service.lastValue = id;
                service.pendingRef = message;
            } else {
                AppUtils.log(context, WidgetsService.logTag, "ref", "old intent");
            }
        }
    }

}
