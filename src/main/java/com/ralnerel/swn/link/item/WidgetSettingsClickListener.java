package com.ralnerel.swn.link.item;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

/**
 * A button of a widget's settings in the page-set editor: tells the editor (host) what to do
 * with the widget.
 */
class WidgetSettingsClickListener implements View.OnClickListener {
    final String host;
    final String message;

    WidgetSettingsClickListener(String host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        AppUtils.sendLocal(view.getContext(), host, "Message", message);
    }
}
