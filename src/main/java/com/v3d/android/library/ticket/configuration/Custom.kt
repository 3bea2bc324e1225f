package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A custom field the questionnaire may fill in: its identifier and its label.
 */
@Keep
data class Custom(val identifier: String, val label: String) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(label)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Custom> {
        override fun createFromParcel(parcel: Parcel): Custom = Custom(parcel)
        override fun newArray(size: Int): Array<Custom?> = arrayOfNulls(size)
    }
}
