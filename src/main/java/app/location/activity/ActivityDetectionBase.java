/*
 * Base for activity detectors: subclasses implement start and stop and report results through the
 * listener, which is held together with the context. The static helpers read an ActivityDetection
 * parcelable from an intent extra under a fixed key. hasActivityDetection checks only that the key
 * exists. getActivityDetection also checks the type, and returns null for a null intent, a missing
 * extra or a value of another type.
 */
package app.location.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.v3d.abstractgls.activity.ActivityDetection;

public abstract class ActivityDetectionBase {

    public final Context context;
    public final ActivityDetectionListener listener;

    public ActivityDetectionBase(Context context, ActivityDetectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static boolean hasActivityDetection(Intent intent) {
        return intent != null && intent.hasExtra("com.v3d.library.location.activity_detection.key");
    }

    public static ActivityDetection getActivityDetection(Intent intent) {
        if (intent != null) {
            Parcelable parcelable = intent.getParcelableExtra("com.v3d.library.location.activity_detection.key");
            if (parcelable instanceof ActivityDetection) {
                return (ActivityDetection) parcelable;
            }
        }
        return null;
    }

    public abstract void start();
    public abstract void stop();

    // Notifies consumers of activity detection events
    public interface ActivityDetectionListener {
        void onActivityDetected(ActivityDetection activityDetection);
    }
}
