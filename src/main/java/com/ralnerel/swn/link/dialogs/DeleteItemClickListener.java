/*
 * Delete-icon handler with the same effect as the delete-filter button: reports "-1" if a listener
 * exists, then always dismisses.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class DeleteItemClickListener implements View.OnClickListener {
    final EditCustomFilterDialog dialog;
    DeleteItemClickListener(EditCustomFilterDialog d) {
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
