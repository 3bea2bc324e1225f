package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A question of the questionnaire with its possible answers.
 */
@Keep
data class Question(val identifier: Int, val label: String, val answers: List<Answer>) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString()!!, parcel.createTypedArrayList(Answer.CREATOR)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeString(label)
        parcel.writeTypedList(answers)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question = Question(parcel)
        override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
    }
}
