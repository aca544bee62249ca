// Stand-in for Google Play services (ActivityRecognitionResult): the activity sensor, a device, is not rebuilt here.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Travels in an Intent as the Serializable extra EXTRA. */
public class ActivityRecognitionResult implements Serializable {
    public static final String EXTRA = "com.google.android.gms.location.ActivityRecognitionResult";

    private final ArrayList<DetectedActivity> activities;

    /** The activities are kept most probable (highest confidence) first. */
    public ActivityRecognitionResult(List<DetectedActivity> probableActivities) {
        activities = new ArrayList<DetectedActivity>(probableActivities);
        Collections.sort(activities, new Comparator<DetectedActivity>() {
            @Override
            public int compare(DetectedActivity a, DetectedActivity b) {
                return b.getConfidence() - a.getConfidence();
            }
        });
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.getSerializableExtra(EXTRA) instanceof ActivityRecognitionResult;
    }

    public static ActivityRecognitionResult extractResult(Intent intent) {
        return hasResult(intent) ? (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA) : null;
    }

    public List<DetectedActivity> getProbableActivities() {
        return activities;
    }
}
