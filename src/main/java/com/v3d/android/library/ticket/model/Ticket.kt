/*
 * Holds one filled-in questionnaire as a Parcelable value: its answers, an optional position, two
 * dates and custom int, double and string lists. The secondary constructor stamps creationDate
 * with the current time, so callers supply only issueDate. writeToParcel and the Parcel
 * constructor handle the eight fields in one fixed order, and CREATOR rebuilds tickets from that
 * stream.
 */
package com.v3d.android.library.ticket.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.v3d.android.library.ticket.configuration.Questionnaire
import java.util.Date

@Keep
data class Ticket(
    internal val creationDate: Date,
    val issueDate: Date,
    val questionnaire: Questionnaire,
    val answers: List<QuestionAnswer>,
    val position: Position?,
    val customInts: List<Int> = emptyList(),
    val customDoubles: List<Double> = emptyList(),
    val customStrings: List<String> = emptyList()
) : Parcelable {

    /**
     * For example, a ticket built now for an issue seen an hour earlier keeps both times:
     * creationDate is now and issueDate is an hour ago.
     */
    constructor(
        issueDate: Date,
        questionnaire: Questionnaire,
        answers: List<QuestionAnswer>,
        position: Position?,
        customInts: List<Int> = emptyList(),
        customDoubles: List<Double> = emptyList(),
        customStrings: List<String> = emptyList()
    ) : this(Date(), issueDate, questionnaire, answers, position, customInts, customDoubles, customStrings)

    /**
     * Only position is read without !!, which matches its nullable type; a null from any other
     * read throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.readParcelable(Questionnaire::class.java.classLoader)!!,
        parcel.createTypedArrayList(QuestionAnswer.CREATOR)!!,
        parcel.readParcelable(Position::class.java.classLoader),
        parcel.createIntArray()!!.toList(),
        parcel.createDoubleArray()!!.toList(),
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(creationDate)
        parcel.writeSerializable(issueDate)
        parcel.writeParcelable(questionnaire, flags)
        parcel.writeTypedList(answers)
        parcel.writeParcelable(position, flags)
        // The custom lists travel as primitive arrays and are turned back into lists with toList
        // when read.
        parcel.writeIntArray(customInts.toIntArray())
        parcel.writeDoubleArray(customDoubles.toDoubleArray())
        parcel.writeStringList(customStrings)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Keep
    companion object CREATOR : Parcelable.Creator<Ticket> {
        override fun createFromParcel(parcel: Parcel): Ticket {
            return Ticket(parcel)
        }

        override fun newArray(size: Int): Array<Ticket?> {
            return arrayOfNulls(size)
        }
    }
}
