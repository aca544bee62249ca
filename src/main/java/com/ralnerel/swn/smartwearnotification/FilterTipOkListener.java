package com.ralnerel.swn.smartwearnotification;

import android.view.View;

/**
 * Closes the filter tip of the applications list.
 */
class FilterTipOkListener implements View.OnClickListener {
    final ApplicationsFragment fragment;

    FilterTipOkListener(ApplicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ApplicationsFragment.dialog.dismiss();
    }
}
