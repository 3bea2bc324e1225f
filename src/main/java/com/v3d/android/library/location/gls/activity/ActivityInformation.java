package com.v3d.android.library.location.gls.activity;

/**
 * The user's activity as last detected by the location services: its type, the confidence of the
 * detection (0 to 100) and when it was detected.
 */
public class ActivityInformation {

    public enum ActivityType {
        IN_VEHICLE,
        ON_BICYCLE,
        ON_FOOT,
        STILL,
        UNKNOWN,
        TILTING,
        WALKING,
        RUNNING
    }

    private final ActivityType type;
    private final int confidence;
    private final long timestamp;

    public ActivityInformation(ActivityType type, int confidence, long timestamp) {
        this.type = type != null ? type : ActivityType.UNKNOWN;
        this.confidence = confidence;
        this.timestamp = timestamp;
    }

    public ActivityType getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return "ActivityInformation{type=" + type + ", confidence=" + confidence + ", timestamp=" + timestamp + '}';
    }
}
