/*
 * Notification listener that reads each posted status-bar notification and pulls title, text and
 * text lines from its extras, with parsing rules for particular packages. The result is queued as
 * a Notification2 unless the same title/text pair was the last one sent for that package.
 * Notifications from the in-call UI package become caller alerts instead, coordinated with
 * CallReceiver through the "CallInProgress" flag and the "LastIncomingCaller" time. The extracted
 * values live in instance fields that processNotification resets and fills and sendNotification
 * then reads, so the two must run in that order. onCreate registers a NotificationCommandReceiver
 * for the "com.ralnerel.swn.link.NOTIFICATION_LISTENER" action, and onDestroy unregisters it.
 */
package com.ralnerel.swn.link.Receivers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.ralnerel.swn.link.model.Notification2;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

@SuppressLint("NewApi")
public class NLService extends NotificationListenerService {

    private String className = getClass().getSimpleName();
    private static String logTag = "NLService";
    String packageName;
    String textLines = "";
    String title = "";
    String text;
    String rawText;
    String contactName = "";
    private Context appContext = null;
    private NotificationCommandReceiver notificationReceiver;

    /**
     * The command receiver is registered at runtime, so it only receives broadcasts while this
     * service exists.
     */
    public void onCreate() {
        super.onCreate();
        this.appContext = getApplicationContext();

        this.notificationReceiver = new NotificationCommandReceiver(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.ralnerel.swn.link.NOTIFICATION_LISTENER");
        registerReceiver(this.notificationReceiver, localIntentFilter);

        return;
    }

    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is logged instead of crashing onDestroy.
        try {
            unregisterReceiver(this.notificationReceiver);

        } catch (IllegalArgumentException ex) {

            AppUtils.logWithContext(this.appContext, logTag, "nlservicereciver", "error");
        }
        return;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {

        // The title read here is only used for the log line; processNotification resets it
        // straight away.
        android.os.Bundle extras = notification.getNotification().extras;
        CharSequence notificationTitle = extras.getCharSequence(Notification.EXTRA_TITLE);
        if (!(notificationTitle ==null)) {
            if (!(notificationTitle.equals(""))) {
                String notificationText = notificationTitle.toString();
                title = notificationText;
            }
        }
        AppUtils.logMessage(logTag, "onNotificationPosted "+notification.getPackageName(), this.title);

        processNotification(notification);
    }

    /**
     * Resets the shared fields and then fills title, text, textLines and rawText from the
     * notification's extras. Packages are handled one of three ways: ignored, turned into a caller
     * alert, or parsed and passed to sendNotification.
     */
    private void processNotification(StatusBarNotification notification) {
        String notificationText ="";
        title="";
        text="";
        textLines="";
        AppUtils.logMessage(logTag, "IncomingNotification", "IncomingNotification0");
        Notification n = notification.getNotification();
        packageName = notification.getPackageName();
        AppUtils.logMessage(logTag, "IncomingNotification app", packageName);
        AppUtils.logMessage(logTag, "IncomingNotification", "IncomingNotification1");

        // Every package is marked as seen, including those that are filtered out below.
        AppUtils.markPackageSeen(packageName);

        boolean muted = AppUtils.isMuted();
        AppUtils.logBoolean(logTag, "H.isSWNMute()", muted);
        // Notifications from the store and download-provider packages are dropped, and so is
        // everything while AppUtils reports muted.
        if (!packageName.equals("com.android.vending") && !packageName.equals("com.android.providers.downloads") && !AppUtils.isMuted()) {
            if (packageName.equals("com.android.incallui")) {
                android.os.Bundle extras = n.extras;
                CharSequence notificationTitle = extras.getCharSequence(Notification.EXTRA_TITLE);
                if (!(notificationTitle ==null)) {
                    AppUtils.logWithContext(appContext, logTag, "notificationTitle", notificationTitle.toString());
                    if (!(notificationTitle.equals(""))) {
                        notificationText = notificationTitle.toString();
                        title = notificationText;
                    }
                }

                // A flag more than 30,000 ms old is treated as stale and cleared. Worked example:
                // updates to the call notification at 10 s do not alert again, but one posted at
                // 40 s clears the flag, alerts, and records a new time.
                if(AppUtils.elapsedSince(AppUtils.getPref(appContext, "LastIncomingCaller", "0"))>30000){
                    AppUtils.setBool(appContext, "CallInProgress",  false);
                }
                boolean b = AppUtils.getBool("CallInProgress", false);
                AppUtils.logBoolean(logTag, "H.rb(\"CallInProgress\", false)", b);

                notificationText = title;
                // An alert is raised only when '+' is the second character of the title and no
                // call is already flagged.
                if (!(title == null) && notificationText.indexOf("+") == 1 && !AppUtils.getBool("CallInProgress", false)) {
                    String cname = AppUtils.getContactName(title);
                    AppUtils.notifyCaller(cname);
                    // Setting the flag and the time together keeps later updates of the same call
                    // notification from alerting again within the 30 s window.
                    AppUtils.setBoolPref("CallInProgress", true);
                    AppUtils.setInt("CurrentPhoneState", 0);
                    AppUtils.recordKeyTime(appContext, "LastIncomingCaller");
                }

            } else {
                AppUtils.logMessage(logTag, "IncomingNotification", "IncomingNotification2");

                String key = "id: " + String.valueOf(notification.getId());

                key += " ticker: " + notification.getNotification().tickerText;

                android.os.Bundle extras = n.extras;
                CharSequence notificationTitle = extras.getCharSequence(Notification.EXTRA_TITLE);
                if (!(notificationTitle ==null)) {
                    if (!(notificationTitle.equals(""))) {
                        notificationText = notificationTitle.toString();
                        title = notificationText;
                    }
                }

                String notificationPath = appContext.getString(R.string.settings2path);

                notificationTitle = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
                if (notificationTitle != null) {
                    notificationText = notificationTitle.toString();
                    String newtitle = notificationText;
                    key += "title:" + newtitle;
                }

                CharSequence notificationSummaryText = extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT);
                if (notificationSummaryText != null) {
                    notificationText = notificationSummaryText.toString();
                    String newtitle = notificationText;
                    key += "summary:" + newtitle;
                }

                CharSequence[] textlines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                // EXTRA_TEXT becomes the text only when it is present and not empty; otherwise
                // text stays "".
                CharSequence notificationText2 = extras.getCharSequence(Notification.EXTRA_TEXT);
                if (!(notificationText2 ==null)) {
                    if (!(notificationText2.equals(""))) {
                        notificationText = notificationText2.toString();
                        text = notificationText;
                        // For this package only the last line is kept, so "a\nb" becomes "b".
                        if (packageName.equals("com.google.android.talk")) {
                            String[] split = text.split("\n");
                            text = split[split.length - 1];
                        }
                    }
                }
                AppUtils.logMessage(logTag, "IncomingNotification", "IncomingNotification3");

                // rawText keeps the EXTRA_TEXT value before any text-line or per-package
                // rewriting.
                rawText = text;
                if (!(textlines ==null)) {
                    // Lines are joined into textLines as "0:first::extra::1:second", with the
                    // index before each line.
                    for (int i = 0; i < textlines.length; i++) {
                        key += "extra" + String.valueOf(i) + ":" + textlines[i].toString();
                        if (i == 0)
                            textLines = String.valueOf(i) + ":" + textlines[i].toString();
                        else
                            textLines += "::extra::" + String.valueOf(i) + ":" + textlines[i].toString();
                    }
                    // When the first line is not empty, it replaces EXTRA_TEXT as the text; the
                    // package rules below then work on it.
                    if (!(textlines[0].equals(""))) {
                        notificationText = textlines[0].toString();
                        text = notificationText;
                    }
                    // The text is split at its first colon: "Ann: hi" gives the title "Ann" and
                    // the text " hi", keeping the leading space.
                    if (packageName.equals("com.google.android.apps.plus")) {
                        int i1 = text.indexOf(":");
                        if (!(i1 ==-1)) {
                            title = text.substring(0, i1);
                            text = text.substring(i1 + 1);
                        }
                    }

                    // The text is split at the first run of three spaces: "Ann   hello" gives
                    // "Ann" and "hello".
                    if (packageName.equals("com.google.android.talk")|packageName.equals("com.android.email")) {
                        int i1 = text.indexOf("   ");
                        if (!(i1 ==-1)) {
                            title = text.substring(0, i1);
                            text = text.substring(i1 + 3);
                        }
                    }

                    // The text is split at the first " - "; for the talk package this can run
                    // after the three-space split above.
                    if (packageName.equals("com.google.android.talk")||packageName.equals("com.cloudmagic.mail")) {
                        int i1 = text.indexOf(" - ");
                        if (!(i1 ==-1)) {
                            title = text.substring(0, i1);
                            text = text.substring(i1 + 3);
                        }
                    }

                    // For this package the text is reset to the full first line, while the title
                    // keeps the result of the splits above.
                    if (packageName.equals("com.google.android.talk")) {
                        AppUtils.logInt(logTag, "textlines.length ", textlines.length);
                        if (textlines.length > 0) {
                            AppUtils.logMessage(logTag, "textlines[ ", textlines[textlines.length - 1].toString());
                            text = textlines[0].toString();
                        }
                    }

                    // For this package the last line is used instead of the first.
                    if (packageName.equals("com.whatsapp")) {
                        AppUtils.logInt(logTag, "textlines.length ", textlines.length);
                        if (textlines.length > 0) {
                            AppUtils.logMessage(logTag, "textlines[ ", textlines[textlines.length - 1].toString());
                            text = textlines[textlines.length - 1].toString();
                        }
                    }

                }

                extras.getCharSequence(Notification.EXTRA_INFO_TEXT);

                // Media placeholders from this package are replaced by the marker "whatsappimage".
                if (packageName.equals("com.whatsapp")&(text.equals("Image") | text.equals("Picture"))) {
                    text = "whatsappimage";
                }
                // Only in debug mode is the large icon saved under "/testswapp/", named from the
                // package, title and a timestamp.
                if (AppUtils.isDebugEnabled(appContext)) {
                    Bitmap icon = (Bitmap) extras.getParcelable(Notification.EXTRA_LARGE_ICON);
                    AppUtils.logBooleanWithContext(appContext, logTag, "notificationLargeIcon", icon != null);

                    if (!(icon ==null)) {
                        AppUtils.saveBitmap(appContext, "/testswapp/", packageName + " " + title + AppUtils.timestamp(), icon);
                    }
                }

                // Only the last "title/text" pair per package is remembered. An identical repeat
                // is skipped, but the sequence A, B, A sends all three.
                String lastnotifromapp = AppUtils.getPref(appContext, "lastnotifromapp" + packageName, "");

                if (!lastnotifromapp.equals(title + "/" + text)) {
                    AppUtils.setPref(appContext, "lastnotifromapp" + packageName, title + "/" + text);
                    AppUtils.setPref(appContext, "lastnotifromapptime" + packageName, AppUtils.timestamp());
                    AppUtils.logMessage(logTag, "IncomingNotification", "IncomingNotification4");
                    sendNotification();
                    AppUtils.logMessage(logTag, "IncomingNotification", "IncomingNotification5");
                }else
                AppUtils.logMessage(logTag, "already sent", "already sent");
            }
        }
    }

