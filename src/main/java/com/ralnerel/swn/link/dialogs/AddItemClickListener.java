/*
 * Click handler for the add icon: calls includeWithOwner on the item's filter set with the item
 * itself, without refreshing or closing the dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class AddItemClickListener implements View.OnClickListener {
    final EditCustomFilterDialog dialog;
    AddItemClickListener(EditCustomFilterDialog d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        dialog.settings.getFilterSet().includeWithOwner(dialog.settings);
    }
}
