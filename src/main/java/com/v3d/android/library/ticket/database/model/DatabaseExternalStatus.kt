/*
 * Carries an external status identifier and label through Android Parcels. The Parcel constructor
 * reads the same two strings that writeToParcel writes, and CREATOR lets Android rebuild
 * instances.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Suppress("KDocMissingHeader")
@Keep
data class DatabaseExternalStatus(
		val identifier: String,
		val label: String
) : Parcelable {

	/**
	 * Order must match writeToParcel: identifier first, then label; a null string throws through
	 * !!.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readString()!!
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(identifier)
		writeString(label)
	}

	override fun describeContents() = 0

	companion object {

		/**
		 * Static CREATOR field required by the Parcelable contract.
		 */
		@JvmField
		val CREATOR = DatabaseExternalStatusCreator()
	}

	class DatabaseExternalStatusCreator : Parcelable.Creator<DatabaseExternalStatus> {

		override fun createFromParcel(parcel: Parcel) = DatabaseExternalStatus(parcel)

		override fun newArray(size: Int) = arrayOfNulls<DatabaseExternalStatus>(size)
	}
}
