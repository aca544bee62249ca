/*
 * Handles OK on the hotspots tip: it dismisses the shared static dialog and stores the
 * "hotspotsinfomessage" flag, so showHotspotsTip does not show the tip again.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class HotspotsTipClickListener implements View.OnClickListener {
	final SetSwipeAreaFragment owner;
	
	HotspotsTipClickListener(SetSwipeAreaFragment setSwipeAreaFragment) {
		owner = setSwipeAreaFragment;
	}

	@Override
	public void onClick(View v) {
        SetSwipeAreaFragment.hotspotsTipDialog.dismiss();
        AppUtils.putBooleanPref(SetSwipeAreaFragment.appContext, "hotspotsinfomessage", true);
    }

}
