/*
 * Reacts to phone-state broadcasts while the "callinprogressenabled" setting is true, which is its
 * default. A ringing call from a known contact records the time under "LastIncomingCaller", sets
 * the "CallInProgress" flag and sends the caller's name to AppUtils.notifyCaller. When the call
 * goes off-hook or idle, AppUtils.endCall runs and the flag is cleared. NLService reads the same
 * flag and time key when it turns call notifications into caller alerts.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ralnerel.swn.smartwearnotification.AppUtils;

public class CallReceiver extends BroadcastReceiver {

    static int stateIdle = 0;
    static int stateRinging = 1;
    static int stateOffhook = 2;
    static int lastState = -1;
    static int previousState = -1;

    private String logTag ="CallReceiver";
    private Boolean callInProgressFlag= false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // When the setting is off, the broadcast is dropped before any extras are read.
        if (AppUtils.getBool("callinprogressenabled", true)) {
            String incoming_number = extras.getString("incoming_number");
            AppUtils.logMessage(logTag, "bundle.toString(incoming_number)", extras.getString("incoming_number"));

            String action = intent.getAction();
            AppUtils.logMessage(logTag, "intent.getAction()", action);

            String state2 = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            AppUtils.logMessage(logTag, "EXTRA_STATE", state2);

            if (state2.equals(TelephonyManager.EXTRA_STATE_RINGING)) {


                // A ringing call is only handled when the app is enabled and the broadcast carries
                // a number.
                if (AppUtils.isEnabled() && !(incoming_number==null)) {
                        if (AppUtils.isKnownContact(context, incoming_number)) {
                            String cname =AppUtils.getContactName(incoming_number);
                            AppUtils.logMessage(logTag, "contact **********************"+incoming_number, cname);

                            // NLService compares this time with the current time and clears a
                            // "CallInProgress" flag that is more than 30 s old.
                            AppUtils.recordKeyTime(context, "LastIncomingCaller");
                            // NLService skips its own caller alert while this flag is true, so one
                            // call produces a single alert.
                            AppUtils.setBoolPref("CallInProgress", true);
                            AppUtils.notifyCaller(cname);

                        }
                    }
                }
            else if (state2.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                // Answering the call ends the call notice just as hanging up does.
                AppUtils.logBoolean(logTag, "EXTRA_STATE_OFFHOOK CallInProgress", AppUtils.getBool("CallInProgress", false));
                AppUtils.endCall();
                AppUtils.setBoolPref("CallInProgress", false);
            }
            else if (state2.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                // Idle covers a call that was hung up or missed; the notice is ended and the flag
                // is cleared.
                AppUtils.logBoolean(logTag, "EXTRA_STATE_IDLE CallInProgress", AppUtils.getBool("CallInProgress", false));
                AppUtils.endCall();
                AppUtils.setBoolPref("CallInProgress", false);
            }
        }
    }
}
