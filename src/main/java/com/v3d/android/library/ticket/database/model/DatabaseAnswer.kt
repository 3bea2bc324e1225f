/*
 * Holds a question label and its answer label, built either from an AnswerEntity or from a Parcel,
 * so the pair can travel between Android components. The Parcel constructor and writeToParcel must
 * keep the same field order, and CREATOR is how Android rebuilds instances.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.entity.AnswerEntity

@Suppress("KDocMissingHeader")
@Keep
data class DatabaseAnswer(
		val questionLabel: String,
		val answerLabel: String
) : Parcelable {

	/**
	 * Reads the two strings in the order writeToParcel writes them; a null string fails here
	 * through the !! operator.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readString()!!
	)

	constructor(answer: AnswerEntity) : this(
			answer.questionLabel,
			answer.answerLabel
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeString(questionLabel)
		writeString(answerLabel)
	}

	override fun describeContents() = 0

	companion object {

		@JvmField
		val CREATOR = DatabaseAnswerCreator()
	}

	class DatabaseAnswerCreator : Parcelable.Creator<DatabaseAnswer> {

		override fun createFromParcel(parcel: Parcel) = DatabaseAnswer(parcel)

		override fun newArray(size: Int) = arrayOfNulls<DatabaseAnswer>(size)
	}
}
