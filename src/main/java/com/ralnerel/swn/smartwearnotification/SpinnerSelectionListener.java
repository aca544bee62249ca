/*
 * Handles a status choice in an IconEditorFragment's spinner by saving the chosen text and
 * clearing the search view before mapping the position to a status.
 */
package com.ralnerel.swn.smartwearnotification;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SpinnerSelectionListener implements MaterialSpinner.OnItemSelectedListener<String> {
    final IconEditorFragment fragment;

    SpinnerSelectionListener(IconEditorFragment editor) {
        fragment = editor;
    }

    @Override
    public void onItemSelected(MaterialSpinner spiner, int i, long l, String item) {
        AppUtils2.save(fragment.context, "onItemSelected", item);
        fragment.searchView.a("", false);
        fragment.searchView.clearFocus();
        // Positions map to notificationStatus as 0 to empty, 1 to sendingnotif and 2 to
        // notonwatch, each followed by updateStatus; any other position leaves the status
        // unchanged.
        switch (i) {
            case 0:
                fragment.notificationStatus = "";
                fragment.updateStatus();
                break;
            case 1:
                fragment.notificationStatus = "sendingnotif";
                fragment.updateStatus();
                break;
            case 2:
                fragment.notificationStatus = "notonwatch";
                fragment.updateStatus();
                break;
        }
    }
}
