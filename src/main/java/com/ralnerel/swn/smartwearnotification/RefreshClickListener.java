/*
 * Click handler that asks the SetPieFragment to confirm a reset through confirmReset, whatever
 * view was clicked.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final SetPieFragment host;

    RefreshClickListener(SetPieFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        host.confirmReset();
    }
}
