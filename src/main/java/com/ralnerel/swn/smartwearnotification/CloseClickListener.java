/*
 * Click handler for ShowPageSetActivity's clear button that closes the activity by finishing it.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ShowPageSetActivity host;

    CloseClickListener(ShowPageSetActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.finish();
    }
}
