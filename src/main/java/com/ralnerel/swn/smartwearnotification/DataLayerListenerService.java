package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.ralnerel.swn.link.Receivers.SendMessageService;
import com.ralnerel.swn.link.item.MessageData;
import com.ralnerel.swn.link.item.PairList;
import com.ralnerel.swn.link.swipe.VibratePattern;

import java.io.File;

/**
 * The Wear data-layer listener: receives what the other device sends (the whole message is the
 * MessageApi path "command/data$n", or a sound file over a channel) and hands each command to the
 * code that handles it on this device. It also sends this device's replies that come as a local
 * "Send" to "DataLayerListenerService" (DataReceiver, MessageSendTask).
 */
public class DataLayerListenerService extends WearableListenerService {

    static Context appContext;
    String tag = "DataLayerListenerService";
    /** Debug toasts of sent messages also need the debug setting (AppUtils.isDebugEnabled). */
    boolean debug = true;
    int messageCount = 0;
    /** The other device: the node the last message came from. */
    String nodeId;
    GoogleApiClient googleApiClient;
    /** The name of the last file received from the other device. */
    String fileName = "";

    private final BroadcastReceiver dataReceiver = new DataReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        googleApiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        googleApiClient.connect();
        LocalBroadcastManager.getInstance(appContext).registerReceiver(dataReceiver, new IntentFilter("DataLayerListenerService"));
        AppUtils.log(appContext, tag, "onCreate", "onCreate");
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(dataReceiver);
        super.onDestroy();
    }

    /** Sends text to the other device, unless it equals the last message sent. */
    void sendMessage(String text) {
        new MessageSendTask(this, text).execute((Void[]) null);
    }

    /** A file from the other device (a sound this side asked for) is kept where the user's sounds are. */
    @Override
    public void onChannelOpened(Channel channel) {
        File file = new File(Environment.getExternalStorageDirectory() + channel.getPath());
        file.getParentFile().mkdirs();
        channel.receiveFile(googleApiClient, Uri.fromFile(file), false);
    }

    /** The file has arrived whole: the sound waited for is played, on the main thread. */
    @Override
    public void onInputClosed(Channel channel, int closeReason, int appSpecificErrorCode) {
        fileName = channel.getPath();
        new Handler(Looper.getMainLooper()).post(new SoundFileReceivedRunnable(this));
    }

    /** "/start" is the sender's handshake; any other path is "command/data$n". */
    @Override
    public void onMessageReceived(MessageEvent event) {
        nodeId = event.getSourceNodeId();
        String path = event.getPath();
        if (path.equals("/start")) {
            AppUtils.log(appContext, tag, "onMessageReceived", path);
            return;
        }
        int counter = path.lastIndexOf("$");
        handleMessage(counter < 0 ? path : path.substring(0, counter));
    }

    /** Splits the text at its first "/" into the command and its data, and runs the command. */
    void handleMessage(String text) {
        int slash = text.indexOf("/");
        String command = slash < 0 ? text : text.substring(0, slash);
        String data = slash < 0 ? "" : text.substring(slash + 1);
        AppUtils.log(appContext, tag, "handleMessage " + command, data.length() < 500 ? data : data.substring(0, 499));

        switch (command) {
            // ---- phone to watch ----
            case "MessageData":
                AppUtils.handleMessage(appContext, new MessageData(appContext, data));
                break;
            case "BigMessagePart":
                MyApp.addBigMessagePart(new PairList(data));
                break;
            case "playVPattern":
                MyApp.queueVibration(new VibratePattern(data));
                break;
            case "playVPatterndirect":
                MyApp.playVibration(new VibratePattern(data));
                break;
            case "speakOutForced":
                MyApp.speakOutInit(data, true);
                break;
            case "stopCallRingtone":
                MyApp.stopCallRingtone();
                break;
            case "PlayAssetSoundForced":
                MyApp.playAssetSound(data, true);
                break;
            case "StartWear":
                MyApp.showFirstRun();
                break;
            case "newItemPageSet":
                storePageSet(data, true);
                AppUtils.sendLocal(appContext, "SlideViewService", "Message", "newItemPageSet");
                break;
            case "updateItemPageSet":
                String ref = storePageSet(data, false);
                AppUtils.sendLocal(appContext, "SlideViewService", "Message", "updateWidgetGroup", "ref", ref);
                AppUtils.sendLocal(appContext, "WidgetsService", "Message", "updateWidgetGroup", "ref", ref);
                break;
            case "WidgetGroupList":
                // the services read the list back from here (AppUtils.getWidgetGroupList)
                AppUtils.putString(appContext, "ActiveWidgetGroupList", data);
                AppUtils.sendLocal(appContext, "SlideViewService", "Message", "updateWidgetGroupList", "data", data);
                AppUtils.sendLocal(appContext, "WidgetsService", "Message", "updateWidgetGroupList", "data", data);
                break;
            case "updatefromphone":
                // the tag of the touch area to reload ("0": all of them); not a key of stand-alone widgets
                AppUtils.sendLocal(appContext, "TouchAreasService", "Message", "updatefromphone", "tag", data);
                break;
            case "isEditingTouchAreas":
                AppUtils.sendLocal(appContext, "TouchAreasService", "Message", "isEditingTouchAreas", "data", data);
                break;
            case "NewContact":
                AppUtils.sendLocal(appContext, "SlideAppView", "Message", "updateIconContact", "contacttoupdate", data);
                break;
            // ---- watch to phone ----
            case "WearInstalled":
                AppUtils.putBoolean(appContext, "firstwearrundone", true);
                AppUtils.sendLocal(appContext, "StartActivity", "Message", "WearInstalled");
                break;
            case "getBigMessagePart":
                PairList request = new PairList(data);
                int index = Integer.parseInt(request.getData(1));
                MyApp.setMessagePartIndex(request.getData(0), index);
                MyApp.findMessagePart(request.getData(0)).sendPart(index);
                break;
            case "updateHistoryItem":
                MyApp.updateHistoryItem(new PairList(data));
                break;
            case "enablefeature":
                MyApp.enableFeature(data);
                break;
            case "getItemPageSet":
                // the watch opens a group it doesn't have: it gets it as the page-set editor sends it
                com.ralnerel.swn.link.item.PageSet asked = AppUtils.loadPageSet(appContext, data, false);
                if (asked != null) asked.sendUpdate(appContext);
                break;
            case "RequestSound":
            case "RequestNotifSound":
                SendMessageService.sendChannelFile(AppUtils.getResString(R.string.usersoundspath) + data);
                break;
            // ---- values and preferences, both ways ----
            case "isSpeakerSupported":
            case "remotedevice":
                // a value sent with sendValue: stored under its name
                AppUtils.putString(appContext, command, data);
                break;
            case "newpreference":
                // "key1:part:key2:part:value": key2 is the preference
                String[] parts = AppUtils.splitString(data, ":part:");
                AppUtils.putString(appContext, parts[1], parts[2]);
                break;
            case "syncPrefInt":
            case "syncPrefBoolean":
            case "syncPrefString":
                PairList pref = new PairList(data);
                storePref(command.substring("syncPref".length()), pref.getPair(0).getTag(), pref.getData(0));
                break;
            default:
                AppUtils.log(appContext, tag, "handleMessage unknown", command);
        }
    }

    /**
     * Keeps a page set ("ref:serialized page set") where the phone keeps it, "ItemPageSet" + ref;
     * a new one also stores its panels. Returns the ref.
     */
    String storePageSet(String data, boolean isNew) {
        int colon = data.indexOf(":");
        String ref = data.substring(0, colon);
        String serialized = data.substring(colon + 1);
        AppUtils.putString(appContext, "ItemPageSet" + ref, serialized);
        if (isNew) {
            new com.ralnerel.swn.link.item.PageSet(appContext, ref, serialized).saveAllItems(appContext);
        }
        return ref;
    }

    /** Stores a preference synced from the other device under its type: Int, Boolean or String. */
    void storePref(String type, String key, String value) {
        if (type.equals("Int") && value.matches("-?\\d+")) {
            AppUtils.putIntSetting(appContext, key, Integer.parseInt(value));
        } else if (type.equals("Boolean")) {
            AppUtils.putBoolean(appContext, key, value.equals("1") || value.equalsIgnoreCase("true"));
        } else {
            AppUtils.putString(appContext, key, value);
        }
    }
}
