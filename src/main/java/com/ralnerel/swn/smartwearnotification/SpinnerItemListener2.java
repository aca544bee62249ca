/*
 * Reacts to a choice in ContactsCallFragment's spinner: it empties and unfocuses the search box,
 * stores a status filter string in statusFilter by position, and rebuilds the list through
 * reloadAdapter.
 */
package com.ralnerel.swn.smartwearnotification;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SpinnerItemListener2 implements MaterialSpinner.OnItemSelectedListener {
    final ContactsCallFragment fragment;


    SpinnerItemListener2(ContactsCallFragment contactscallfragment) {
        this.fragment = contactscallfragment;
    }


    @Override
    public void onItemSelected(MaterialSpinner spinner, int position, long id, Object item) {
        // The spinner items are the strings set in bindViews, so the cast holds for them.
        String selectedItem = (String) item;
        applySpinnerItem(spinner, position, id, selectedItem);



    }

    public void applySpinnerItem(MaterialSpinner spinner, int position, long id, String selectedItem) {
        AppUtils.log(fragment.logTag, "onItemSelected", selectedItem);
        fragment.searchView.setQuery("", false);
        fragment.searchView.clearFocus();
        // Positions map to statusFilter as 0 to empty, 1 to "sendingnotif" and 2 to "notonwatch";
        // any other position changes nothing and skips the reload.
        switch (position) {
            case 0:
                fragment.statusFilter = "";
                fragment.reloadAdapter();
                break;
            case 1:
                fragment.statusFilter = "sendingnotif";
                fragment.reloadAdapter();
                break;
            case 2:
                fragment.statusFilter = "notonwatch";
                fragment.reloadAdapter();
                break;
        }
    }

}
