/*
 * A one-shot pre-draw hook that copies the background layout's measured height into the fragment's
 * screenHeight, which refreshLayouts waits for before it draws any area.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.ViewTreeObserver;

class BackgroundPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final SetSwipeAreaFragment owner;

	BackgroundPreDrawListener(SetSwipeAreaFragment setSwipeAreaFragment) {
		owner = setSwipeAreaFragment;
	}

	@Override
	public boolean onPreDraw() {
        // The listener removes itself first, so the height is captured only once; returning true
        // lets this draw pass go ahead.
        owner.backgroundLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.screenHeight = owner.backgroundLayout.getMeasuredHeight();
        AppUtils.logValue(SetSwipeAreaFragment.appContext, owner.logTag, "screenheight", owner.screenHeight);
        return true;
	}
}
