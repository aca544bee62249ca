package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Moves the startup chain on: each overlay service reports here ("LaunchServicesActivity") once
 * it is up, and the next step runs. Intents without an id, or with the previous one, are dropped.
 */
class LaunchReceiver extends BroadcastReceiver {
    final LaunchServicesActivity activity;
    String lastIntentId = "";

    LaunchReceiver(LaunchServicesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        String id = intent.getStringExtra("id");
        AppUtils.logMessage(context, activity.logTag2, "LaunchReceiver message", message);
        if (id != null && !id.equals(lastIntentId)) {
            lastIntentId = id;
            if (message.equals("slide")) {
                activity.startSlideView();
            } else if (message.equals("lock")) {
                activity.startLockScreenOverlay();
            } else if (message.equals("grid")) {
                activity.startGridView();
            } else if (message.equals("services")) {
                activity.startOtherServices();
            }
        }
    }
}
