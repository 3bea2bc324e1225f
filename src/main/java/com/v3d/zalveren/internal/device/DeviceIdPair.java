/*
 * Holds two nullable integer ids and carries them across Android Parcels. writeToParcel writes the
 * primary id and then the secondary id, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads them back in that same order.
 */
package com.v3d.zalveren.internal.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.external.manager.device.EQDevice;

public class DeviceIdPair implements EQDevice {

    public final Integer primaryId;

    public final Integer secondaryId;

    public DeviceIdPair(Integer primaryId, Integer secondaryId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue keeps nulls, so either field may come back null. The read order in the Parcel
        // constructor must stay primary, then secondary, to match.
        parcel.writeValue(primaryId);
        parcel.writeValue(secondaryId);
    }

    public DeviceIdPair(Parcel in) {
        this.primaryId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.secondaryId = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * A null primaryId gives 0, so a missing id cannot be told apart from a real 0. secondaryId
     * plays no part here.
     */
    @Override
    public int getId() {
        // Using primaryId as the device identifier.
        return primaryId != null ? primaryId : 0;
    }

    public static final Parcelable.Creator<DeviceIdPair> CREATOR = new Parcelable.Creator<DeviceIdPair>() {
        @Override
        public DeviceIdPair createFromParcel(Parcel pc) {
            return new DeviceIdPair(pc);
        }

        @Override
        public DeviceIdPair[] newArray(int size) {
            return new DeviceIdPair[size];
        }
    };
}
