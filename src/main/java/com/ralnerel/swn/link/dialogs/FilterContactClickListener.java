/*
 * Click handler for FilterTypeDialog's contact icon. It reports filter type 1 to the listener if
 * one is set, then dismisses the dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class FilterContactClickListener implements View.OnClickListener {
    final FilterTypeDialog dialog;

    FilterContactClickListener(FilterTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onFilterTypeSelected(1);
        }
        this.dialog.dismiss();
    }
}
