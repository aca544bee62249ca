/*
 * Models one notification rule whose type is "app", "contact", "call", "trigger" or "filter", with
 * per-rule options in a PairList and, for filters, a FilterSet. Items are rebuilt from the
 * "::key::value::key::" string that encode() writes, or created from a chosen app, contact,
 * trigger target or filter name. When a notification arrives, matchesNotification decides whether
 * the rule applies. onNotificationReceived then checks the enabled flag and a 5000 ms cooldown,
 * sends sound or speech and read-aloud messages to watch and/or phone, and records each outcome on
 * the notification through MyApp.replaceHistoryItem. The dialog methods open editors whose
 * callbacks write settings back and broadcast "updateall".
 */
package com.ralnerel.swn.link.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.kongnannan.circularavatar.CircularImageView;

import com.bumptech.glide.Glide;
import com.ralnerel.swn.link.model.Notification2;
import com.ralnerel.swn.link.dialogs.DefCallNotificationDialog;
import com.ralnerel.swn.link.dialogs.EditNotifConfDialog;
import com.ralnerel.swn.link.dialogs.SelectNotifRingDialog;
import com.ralnerel.swn.link.dialogs.SpeechToTextDialog;
import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.MyApp;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;

import java.util.ArrayList;
import java.util.List;

public class NotifItem {
    String groupName;
    String help;
    String hasOption;
    String icone;
     /**
      * Present only for filter items, or when the encoded record carried an itemFilterSet segment;
      * filter matching, isSameAs and applyChanges dereference it.
      */
     FilterSet itemFilterSet;
     String label;
     Notification2 notification;
    /**
     * Set to true only when a notification arrives while playback on the watch is switched off.
     */
    Boolean notified = Boolean.valueOf(false);
    String ref;
    /**
     * Key-value store for appname, texttospeech, notifsound, notifvolume and the flag settings. It
     * is null after the contact/call constructor and after decoding a record without an sbox,
     * which is why most accessors below create it on demand.
     */
    PairList settings;
     String tag;
     String target;
     String type;
    String logTag = "ItemNotif";
    int index = 0;

    /**
     * A string containing "::" is treated as a record written by encode(), and each field is read
     * by its tag. Any other string is a type keyword. label and groupName are not part of the
     * record, so they are lost across an encode/decode round trip.
     */
    public NotifItem(String item) {
        if (item.contains("::")) {
            this.ref = AppUtils.getTagValue(item, "ref");
            this.tag = AppUtils.getTagValue(item, "tag");
            this.target = AppUtils.getTagValue(item, "target");
            this.type = AppUtils.getTagValue(item, "type");
            this.help = AppUtils.getTagValue(item, "help");
            this.icone = AppUtils.getTagValue(item, "icone");
            this.hasOption = AppUtils.getTagValue(item, "hasoption");
            String itemfilterset = AppUtils.getTagValue(item, "itemFilterSet");
            // An empty value means the record had no itemFilterSet segment.
            if (!itemfilterset.equals("")) {
                this.itemFilterSet = new FilterSet(itemfilterset);
            }
            String sbox = AppUtils.getTagValue(item, "sbox");
            // Without an sbox segment, settings stays null on this path.
            if (AppUtils.isNotEmpty(sbox)) {
                this.settings = new PairList(sbox);
                return;
            }
            return;
        }
        // Only the keyword "app" gets a fresh ref and a type; any other keyword leaves both null,
        // and encode() later assigns a ref and an empty type.
        switch (item) {
            case "app":
                this.ref = AppUtils.newId();
                this.type = "app";
                break;
            default:
                break;
        }
        this.settings = new PairList();
    }

    /**
     * For triggers, "DefCall" is stored as the target unchanged. Any other trigger target must
     * contain a comma, because index 1 of the split is read; for example "com.x,Mail" gives target
     * "com.x" and appname "Mail".
     */
    public NotifItem(String target, Boolean isTrigger) {
        this.ref = AppUtils.newId();
        this.settings = new PairList();
        if (isTrigger.booleanValue()) {
            this.type = "trigger";
            if (target.equals("DefCall")) {
                setTarget(target);
                return;
            }
            // trigger targets come as "target,appname"
            String target2 = target.split(",")[0];
            // Only the second comma-separated field is kept, so an app name containing a comma is
            // cut at that comma.
            String name = target.split(",")[1];
            setTarget(target2);
            setAppName(name);
            return;
        }
        this.type = "filter";
        // The FilterSet receives this item, so it can refer back to its owner.
        this.itemFilterSet = new FilterSet(this);
    }

