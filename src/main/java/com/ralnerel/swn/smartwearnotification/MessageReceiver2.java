/*
 * Dispatches local broadcasts meant for SetSmartGroupFragment to its methods, choosing the method
 * by the "Message" extra. The "id" extra is checked against the fragment's lastIntentId and stored
 * there before dispatch, so each intent is acted on once.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receiver for the local messages sent to the smart group fragment
 */

class MessageReceiver2 extends BroadcastReceiver {

    private final SetSmartGroupFragment fragment;

    MessageReceiver2(SetSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context x, Intent y) {
        // get message
        Bundle extra = y.getExtras();
        String s = extra.getString("Message");
        AppUtils.log(x, fragment.logTag, "SetSmartGroupFragment mMessageReceiver", s);
        String intentRef = extra.getString("id");
        // An intent without an id is only logged and otherwise ignored.
        if (intentRef != null) {
            AppUtils.log(x, fragment.logTag, "id", intentRef);
            AppUtils.log(x, fragment.logTag, "intentId", fragment.lastIntentId);
            // A repeated id, such as the same intent delivered twice, reaches the else branch and
            // does nothing.
            if (!intentRef.equals(fragment.lastIntentId)) {
                fragment.lastIntentId = intentRef;
                if (s.equals("selectionempty")) {
                    AppUtils.showToast(x, R.string.allfaceshavebeenadded);
                } else if (s.equals("selection")) {
                    fragment.addSelectedFaces();
                } else if (s.equals("updateref")) {
                    fragment.reloadFaces();
                } else if (s.equals("addwidget")) {
                    fragment.addFaceFromWidget();
                } else if (s.equals("backkey")) {
                    // Same message the set button sends, so the back key leaves the editor the
                    // same way.
                    AppUtils.sendMessage(x, "PhoneActivity", "Message", "SelectSmartGroupFragment");
                }
            } else {
                AppUtils.log(x, fragment.logTag, "ref", "old intent");
            }
        }
    }
}
