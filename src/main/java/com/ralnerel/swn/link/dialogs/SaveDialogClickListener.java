/*
 * Save handler for the call dialog: notifies the optional completion callback, stores the edited
 * item through AppUtils.saveNotifItem, then dismisses, in that order.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class SaveDialogClickListener implements View.OnClickListener {
  final DefCallNotificationDialog fragment;
  SaveDialogClickListener(DefCallNotificationDialog d) {
    this.fragment = d;
  }
  @Override
  public void onClick(View v) {
    if (fragment.callback != null) {
      fragment.callback.onComplete();
    }
    AppUtils.saveNotifItem(fragment.settings);
    fragment.dismiss();
  }
}
