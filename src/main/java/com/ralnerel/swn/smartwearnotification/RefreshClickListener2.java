package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * Forwards a click to the host fragment's confirmReset, adding no state or checks of its own.
 */
class RefreshClickListener2 implements View.OnClickListener {
    final SetPieFragment host;

    RefreshClickListener2(SetPieFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.confirmReset();
    }
}
