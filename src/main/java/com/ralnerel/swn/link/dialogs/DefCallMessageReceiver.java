/*
 * Receives the local broadcasts DefCallNotificationDialog registers for and redraws the dialog on
 * message "updateall". The fragment's lastId filters repeats: a new id is stored and then handled,
 * a repeated id is only logged, and an intent with no "id" extra is dropped after its message is
 * logged.
 */
package com.ralnerel.swn.link.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swn.smartwearnotification.AppUtils;

  class DefCallMessageReceiver extends BroadcastReceiver {
    final DefCallNotificationDialog fragment;
    DefCallMessageReceiver(DefCallNotificationDialog d) {
      this.fragment = d;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Get extra data included in the Intent
      Bundle b = intent.getExtras();
      String message = b.getString("Message");
      AppUtils.log(context, fragment.logTag, "mMessageReceiver", message);
      String newid = b.getString("id");
      if (newid != null) {
        if (!newid.equals(fragment.lastId)) {
          fragment.lastId = newid;
          if (message.equals("updateall")) {
            fragment.refreshViews();
          }
        } else {
          AppUtils.log(context, fragment.logTag, "ref", "old intent");
        }
      }
    }
  }
