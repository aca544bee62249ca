/*
 * Handles local broadcasts for the applications fragment by their "Message" extra. It drops any
 * intent without an id, and any intent whose id matches the last one handled. "update" refreshes
 * the existing list. "updateall" and "appsupdated" both reload the apps and rebuild the adapter,
 * and "appsupdated" then also calls the fragment's refresh layout.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ApplicationsReceiver extends BroadcastReceiver {
    final ApplicationsFragment  owner;
    ApplicationsReceiver(ApplicationsFragment ref) {
        owner = ref;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String mMessage = bundle.getString("Message");
        Tools.log(context, owner.tag, "mMessageReceiver", mMessage);

        String id = bundle.getString("id");
        if(id != null) {
            // The id is recorded before acting, so a redelivered intent with the same id is logged
            // as old and skipped.
            if (!id.equals(owner.lastIntentId)) {
                owner.lastIntentId = id;


                if (mMessage.equals("update")) {
                    owner.refreshList();
                }

                if (mMessage.equals("updateall")) {
                    owner.loadApps();
                    owner.setupAdapter();
                } else if (mMessage.equals("appsupdated")) {
                    owner.loadApps();
                    owner.setupAdapter();

                    owner.refreshLayout.e();
                }
            } else {
                Tools.log(context, owner.tag, "ref", "old intent");
            }
        }
    }
}