    /**
     * Builds a Notification2 from the fields processNotification just filled, shows a status line
     * and queues it. contactName is passed as it stands in the field.
     */
    private void sendNotification() {
        AppUtils.logMessage(logTag, "testNotif", "testNotif1");

        AppUtils.showStatus("Notification from " + packageName);

        // The id is a timestamp followed by the package name, and the timestamp must parse as a
        // long.
        Notification2 notification = new Notification2(AppUtils.timestamp()+packageName , "app", packageName, title, text, contactName, textLines, rawText, Long.valueOf(Long.parseLong(AppUtils.timestamp())));

        AppUtils.logWithContext(appContext, logTag, "Notification "+packageName+" contact "+contactName, "titre "+title+" texte "+text);

        AppUtils.logMessage(logTag, "testNotif", "testNotif2");
        AppUtils.queueNotification(notification);
        AppUtils.logMessage(logTag, "testNotif", "testNotif3");
        return;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {

        android.os.Bundle extras = notification.getNotification().extras;
        CharSequence notificationTitle = extras.getCharSequence(Notification.EXTRA_TITLE);
        if (!(notificationTitle ==null)) {
            if (!(notificationTitle.equals(""))) {
                String notificationText = notificationTitle.toString();
                title = notificationText;
            }
        }
        AppUtils.logMessage(logTag, "onNotificationRemoved "+notification.getPackageName(), this.title);
    }

}
