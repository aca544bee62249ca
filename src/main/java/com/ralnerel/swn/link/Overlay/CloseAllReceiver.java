package com.ralnerel.swn.link.Overlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swn.link.item.PairList;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class CloseAllReceiver extends BroadcastReceiver {
    final LockScreenOverlayService service;

    CloseAllReceiver(LockScreenOverlayService lockscreenoverlayservice) {
        service = lockscreenoverlayservice;
    }

    public void onReceive(Context context, Intent intent) {
        String s = intent.getStringExtra("Message");
        AppUtils.log(context, service.tag, "message", s);
        // MyApp's flashlight is an overlay activity of its own; "closeall" and "FlashlightOff"
        // stop the overlay group. Other messages are just logged, and a missing Message throws.
        if (s.equals("closeall")) {
            service.stopOverlayGroup();
        } else if (s.equals("FlashlightOn")) {
            service.showOverlayGroup(new PairList("Message2", "Flashlight"));
        } else if (s.equals("FlashlightOff")) {
            service.stopOverlayGroup();
        }
    }
}
