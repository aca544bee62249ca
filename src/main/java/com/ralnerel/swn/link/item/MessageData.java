package com.ralnerel.swn.link.item;

import android.content.Context;

import com.ralnerel.swn.smartwearnotification.AppUtils;

/**
 * What the watch (or the phone) is asked to play: a sound file or a text to speak, with how to
 * play it. It travels as the JSON of a PairList.
 */
public class MessageData {

    PairList data;

    /** Reads a received message. */
    public MessageData(Context context, String message) {
        data = new PairList(message);
    }

    /** A new message to send, see init. */
    public MessageData() {
        init();
    }

    /**
     * Starts over with an empty message. Whether the watch waits for ambient mode before playing
     * is the phone's setting at the time the message is made.
     */
    public void init() {
        data = new PairList();
        data.putFlag("waitambient", AppUtils.isWaitAmbient());
    }

    /** The message as sent: the JSON of its PairList. */
    public String toJson() {
        return data.toJson();
    }

    /** "Tone" plays a sound file, "Speech" speaks the content, "Read" reads a notification. */
    public void setType(String type) {
        data.setValue("type", type);
    }

    public void setSoundType() {
        setType("Tone");
    }

    public void setSpeechType() {
        setType("Speech");
    }

    public void setReadType() {
        setType("Read");
    }

    public boolean isTone() {
        return data.getValue("type").equals("Tone");
    }

    public boolean isTextToSpeech() {
        return data.getValue("type").equals("Speech");
    }

    public void setContent(String content) {
        data.setValue("content", content);
    }

    public void setPreview(Boolean preview) {
        data.putFlag("preview", preview);
    }

    public void setQueued(Boolean queued) {
        data.putFlag("queued", queued);
    }

    public void setCallMode(Boolean callMode) {
        data.putFlag("callmode", callMode);
    }

    public void setNotifKey(String key) {
        data.setValue("notifkey", key);
    }

    /** 1 to 10, the volume the watch plays at. */
    public void setVolume(int volume) {
        data.putInt("volume", volume);
    }

    /** The volume to play at, or -1 to leave the device's volume as it is. */
    public int getVolume() {
        return data.getIntOr("volume", -1);
    }

    public void setEnabled(boolean enabled) {
        data.putFlag("enabled", enabled);
    }

    public void setAudio(boolean audio) {
        data.putFlag("audio", audio);
    }

    public void setIndex(int index) {
        data.putInt("index", index);
    }

    /** The sound file or the text. */
    public String getValue() {
        return data.getValue("content");
    }

    /** A preview is played even when the watch is muted. */
    public boolean isForced() {
        return data.isFlagSet("preview");
    }

    /** Only queued items wait for their turn. */
    public boolean isImmediate() {
        return !data.isFlagSet("queued");
    }

    public boolean isCallRing() {
        return data.isFlagSet("callmode");
    }

    /** The history entry of the notification this plays, if any. */
    public String getNotifKey() {
        return data.getValue("notifkey");
    }

    public boolean waitsForAmbient() {
        return data.isFlagSet("waitambient");
    }
}
