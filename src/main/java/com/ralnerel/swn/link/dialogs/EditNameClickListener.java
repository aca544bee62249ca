/*
 * Name-label click handler: calls attachOwner on the item's filter set with the item; the label
 * text itself is redrawn by refresh().
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class EditNameClickListener implements View.OnClickListener {
    final EditCustomFilterDialog dialog;
    EditNameClickListener(EditCustomFilterDialog d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        dialog.settings.getFilterSet().attachOwner(dialog.settings);
    }
}
