/*
 * Receives activity-recognition results delivered by intent and picks out the first entry of the
 * probable-activities list. If that entry's confidence is above 65, its type is stored under
 * "CurrentUserActivity" and passed to AppUtils.notifyActivityType. Every activity in the list with
 * a type named in the switch is then logged with its confidence.
 */
package com.ralnerel.swn.link.Receivers;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.ralnerel.swn.smartwearnotification.AppUtils;

import java.util.List;

public class ActivityRecognizedService extends IntentService {

    /**
     * The system creates manifest-declared services through a public no-argument constructor; this
     * one names the worker thread "ActivityRecognizedService".
     */
    public ActivityRecognizedService() {
        super("ActivityRecognizedService");
    }
    public ActivityRecognizedService(String str) {
        super(str);
    }

    String logTag="ActivityRecognizedService";

    @Override
    protected void onHandleIntent(Intent intent) {

        // Intents without a recognition result are ignored, so nothing is stored or logged for
        // them.
        if ( ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            handleActivities(result.getProbableActivities());
        }
    }
        private void handleActivities(List<DetectedActivity> list){
        // The code treats index 0 as the most probable activity and relies on the list having at
        // least one entry.
        DetectedActivity mostProbableActivity = list.get(0);

        // The test is strictly greater than, so a confidence of 65 is not stored and 66 is.
        if (mostProbableActivity.getConfidence() > 65) {
            AppUtils.setInt("CurrentUserActivity", mostProbableActivity.getType());
            AppUtils.notifyActivityType(mostProbableActivity.getType());
        }

        // Types not named in the switch fall through without being logged.
        for (DetectedActivity detectedActivity : list) {
            switch (detectedActivity.getType()) {
                case DetectedActivity.ON_BICYCLE:{
                    AppUtils.logMessage(logTag, "ActivityRecogition", "On Bicycle: " + detectedActivity.getConfidence());

                }break;
                case DetectedActivity.ON_FOOT:{
                    AppUtils.logMessage(logTag, "ActivityRecogition", "On Foot: " + detectedActivity.getConfidence());

                }break;
                case DetectedActivity.IN_VEHICLE:{
                    AppUtils.logMessage(logTag, "ActivityRecogition", "In Vehicle: " + detectedActivity.getConfidence());
                }break;
                case DetectedActivity.RUNNING:{
                    AppUtils.logMessage(logTag, "ActivityRecogition", "Running: " + detectedActivity.getConfidence());

                }break;
                case DetectedActivity.STILL:{
                    AppUtils.logMessage(logTag, "ActivityRecogition", "Still: " + detectedActivity.getConfidence());
                }break;
                case DetectedActivity.TILTING:{
                    AppUtils.logMessage(logTag, "ActivityRecogition", "Tilting: " + detectedActivity.getConfidence());
                }break;
                case DetectedActivity.UNKNOWN:{
                    AppUtils.logMessage(logTag, "ActivityRecogition", "Unknown: " + detectedActivity.getConfidence());
                }break;
                case DetectedActivity.WALKING:{
                    AppUtils.logMessage(logTag, "ActivityRecogition", "Walking: " + detectedActivity.getConfidence());
                }break;
            }
        }
    }
}
