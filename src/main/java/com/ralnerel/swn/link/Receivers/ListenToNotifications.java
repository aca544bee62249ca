/*
 * Turns a broadcast that describes a notification into a Notification2 and queues it through
 * AppUtils.queueNotification, as long as the "enableswapp" preference is on (default true).
 * Contact names are gathered into a semicolon-separated list. The list starts from the
 * "contactname" extra or, failing that, from a lookup on the title and text. Every contact found
 * in the title and text is then appended, and unknown ones are queued as "NewContact/<id>".
 * Finally the list is reordered so the last name comes first.
 */
package com.ralnerel.swn.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swn.link.model.ContactInfo;
import com.ralnerel.swn.link.model.Notification2;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.List;

public class ListenToNotifications extends BroadcastReceiver {

    private String logTag = "ListenToNotifications";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.logWithContext(context, logTag, "ListenToNotifications", "ListenToNotifications");
        boolean enableswapp = AppUtils.getBoolPref(context, "enableswapp", true);

        if (enableswapp) {

            String notificationPath = context.getString(R.string.settings2path);

            Log.v("tag ", "ListenToNotifications");

            String app = intent.getStringExtra("notification_packageName");
            String titre = intent.getStringExtra("notification_Title");
            String texte = intent.getStringExtra("notification_Text");

            String str = intent.getStringExtra("contactname");
            // A missing extra becomes "", so the equals checks below never see null.
            String contactnames = (str == null ? "" : str);
            AppUtils.logWithContext(context, logTag, "contactnames0", contactnames);
            AppUtils.logWithContext(context, logTag, "app", app);
            AppUtils.logWithContext(context, logTag, "titre", titre);
            AppUtils.logWithContext(context, logTag, "text", texte);
            if (contactnames.equals("")) {
                // The lookup runs on the title and text joined together, and only when the intent
                // named no contact.
                ContactInfo contactByPhone1 = AppUtils.findContactInfo(context, titre + texte);
                if (!(contactByPhone1 == null)) {
                    if (!contactByPhone1.isKnown()) {

                    }
                    contactnames = contactByPhone1.getName();
                }
            }
            AppUtils.logWithContext(context, logTag, "contactnames1", contactnames);

            List<ContactInfo> contacts = AppUtils.findContacts(context, titre, texte);
            // Null entries are skipped; a known contact is appended without being queued as new.
            for (ContactInfo contact: contacts) {
                if (!(contact == null)) {
                    if (!contact.isKnown()) {
                        AppUtils.queueNewContact(context, "NewContact/" + contact.getId());
                    }

                    contactnames = AppUtils.appendItem(contactnames, ";", contact.getName());
                }
            }

            AppUtils.logWithContext(context, logTag, "contactnames2", contactnames);
            if (!contactnames.equals("")) {
                // Reordering example: the pieces "Ann", "Bob", "Cy" give "Cy;Ann;Bob". Any other
                // piece equal to the last one is dropped, so "Cy;Ann;Cy" gives "Cy;Ann".
                String[] split = AppUtils.splitString(contactnames, ";");
                String last = split[split.length - 1];
                contactnames = last;
                for (int i = 0; i < split.length; i++) {
                    if (!split[i].equals(last))
                        contactnames += ";" + split[i];
                }
            }
            AppUtils.logWithContext(context, logTag, "contactnames3", contactnames);

            String label = AppUtils.getAppName(context, app);
            AppUtils.logWithContext(context, logTag, "app " + app, label);

            // This one package name is replaced with an activity name before queueing.
            if (app.equals("com.cloudmagic.mail"))
                app = "com.cloudmagic.android.HomeScreenActivity";

            // The id is a timestamp followed by the package. The timestamp must parse as a long,
            // and two separate timestamp() calls are made. The text-lines and raw-text fields are
            // left empty here, whereas NLService fills them.
            AppUtils.queueNotification(new Notification2(AppUtils.timestamp() + app, "app", app, titre, texte, contactnames, "", "", Long.valueOf(Long.parseLong(AppUtils.timestamp()))));
        }
    }
}
