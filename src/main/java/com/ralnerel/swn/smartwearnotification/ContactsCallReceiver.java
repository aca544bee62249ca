/*
 * Handles local broadcasts for ContactsCallFragment by the "Message" extra: "update" refreshes the
 * adapter, "updateall" rebuilds the list and the adapter, and "showintro" runs the intro check.
 * Any other message only updates lastIntentId.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class ContactsCallReceiver extends BroadcastReceiver {
    final ContactsCallFragment fragment;


    ContactsCallReceiver(ContactsCallFragment contactscallfragment) {
        super();
        this.fragment = contactscallfragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        String message = bundle.getString("Message");
        AppUtils.log(context, fragment.logTag, "mMessageReceiver", message);
        String intentId = bundle.getString("id");
        // Each broadcast is handled only once, identified by its id
        if (intentId != null) {
            // Only the last id is remembered, so ids A, B, A are each handled, while a broadcast
            // without an id is ignored entirely.
            if (!intentId.equals(fragment.lastIntentId)) {
                fragment.lastIntentId = intentId;
                if (message.equals("update")) {
                    fragment.notifyAdapterChanged();
                }
                if (message.equals("updateall")) {
                    fragment.loadContacts();
                    fragment.setupAdapter();
                }
                if (message.equals("showintro")) {
                    fragment.showIntroIfNeeded();

                }

            } else {
                AppUtils.log(context, fragment.logTag, "ref", "old intent");
            }
        }
    }
}
