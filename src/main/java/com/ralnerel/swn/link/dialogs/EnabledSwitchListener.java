/*
 * Stores the notifications switch's new checked state through AppUtils each time the switch is
 * clicked.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class EnabledSwitchListener implements View.OnClickListener{
	private final MainDialog dialog;
	EnabledSwitchListener(MainDialog dialog) {
		this.dialog = dialog; 
	}
	@Override
	public void onClick(View v) {
		AppUtils.setNotificationEnabled(dialog.enabledSwitch.isChecked());
	}
}
