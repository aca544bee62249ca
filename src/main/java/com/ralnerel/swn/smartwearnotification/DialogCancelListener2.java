/*
 * Negative button of the load dialog; it closes the dialog stored in the host and leaves the
 * activity open.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class DialogCancelListener2 implements View.OnClickListener {
    final ShowPageSetActivity host;

    DialogCancelListener2(ShowPageSetActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.dialog.dismiss();
    }
}
