/*
 * Click handler that calls the WatchFaceFragment's reload on every click, whatever view was
 * clicked.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final WatchFaceFragment host;

    ReloadClickListener(WatchFaceFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        host.reload();
    }
}