    /**
     * App rules match on the package name, which becomes the target; the display name goes into
     * settings.
     */
    public NotifItem(AppItem application) {
        this.ref = AppUtils.newId();
        this.type = "app";
        this.settings = new PairList();
        setTarget(application.getPkg());
        setAppName(application.getName());
    }

    /**
     * The contact's name becomes the target, which matchesNotification later searches for in the
     * sender and the title. No settings store is created here.
     */
    public NotifItem(ContactItem contact, Boolean isCall) {
        this.ref = AppUtils.newId();
        if (isCall.booleanValue()) {
            this.type = "call";
        } else {
            this.type = "contact";
        }
        setTarget(contact.getName());
    }

    public NotifItem(Boolean isFilter, String name) {
        this.ref = AppUtils.newId();
        this.settings = new PairList();
        this.label = name;
        this.type = "filter";
        this.itemFilterSet = new FilterSet(this);
    }

    // Serializes the item as "::key::value::key::" segments.
    public String encode() {
        // Missing fields are filled in on the item itself before writing, so calling encode() also
        // assigns a new ref and the defaults "0" for help and hasOption.
        if (this.ref == null) {
            this.ref = AppUtils.newId();
        }
        if (this.tag == null) {
            this.tag = "";
        }
        if (this.target == null) {
            this.target = "";
        }
        if (this.type == null) {
            this.type = "";
        }
        if (this.icone == null) {
            this.icone = "";
        }
        if (this.help == null) {
            this.help = "0";
        }
        if (this.hasOption == null) {
            this.hasOption = "0";
        }
        String out = "::tag::" + this.tag + "::tag::";
        // Each field is wrapped between two copies of its key; for example tag "" and ref "r1"
        // give "::tag::::tag::::ref::r1::ref::".
        String out2 = ((out + "::ref::" + this.ref + "::ref::") + "::type::" + this.type + "::type::") + "::target::" + this.target + "::target::";
        String out3 = ((out2 + "::icone::" + this.icone + "::icone::") + "::help::" + this.help + "::help::") + "::hasoption::" + this.hasOption + "::hasoption::";
        // The sbox and itemFilterSet segments are written only when present, which matches the
        // optional reads in the decoding constructor.
        if (this.settings != null) {
            out3 = out3 + "::sbox::" + this.settings.toJson() + "::sbox::";
        }
        if (this.itemFilterSet != null) {
            return out3 + "::itemFilterSet::" + this.itemFilterSet.serialize() + "::itemFilterSet::";
        }
        return out3;
    }

    /**
     * Two items are the same only when their types are equal. Filters are then compared by their
     * FilterSet refs and every other known type by target; an unknown type is never equal.
     */
    public Boolean isSameAs(NotifItem n) {
        if (this.type == null || n == null || n.getType() == null || !this.type.equals(n.getType())) {
            return Boolean.valueOf(false);
        }
        switch (this.type) {
            case "app":
                if (this.target.equals(n.getTarget())) {
                    return Boolean.valueOf(true);
                }
                return Boolean.valueOf(false);
            case "contact":
                if (this.target.equals(n.getTarget())) {
                    return Boolean.valueOf(true);
                }
                return Boolean.valueOf(false);
            case "call":
                if (this.target.equals(n.getTarget())) {
                    return Boolean.valueOf(true);
                }
                return Boolean.valueOf(false);
            case "trigger":
                if (this.target.equals(n.getTarget())) {
                    return Boolean.valueOf(true);
                }
                return Boolean.valueOf(false);
            case "filter":
                // Both items must carry a FilterSet here, because each ref is read directly.
                if (getFilterSet().ref.equals(n.getFilterSet().ref)) {
                    return Boolean.valueOf(true);
                }
                return Boolean.valueOf(false);
            default:
                return Boolean.valueOf(false);
        }
    }

    public void setLabel(String name) {
        this.label = name;
    }

    public void setGroupName(String name) {
        this.groupName = name;
    }

    public void setAppName(String name) {
        this.settings.setValue("appname", name);
    }

