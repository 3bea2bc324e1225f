/*
 * Pairs a from Location with a to Location and lets the pair cross process or component boundaries
 * as an Android Parcelable.
 */
package com.v3d.zalveren.internal.utils.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

public class LocationPair implements Parcelable {
    public static final Creator<LocationPair> CREATOR = new Creator<LocationPair>() {
        public LocationPair createFromParcel(Parcel parcel) {
            return new LocationPair(parcel);
        }

        public LocationPair[] newArray(int size) {
            return new LocationPair[size];
        }
    };
    public final Location from;
    public final Location to;

    public int describeContents() {
        return 0;
    }

    /**
     * Every pair hashes to 0, so pairs that are equal under equals always share a hash code.
     */
    public int hashCode() {
        return 0;
    }

    // Two pairs are equal when both endpoints share the same latitude and longitude.
    public boolean equals(Object obj) {
        if (obj instanceof LocationPair) {
            LocationPair locationPair = (LocationPair) obj;
            if (this.from.getLatitude() != locationPair.from.getLatitude() || this.from.getLongitude() != locationPair.from.getLongitude() || this.to.getLatitude() != locationPair.to.getLatitude() || this.to.getLongitude() != locationPair.to.getLongitude()) {
                return false;
            }
            return true;
        }
        // Reached only when obj is not a LocationPair, including null, and Object.equals then
        // returns false because it compares identity.
        return super.equals(obj);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Writes from before to; the Parcel constructor reads them back in the same order, and the
        // two orders must stay matched.
        parcel.writeParcelable(this.from, 0);
        parcel.writeParcelable(this.to, 0);
    }

    public LocationPair(Parcel parcel) {
        this.from = (Location) parcel.readParcelable(Location.class.getClassLoader());
        this.to = (Location) parcel.readParcelable(Location.class.getClassLoader());
    }
}
