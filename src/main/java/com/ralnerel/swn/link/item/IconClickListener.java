/*
 * Handles clicks on a panel's back button: while the panel's pager is shown it goes back through
 * AppUtils.goBack with the panel ref, and while the pager is hidden it exits the app only when
 * exit is enabled.
 */
package com.ralnerel.swn.link.item;

import android.content.Context;
import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;

class IconClickListener implements View.OnClickListener {
    final ItemPanel panel;
    final Context context;

    IconClickListener(ItemPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logContextString(context, panel.logTag, "onClick1", "onClick");
        if (! panel.isPagerHidden()) {

            AppUtils.goBack(context, panel.panelRef);
        } else {
            if (AppUtils.isExitEnabled(context))
                MyApp.exit();
        }
    }
}
