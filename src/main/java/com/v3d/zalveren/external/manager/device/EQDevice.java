package com.v3d.zalveren.external.manager.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.device.DeviceIdPair;

/**
 * This interface represents a device that a user can connect to from its base.</br>
 * It can represent:</br>
 * * bluetooth device</br>
 * * Wifi devices
 */
public interface EQDevice extends Parcelable {
    /**
     * Unique id of a device in its domain (Bluetooth, Wifi etc.)
     */
    int getId();

    /**
     * Parcelable Creator for EQ Device object.
     */
    static final Parcelable.Creator<EQDevice> CREATOR = new Parcelable.Creator<EQDevice>() {
        @Override
        public EQDevice createFromParcel(Parcel in) {
            // Unparceling always yields a DeviceIdPair, so every EQDevice sent through a Parcel
            // must write the layout DeviceIdPair reads.
            return DeviceIdPair.CREATOR.createFromParcel(in);
        }

        @Override
        public EQDevice[] newArray(int size) {
            // Arrays are typed as DeviceIdPair, so only DeviceIdPair instances can be stored in
            // them.
            return DeviceIdPair.CREATOR.newArray(size);
        }
    };

}
