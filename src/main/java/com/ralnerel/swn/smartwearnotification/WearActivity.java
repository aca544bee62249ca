/*
 * Full-screen activity for the wear side. onCreate starts SendMessageService if it is not running,
 * prepares the power manager, the orientation sensor and a Wearable API client, then sets up a
 * two-page ViewPager whose pages WearPagerAdapter builds through createPageOne and createPageTwo.
 * A WearActivityReceiver registered for the "WearActivity" action drives icon updates, message
 * sends, wake locks, the compass and exit. Lifecycle callbacks mirror visibility into the
 * "wearactivityshown" preference, and compass readings go into "compassvalue". The contexts, power
 * manager and wake lock are static so the receiver can reach them.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.pixelcan.inkpageindicator.InkPageIndicator;
import com.ralnerel.swn.link.Receivers.SendMessageService;

@SuppressWarnings("ALL")
public class WearActivity extends FragmentActivity implements SensorEventListener {

    static int unusedIntC;
    int messageCounter = 0;
    int unusedIntW = 0;

    /**
     * Set when the pager builds page one or page two; updateMuteOneIcon, updateMuteTwoIcon and the
     * mute listeners need the matching page to exist.
     */
    ImageView muteOneIcon;
    ImageView muteTwoIcon;

    /**
     * Static so WearActivityReceiver can create, replace and release the screen wake lock.
     */
    static PowerManager powerManager;
    static PowerManager.WakeLock wakeLock;
    /**
     * Orientation sensor; this activity listens to it only after a "GPSON" broadcast.
     */
    Sensor compassSensor;

    SensorManager sensorManager;

    /**
     * appContext is the base context, used for preferences and inflation. activityInstance is this
     * activity, which the receiver casts to SensorEventListener.
     */
    public static Context appContext;
    public static Context activityInstance;

    Boolean playServicesOutdated = false;
    String unusedStringY = "WearActivity";

    String logTag = "WearActivity";

    GoogleApiClient apiClient;
    com.google.android.gms.wearable.Node nodeApi;

    private BroadcastReceiver receiver = new WearActivityReceiver(this);

    /**
     * Maps each page position to its view; the adapter adds an entry when it builds a page and
     * removes it when it destroys one.
     */
    SparseArray pageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The statics are set first because services, listeners and the receiver read them.
        appContext = getBaseContext();
        activityInstance = this;
        MyApp.setCurrentActivity(this);


        Utils.logEvent(appContext, logTag, "WearActivity", "onCreate");


        Utils.log(logTag, "WearActivity", "WearActivity2");



        // The service is started only when Utils reports it is not running.
        Boolean running = Utils.isServiceRunning(appContext, SendMessageService.class);

        if (!running) {
            Intent i = new Intent( this, SendMessageService.class);
            startService(i);
        }

        Utils.log(logTag, "WearActivity", "WearActivity3");

        // The wake locks, the compass and the link that the "WearActivity" commands use.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        // connect() returns before the connection is made; the client stays in apiClient.
        apiClient.connect();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Both window flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setContentView(R.layout.wearactivity_layout);

        pageViews = new SparseArray();


        // pageViews and pageCount must be set before the adapter is attached, since getCount reads
        // the static count and instantiateItem writes into pageViews.
        pageCount = 2;

        pagerAdapter = new WearPagerAdapter(this);

        pager = (ViewPager) findViewById(R.id.pager);

        pager.setAdapter(pagerAdapter);

        pager.setCurrentItem(0);

        pager.setOnClickListener(new PagerClickListener(this));


        pager.setOnPageChangeListener(new WearPageChangeListener(this));




        InkPageIndicator inkPageIndicator = (InkPageIndicator) findViewById(R.id.indicator);
          inkPageIndicator.setViewPager(pager);






        Utils.logEvent(appContext, logTag, "start", "LaunchServicesActivity");


        // Commands arrive as local broadcasts with action "WearActivity"; onDestroy unregisters
        // this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("WearActivity"));


        boolean playServiceOutDated = Utils.getPrefBoolean(appContext, "playserviceoutofdate", false);

        // The field playServicesOutdated starts false, so the branch depends only on the stored
        // flag. If it is true, the event is logged and the field set. If it is false,
        // "doshowpanels" is read and, when false, written back as true.
        if (!playServicesOutdated & playServiceOutDated) {


            Utils.logEvent(appContext, logTag, "playserviceoutofdate", "playserviceoutofdate");

            playServicesOutdated = true;
        } else {
            Boolean doShowPanels = Utils.getPrefBoolean(appContext, "doshowpanels", true);

            if (doShowPanels) {
                Utils.log(logTag, "test", "test");

            } else {
                Utils.setPrefBoolean(appContext, "doshowpanels", true);
            }
        }

        Utils.log(logTag, "WearActivity", "WearActivity3");
        // Cleared at start; exitApp sets it to true.
        Utils.setPrefBoolean(appContext, "mustexit", false);


        Utils.log(logTag, "WearActivity", "WearActivity4");

    }



    ViewPager pager;

    /**
     * Static page count read by WearPagerAdapter.getCount; onCreate sets it to 2.
     */
    static int pageCount;

    PagerAdapter pagerAdapter;

    final View createPageOne() {

        LayoutInflater inflater = LayoutInflater.from(appContext);

        // Both pages inflate the same layout and use the same mute id; only the icon and the
        // listener differ. The view is inflated with no parent and the adapter adds it to the
        // pager.
        View myFragmentView = inflater.inflate(R.layout.onepage_pagerview, null, false);
        muteOneIcon = (ImageView) myFragmentView.findViewById(R.id.mute);

        muteOneIcon.setImageBitmap(Utils.getMuteBitmap(-1));
        muteOneIcon.setOnClickListener(new MuteOneClickListener(this));

        return myFragmentView;

    }

    final View createPageTwo() {
        LayoutInflater inflater = LayoutInflater.from(appContext);


        View myFragmentView = inflater.inflate(R.layout.onepage_pagerview, null, false);
        muteTwoIcon = (ImageView) myFragmentView.findViewById(R.id.mute);

        muteTwoIcon.setImageBitmap(Utils.getAloudBitmap(-1));
        muteTwoIcon.setOnClickListener(new MuteTwoClickListener(this));

        return myFragmentView;

    }

    final void updateMuteOneIcon() {
        // Called by the receiver on "updateIcone"; page one must already be built.
        muteOneIcon.setImageBitmap(Utils.getMuteBitmap(-1));
    }

    final void updateMuteTwoIcon() {
        // Called by the receiver on "setAloudIcone"; page two must already be built.
        muteTwoIcon.setImageBitmap(Utils.getAloudBitmap(-1));
    }


    final void exitApp() {

        Utils.logEvent(appContext, logTag, "exit", "exit");
        // Unlike onPause, this also sets "mustexit", then moves the task to the back without
        // finishing the activity.
        Utils.setPrefBoolean(appContext, "wearactivityshown", false);

        Utils.setPrefBoolean(appContext, "mustexit", true);

        moveTaskToBack(true);

        // The stored string defaults to "0", which gives the right slide; any value outside 0 to 3
        // leaves the default transition.
        int hotZoneInt = Utils.getPrefStringAsInt(this, "hotzonepref", "0");

        switch (hotZoneInt) {
            case 0:
                // RIGHT
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);

                break;

            case 1:
                // DOWN
                overridePendingTransition(R.anim.down_slide_in, R.anim.down_slide_out);

                break;

            case 2:
                // LEFT
                overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);

                break;

            case 3:
                // UP
                overridePendingTransition(R.anim.up_slide_in, R.anim.up_slide_out);

                break;

        }

    }


    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();

        Utils.logEvent(appContext, logTag, "WearActvity", "onResume");
        // The preference is true while the activity is in the foreground; onPause clears it.
        Utils.setPrefBoolean(appContext, "wearactivityshown", true);
    }

    @Override
    public void onPause() {
        super.onPause();

        Utils.setPrefBoolean(appContext, "wearactivityshown", false);

        Utils.logEvent(appContext, logTag, "WearActvity", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Utils.logEvent(appContext, logTag, "WearActvity", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through this activity, the same context used to register in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // a compass left on by GPSON stops with the screen
        sensorManager.unregisterListener(this);


    }

    public void sendMessage( final String text) {
        // Each call builds a new SendMessageTask for this text and runs it.
        new SendMessageTask(this, text).execute();
    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] of the orientation sensor is the azimuth in degrees; the cast truncates, so
        // 359.7 becomes 359. Every event writes the value to preferences.
        int angle = (int) event.values[0];
        Log.d("Compass", "Got sensor event: " + event.values[0]);

        Utils.setPrefInt(appContext, "compassvalue", angle);
    }



}
