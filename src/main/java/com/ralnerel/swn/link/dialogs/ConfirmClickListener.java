/*
 * OK-button handler for the edit dialog: it notifies the optional callback first, then saves the
 * edited item and dismisses the dialog, in that order.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class ConfirmClickListener implements View.OnClickListener {
	private final EditNotifConfDialog dialog;
	ConfirmClickListener(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		if (dialog.callback!=null) {
			dialog.callback.onChanged();
		}
		// The save runs whether or not a callback was supplied.
		AppUtils.saveNotifItem(dialog.notifItem);
		dialog.dismiss();
	}
}