    public String getAppName() {
        return this.settings.getValue("appname");
    }

    /**
     * Inflates notif_view and, depending on the type, shows either the small icon view or the
     * circular view.
     */
    public RelativeLayout buildView(Context c) {
        RelativeLayout parent = (RelativeLayout) LayoutInflater.from(c).inflate(R.layout.notif_view, null, false);
        ImageView smallicone = (ImageView) parent.findViewById(R.id.icone2);
        CircularImageView circularImageView = (CircularImageView) parent.findViewById(R.id.icone);
        if (isAppType()) {
            // The app icon is loaded by Glide from a file under external storage, at the path that
            // AppUtils.getIconPath builds from the package name.
            Glide.with(c).load("file://" + Environment.getExternalStorageDirectory() + AppUtils.getIconPath(c, this.target, this.target)).into(smallicone);
            smallicone.setVisibility(View.VISIBLE);
            circularImageView.setVisibility(View.INVISIBLE);
        } else if (isContactType() | isCallType()) {
            List<Bitmap> myList = new ArrayList();
            if (AppUtils.hasContactPhoto(c, this.target)) {
                Bitmap contactThumbnailBitmap = AppUtils.getContactPhoto(c, this.target);
                if (contactThumbnailBitmap != null) {
                    myList.add(contactThumbnailBitmap);
                    circularImageView.setImageBitmaps(myList);
                    circularImageView.setVisibility(View.VISIBLE);
                } else {
                    // A contact that reports a photo whose bitmap cannot be loaded ends with both
                    // views hidden, because the small icon is hidden just below.
                    circularImageView.setVisibility(View.INVISIBLE);
                }
                smallicone.setVisibility(View.INVISIBLE);
            } else {
                circularImageView.setVisibility(View.INVISIBLE);
                smallicone.setVisibility(View.VISIBLE);
                smallicone.setImageBitmap(AppUtils.loadIcon("avatar"));
            }
        } else if (isFilterType()) {
            // Filters show the preview icons of their FilterSet as a circular group.
            circularImageView.setImageBitmaps(getFilterSet().getPreviewIcons(c));
            circularImageView.setVisibility(View.VISIBLE);
            smallicone.setVisibility(View.INVISIBLE);
        } else if (isTriggerType()) {
            smallicone.setImageBitmap(getNotifBitmap());
            smallicone.setVisibility(View.VISIBLE);
            circularImageView.setVisibility(View.INVISIBLE);
        } else {
            smallicone.setVisibility(View.VISIBLE);
            smallicone.setImageBitmap(AppUtils.loadIcon("text"));
            circularImageView.setVisibility(View.INVISIBLE);
        }
        return parent;
    }

    // Text to speech and notification sound exclude each other.
    public void setTextToSpeech(String s) {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        this.settings.setValue("texttospeech", s);
        if (!s.equals("")) {
            setNotifSound("");
        }
    }

    public String getTextToSpeech() {
        if (this.settings != null) {
            return this.settings.getValue("texttospeech");
        }
        return "";
    }

    public Boolean hasTextToSpeech() {
        return Boolean.valueOf(!getTextToSpeech().equals(""));
    }

    /**
     * Speech text wins over the sound; for example, with speech "Mom" and sound
     * "notifsounds/bell0.mp3" the result is "Mom", and with only that sound it is "bell".
     */
    public String getSpeech() {
        if (hasTextToSpeech().booleanValue()) {
            return getTextToSpeech();
        }
        if (hasNotifSound().booleanValue()) {
            return getSoundName();
        }
        return "";
    }

    public void setNotifSound(String sound) {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        this.settings.setValue("notifsound", sound);
        if (!sound.equals("")) {
            setTextToSpeech("");
        }
    }

    public String getNotifSound2() {
        if (this.settings != null) {
            return this.settings.getValue("notifsound");
        }
        return "";
    }

    public void setVolume(int vol) {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        this.settings.putInt("notifvolume", vol);
    }

    public int getVolume() {
        if (this.settings != null) {
            // The volume defaults to 10 when nothing has been stored.
            return this.settings.getIntOr("notifvolume", 10);
        }
        return 10;
    }

    public Boolean hasNotifSound() {
        return Boolean.valueOf(!getNotifSound2().equals(""));
    }

