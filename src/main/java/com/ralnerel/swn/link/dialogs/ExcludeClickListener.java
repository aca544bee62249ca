/*
 * Exclude-icon handler: calls excludeWithOwner on the item's filter set with the item;
 * RemoveFilterClickListener makes the same call.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class ExcludeClickListener implements View.OnClickListener {
    final EditCustomFilterDialog dialog;
    ExcludeClickListener(EditCustomFilterDialog d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        dialog.settings.getFilterSet().excludeWithOwner(dialog.settings);
    }
}
