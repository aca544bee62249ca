package com.ralnerel.swn.smartwearnotification;

import android.os.AsyncTask;

import com.google.android.gms.wearable.Wearable;

/**
 * Sends a message to the watch off the main thread.
 */
class SendMessageTask extends AsyncTask<Void, Void, Void> {
    private final WearActivity outerActivity;
    private final String text;

    SendMessageTask(WearActivity wearActivity, String text) {
        outerActivity = wearActivity;
        this.text = text;
    }

    @Override
    protected Void doInBackground(Void... params) {

        Object oldMessage = Utils.getPrefString(WearActivity.appContext, Utils.lastSentKey(), "");

        // A message equal to the last one sent is skipped, so sending the same text twice in a row
        // sends it once.
        if (!oldMessage.equals(text)) {
            // Appends the counter, e.g. "ping" with counter 3 sends "ping$3". The comparison and
            // the stored value use the text without the suffix.
            final String message = text + "$" + String.valueOf(outerActivity.messageCounter);


            outerActivity.messageCounter++;

            boolean saveLogIn = Utils.isMessageLogEnabled(WearActivity.appContext);

            if (saveLogIn) {
                Utils.logMessage(WearActivity.appContext, text);
            }

            // At most 499 characters are logged; a 600-character message logs its first 499.
            if (text.length() < 500) {
                Utils.logEvent(WearActivity.appContext, outerActivity.logTag, "sendMessage", text);


            } else {
                Utils.logEvent(WearActivity.appContext, outerActivity.logTag, "sendMessage", text.substring(0, 499));

            }

            // The watch's one connected node: the phone.
            outerActivity.nodeApi = Wearable.NodeApi.getConnectedNodes(outerActivity.apiClient).await().getNodes().get(0);
            Wearable.MessageApi.sendMessage(outerActivity.apiClient, outerActivity.nodeApi.getId(), message, null)
                    .setResultCallback(new SendMessageResultCallback(this));

            // Stored after the send is queued, not after its result arrives.
            Utils.setPrefString(WearActivity.appContext, Utils.lastSentKey(), text);



        } else {
            Utils.logEvent(WearActivity.appContext, outerActivity.logTag, "sendMessage2", "oldmessage");
        }
        return null;
    }
}
