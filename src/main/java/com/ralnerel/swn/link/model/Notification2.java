package com.ralnerel.swn.link.model;

import com.ralnerel.swn.link.item.PairList;

/**
 * One notification that was forwarded (or not) to the watch, as kept in the history.
 */
public class Notification2 {

    String key = "";
    String title = "";
    String text = "";
    String playStatus = "";
    String readStatus = "";
    /** "app" for a notification posted by an app. */
    String type = "";
    String packageName = "";
    /** The contact the notification is from, when known. */
    String sender = "";
    Long time = 0L;
    String details = "";
    /** Further texts of the notification, joined with "::extra::". */
    String extras = "";
    String status = "";
    String statusHistory = "";
    Boolean triggered = false;
    com.ralnerel.swn.link.item.MessageData messageData;

    /**
     * key: unique ("time" + package); sender: the contact, or ""; extras: the further text lines
     * ("::extra::"-joined); details: the text as posted, before the listener picked the shown text.
     */
    public Notification2(String key, String type, String packageName, String title, String text, String sender, String extras, String details, Long time) {
        this.key = key;
        this.type = type;
        this.packageName = packageName;
        this.title = title;
        this.text = text;
        this.sender = sender;
        this.extras = extras;
        this.details = details;
        this.time = time;
    }

    public String getRef() {
        return key;
    }

    /** The title and the text, as read aloud. */
    public String getSpeakText() {
        return (title + " " + text).trim();
    }

    /** A play status reported by the watch for this notification ("playstatus"). */
    public void updatePlayStatus(PairList args) {
        playStatus = args.getValue("playstatus");
    }

    /** A read-aloud status reported by the watch for this notification ("playstatus"). */
    public void updateReadAloudStatus(PairList args) {
        readStatus = args.getValue("playstatus");
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getSender() {
        return sender;
    }

    public Long getTime() {
        return time;
    }

    public String getDetails() {
        return details;
    }

    public String getExtras() {
        return extras;
    }

    /**
     * Why the notification was not sent to the watch, or "" when a rule sent it: the play status
     * its rule gave (e.g. "Rule Disabled", "Too Soon"), or "No Rule" when no rule took it.
     */
    public String getNotSentReason() {
        if (triggered) return "";
        return playStatus.equals("") ? "No Rule" : playStatus;
    }

    /** What the history's search looks in. */
    public String getSearchText() {
        return packageName + " " + title + " " + text;
    }

    public String getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(String status) {
        playStatus = status;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String status) {
        readStatus = status;
    }

    /** How the forwarding went, e.g. "Sent to Wear"; each result is kept in the history. */
    public void setResult(String result) {
        status = result;
        statusHistory = statusHistory.equals("") ? result : statusHistory + ";" + result;
    }

    public String getStatus() {
        return status;
    }

    /** Every result so far, ";"-separated, the newest last. */
    public String getStatusHistory() {
        return statusHistory;
    }

    /** Whether a rule played something for it. */
    public void setTriggered(Boolean triggered) {
        this.triggered = triggered;
    }

    /** The sound or speech that was sent to the watch for it. */
    public com.ralnerel.swn.link.item.MessageData getMessageData() {
        return messageData;
    }

    public void setMessageData(com.ralnerel.swn.link.item.MessageData messageData) {
        this.messageData = messageData;
    }
}