    // A custom sound is any sound outside the bundled "notifsounds/" folder.
    public Boolean hasCustomSound() {
        if (getNotifSound2().equals("") || getNotifSound2().startsWith("notifsounds/")) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
    }

    public String getSoundName() {
        // Bundled sounds lose their folder and a trailing "0.mp3", so "notifsounds/bell0.mp3"
        // becomes "bell". A custom sound only loses ".mp3" and keeps any folders, so
        // "music/song.mp3" becomes "music/song".
        String ringName = getNotifSound2();
        if (getNotifSound2().startsWith("notifsounds/")) {
            int index = ringName.lastIndexOf("/");
            if (index > -1) {
                ringName = ringName.substring(index + 1);
            }
            AppUtils.logText(this.logTag, "filename", ringName);
            MyApp.appContext.getResources().getStringArray(R.array.sounds);
            return ringName.replace("0.mp3", "");
        }
        return ringName.replace(".mp3", "");
    }

    public void setEnabled(Boolean val) {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        this.settings.putFlag("isenabled", val);
    }

    /**
     * Flag defaults: isenabled, readnotif, readnotifTitle and readnotifText default to true, and
     * readnotifApp defaults to false. Even these getters create settings if it is missing.
     */
    public Boolean isEnabled2() {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        return this.settings.getFlag("isenabled", Boolean.valueOf(true));
    }

    public void setReadNotif(Boolean val) {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        this.settings.putFlag("readnotif", val);
    }

    public Boolean isReadNotif() {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        return this.settings.getFlag("readnotif", Boolean.valueOf(true));
    }

    public void setReadNotifTitle(Boolean val) {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        this.settings.putFlag("readnotifTitle", val);
    }

    public Boolean isReadNotifTitle() {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        return this.settings.getFlag("readnotifTitle", Boolean.valueOf(true));
    }

    public void setReadNotifText(Boolean val) {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        this.settings.putFlag("readnotifText", val);
    }

    public Boolean isReadNotifText() {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        return this.settings.getFlag("readnotifText", Boolean.valueOf(true));
    }

    public void setReadNotifApp(Boolean val) {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        this.settings.putFlag("readnotifApp", val);
    }

    public Boolean isReadNotifApp() {
        if (this.settings == null) {
            this.settings = new PairList();
        }
        return this.settings.getFlag("readnotifApp", Boolean.valueOf(false));
    }

    public void saveLastTriggeredTime() {
        // The timer key includes ref, so each rule has its own cooldown; isCooldownOk reads the
        // same key.
        AppUtils.startTimer("saveLastTriggerdTime" + this.ref);
    }

    // True when more than 5000 ms passed since this item last triggered.
    public Boolean isCooldownOk() {
        AppUtils.logNumber(this.logTag, "isCooldownok H.getDelai(MyApp.appContext,\"saveLastTriggerdTime\" + ref)", AppUtils.getElapsed(MyApp.appContext, "saveLastTriggerdTime" + this.ref));
        // The comparison is strict, so exactly 5000 ms counts as too soon.
        if (AppUtils.getElapsed(MyApp.appContext, "saveLastTriggerdTime" + this.ref) > 5000) {
            return Boolean.valueOf(true);
        }
        return Boolean.valueOf(false);
    }

