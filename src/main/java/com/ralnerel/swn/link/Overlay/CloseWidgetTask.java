/*
 * Delayed task that hides an OverlayOneWidget when it runs, unless a later scheduleHide call has
 * since replaced the stored close timestamp.
 */
package com.ralnerel.swn.link.Overlay;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class CloseWidgetTask implements Runnable
{
    final OverlayOneWidget widget;
    final String savedTime;

    CloseWidgetTask(OverlayOneWidget widget, String savedTime)
    {this.widget = widget;
        this.savedTime = savedTime;
    }

    @Override
    public void run() {

        boolean close = AppUtils.getBooleanPref("CloseOneWidgetView", false);
        String currentTime = AppUtils.getStringPref("CloseOneWidgetViewTime");
        // Each scheduleHide overwrites the timestamp, so a task from an earlier call normally
        // fails this check.
        if ((close) & (savedTime.equals(currentTime))) {

            widget.hideWidget();
        }

    }
}
