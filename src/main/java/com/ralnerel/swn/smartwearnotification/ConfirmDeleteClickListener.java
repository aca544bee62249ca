/*
 * Positive-button handler of the delete confirmation. It removes the group whose ref was captured
 * when the dialog was built, which also reloads and rebinds the list, and then dismisses the
 * shared dialog.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final SmartGroupSelectFragment owner;
    final String groupId;

    ConfirmDeleteClickListener(SmartGroupSelectFragment ref, String refGroupId) {
        owner = ref;
        groupId = refGroupId;
    }

    @Override
    public void onClick(View v) {
        owner.removeGroup(groupId);
        SmartGroupSelectFragment.confirmDialog.dismiss();
    }
}