    public void onNotificationReceived(Notification2 n) {
        this.notification = n;
        AppUtils.logText(this.logTag, "NotifReceived", "NotifReceived");
        AppUtils.logFlag(this.logTag, "NotifReceived  isCooldownok()", isCooldownOk().booleanValue());
        AppUtils.logFlag(this.logTag, "NotifReceived  isEnabled()", isEnabled2().booleanValue());
        // Both checks must pass. The failure branch at the bottom records which one failed,
        // testing the enabled flag first.
        if (isEnabled2().booleanValue() && isCooldownOk().booleanValue()) {
            // The time is saved before anything is sent, so a second notification for this rule
            // within 5 s ends as "Too Soon".
            saveLastTriggeredTime();
            // Watch output defaults to on and phone output defaults to off, so with no preferences
            // stored the sound goes only to the watch.
            if (AppUtils.getPrefBoolean("onwatchtooenabled", Boolean.valueOf(true))) {
                playSound(Boolean.valueOf(true));
            } else {
                this.notification.setPlayStatus("Play on Watch Disabled");
                MyApp.replaceHistoryItem(this.notification);
                this.notified = Boolean.valueOf(true);
            }
            if (AppUtils.getPrefBoolean("onphonetooenabled", Boolean.valueOf(false))) {
                playSound(Boolean.valueOf(false));
            }
            // Read-aloud needs both the app-wide setting and this rule's readnotif flag. When it
            // does not run, the status names the app-wide setting first if both are off.
            if (AppUtils.isReadAloudEnabled() & isReadNotif().booleanValue()) {
                if (AppUtils.getPrefBoolean("onwatchtooenabled", Boolean.valueOf(true))) {
                    readNotifAloud(Boolean.valueOf(true));
                } else {
                    this.notification.setReadStatus("Play on Watch Disabled");
                    MyApp.replaceHistoryItem(this.notification);
                }
                if (AppUtils.getPrefBoolean("onphonetooenabled", Boolean.valueOf(false))) {
                    readNotifAloud(Boolean.valueOf(false));
                    return;
                }
                return;
            }
            if (!AppUtils.isReadAloudEnabled()) {
                this.notification.setReadStatus("SWN Read Aloud Disabled");
            } else if (!isReadNotif().booleanValue()) {
                this.notification.setReadStatus("Rule Read Aloud Disabled");
            }
            MyApp.replaceHistoryItem(this.notification);
            return;
        }
        // The notification is marked not triggered, and its play status says why: "Rule Disabled"
        // takes precedence over "Too Soon".
        this.notification.setTriggered(Boolean.valueOf(false));
        if (!isEnabled2().booleanValue()) {
            this.notification.setPlayStatus("Rule Disabled");
        } else if (!isCooldownOk().booleanValue()) {
            this.notification.setPlayStatus("Too Soon");
        }
        MyApp.replaceHistoryItem(this.notification);
    }

    /**
     * Sends a preview of the configured speech or sound, with speech taking precedence. It sends
     * nothing when neither is set, and it attaches no notification key.
     */
    public void sendAudio(Boolean toWear) {
        MessageData md;
        if (hasTextToSpeech().booleanValue()) {
            md = new MessageData();
            md.setSpeechType();
            md.setContent(getTextToSpeech());
            md.setPreview(Boolean.valueOf(true));
            md.setVolume(getVolume());
            AppUtils.sendMessage(md, toWear);
        } else if (hasNotifSound().booleanValue()) {
            md = new MessageData();
            md.setSoundType();
            md.setContent(getNotifSound2());
            md.setPreview(Boolean.valueOf(true));
            md.setVolume(getVolume());
            AppUtils.sendMessage(md, toWear);
        }
    }

    /**
     * Skips the cooldown check. It plays the rule's sound or speech on the watch, then queues the
     * given text as call-mode speech if the text is non-empty and readnotif is on.
     */
    public void playWithText(String text) {
        if (isEnabled2().booleanValue()) {
            playSound(Boolean.valueOf(true));
            if (!text.equals("") && isReadNotif().booleanValue()) {
                MessageData md = new MessageData();
                md.setQueued(Boolean.valueOf(true));
                md.setSpeechType();
                md.setContent(text);
                md.setPreview(Boolean.valueOf(false));
                md.setCallMode(Boolean.valueOf(true));
                md.setVolume(getVolume());
                AppUtils.sendMessage(md, Boolean.valueOf(true));
            }
        }
    }

