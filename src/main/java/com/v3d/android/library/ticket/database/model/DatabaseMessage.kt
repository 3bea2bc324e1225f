/*
 * Represents a stored message (identifier, date, text, direction, read flag) that can be built
 * from a MessageEntity and sent through Android Parcels. writeToParcel and the Parcel constructor
 * share one field order, and the companion object acts as CREATOR.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.v3d.android.library.ticket.model.Message
import app.entity.MessageEntity
import java.util.Date

@Suppress("KDocMissingHeader")
@Keep
data class DatabaseMessage(
		internal val identifier: String,
		val date: Date,
		val text: String,
		val direction: Message.Direction,
		@get:JvmName("isRead")
		val read: Boolean
) : Parcelable {

	/**
	 * Mirrors writeToParcel's order; direction comes back by ordinal index and the byte maps back
	 * to read, any nonzero value meaning true.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readSerializable() as Date,
			parcel.readString()!!,
			Message.Direction.values()[parcel.readInt()],
			parcel.readByte() != 0.toByte()
	)

	constructor(messageEntity: MessageEntity) : this(
			messageEntity.identifier,
			messageEntity.date,
			messageEntity.text,
			messageEntity.direction,
			messageEntity.read
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(identifier)
		writeSerializable(date)
		writeString(text)
		// Stores only the ordinal, so reordering Message.Direction constants changes how existing
		// parcels decode; an unknown index throws on read.
		writeInt(direction.ordinal)
		writeByte(if (read) 1.toByte() else 0.toByte())
	}

	override fun describeContents() = 0

	/**
	 * Naming the companion CREATOR yields the static CREATOR field Android expects.
	 */
	@Keep
	companion object CREATOR : Parcelable.Creator<DatabaseMessage> {

		override fun createFromParcel(parcel: Parcel) = DatabaseMessage(parcel)

		override fun newArray(size: Int) = arrayOfNulls<DatabaseMessage>(size)
	}
}
