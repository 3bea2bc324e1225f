/*
 * Holds a Question paired with its Answer and lets the pair cross Android Parcel boundaries.
 * writeToParcel writes the question and then the answer, and the Parcel constructor reads them
 * back in that same order. CREATOR rebuilds instances from a parcel.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.v3d.android.library.ticket.configuration.Answer
import com.v3d.android.library.ticket.configuration.Question

@Keep
data class QuestionAnswer(val question: Question, val answer: Answer) : Parcelable {
    /**
     * Both reads use !!, so a parcel that yields null for either value throws instead of building
     * a pair with nulls.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable(Question::class.java.classLoader)!!, parcel.readParcelable(Answer::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(question, flags)
        parcel.writeParcelable(answer, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<QuestionAnswer> {
        override fun createFromParcel(parcel: Parcel): QuestionAnswer {
            return QuestionAnswer(parcel)
        }

        override fun newArray(size: Int): Array<QuestionAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
