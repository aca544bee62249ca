/*
 * Undo action of the delete snackbar: it logs the click and calls undoDelete, which restores the
 * area or swipe named by pendingAction.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
	final SetSwipeAreaFragment owner;
	
	UndoClickListener(SetSwipeAreaFragment setSwipeAreaFragment) {
		owner = setSwipeAreaFragment;
	}


	@Override
	public void onClick(View view) {
		AppUtils.logText(SetSwipeAreaFragment.appContext, owner.logTag, "onClick", "onClick");
            owner.undoDelete();

	}

}
