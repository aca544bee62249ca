/*
 * Spinner listener that switches the contacts list between all entries, "sendingnotif" and
 * "notonwatch" by setting the fragment's lastQuery and reloading.
 */
package com.ralnerel.swn.smartwearnotification;

import com.jaredrummler.materialspinner.MaterialSpinner;

class SpinnerFilterListener implements MaterialSpinner.OnItemSelectedListener<String> {

    final ContactsFragment host;

    /* Actions */

    SpinnerFilterListener(final ContactsFragment host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(final MaterialSpinner view, final int Position, final long id, final String item) {
        Utils.log(host.logTag, "onItemSelected", item);
        // The search box is emptied and unfocused for every selection, including positions other
        // than 0 to 2, which change nothing else.
        host.searchView.setQuery("", false);
        host.searchView.clearFocus();
        switch (Position) {
            case 0:
                host.lastQuery = "";
                host.reloadAdapter();
                break;
            case 1:
                host.lastQuery = "sendingnotif";
                host.reloadAdapter();
                break;
            case 2:
                host.lastQuery = "notonwatch";
                host.reloadAdapter();
                break;
        }
    }
}
