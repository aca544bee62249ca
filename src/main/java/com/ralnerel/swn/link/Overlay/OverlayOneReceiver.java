/*
 * Local broadcast receiver, registered by OverlayOneWidget, that shows the widget when the
 * intent's "Message" extra is "showwidget".
 */
package com.ralnerel.swn.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OverlayOneReceiver extends BroadcastReceiver
{final OverlayOneWidget widget;

    OverlayOneReceiver(OverlayOneWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("Message");
        // Any other Message value falls through the switch and does nothing.
        switch (action) {

            case "showwidget":
                widget.showWidget();
                break;
        }

    }
}
