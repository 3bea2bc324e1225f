package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * One possible answer of a question: a label, whether the user types the answer himself, the
 * message shown when the answer ends the questionnaire, and the question that follows, if any.
 */
@Keep
data class Answer(
    val identifier: Int,
    val label: String,
    val freeText: Boolean,
    val exitMessage: String,
    val nextQuestion: Question?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte(),
        parcel.readString()!!,
        parcel.readParcelable(Question::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeString(label)
        parcel.writeByte(if (freeText) 1 else 0)
        parcel.writeString(exitMessage)
        parcel.writeParcelable(nextQuestion, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer = Answer(parcel)
        override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
    }
}
