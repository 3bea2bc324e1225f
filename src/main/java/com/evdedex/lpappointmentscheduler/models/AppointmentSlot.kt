package com.evdedex.lpappointmentscheduler.models

import android.os.Parcel
import android.os.Parcelable

/**
 * One appointment that can be booked: its id, start and end (epoch milliseconds; end 0 when
 * open) and what the agent shows about it.
 */
data class AppointmentSlot(
    val id: String,
    val startTime: Long,
    val endTime: Long,
    val title: String?,
    val description: String?,
    val imageUrl: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(imageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppointmentSlot> {
        override fun createFromParcel(source: Parcel): AppointmentSlot = AppointmentSlot(
            source.readString() ?: "", source.readLong(), source.readLong(),
            source.readString(), source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<AppointmentSlot?> = arrayOfNulls(size)
    }
}
