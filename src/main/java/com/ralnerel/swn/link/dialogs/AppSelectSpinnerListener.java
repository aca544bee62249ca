/*
 * Maps the position picked in AppSelectDialog's filter spinner to the dialog's filterType field,
 * then reloads the list through refreshList.
 */
package com.ralnerel.swn.link.dialogs;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.ralnerel.swn.smartwearnotification.AppUtils;

class AppSelectSpinnerListener implements MaterialSpinner.OnItemSelectedListener {
    final AppSelectDialog dialog;

    AppSelectSpinnerListener(AppSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        selectFilter(view, position, id, (String) item);
    }

    public void selectFilter(MaterialSpinner view, int position, long id, String item) {
        AppUtils.logText(this.dialog.logTag, "onItemSelected", item);
        // Clears the search text first, so the chosen filter is applied to the full list. false
        // means the empty query is not submitted.
        this.dialog.searchView.setQuery("", false);
        this.dialog.searchView.clearFocus();
        // Position 0 clears filterType. Positions 1 and 2 set different non-empty values, which
        // loadApps treats alike. Any other position keeps filterType and skips the reload.
        switch (position) {
            case 0:
                this.dialog.filterType = "";
                this.dialog.refreshList();
                return;
            case 1:
                this.dialog.filterType = "sendingnotif";
                this.dialog.refreshList();
                return;
            case 2:
                this.dialog.filterType = "notonwatch";
                this.dialog.refreshList();
                return;
            default:
                return;
        }
    }
}
