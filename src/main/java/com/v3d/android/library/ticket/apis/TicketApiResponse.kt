/*
 * A Parcelable holding an optional HTTP code and message. writeToParcel and the Parcel constructor
 * must keep the same field order, code then message.
 */
package com.v3d.android.library.ticket.apis

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TicketApiResponse(
    val httpCode: Int? = null,
    val message : String? = null
) : Parcelable {
    /**
     * The as? cast turns a missing or non-Int value into a null httpCode.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(httpCode)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TicketApiResponse> {
        override fun createFromParcel(parcel: Parcel): TicketApiResponse {
            return TicketApiResponse(parcel)
        }

        override fun newArray(size: Int): Array<TicketApiResponse?> {
            return arrayOfNulls(size)
        }
    }

}
