/*
 * Click handler for the delete button that opens the host's delete confirmation dialog instead of
 * deleting at once.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ShowPageSetActivity host;

    DeleteClickListener(ShowPageSetActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.confirmDelete();
    }
}
