package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The local "PhoneActivity" commands: "finish", "openMp3File", the editors' commands that carry a
 * "ref", and otherwise the name of the screen to show.
 */
class PhoneMessageReceiver extends BroadcastReceiver {
    final PhoneActivity activity;
    String lastIntentId = "";

    PhoneMessageReceiver(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        String id = intent.getStringExtra("id");
        AppUtils.logDebug(context, PhoneActivity.logTag, "PhoneMessageReceiver", message);
        if (id == null || id.equals(lastIntentId)) return;
        lastIntentId = id;
        String ref = intent.getStringExtra("ref");
        switch (message) {
            case "finish":
                activity.finish();
                break;
            case "openMp3File":
                activity.openFileChooser();
                break;
            case "SetSmartGroupFragment":
                AppUtils.putStringPref(context, "currentSmartGroup", ref == null ? "" : ref);
                activity.showFragment(message);
                break;
            case "newwidgetgroup":
                // The preset ("id,title") starts a new widget group of its own, which the editor opens.
                AppUtils.putStringPref(context, "lastItemPagesetref", AppUtils.newWidgetGroup(context));
                activity.showFragment("SetPieFragment");
                break;
            case "editwidgetgroup":
                AppUtils.putStringPref(context, "lastItemPagesetref", ref);
                activity.showFragment("SetPieFragment");
                break;
            case "editwebpage":
                activity.showFragment("SetWebPageFragment");
                break;
            case "startActivity":
                // "classe" is the icon editor's old name, "EditIconActivity", or it with "addwidget" appended.
                AppUtils.startActivityWithExtras(activity, ItemPanelActivity.class, "iconref", intent.getStringExtra("iconref"),
                        "action", intent.getStringExtra("classe").endsWith("addwidget") ? "addwidget" : "itempanel");
                break;
            default:
                activity.showFragment(message);
                break;
        }
    }
}
