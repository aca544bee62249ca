/*
 * Click handler for the enabled switch: writes the switch's new checked state to the app-wide
 * AppUtils flag; the dialog attaches it only for non-call items.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class CallEnabledClickListener implements View.OnClickListener {
  final DefCallNotificationDialog fragment;
  CallEnabledClickListener(DefCallNotificationDialog d) {
    this.fragment = d;
  }
  @Override
  public void onClick(View v) {
    AppUtils.setEnabled(fragment.enabledSwitch.isChecked());
  }
}
