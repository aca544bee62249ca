/*
 * Remove-filter button handler: calls excludeWithOwner on the item's filter set with the item, the
 * same call ExcludeClickListener makes.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class RemoveFilterClickListener implements View.OnClickListener {
    final EditCustomFilterDialog dialog;
    RemoveFilterClickListener(EditCustomFilterDialog d) {
        this.dialog = d;
    }
    @Override
    public void onClick(View v) {
        dialog.settings.getFilterSet().excludeWithOwner(dialog.settings);
    }
}