    /**
     * Only one message is built, either speech or sound, with speech first. Call rules send it
     * queued and in call mode.
     */
    public void playSound(Boolean toWear) {
        boolean playsound = false;
        AppUtils.logText(this.logTag, "playSound", "playSound");
        MessageData md;
        if (hasTextToSpeech().booleanValue()) {
            md = new MessageData();
            md.setSpeechType();
            md.setContent(getTextToSpeech());
            if (isCallType()) {
                md.setCallMode(Boolean.valueOf(true));
                md.setQueued(Boolean.valueOf(true));
            }
            md.setPreview(Boolean.valueOf(false));
            md.setVolume(getVolume());
            // The condition reduces to "notification is set and the target is the watch". Only
            // then does the message carry the notification's key and get stored on it.
            if ((this.notification != null ? true : playsound) & toWear.booleanValue()) {
                md.setNotifKey(this.notification.getRef());
                this.notification.setMessageData(md);
            }
            AppUtils.sendMessage(md, toWear);
        } else if (hasNotifSound().booleanValue()) {
            md = new MessageData();
            md.setSoundType();
            md.setContent(getNotifSound2());
            if (isCallType()) {
                md.setCallMode(Boolean.valueOf(true));
                md.setQueued(Boolean.valueOf(true));
            }
            md.setPreview(Boolean.valueOf(false));
            md.setVolume(getVolume());
            if ((this.notification != null ? true : playsound) & toWear.booleanValue()) {
                md.setNotifKey(this.notification.getRef());
                this.notification.setMessageData(md);
            }
            AppUtils.sendMessage(md, toWear);
        }
        // The history entry is updated with "Sent to Wear" and triggered whenever a notification
        // is attached, even when neither speech nor sound was configured.
        if (this.notification != null) {
            this.notification.setResult("Sent to Wear");
            this.notification.setTriggered(Boolean.valueOf(true));
            MyApp.replaceHistoryItem(this.notification);
        }
    }

    /**
     * Requires notification to be set, since its ref is always read. A trigger reads its app name;
     * other rules join the enabled parts, each with a leading space. For example, with the app
     * part off, title "Hi" and text "There", the result is " Hi There".
     */
    public void readNotifAloud(Boolean toWear) {
        String text = "";
        if (isTriggerType()) {
            text = getAppName();
        } else {
            if (isReadNotifApp()) {
                text = "" + AppUtils.getAppName(MyApp.appContext, this.notification.getPackageName());
            }
            if (isReadNotifTitle()) {
                text = text + " " + this.notification.getTitle();
            }
            if (isReadNotifText()) {
                text = text + " " + this.notification.getText();
            }
        }
        AppUtils.logText(this.logTag, "readNotif text", text);
        MessageData md = new MessageData();
        md.setReadType();
        md.setContent(text);
        if (isCallType()) {
            md.setCallMode(Boolean.valueOf(true));
        }
        md.setPreview(Boolean.valueOf(false));
        md.setVolume(getVolume());
        md.setNotifKey(this.notification.getRef());
        AppUtils.sendMessage(md, toWear);
        this.notification.setReadStatus("Sent to Watch");
        MyApp.replaceHistoryItem(this.notification);
    }

    public String getType() {
        return this.type;
    }

    public Boolean hasSpeechOrSound() {
        return Boolean.valueOf(hasTextToSpeech().booleanValue() | hasNotifSound().booleanValue());
    }

    /**
     * Call rules open the call dialog and all other types open the edit dialog. Both callbacks
     * broadcast under label, and PhoneActivity.activityContext must be an Activity.
     */
    public void showTargetDialog() {
        if (isCallType()) {
            DefCallNotificationDialog.newInstance(new ItemUpdateCallback(this), this).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
        } else {
            EditNotifConfDialog.newInstance(new FilterUpdateCallback(this), this).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
        }
    }

    public void showTextToSpeechDialog() {
        String hint = getTextToSpeech();
        AppUtils.logText(this.logTag, "getNewTextToSpeech text", hint);
        // When no speech is stored, a type-based default is offered: the app name for app and
        // trigger rules, and the target for contact and call rules. Filters get an empty hint.
        if (hint.equals("")) {
            switch (this.type) {
                case "app":
                    hint = getAppName();
                    break;
                case "contact":
                    hint = this.target;
                    break;
                case "call":
                    hint = this.target;
                    break;
                case "trigger":
                    hint = getAppName();
                    break;
                default:
                    break;
            }
        }
        SpeechToTextDialog.newInstance(new TextToSpeechCallback(this), hint, "", 1).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }

    public void showSoundDialog() {
        SelectNotifRingDialog.newInstance(new SoundPickCallback(this)).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }

    public void applyChanges() {
        // itemFilterSet must be non-null here because its size is logged. The item is saved before
        // the update is broadcast.
        AppUtils.logNumber(this.logTag, "itemFilterSet.getSize()", this.itemFilterSet.filterCount());
        saveItem();
        AppUtils.sendUpdate(this.label, "updateall");
    }

    public void saveItem() {
        AppUtils.saveNotifItem(this);
    }

