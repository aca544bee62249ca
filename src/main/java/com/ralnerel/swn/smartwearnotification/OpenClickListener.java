/*
 * Click handler for the open button that shows the host's load confirmation dialog before anything
 * is loaded.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class OpenClickListener implements View.OnClickListener {
    final ShowPageSetActivity host;

    OpenClickListener(ShowPageSetActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.confirmLoad();
    }
}
