package com.v3d.android.library.ticket.database

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Ticket

import app.entity.AnswerEntity
import app.entity.MessageEntity
import app.entity.PositionEntity
import app.entity.TicketEntity

import java.util.Date

import app.ticket.TicketWithAnswers

/**
 * DAO wrapping in and out accesses to the ticket database.
 */
@Dao
@Keep
public abstract class TicketDao {

    /**
     * Retrieves all tickets from database
     *
     * @return List of TicketWithAnswer
     */
    @Transaction
    @Query("SELECT * FROM tickets")
    internal abstract fun get(): List<TicketWithAnswers>

    /**
     * Retrieves a ticket from database
     *
     * @param ticketIdentifier Unique identifier
     * @return a TicketWithAnswer object
     */
    @Transaction
    @Query("SELECT * FROM tickets WHERE ticket_identifier = :ticketIdentifier LIMIT 1")
    internal abstract fun getTicket(ticketIdentifier: String): TicketWithAnswers?

    /**
     * Inserts a ticket.
     *
     * @param storedTicket a StoredTicket object
     */
    @Insert
    internal abstract fun insert(storedTicket: TicketEntity)

    /**
     * Inserts answers related to a ticket.
     *
     * @param answerEntities A vararg of AnswerEntity.
     */
    @Insert
    internal abstract fun insert(vararg answerEntities: AnswerEntity)

    /**
     * Inserts a message
     *
     * @param messageEntities A vararg of MessageEntity
     * @return A list of insertion results, -1 if insertion failed for this message.
     */
    @Insert(entity = MessageEntity::class, onConflict = OnConflictStrategy.IGNORE)
    internal abstract fun insert(vararg messageEntities: MessageEntity): Array<Long>

    /**
     * Insert a ticket and its answers
     *
     * @param ticket Ticket to insert
     */
    public open fun insert(
        ticket: Ticket,
        ticketIdentifier: String,
        externalStatusIdentifier: String,
        externalStatusLabel: String,
        lastUpdateDate: Date
    ) {
        // The ticket row is written first, and every answer below is keyed by the same
        // ticketIdentifier.
        insert(
            TicketEntity(
                ticketIdentifier,
                ticket.creationDate,
                ticket.issueDate,
                ticket.position?.let { position -> PositionEntity(position) },
                DatabaseTicket.TicketStatus.OPENED.value,
                externalStatusIdentifier,
                externalStatusLabel,
                lastUpdateDate
            )
        )
        // With no answers this spreads an empty array, so the insert is called with no entities.
        insert(
            *ticket.answers.map { answer ->
                AnswerEntity(
                    ticketIdentifier = ticketIdentifier,
                    questionLabel = answer.question.label,
                    answerLabel = answer.answer.label
                )
            }.toTypedArray()
        )
    }

    /**
     * Delete a ticket with its related answers and messages.
     *
     * @param tickets An array of TicketWithAnswers to delete.
     */
    @Transaction
    public open fun delete(vararg tickets: TicketWithAnswers) {
        // Runs one delete-by-identifier per ticket inside a single transaction, so either all
        // listed tickets are removed or none are.
        tickets.forEach { ticket -> delete(ticket.ticket.identifier) }
    }

    /**
     * Delete ticket from local database
     *
     * @param ticketIdentifier Ticket identifier
     */
    @Query("DELETE FROM tickets WHERE ticket_identifier = :ticketIdentifier")
    internal abstract fun delete(ticketIdentifier: String)

    /**
     * Update a ticket
     *
     * @param ticketIdentifier Ticket identifier
     * @param status New status value
     */
    @Query(
        " UPDATE tickets SET " +
                "    ticket_status = :status, " +
                "    ticket_external_id = :externalStatusIdentifier, " +
                "    ticket_external_label = :externalStatusLabel, " +
                "    ticket_last_status_update_date = :lastUpdateTimestamp" +
                " WHERE ticket_identifier = :ticketIdentifier"
    )
    /**
     * Status is stored as its Int value, matching DatabaseTicket.TicketStatus values such as
     * OPENED used on insert.
     */
    internal abstract fun update(
        ticketIdentifier: String,
        status: Int,
        externalStatusIdentifier: String,
        externalStatusLabel: String,
        lastUpdateTimestamp: Date
    )

    /**
     * Sets message status to read.
     *
     * @param messageIdentifier Message identifier.
     * @return Number of rows updated.
     */
    @Query("UPDATE messages SET message_read = 1 WHERE message_identifier = :messageIdentifier")
    internal abstract fun setMessageRead(messageIdentifier: String): Int

    /**
     * Retrieves message from database
     *
     * @param messageIdentifier Unique identifier
     * @return MessageEntity
     */
    @Transaction
    @Query("SELECT * FROM messages WHERE message_identifier = :messageIdentifier LIMIT 1")
    internal abstract fun getMessage(messageIdentifier: String): MessageEntity?

    /**
     * Insert a message in database
     *
     * @param message Message to save
     */
    public open fun insert(message: Message, messageIdentifier: String, ticketIdentifier: String): DatabaseMessage? =
        insert(
            MessageEntity(
                messageIdentifier,
                ticketIdentifier,
                message.date,
                message.text,
                message.direction,
                message.read
            )
        )

    internal open fun insert(messageEntity: MessageEntity): DatabaseMessage? {
        // With IGNORE, a conflicting row yields -1 in the result rather than dropping the entry,
        // so one entity always gives a one-element array.
        val result = insert(*arrayOf(messageEntity))
        if (result.isNotEmpty()) {
            // Reads the row back by identifier, so on a conflict this returns the message already
            // stored, not the one passed in; null only if no row with that identifier exists.
            return getMessage(messageEntity.identifier)?.let(::DatabaseMessage)
        }
        return null
    }
}
