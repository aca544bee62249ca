/*
 * Turns a status spinner choice into ApplicationsFragment's statusFilter and reloads its list.
 */
package com.ralnerel.swn.smartwearnotification;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SpinnerItemListener implements MaterialSpinner.OnItemSelectedListener<String> {
    final ApplicationsFragment owner;

    SpinnerItemListener(ApplicationsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
        AppUtils.log(owner.tag, "onItemSelected", item);
        // The search text is cleared without submitting it, and focus leaves the search box,
        // before the filter changes.
        owner.searchView.setQuery("", false);
        owner.searchView.clearFocus();
        // Position 0 clears the filter and 1 and 2 select a status; any other position leaves the
        // filter and list unchanged, though the search is still cleared.
        switch (position) {
            case 0:
                owner.statusFilter = "";
                owner.reloadAdapter();
                break;
            case 1:
                owner.statusFilter = "sendingnotif";
                owner.reloadAdapter();
                break;
            case 2:
                owner.statusFilter = "notonwatch";
                owner.reloadAdapter();
                break;
        }
    }
}
