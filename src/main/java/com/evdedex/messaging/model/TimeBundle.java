/*
 * Splits a duration in milliseconds into days, hours and minutes for display, and can be carried
 * in a Parcel. The split is computed once in the millisecond constructor. The Parcel constructor
 * restores all four values as written, in the same order that writeToParcel uses.
 */
package com.evdedex.messaging.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class TimeBundle implements Parcelable {

    public final int days;

    public final int hours;

    public final int minutes;

    /**
     * Time in milliseconds.
     */
    public long millis;

    public TimeBundle(long millis) {
        this.millis = millis;
        // One minute is added before splitting, while millis keeps the original value. So 0 ms
        // shows 0 : 0 : 1, and 90,061,000 ms (1 d 1 h 1 min 1 s) shows 1 : 1 : 2.
        millis += 60_000;
        days = (int) TimeUnit.MILLISECONDS.toDays(millis);
        hours = (int) (TimeUnit.MILLISECONDS.toHours(millis) - days * 24);
        minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.MILLISECONDS.toHours(millis) * 60);
    }

    @Override
    public boolean equals(Object obj) {

        // A Long compares by millis, so equals(5000L) is true for a 5000 ms bundle; any other
        // object falls back to identity.
        if (obj instanceof Long) {
            return millis == ((Long) obj);
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // This write order must match the read order in the Parcel constructor.
        dest.writeInt(days);
        dest.writeInt(hours);
        dest.writeInt(minutes);
        dest.writeLong(millis);
    }

    public static final Creator<TimeBundle> CREATOR = new Creator<TimeBundle>() {
        @Override
        public TimeBundle createFromParcel(Parcel in) {
            return new TimeBundle(in);
        }

        @Override
        public TimeBundle[] newArray(int size) {
            return new TimeBundle[size];
        }
    };

    public TimeBundle(Parcel in) {

        days = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
        millis = in.readLong();
    }

    @Override
    public String toString() {

        return days + " : " + hours + " : " + minutes;
    }

}
