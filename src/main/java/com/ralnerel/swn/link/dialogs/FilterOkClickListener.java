/*
 * OK handler for the filter dialog: reports "" to the listener when one is set, then always
 * dismisses; the item has already been edited in place.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class FilterOkClickListener implements View.OnClickListener {
    final EditCustomFilterDialog dialog;
    FilterOkClickListener(EditCustomFilterDialog d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onFilterChosen("");
        }
        dialog.dismiss();
    }
}
