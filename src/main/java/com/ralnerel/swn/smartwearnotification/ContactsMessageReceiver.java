/*
 * Handles local broadcasts for a contacts fragment. It reads the "Message" and "id" extras and
 * logs the message. It acts only when the id is present and differs from the fragment's
 * lastIntentId, which it then updates.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The local receiver of ContactsFragment (action "ContactsFragment"): "update" redraws the list,
 * "updateall" reloads the contacts and rebuilds the adapter. Each id is handled once.
 */
class ContactsMessageReceiver extends BroadcastReceiver {

    final ContactsFragment fragment;

    ContactsMessageReceiver(ContactsFragment contactsfragment) {
        super();
        this.fragment = contactsfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String message = bundle.getString("Message");
        AppUtils.log(context, fragment.logTag, "mMessageReceiver", message);
        String intentId = bundle.getString("id");
        // An intent without an "id" extra is ignored entirely, whatever its message.
        if (intentId != null) {
            // Only the latest id is remembered, so ids A, B, A handle the second A again.
            if (!intentId.equals(fragment.lastIntentId)) {
                fragment.lastIntentId = intentId;
                if (message.equals("update")) {
                    fragment.notifyAdapterChanged();
                }
                if (message.equals("updateall")) {
                    // Contacts are reloaded before the adapter is rebuilt, so the new adapter gets
                    // the fresh list.
                    fragment.loadContacts();
                    fragment.setupAdapter();
                }
            } else {
                AppUtils.log(context, fragment.logTag, "ref", "old intent");
            }
        }
    }
}
