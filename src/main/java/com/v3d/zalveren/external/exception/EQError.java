/*
 * Describes an error as a Parcelable carrying a code and a message. The shared CREATOR reads
 * parcels back as ErrorParcel instances.
 */
package com.v3d.zalveren.external.exception;

import android.os.Parcel;
import android.os.Parcelable;

import com.v3d.zalveren.internal.exception.ErrorParcel;

/**
  This interface describes an error.
 */
public interface EQError extends Parcelable {

    /**
     * Applies to implementations without their own CREATOR, whatever concrete class wrote the
     * parcel.
     */
    Creator<ErrorParcel> CREATOR = new Creator<ErrorParcel>()
    {
        @Override
        public ErrorParcel createFromParcel(Parcel parcel)
        {
            return new ErrorParcel(parcel);
        }

        @Override
        public ErrorParcel[] newArray(int size)
        {
            return new ErrorParcel[size];
        }
    };

    /**
     * @return The error code
     */
    int getErrorCode();

    /**
     *
     * @return Error message
     */
    String getErrorMessage();

}
