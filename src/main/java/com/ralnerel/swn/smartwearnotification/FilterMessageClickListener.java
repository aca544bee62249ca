/*
 * Closes TriggersFragment's shared static filter dialog when its OK button is clicked; the stored
 * fragment reference is not read.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class FilterMessageClickListener implements View.OnClickListener {

    FilterMessageClickListener(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    private final TriggersFragment fragment;

    @Override
    public void onClick(View v) {

        TriggersFragment.filterDialog.dismiss();

    }
}
