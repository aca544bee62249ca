/*
 * Click handler for FilterTypeDialog's apps icon. It reports filter type 0 to the listener if one
 * is set, then dismisses the dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class FilterAppsClickListener implements View.OnClickListener {
    final FilterTypeDialog dialog;

    FilterAppsClickListener(FilterTypeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onFilterTypeSelected(0);
        }
        this.dialog.dismiss();
    }
}
