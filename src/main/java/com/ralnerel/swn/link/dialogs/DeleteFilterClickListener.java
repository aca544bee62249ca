/*
 * Delete-filter button handler: reports "-1" to the filter result listener when one is set, then
 * dismisses the dialog in all cases.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class DeleteFilterClickListener implements View.OnClickListener {
    final EditCustomFilterDialog dialog;
    DeleteFilterClickListener(EditCustomFilterDialog d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onFilterChosen("-1");
        }
        dialog.dismiss();
    }
}
