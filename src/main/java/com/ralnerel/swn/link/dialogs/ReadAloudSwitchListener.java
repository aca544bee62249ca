/*
 * Stores the read-aloud switch's new checked state through AppUtils each time the switch is
 * clicked.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class ReadAloudSwitchListener implements View.OnClickListener{
	private final MainDialog dialog;
	ReadAloudSwitchListener(MainDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		AppUtils.setReadAloudEnabled(dialog.readAloudSwitch.isChecked());
	}
}
