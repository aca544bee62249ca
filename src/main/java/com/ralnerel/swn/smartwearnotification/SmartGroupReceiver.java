/*
 * Receives local broadcasts for SmartGroupSelectFragment and ignores intents without an id or with
 * the id last handled. On "removewidgetgroup", it parses the "position" extra, looks up that entry
 * in the fragment's groups list, and asks the fragment to confirm deletion of that group's ref.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swn.link.item.PageSet;

class SmartGroupReceiver extends BroadcastReceiver {
    final SmartGroupSelectFragment owner;
    SmartGroupReceiver(SmartGroupSelectFragment ref) {
        owner = ref;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String mMessage = bundle.getString("Message");
        Tools.log(context, owner.tag, "mMessageReceiver", mMessage);

        String id = bundle.getString("id");
        if(id != null) {
            if (!id.equals(owner.lastIntentId)) {
                // The id is stored before acting, so a repeated intent with the same id is only
                // logged.
                owner.lastIntentId = id;

                if (mMessage.equals("removewidgetgroup")) {
                    // The position arrives as a string and indexes the list as currently loaded,
                    // so it must match what the adapter showed.
                    int position = Integer.parseInt(bundle.getString("position"));
                    String ref = ((PageSet) owner.groups.get(position)).getRef();

                    owner.confirmDelete(ref);
                }
            } else
                Tools.log(context, owner.tag, "ref", "old intent");
        }
    }
}
