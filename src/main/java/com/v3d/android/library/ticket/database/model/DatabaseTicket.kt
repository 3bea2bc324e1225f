/*
 * Parcelable snapshot of a stored ticket, with its position, status, external status, answers and
 * messages. It is built either from a TicketWithAnswers, whose nested ticket fields are copied and
 * whose answer and message lists are converted item by item, or read back from a Parcel through
 * CREATOR. writeToParcel and the Parcel constructor must handle the fields in the same order and
 * types, or reading shifts onto the wrong values.
 */
package com.v3d.android.library.ticket.database.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.v3d.android.library.ticket.model.Position
import app.ticket.TicketWithAnswers
import java.util.Date

@Keep
data class DatabaseTicket(
    val identifier: String,
    val creationDate: Date,
    val issueDate: Date,
    val position: Position?,
    val status: TicketStatus,
    val externalStatus: DatabaseExternalStatus,
    val answers: List<DatabaseAnswer>,
    val messages: List<DatabaseMessage>,
) : Parcelable {

    @Keep
    enum class TicketStatus(val value: Int) {
        OPENED(1),
        CLOSED(3),
        REOPENED(4),
        CANCELED(5);

        companion object {

            fun fromValue(value: Int): TicketStatus {
                // Throws NoSuchElementException when no constant has the code; for example, 2
                // matches nothing because the codes jump from 1 to 3.
                return TicketStatus.values().first { it.value == value }
            }
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; only position may come back null, while the
     * non-null assertions throw if identifier, external status or either list is absent.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as Date,
        parcel.readSerializable() as Date,
        parcel.readParcelable(Position::class.java.classLoader),
        TicketStatus.fromValue(parcel.readInt()),
        parcel.readParcelable(DatabaseExternalStatus::class.java.classLoader)!!,
        parcel.createTypedArrayList(DatabaseAnswer.CREATOR)!!,
        parcel.createTypedArrayList(DatabaseMessage.CREATOR)!!,
    )

    constructor(ticket: TicketWithAnswers) : this(
        ticket.ticket.identifier,
        ticket.ticket.creationDate,
        ticket.ticket.issueDate,
        ticket.ticket.position?.let { Position(it) },
        TicketStatus.fromValue(ticket.ticket.status),
        DatabaseExternalStatus(ticket.ticket.externalStatusIdentifier, ticket.ticket.externalStatusLabel),
        ticket.answers.map { DatabaseAnswer(it) },
        ticket.messages.map { DatabaseMessage(it) },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.identifier)
        parcel.writeSerializable(this.creationDate)
        parcel.writeSerializable(this.issueDate)
        parcel.writeParcelable(this.position, flags)
        // The status is stored as its numeric code rather than its name, e.g. CLOSED writes 3,
        // which fromValue maps back on reading.
        parcel.writeInt(this.status.value)
        parcel.writeParcelable(this.externalStatus, flags)
        parcel.writeTypedList(this.answers)
        parcel.writeTypedList(this.messages)
    }

    override fun describeContents() = 0

    /**
     * Android looks up the static field named CREATOR, so this companion name is needed for
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<DatabaseTicket> {

        override fun createFromParcel(parcel: Parcel): DatabaseTicket {
            return DatabaseTicket(parcel)
        }

        override fun newArray(size: Int): Array<DatabaseTicket?> {
            return arrayOfNulls(size)
        }
    }
}
