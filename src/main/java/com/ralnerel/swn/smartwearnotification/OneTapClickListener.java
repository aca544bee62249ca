/*
 * Click listener that opens ItemPanelActivity with the extras iconref and action both set to
 * "onetap", using the adapter's context.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class OneTapClickListener implements View.OnClickListener {

    final SettingsAdapter adapter;

    /* Actions */

    OneTapClickListener(final SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        Utils.startActivityWithExtras(adapter.context, ItemPanelActivity.class,
                "iconref", "onetap", "action", "onetap");
    }
}
