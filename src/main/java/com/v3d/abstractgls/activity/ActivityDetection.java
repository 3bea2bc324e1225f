package com.v3d.abstractgls.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One activity detected by the location services: the user's activity type, the confidence of
 * the detection (0 to 100) and when it was detected. It travels as a Parcelable intent extra.
 */
public class ActivityDetection implements Parcelable {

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

    public ActivityDetection(ActivityType type, int confidence, long timestamp) {
        this.type = type;
        this.confidence = confidence;
        this.timestamp = timestamp;
    }

    protected ActivityDetection(Parcel in) {
        int ordinal = in.readInt();
        type = ordinal >= 0 && ordinal < ActivityType.values().length ? ActivityType.values()[ordinal] : ActivityType.UNKNOWN;
        confidence = in.readInt();
        timestamp = in.readLong();
    }

    public static final Creator<ActivityDetection> CREATOR = new Creator<ActivityDetection>() {
        @Override
        public ActivityDetection createFromParcel(Parcel in) {
            return new ActivityDetection(in);
        }

        @Override
        public ActivityDetection[] newArray(int size) {
            return new ActivityDetection[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type != null ? type.ordinal() : ActivityType.UNKNOWN.ordinal());
        dest.writeInt(confidence);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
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
        return "ActivityDetection{type=" + type + ", confidence=" + confidence + ", timestamp=" + timestamp + '}';
    }
}
