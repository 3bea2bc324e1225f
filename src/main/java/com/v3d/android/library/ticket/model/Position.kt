/*
 * Parcelable location holding coordinates, a radius and optional address parts. It is created in
 * three ways: through Builder, which requires coordinates and radius and takes address parts
 * through withAddress; from a PositionEntity; or from a Parcel via CREATOR. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.entity.PositionEntity

@Keep
data class Position(
    val latitude: Double,
    val longitude: Double,
    val radius: Float,
    val address: String?,
    val zipCode: String?,
    val city: String?,
    val countryCode: String?,
) : Parcelable {

    @Keep
    class Builder(
        val latitude: Double,
        val longitude: Double,
        val radius: Float,
    ) {

        internal var address: String? = null
        internal var zipCode: String? = null
        internal var city: String? = null
        internal var countryCode: String? = null

        /**
         * Sets all four address parts together, so a later call overwrites earlier ones, even with
         * nulls; returns the same builder for chaining.
         */
        fun withAddress(address: String?, zipCode: String?, city: String?, countryCode: String?): Builder {
            this.address = address
            this.zipCode = zipCode
            this.city = city
            this.countryCode = countryCode
            return this
        }

        /**
         * Copies the builder's current values into a new Position, so changing the builder
         * afterwards does not alter positions already built.
         */
        fun build(): Position {
            return Position(this)
        }
    }

    /**
     * Reads the two doubles, the float and the four nullable strings in write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    )

    private constructor(builder: Builder) : this(
        builder.latitude,
        builder.longitude,
        builder.radius,
        builder.address,
        builder.zipCode,
        builder.city,
        builder.countryCode
    )

    constructor(position: PositionEntity) : this(
        position.latitude,
        position.longitude,
        position.radius,
        position.address,
        position.zipCode,
        position.city,
        position.countryCode
    )

    /**
     * The order must match the Parcel constructor; null strings are written as null and read back
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(this.latitude)
        parcel.writeDouble(this.longitude)
        parcel.writeFloat(this.radius)
        parcel.writeString(this.address)
        parcel.writeString(this.zipCode)
        parcel.writeString(this.city)
        parcel.writeString(this.countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable lookup finds it.
     */
    companion object CREATOR : Parcelable.Creator<Position> {

        override fun createFromParcel(parcel: Parcel): Position {
            return Position(parcel)
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }
}
