/*
 * Delayed retry for refreshLayouts that does nothing once the fragment's isResumed flag is false.
 */
package com.ralnerel.swn.smartwearnotification;

class RefreshRunnable2 implements Runnable {
	final SetSwipeAreaFragment owner;
	
	RefreshRunnable2(SetSwipeAreaFragment setSwipeAreaFragment) {
		owner = setSwipeAreaFragment;
	}

	@Override
	public void run() {
        if(owner.isResumed){owner.refreshLayouts();};
    }
}
