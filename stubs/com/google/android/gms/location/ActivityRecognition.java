// Stand-in for Google Play services (ActivityRecognition entry point): the activity sensor and the link to the watch, a device, are not rebuilt here.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class ActivityRecognition {
    public static final ActivityRecognitionApi ActivityRecognitionApi = new ActivityRecognitionApi();
    public static final Api API = new Api("ActivityRecognition.API");

    private ActivityRecognition() {
    }
}
