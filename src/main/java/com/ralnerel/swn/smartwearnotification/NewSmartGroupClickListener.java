/*
 * Starts a new smart group. It sets the type to "facegroup" and clears the current group so no
 * existing one is edited. It then asks PhoneActivity, by local broadcast, to show the smart group
 * fragment.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class NewSmartGroupClickListener implements View.OnClickListener {
    final SmartGroupSelectFragment  owner;
    NewSmartGroupClickListener(SmartGroupSelectFragment ref) {
        owner = ref;
    }

    @Override
    public void onClick(View v) {
        Tools.putString(SmartGroupSelectFragment.activity, "currentSmartGroupType", "facegroup");
        Tools.putString(SmartGroupSelectFragment.activity, "currentSmartGroup", "");
        Tools.sendMessage(SmartGroupSelectFragment.activity, "PhoneActivity", "Message", "SetSmartGroupFragment", "ref", "");
    }
}