    // Asks for a custom sound file when it is missing on this device.
    public void checkSoundFile() {
        if (hasCustomSound().booleanValue()) {
            // The existence check uses the relative user-sounds path plus the sound name; the
            // external-storage path built on the next line is only logged.
            String path = AppUtils.getResString(R.string.usersoundspath) + "";
            String filepath = Environment.getExternalStorageDirectory() + "" + path;
            AppUtils.logText(this.logTag, "checkifNotifSoundAvailable filePath", filepath);
            AppUtils.logText(this.logTag, "checkifNotifSoundAvailable getNotifSound()", getNotifSound2());
            if (!AppUtils.fileExists(MyApp.appContext, path + getNotifSound2())) {
                // When the file is absent, the sound name is sent out as a "RequestNotifSound"
                // value.
                AppUtils.sendValue("RequestNotifSound", getNotifSound2());
            }
        }
    }

    public void setLabelAndShow(String name) {
        // The label is set before the dialog opens, because the dialog's callback broadcasts under
        // it.
        this.label = name;
        showTargetDialog();
    }

    public String getTarget() {
        return this.target;
    }

    public void setTarget(String t) {
        this.target = t;
    }

    public Boolean isSilent() {
        // An item is silent only when it has no speech, no sound and readnotif is off. Since
        // readnotif defaults to true, a new item is not silent.
        if (hasSpeechOrSound().booleanValue() | isReadNotif().booleanValue()) {
            return Boolean.valueOf(false);
        }
        return Boolean.valueOf(true);
    }

    public boolean isAppType() {
        // A null type is treated as not matching, unlike matchesNotification, which reads type
        // directly.
        if (this.type != null) {
            return this.type.equals("app");
        }
        return false;
    }

    public boolean isContactType() {
        if (this.type != null) {
            return this.type.equals("contact");
        }
        return false;
    }

    public boolean isCallType() {
        if (this.type != null) {
            return this.type.equals("call");
        }
        return false;
    }

    public boolean isTriggerType() {
        if (this.type != null) {
            return this.type.equals("trigger");
        }
        return false;
    }

    public boolean isFilterType() {
        if (this.type != null) {
            return this.type.equals("filter");
        }
        return false;
    }

    public ArrayList getFilterItems() {
        return this.itemFilterSet.getFilters();
    }

    public FilterSet getFilterSet() {
        return this.itemFilterSet;
    }

    public boolean matchesFilter(Notification2 n) {
        if (isFilterType()) {
            return this.itemFilterSet.matches(n);
        }
        return false;
    }

    public Boolean containsTarget(String notifText) {
        Boolean contains = Boolean.valueOf(false);
        // Case-insensitive substring test; for example the target "ann" is found in "Message from
        // ANNA".
        if (notifText.toUpperCase().contains(this.target.toUpperCase())) {
            return Boolean.valueOf(true);
        }
        return contains;
    }

    public Boolean matchesNotification(Notification2 n) {
        // Disabled rules never match. Contact and call rules match when the target appears,
        // ignoring case, in the sender or the title. App rules need the exact package name.
        // Triggers never match, and any other type matches every notification.
        if (isEnabled2().booleanValue()) {
            if (this.type.equals("contact") | this.type.equals("call")) {
                return Boolean.valueOf(n.getSender().toUpperCase().contains(this.target.toUpperCase()) | n.getTitle().toUpperCase().contains(this.target.toUpperCase()));
            } else if (this.type.equals("app")) {
                return matchesApp(n);
            } else {
                if (isFilterType()) {
                    return Boolean.valueOf(matchesFilter(n));
                }
                if (isTriggerType()) {
                    return Boolean.valueOf(false);
                }
                if (this.tag.equals("notificationslastvisit")) {
                    return Boolean.valueOf(true);
                }
                return Boolean.valueOf(true);
            }
        }
        return Boolean.valueOf(false);
    }

    public Boolean matchesApp(Notification2 n) {
        Boolean contains = Boolean.valueOf(false);
        // This is an exact, case-sensitive comparison of the notification's package name with the
        // target.
        return Boolean.valueOf(n.getPackageName().equals(this.target));
    }

    public Bitmap getNotifBitmap() {
        AppUtils.logText(this.logTag, "getNotifBitmap target", this.target);
        return AppUtils.loadIcon(this.target);
    }
}
