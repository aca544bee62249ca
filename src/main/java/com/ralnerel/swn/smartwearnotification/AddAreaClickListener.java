/*
 * Handles the add button: it logs how many areas exist, marks the owning fragment as adding an
 * area, stores "newarea" as the pending type and opens the type-selection screen with action
 * "addarea".
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class AddAreaClickListener implements View.OnClickListener {
	final SetSwipeAreaFragment owner;
	
	AddAreaClickListener(SetSwipeAreaFragment setSwipeAreaFragment) {
		owner = setSwipeAreaFragment;
	}

	@Override
	public void onClick(View v) {
		
		AppUtils.logValue(SetSwipeAreaFragment.appContext, owner.logTag, "addtoucharea AreasList.size()",owner.touchAreas.size());

        // This is set before the other screen opens, so that onStop keeps the header visible while
        // that screen covers the fragment.
        owner.isAddingArea = true;
		AppUtils.putStringPref(SetSwipeAreaFragment.appContext, "newTouchAreaType", "newarea");
		AppUtils.startActivityWithExtras(SetSwipeAreaFragment.appContext, SelectDefTouchAreaType.class, "action", "addarea");
		
	}

}
