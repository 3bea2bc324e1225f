package com.v3d.android.library.ticket.configuration

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The questionnaire a ticket answers: its first question (the others follow from the answers) and
 * the custom integer, decimal and text fields it may fill in.
 */
@Keep
data class Questionnaire(
    val identifier: Int,
    val question: Question,
    val customInts: List<Custom>,
    val customDoubles: List<Custom>,
    val customStrings: List<Custom>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(Question::class.java.classLoader)!!,
        parcel.createTypedArrayList(Custom.CREATOR)!!,
        parcel.createTypedArrayList(Custom.CREATOR)!!,
        parcel.createTypedArrayList(Custom.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identifier)
        parcel.writeParcelable(question, flags)
        parcel.writeTypedList(customInts)
        parcel.writeTypedList(customDoubles)
        parcel.writeTypedList(customStrings)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Questionnaire> {
        override fun createFromParcel(parcel: Parcel): Questionnaire = Questionnaire(parcel)
        override fun newArray(size: Int): Array<Questionnaire?> = arrayOfNulls(size)
    }
}
