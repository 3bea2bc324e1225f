package com.v3d.eps.activity;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.v3d.abstractgls.activity.ActivityDetection;

/**
 * Receives the activity updates of the activity recognition client and hands the most probable
 * activity to the local receiver (ActivityDetectionReceiver) of this process.
 */
public class ActivityDetectionIntentService extends IntentService {

    public static final String ACTION = "com.v3d.library.location.activity_detection";

    public static final String EXTRA_DETECTION = "com.v3d.library.location.activity_detection.key";

    public ActivityDetectionIntentService() {
        super("ActivityDetectionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ActivityRecognitionResult.hasResult(intent)) {
            return;
        }
        ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
        DetectedActivity activity = result != null ? result.getMostProbableActivity() : null;
        if (activity == null) {
            return;
        }
        ActivityDetection detection = new ActivityDetection(toType(activity.getType()), activity.getConfidence(), result.getTime());
        Intent local = new Intent(ACTION);
        local.putExtra(EXTRA_DETECTION, detection);
        LocalBroadcastManager.getInstance(this).sendBroadcast(local);
    }

    public static ActivityDetection.ActivityType toType(int type) {
        switch (type) {
            case DetectedActivity.IN_VEHICLE:
                return ActivityDetection.ActivityType.IN_VEHICLE;
            case DetectedActivity.ON_BICYCLE:
                return ActivityDetection.ActivityType.ON_BICYCLE;
            case DetectedActivity.ON_FOOT:
                return ActivityDetection.ActivityType.ON_FOOT;
            case DetectedActivity.STILL:
                return ActivityDetection.ActivityType.STILL;
            case DetectedActivity.TILTING:
                return ActivityDetection.ActivityType.TILTING;
            case DetectedActivity.WALKING:
                return ActivityDetection.ActivityType.WALKING;
            case DetectedActivity.RUNNING:
                return ActivityDetection.ActivityType.RUNNING;
            default:
                return ActivityDetection.ActivityType.UNKNOWN;
        }
    }
}
