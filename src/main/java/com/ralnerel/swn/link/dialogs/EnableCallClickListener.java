/*
 * Handler for the watch play button: calls sendAudio(true) on the edited item, leaving the dialog
 * open.
 */
package com.ralnerel.swn.link.dialogs;

import android.view.View;

class EnableCallClickListener implements View.OnClickListener {
  final DefCallNotificationDialog fragment;
  EnableCallClickListener(DefCallNotificationDialog d) {
    this.fragment = d;
  }
  @Override
  public void onClick(View v) {
    fragment.settings.sendAudio(true);
  }
}
