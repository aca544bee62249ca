/*
 * Refreshes the edit dialog when an "updateall" broadcast arrives, and skips any broadcast whose
 * id matches the last one handled.
 */
package com.ralnerel.swn.link.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swn.smartwearnotification.AppUtils;

class MessageReceiver extends BroadcastReceiver {
	private final EditNotifConfDialog dialog;
	MessageReceiver(EditNotifConfDialog dialog) {
		this.dialog = dialog; 
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		String msg = b.getString("Message");

		AppUtils.logWithContext(context,dialog.tag,"mMessageReceiver",msg);

		String id = b.getString("id");
		// Broadcasts without an id are only logged.
		if (id!=null) {
			if (!id.equals(dialog.lastId)) {
				// The id is recorded even when the message is not "updateall", so a later
				// "updateall" with that same id is treated as old.
				dialog.lastId=id;
				if (msg.equals("updateall")) {
					dialog.refreshView();
				}
			} else {
				AppUtils.logWithContext(context,dialog.tag,"ref","old intent");
			}
		}	
	}
}
