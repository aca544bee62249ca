/*
 * Lowers the item's volume by one and redraws the dialog, stopping at 1: from 2 it goes to 1, and
 * at 1 nothing changes.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class CountDownClickListener implements View.OnClickListener {
  final DefCallNotificationDialog fragment;

  CountDownClickListener(DefCallNotificationDialog d) {
    this.fragment = d;
  }

  @Override
  public void onClick(View v) {
    int currentVal = fragment.settings.getVolume();
    if (currentVal > 1) {
      currentVal -= 1;
      fragment.settings.setVolume(currentVal);
      fragment.refreshViews();
    }
  }
}
