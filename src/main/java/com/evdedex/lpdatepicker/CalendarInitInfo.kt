/*
 * Carries the picker's launch settings (selection type, header title, minimum and maximum dates in
 * milliseconds, and a date format) through an Intent as a Parcelable. The parcel constructor must
 * read the fields in exactly the order writeToParcel writes them.
 */
package com.evdedex.lpdatepicker

import android.os.Parcelable

class CalendarInitInfo : Parcelable {
    val selectionType: Type
    val title: String
    val minDate: Long
    val maxDate: Long
    val dateFormat: String
    private val maxMillis = 150L * 365 * 24 * 60 * 60 * 1000 // 150 years of millis

    constructor(
        type: String,
        title: String,
        minDateInMilliSeconds: Long,
        maxDateInMilliSeconds: Long,
        dateFormat: String
    ) {
        // Only the exact string "range" selects RANGE; any other value falls back to SINGLE.
        this.selectionType = when (type) {
            "range" -> Type.RANGE
            else -> Type.SINGLE
        }

        this.title = title
        this.minDate = minDateInMilliSeconds
        // An inverted range becomes a 150-year window starting at minDate; for example, min 1000
        // and max 500 give a maxDate of 1000 plus maxMillis.
        maxDate = if (maxDateInMilliSeconds < minDateInMilliSeconds) {
            minDateInMilliSeconds + maxMillis
        } else {
            maxDateInMilliSeconds
        }
        this.dateFormat = dateFormat
    }

    constructor(parcel: android.os.Parcel) {
        // The type is stored as its ordinal, so reordering Type's constants changes how parcels
        // decode.
        selectionType = Type.values()[parcel.readInt()]
        title = parcel.readString() ?: ""
        minDate = parcel.readLong()
        maxDate = parcel.readLong()
        dateFormat = parcel.readString()!!
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeInt(selectionType.ordinal)
        parcel.writeString(title)
        parcel.writeLong(minDate)
        parcel.writeLong(maxDate)
        parcel.writeString(dateFormat)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalendarInitInfo> {
        override fun createFromParcel(parcel: android.os.Parcel): CalendarInitInfo {
            return CalendarInitInfo(parcel)
        }

        override fun newArray(size: Int): Array<CalendarInitInfo?> {
            return arrayOfNulls(size)
        }
    }
}
