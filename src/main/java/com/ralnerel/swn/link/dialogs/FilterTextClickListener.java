/*
 * Click handler for FilterTypeDialog's text icon. It reports filter type 2 to the listener if one
 * is set, then dismisses the dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class FilterTextClickListener implements View.OnClickListener {
    final FilterTypeDialog dialog;

    FilterTextClickListener(FilterTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onFilterTypeSelected(2);
        }
        this.dialog.dismiss();
    }
}
