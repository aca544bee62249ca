/*
 * Raises the item's volume by one and redraws, stopping at 10: from 9 it goes to 10, and at 10
 * nothing changes or redraws.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class CountUpClickListener implements View.OnClickListener {
  final DefCallNotificationDialog fragment;

  CountUpClickListener(DefCallNotificationDialog d) {
    this.fragment = d;
  }

  @Override
  public void onClick(View v) {
    int currentVal = fragment.settings.getVolume();
    if (currentVal < 10) {
      currentVal += 1;
      fragment.settings.setVolume(currentVal);
      fragment.refreshViews();
    }
  }
}
