/*
 * A long-running service whose static fields (apiClient, nodeId, peerNode, messageKey,
 * messageCounter, appContext, logTag) are shared by the tasks and callbacks in this package.
 * onCreate stores the contexts, builds and connects the client, sends "/start" to the nodes, and
 * registers a receiver for local "SendMessageService" broadcasts. Those broadcasts lead to
 * sendMessage (through SendMessageTask) or to data-item puts, and sendChannelFile starts
 * SendFileTask. The static entry points depend on onCreate having set instance and appContext
 * first.
 */
package com.ralnerel.swn.link.Receivers;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.ralnerel.swn.smartwearnotification.PhoneActivity;
import com.ralnerel.swn.smartwearnotification.R;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SendMessageService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    static String logTag = "";

    /**
     * The service itself, used as the context for GoogleApiClient.Builder inside the static
     * connectApiClient.
     */
    private static Context instance;
    static Context appContext;
    private Context mainContext;
    static GoogleApiClient apiClient;
    static String nodeId;
    static String messageKey;
    /**
     * Advanced by SendMessageTask and wrapped back to 0 after 99.
     */
    static int messageCounter = 0;
    /**
     * Set by SendNodeCallback and StartNodeCallback. Once it is non-null, SendMessageTask sends to
     * this node alone.
     */
    static Node peerNode;
    private List pendingItems;
    /**
     * Gate for sendMessage; it is set in onCreate.
     */
    public static Boolean isRunning = false;
    private final int flagOff = 0;
    private final int flagOn = 1;
    Boolean enabled = true;
    private boolean connected = false;
    Boolean sending = false;
    Boolean receiverRegistered = false;

    private BroadcastReceiver commandReceiver = new SendCommandReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.logContext(appContext, logTag, "SendMessageService", "starting");
        // The application context is kept statically so that background tasks and callbacks can
        // log and read preferences.
        appContext = getApplicationContext();
        instance = this;
        mainContext = PhoneActivity.activityContext;
        pendingItems = new ArrayList();

        // Must follow the assignment of instance, which connectApiClient passes to the builder.
        connectApiClient();

        // Register a local receiver for "SendMessageService" commands
        if (receiverRegistered == false) {
            AppUtils.logContext(appContext, logTag, "SendMessageService", "registerReceiver");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(commandReceiver, new IntentFilter("SendMessageService"));
            receiverRegistered = true;
        } else {
            AppUtils.logContext(appContext, logTag, "SendMessageService", "already registerReceiver");
        }
        AppUtils.setBooleanPref(this, "SendMessageServiceOn", true);
        isRunning = true;
    }

    // Only logs; the service is kept sticky
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logContext(appContext, logTag, "SendMessageService", "onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed. onCreate then
        // runs again and rebuilds the client.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(commandReceiver);
        AppUtils.setBooleanState(appContext, "SendMessageServiceRunning", false);
        AppUtils.setBooleanPref(appContext, "SendMessageServiceOn", false);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Sends "/start" to every connected node
    private static void sendStartMessages()
    {
        SendStartTask sendTask = new SendStartTask();
        // execute() uses AsyncTask's serial executor. The task blocks on await(), so it has to run
        // off the main thread.
        sendTask.execute(new Void[0]);
    }

    // Builds the API client, starts it and sends the start messages
    static void connectApiClient()
    {
        // A new client replaces any earlier one in apiClient. Only ConnectionFailureListener is
        // attached to it.
        apiClient = new GoogleApiClient.Builder(instance)
                .addApi(Wearable.API)
                .addOnConnectionFailedListener(new ConnectionFailureListener())
                .build();
        apiClient.connect();

        // Sent right after connect(). Each reply's StartNodeCallback sets peerNode.
        sendStartMessages();
    }

    // Sends the message to the nodes once the service runs; builds the client first if it is missing
    public static void sendMessage(final String notifdata) {
        AppUtils.logBool(logTag, "sendMessage mGoogleApiClient == null", apiClient == null);
        AppUtils.logBool(logTag, "sendMessage isrunningl", isRunning);
        // Nothing happens until onCreate has run. When apiClient is null, this call builds the
        // client and notifdata is not sent in this call.
        if (isRunning) {
            if (apiClient == null) {
                connectApiClient();
            } else {
                sendMessageAsync(notifdata);
            }
        }
    }

    public static void sendMessageAsync(final String notifdata) {
        try {
            // THREAD_POOL_EXECUTOR lets sends run in parallel instead of queuing behind serial
            // tasks. A failure to start the task is logged.
            new SendMessageTask(notifdata).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } catch (Exception e) {
            AppUtils.log(logTag, "sendMessage3 Exception", e.toString());
        }
    }

    // Puts a test image into the data layer
    final void sendTestImage() {
        PutDataMapRequest dataApiKey = PutDataMapRequest.create("/testpic");
        dataApiKey.getDataMap().putString("titre", "here is the pic");
        // The timestamp makes each put differ, because the data layer reports a change only when
        // an item's content changes.
        dataApiKey.getDataMap().putString("time", AppUtils.timestamp());

        Bitmap bitmap = AppUtils.loadBitmap(appContext, "whatsappicone");

        ByteArrayOutputStream byteStream1 = new ByteArrayOutputStream();
        // JPEG quality 50 keeps the byte array small. loadBitmap must return a bitmap here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteStream1);

        dataApiKey.getDataMap().putByteArray("BACKGROUND_IMAGE", byteStream1.toByteArray());

        PutDataRequest putRequest = dataApiKey.asPutDataRequest();
        Wearable.DataApi.putDataItem(apiClient, putRequest).setResultCallback(new WatchUpdateCallback(this));
    }

    // Puts the stored web page into the data layer
    final void sendWebPage() {
        // Reads the cached page from preferences, using the resource keys.
        String webpage = AppUtils.getPrefFromRes(appContext, R.string.webcache, R.string.webpage);

        PutDataMapRequest dataApiKey = PutDataMapRequest.create("/newwebpage");
        dataApiKey.getDataMap().putString("webpage", webpage);
        dataApiKey.getDataMap().putString("time", AppUtils.timestamp());

        PutDataRequest putRequest = dataApiKey.asPutDataRequest();

        Wearable.DataApi.putDataItem(apiClient, putRequest).setResultCallback(new WebPageCallback(this));
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Only these three callbacks change connected.
        connected = true;
    }

    @Override
    public void onConnectionSuspended(int i) {
        connected = false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        connected = false;
    }

    // Sends a file to the first connected node over a channel
    public static void sendChannelFile(final String filePath){
        AppUtils.log(logTag,"sendOverChannel path",filePath);
        // The Uri is resolved on the calling thread, before the task starts.
        final Uri uri = AppUtils.getFileUri(filePath);
        try {
            new SendFileTask(filePath,uri).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
        } catch (Exception e) {
            AppUtils.log(logTag, "sendMessage3 Exception", e.toString());
        }
    }

}
