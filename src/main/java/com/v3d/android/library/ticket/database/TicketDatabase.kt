package com.v3d.android.library.ticket.database

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.RoomDatabase

import app.entity.AnswerEntity
import app.entity.MessageEntity
import app.entity.TicketEntity

/**
 * Room database holding tickets, their answers and messages.
 */
@Database(
    entities = [
        TicketEntity::class,
        AnswerEntity::class,
        MessageEntity::class
    ],
    version = 8,
    exportSchema = false
)
/**
 * Version must be raised whenever the StoredTicket, AnswerEntity or MessageEntity schema changes;
 * with exportSchema false, no schema file is generated for tracking.
 */
@Keep
public abstract class TicketDatabase : RoomDatabase() {

    /**
     * A DAO giving access to the ticket database.
     */
    public abstract val ticketDao: TicketDao

    /**
     * The name below is the file name the database is opened under, so changing it opens a new
     * empty database.
     */
    public companion object {

        /**
         * The name of the database.
         */
        internal const val name = "ticket_database"
    }
}
