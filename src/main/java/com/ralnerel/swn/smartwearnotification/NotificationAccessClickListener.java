/*
 * Handles the answer to a question dialog. Choice 2 opens the system screen for granting
 * notification listener access, and every other choice does nothing.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Intent;

import com.ralnerel.swn.link.dialogs.QuestionListener;

class NotificationAccessClickListener implements QuestionListener
{
    final SettingsList outer;

    NotificationAccessClickListener(SettingsList outer)
    {
        this.outer = outer;
    }

    @Override // com.ralnerel.swn.link.dialogs.QuestionListener
    public void onChoice(int choice)
    {
        if (choice == 2)
        {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            // Required to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.outer.context.startActivity(intent);
        }
    }
}
