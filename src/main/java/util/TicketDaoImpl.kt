/*
 * Stores tickets with their answers and messages in a Room database and reads them back as
 * TicketWithAnswers objects. Writes bind entity fields to positional placeholders, either through
 * the three insertion adapters or through the three shared statements, and every overriding method
 * runs its work between beginTransaction and endTransaction. If it throws before
 * setTransactionSuccessful, the transaction rolls back. Ticket reads make two passes over one
 * cursor. The first pass collects ticket identifiers as keys of two ArrayMaps, then loadAnswers
 * and loadMessages fill those lists with IN queries, and the second pass builds the results. Every
 * date written goes through the shared converter, while reads rebuild dates with Date(long).
 */
package util

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.v3d.android.library.ticket.database.TicketDao
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Ticket
import app.ticket.TicketWithAnswers
import app.entity.AnswerEntity
import app.entity.MessageEntity
import app.entity.PositionEntity
import app.entity.TicketEntity
import java.util.Date

/**
 * Every adapter, shared statement and transaction below is tied to the database passed in, so all
 * members share its connection and statement caches.
 */
class TicketDaoImpl(val database: RoomDatabase):TicketDao() {

    /**
     * Supplies the long written for every date column: creation, issue, last update, message date
     * and the update timestamp. The read paths bypass it and call Date(long), which treats the
     * stored long as milliseconds since the epoch.
     */
    val converter: DateConverter = DateConverter()

    /**
     * INSERT OR REPLACE makes SQLite delete any row that conflicts on a uniqueness constraint
     * before inserting this one. Storing a ticket again therefore overwrites the stored copy
     * instead of failing.
     */
    val ticketInsertionAdapter = object : EntityInsertionAdapter<TicketEntity>(database)
    {
        // The fourteen placeholders are positional, and bind below fills them by index 1 to 14 in
        // this exact column order. Adding or reordering a column means changing this string and
        // every index in bind together.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `tickets` (`ticket_identifier`,`ticket_creation_date`,`ticket_issue_date`,`ticket_status`,`ticket_external_status_identifier`,`ticket_external_status_label`,`ticket_last_update_date`,`position_latitude`,`position_longitude`,`position_radius`,`position_address`,`position_zip_code`,`position_city`,`position_country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        // The Android SQLite binding API does not accept a null string in bindString, so each
        // nullable text field branches to bindNull at the same index.
        override fun bind(statement: SupportSQLiteStatement, entity: TicketEntity)
        {
            if (entity.identifier == null)
            {
                statement.bindNull(1)
            }
            else
            {
                statement.bindString(1, entity.identifier)
            }
            // Dates and the status go in as integers. A status of 3 is stored as the long 3, and
            // each date is stored as whatever long the converter returns.
            statement.bindLong(2, converter.toMillis(entity.creationDate))
            statement.bindLong(3, converter.toMillis(entity.issueDate))
            statement.bindLong(4, entity.status.toLong())
            if (entity.externalStatusIdentifier == null)
            {
                statement.bindNull(5)
            }
            else
            {
                statement.bindString(5, entity.externalStatusIdentifier)
            }
            if (entity.externalStatusLabel == null)
            {
                statement.bindNull(6)
            }
            else
            {
                statement.bindString(6, entity.externalStatusLabel)
            }
            statement.bindLong(7, converter.toMillis(entity.lastUpdateDate))
            // The position is flattened into columns 8 to 14 of the same row, with no separate
            // table. A ticket without a position writes seven NULLs. The readers rely on exactly
            // that all-NULL pattern to give back a null position.
            if (entity.position != null)
            {
                statement.bindDouble(8, entity.position.latitude)
                statement.bindDouble(9, entity.position.longitude)
                // The float radius is widened to a double for binding, and the readers narrow it
                // again with getFloat.
                statement.bindDouble(10, entity.position.radius.toDouble())
                if (entity.position.address == null)
                {
                    statement.bindNull(11)
                }
                else
                {
                    statement.bindString(11, entity.position.address)
                }
                if (entity.position.zipCode == null)
                {
                    statement.bindNull(12)
                }
                else
                {
                    statement.bindString(12, entity.position.zipCode)
                }
                if (entity.position.city == null)
                {
                    statement.bindNull(13)
                }
                else
                {
                    statement.bindString(13, entity.position.city)
                }
                if (entity.position.countryCode == null)
                {
                    statement.bindNull(14)
                }
                else
                {
                    statement.bindString(14, entity.position.countryCode)
                }
            }
            else
            {
                // Every position column gets NULL here, including latitude, longitude and radius,
                // which are never NULL when a position exists.
                statement.bindNull(8)
                statement.bindNull(9)
                statement.bindNull(10)
                statement.bindNull(11)
                statement.bindNull(12)
                statement.bindNull(13)
                statement.bindNull(14)
            }
        }
    }

    /**
     * Adapter for answers. nullif turns a bound 0 into NULL, so an answer whose identifier is 0 is
     * inserted with a NULL identifier, while a nonzero identifier such as 7 is stored as given. On
     * a uniqueness conflict, REPLACE overwrites the existing row.
     */
    val answerInsertionAdapter = object : EntityInsertionAdapter<AnswerEntity>(database)
    {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `answers` (`identifier`,`answer_ticket_identifier`,`answer_question_label`,`answer_answer_label`) VALUES (nullif(?, 0),?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: AnswerEntity)
        {
            // The identifier is bound unconditionally as a long. The SQL, not this code, decides
            // whether it becomes NULL.
            statement.bindLong(1, entity.identifier.toLong())
            if (entity.ticketIdentifier == null)
            {
                statement.bindNull(2)
            }
            else
            {
                statement.bindString(2, entity.ticketIdentifier)
            }
            if (entity.questionLabel == null)
            {
                statement.bindNull(3)
            }
            else
            {
                statement.bindString(3, entity.questionLabel)
            }
            if (entity.answerLabel == null)
            {
                statement.bindNull(4)
            }
            else
            {
                statement.bindString(4, entity.answerLabel)
            }
        }
    }

    /**
     * INSERT OR IGNORE keeps the existing row when a conflict occurs and silently skips the new
     * one. The batch insert therefore reports -1 for that entry instead of a row id.
     */
    val messageInsertionAdapter = object : EntityInsertionAdapter<MessageEntity>(database)
    {
        override fun createQuery(): String = "INSERT OR IGNORE INTO `messages` (`message_identifier`,`message_ticket_identifier`,`message_date`,`message_text`,`message_direction`,`message_read`) VALUES (?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: MessageEntity)
        {
            if (entity.identifier == null)
            {
                statement.bindNull(1)
            }
            else
            {
                statement.bindString(1, entity.identifier)
            }
            if (entity.ticketIdentifier == null)
            {
                statement.bindNull(2)
            }
            else
            {
                statement.bindString(2, entity.ticketIdentifier)
            }
            statement.bindLong(3, converter.toMillis(entity.date))
            if (entity.text == null)
            {
                statement.bindNull(4)
            }
            else
            {
                statement.bindString(4, entity.text)
            }
            // The direction is stored as the enum ordinal, and the readers map it back with
            // values()[ordinal]. Reordering or inserting Message.Direction constants changes the
            // meaning of rows already stored. For example, stored 1 always decodes to whichever
            // constant is currently second.
            statement.bindLong(5, entity.direction.ordinal.toLong())
            // The flag is written as 1 or 0. The readers accept any nonzero value as read.
            statement.bindLong(6, if (entity.read) 1L else 0L)
        }
    }

    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands the compiled statement out
     * through acquire. Every acquire below is matched by a release in a finally block, so the
     * statement returns to the pool even when the update throws.
     */
    val updateTicketStatement = object : SharedSQLiteStatement(database)
    {
        // The five placeholders are, in order: status, external status identifier, external status
        // label, last update date, and the ticket identifier in the WHERE clause.
        override fun createQuery(): String = "UPDATE tickets SET ticket_status = ?, ticket_external_status_identifier = ?, ticket_external_status_label = ?, ticket_last_update_date = ? WHERE ticket_identifier = ?"
    }

    val setMessageReadStatement = object : SharedSQLiteStatement(database)
    {
        // Sets the flag to 1 outright, so calling this again on a message that is already read
        // leaves it unchanged but still counts the matching row.
        override fun createQuery(): String = "UPDATE messages SET message_read = 1 WHERE message_identifier = ?"
    }

    val deleteTicketStatement = object : SharedSQLiteStatement(database)
    {
        // Removes only rows of the tickets table. Whatever happens to the related answers and
        // messages depends on the schema, not on this statement.
        override fun createQuery(): String = "DELETE FROM tickets WHERE ticket_identifier = ?"
    }

    /**
     * The assertion rejects a call made inside a suspending Room transaction before any work
     * starts. Without setTransactionSuccessful before endTransaction, the insert would be rolled
     * back, and if the adapter throws, the finally block ends the transaction unsuccessfully.
     */
    override fun insert(ticket: TicketEntity)
    {
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try
        {
            this.ticketInsertionAdapter.insert(ticket)
            this.database.setTransactionSuccessful()
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * All answers of one call share a single transaction, so one failing row discards the whole
     * batch. An empty vararg just opens and commits an empty transaction.
     */
    override fun insert(vararg answers: AnswerEntity)
    {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try
        {
            answerInsertionAdapter.insert(answers)
            database.setTransactionSuccessful()
        }
        finally
        {
            database.endTransaction()
        }
    }

    /**
     * Returns one row id per message, in the order passed. An entry is -1 when INSERT OR IGNORE
     * skipped that message because of a conflict. The boxed array from Room is copied through a
     * list to give the Array<Long> the signature requires.
     */
    override fun insert(vararg messages: MessageEntity): Array<Long>
    {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try
        {
            // The result is computed inside the try but returned only after
            // setTransactionSuccessful. The finally block then commits before the caller sees the
            // ids.
            val result: Array<Long> = messageInsertionAdapter.insertAndReturnIdsArrayBox(messages).toList().toTypedArray()
            database.setTransactionSuccessful()
            return result
        }
        finally
        {
            database.endTransaction()
        }
    }

    /**
     * Wraps the base class logic in one outer transaction. Any transactions that DAO calls made by
     * that logic begin are nested in this one, and with Android SQLite, an inner transaction
     * ending without success makes the whole outer transaction roll back.
     */
    override fun insert(message: Message, messageIdentifier: String, ticketIdentifier: String): DatabaseMessage?
    {
        this.database.beginTransaction()
        try
        {
            // The returned DatabaseMessage comes straight from the base implementation, and a null
            // from it is passed through unchanged.
            val result: DatabaseMessage? = super.insert(message, messageIdentifier, ticketIdentifier)
            this.database.setTransactionSuccessful()
            return result
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * Same outer-transaction wrapping as the overload above, applied to the base logic that takes
     * a ready MessageEntity.
     */
    override fun insert(message: MessageEntity): DatabaseMessage?
    {
        this.database.beginTransaction()
        try
        {
            val result: DatabaseMessage? = super.insert(message)
            this.database.setTransactionSuccessful()
            return result
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * Runs the base logic for storing a Ticket inside one transaction, so every row it writes
     * commits together or none does.
     */
    override fun insert(ticket: Ticket, ticketIdentifier: String, externalStatusIdentifier: String, externalStatusLabel: String, lastUpdateDate: Date)
    {
        this.database.beginTransaction()
        try
        {
            super.insert(ticket, ticketIdentifier, externalStatusIdentifier, externalStatusLabel, lastUpdateDate)
            this.database.setTransactionSuccessful()
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * Returns the number of rows the UPDATE changed: 0 when no message has that identifier, and
     * otherwise the count of rows whose message_identifier matches. The parameter is bound before
     * the transaction opens. The statement is released only after endTransaction, in the same
     * finally block.
     */
    override fun setMessageRead(messageIdentifier: String): Int
    {
        this.database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = this.setMessageReadStatement.acquire()
        if (messageIdentifier == null)
        {
            _stmt.bindNull(1)
        }
        else
        {
            _stmt.bindString(1, messageIdentifier)
        }
        this.database.beginTransaction()
        try
        {
            val _result: Int = _stmt.executeUpdateDelete()
            this.database.setTransactionSuccessful()
            return _result
        }
        finally
        {
            this.database.endTransaction()
            this.setMessageReadStatement.release(_stmt)
        }
    }

    /**
     * Wraps the base delete of the given tickets in a transaction. Removing several tickets either
     * fully succeeds or leaves all of them in place.
     */
    override fun delete(vararg tickets: TicketWithAnswers)
    {
        this.database.beginTransaction()
        try
        {
            super.delete(*tickets)
            this.database.setTransactionSuccessful()
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * The count of deleted rows is discarded, so deleting an identifier that does not exist
     * completes without any signal.
     */
    override fun delete(ticketIdentifier: String)
    {
        this.database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = this.deleteTicketStatement.acquire()
        if (ticketIdentifier == null)
        {
            _stmt.bindNull(1)
        }
        else
        {
            _stmt.bindString(1, ticketIdentifier)
        }
        this.database.beginTransaction()
        try
        {
            _stmt.executeUpdateDelete()
            this.database.setTransactionSuccessful()
        }
        finally
        {
            this.database.endTransaction()
            this.deleteTicketStatement.release(_stmt)
        }
    }

    /**
     * The parameters arrive in a different order from the placeholders. The ticket identifier is
     * bound last, at index 5, because it sits in the WHERE clause. An identifier that matches no
     * row changes nothing and raises no error.
     */
    override fun update(ticketIdentifier: String, status: Int, externalStatusIdentifier: String, externalStatusLabel: String, lastUpdateTimestamp: Date)
    {
        this.database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = this.updateTicketStatement.acquire()
        _stmt.bindLong(1, status.toLong())
        if (externalStatusIdentifier == null)
        {
            _stmt.bindNull(2)
        }
        else
        {
            _stmt.bindString(2, externalStatusIdentifier)
        }
        if (externalStatusLabel == null)
        {
            _stmt.bindNull(3)
        }
        else
        {
            _stmt.bindString(3, externalStatusLabel)
        }
        // The new last update date is converted like every other written date, so it is stored in
        // the same form that insert uses.
        _stmt.bindLong(4, converter.toMillis(lastUpdateTimestamp))
        if (ticketIdentifier == null)
        {
            _stmt.bindNull(5)
        }
        else
        {
            _stmt.bindString(5, ticketIdentifier)
        }
        this.database.beginTransaction()
        try
        {
            _stmt.executeUpdateDelete()
            this.database.setTransactionSuccessful()
        }
        finally
        {
            this.database.endTransaction()
            this.updateTicketStatement.release(_stmt)
        }
    }

    /**
     * Fills, in place, the answer lists that are already stored as values in the map, keyed by
     * ticket identifier. It returns nothing. A database row is attached only when its ticket
     * identifier is already a key, so callers must put every wanted identifier in the map first.
     */
    fun loadAnswers(answersByTicket: ArrayMap<String, ArrayList<AnswerEntity>>)
    {
        val keyIterator: MutableSet<String> = answersByTicket.keys
        if (keyIterator.isEmpty())
        {
            return
        }
        // Large key sets are queried in batches of 999
        if (answersByTicket.size > 999)
        {
            // The sub-map receives the same ArrayList instances as the caller's map, not copies.
            // Rows added during the recursive calls therefore land in the caller's lists.
            var tmpAnswersByTicket = ArrayMap<String, ArrayList<AnswerEntity>>(999)
            val size: Int = answersByTicket.size
            var count = 0
            var i = 0
            // Example with 2500 keys: count reaches 999 after the 999th key and again after the
            // 1998th, each time triggering a recursive load and a fresh sub-map. The loop then
            // ends with count 502, which the check after the loop sends as a third batch.
            while (i < size)
            {
                tmpAnswersByTicket.put(answersByTicket.keyAt(i),answersByTicket.valueAt(i))
                count++
                if (count == 999)
                {
                    loadAnswers(tmpAnswersByTicket)
                    tmpAnswersByTicket = ArrayMap<String, ArrayList<AnswerEntity>>(999)
                    count = 0
                }
                i++
            }
            if (count > 0)
            {
                loadAnswers(tmpAnswersByTicket)
            }
            return
        }
        // For 3 keys, appendPlaceholders produces "?,?,?", so the final SQL ends in IN (?,?,?),
        // with one placeholder per key.
        val stringBuilder = newStringBuilder()
        stringBuilder.append("SELECT `identifier`,`answer_ticket_identifier`,`answer_question_label`,`answer_answer_label` FROM `answers` WHERE `answer_ticket_identifier` IN (")
        val size: Int = keyIterator.size
        appendPlaceholders(stringBuilder, size)
        stringBuilder.append(")")
        // The argument count equals the number of keys. The loop below must bind exactly that many
        // values, starting at index 1.
        val stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(stringBuilder.toString(), (0 + size))
        var bindingIndex = 1
        // The key set is iterated once, and each key takes the next binding index. The order does
        // not matter because IN is order independent.
        for (key in keyIterator)
        {
            if (key == null)
            {
                stmt.bindNull(bindingIndex)
            }
            else
            {
                stmt.bindString(bindingIndex, key)
            }
            bindingIndex += 1
        }
        // The cursor is read on the calling thread, with no cancellation signal.
        val cursor = query(database, stmt, false, null)
        try
        {
            // Columns are located with getColumnIndex, which returns -1 rather than throwing. A
            // missing key column ends the load early and leaves every list unchanged, and the
            // finally block still closes the cursor.
            val itemKeyIndex = getColumnIndex(cursor, "answer_ticket_identifier")
            if (itemKeyIndex == -1)
            {
                return
            }
            val _cursorIndexOfId = getColumnIndex(cursor, "identifier")
            val _cursorIndexOfAnswerTicketIdentifier = getColumnIndex(cursor,"answer_ticket_identifier")
            val _cursorIndexOfAnswerQuestionLabel = getColumnIndex(cursor,"answer_question_label")
            val _cursorIndexOfAnswerAnswerLabel = getColumnIndex(cursor,"answer_answer_label")
            while (cursor.moveToNext())
            {
                // The ticket identifier of this answer row selects the list to append to. A row
                // whose identifier is not a key gets a null list and is skipped.
                val tmpKey: String = cursor.getString(itemKeyIndex)
                val _tmpRelation: ArrayList<AnswerEntity>? =
                    answersByTicket.get(tmpKey)
                if (_tmpRelation != null)
                {
                    val _item: AnswerEntity

                    val _tmpId: Int
                    // When the identifier column is absent, the answer gets identifier 0, which
                    // the answer adapter would insert as NULL if the entity were stored again.
                    _tmpId = if (_cursorIndexOfId == -1)
                    {
                        0
                    }
                    else
                    {
                        cursor.getInt(_cursorIndexOfId)
                    }
                    val _tmpAnswerTicketIdentifier: String?
                    _tmpAnswerTicketIdentifier =
                        if (_cursorIndexOfAnswerTicketIdentifier == -1)
                        {
                            null
                        }
                        else
                        {
                            cursor.getString(_cursorIndexOfAnswerTicketIdentifier)
                        }
                    val _tmpAnswerQuestionLabel: String?
                    _tmpAnswerQuestionLabel =
                        if (_cursorIndexOfAnswerQuestionLabel == -1)
                        {
                            null
                        }
                        else
                        {
                            cursor.getString(_cursorIndexOfAnswerQuestionLabel)
                        }
                    val _tmpAnswerAnswerLabel: String?
                    _tmpAnswerAnswerLabel =
                        if (_cursorIndexOfAnswerAnswerLabel == -1)
                        {
                            null
                        }
                        else
                        {
                            cursor.getString(_cursorIndexOfAnswerAnswerLabel)
                        }
                    // The text fields may be null when their column is absent or holds NULL. In
                    // that case the non-null assertion throws a NullPointerException and aborts
                    // the remaining rows of this batch.
                    _item =
                        AnswerEntity(
                            _tmpId!!,
                            _tmpAnswerTicketIdentifier!!,
                            _tmpAnswerQuestionLabel!!,
                            _tmpAnswerAnswerLabel!!
                        )
                    // Answers accumulate in the order the cursor returns them. The query has no
                    // ORDER BY, so that order is not fixed by SQL.
                    _tmpRelation.add(_item)
                }
            }
        }
        finally
        {
            // Closing in finally also covers the early return taken when the key column is
            // missing.
            cursor.close()
        }
    }

    /**
     * Uses the same batching and fill-in-place scheme as loadAnswers, applied to message lists.
     * Callers must first put every ticket identifier they need as a key mapped to a list.
     */
    fun loadMessages(messagesByTicket: ArrayMap<String, ArrayList<MessageEntity>>)
    {
        val keyIterator: MutableSet<String> = messagesByTicket.keys
        if (keyIterator.isEmpty())
        {
            return
        }
        // Large key sets are queried in batches of 999
        if (messagesByTicket.size > 999)
        {
            var tmpMessagesByTicket = ArrayMap<String, ArrayList<MessageEntity>>(999)
            val size: Int = messagesByTicket.size
            var count = 0
            var i = 0
            while (i < size)
            {
                // As with answers, the sub-map holds the caller's own lists, so recursive batches
                // write directly into them.
                tmpMessagesByTicket.put(messagesByTicket.keyAt(i),messagesByTicket.valueAt(i))
                count++
                if (count == 999)
                {
                    loadMessages(tmpMessagesByTicket)
                    tmpMessagesByTicket = ArrayMap<String, ArrayList<MessageEntity>>(999)
                    count = 0
                }
                i++
            }
            if (count > 0)
            {
                loadMessages(tmpMessagesByTicket)
            }
            return
        }
        val stringBuilder = newStringBuilder()
        // The column list matches the order used by the message adapter, but values are read back
        // by name through the index lookups below, not by position.
        stringBuilder.append("SELECT `message_identifier`,`message_ticket_identifier`,`message_date`,`message_text`,`message_direction`,`message_read` FROM `messages` WHERE `message_ticket_identifier` IN (")
        val size: Int = keyIterator.size
        appendPlaceholders(stringBuilder, size)
        stringBuilder.append(")")
        val stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(stringBuilder.toString(), (0 + size))
        var bindingIndex = 1
        for (key in keyIterator)
        {
            if (key == null)
            {
                stmt.bindNull(bindingIndex)
            }
            else
            {
                stmt.bindString(bindingIndex, key)
            }
            bindingIndex += 1
        }
        val cursor = query(database, stmt, false, null)
        try
        {
            // A missing ticket identifier column leaves every message list untouched. Any other
            // missing column falls back to null, or to false for the read flag.
            val itemKeyIndex = getColumnIndex(cursor, "message_ticket_identifier")
            if (itemKeyIndex == -1)
            {
                return
            }
            val _cursorIndexOfMessageIdentifier = getColumnIndex(cursor, "message_identifier")
            val _cursorIndexOfMessageTicketIdentifier = getColumnIndex(cursor, "message_ticket_identifier")
            val _cursorIndexOfMessageDate = getColumnIndex(cursor, "message_date")
            val _cursorIndexOfMessageText = getColumnIndex(cursor, "message_text")
            val _cursorIndexOfMessageDirection = getColumnIndex(cursor, "message_direction")
            val _cursorIndexOfMessageRead = getColumnIndex(cursor, "message_read")
            while (cursor.moveToNext())
            {
                // A message whose ticket identifier is not among the requested keys finds no list
                // and is not added.
                val tmpKey: String = cursor.getString(itemKeyIndex)
                val _tmpRelation: ArrayList<MessageEntity>? =
                    messagesByTicket.get(tmpKey)
                if (_tmpRelation != null)
                {
                    val _item: MessageEntity

                    val _tmpMessageIdentifier: String?
                    _tmpMessageIdentifier =
                        if (_cursorIndexOfMessageIdentifier == -1)
                        {
                            null
                        }
                        else
                        {
                            cursor.getString(_cursorIndexOfMessageIdentifier)
                        }
                    val _tmpMessageTicketIdentifier: String?
                    _tmpMessageTicketIdentifier =
                        if (_cursorIndexOfMessageTicketIdentifier == -1)
                        {
                            null
                        }
                        else
                        {
                            cursor.getString(_cursorIndexOfMessageTicketIdentifier)
                        }
                    val _tmpMessageDate: Date?
                    _tmpMessageDate =
                        if (_cursorIndexOfMessageDate == -1)
                        {
                            null
                        }
                        else
                        {
                            // The stored long is treated as epoch milliseconds. A stored value of
                            // 0 becomes the instant 1970-01-01T00:00:00Z.
                            Date(cursor.getLong(_cursorIndexOfMessageDate))
                        }
                    val _tmpMessageText: String?
                    _tmpMessageText =
                        if (_cursorIndexOfMessageText == -1)
                        {
                            null
                        }
                        else
                        {
                            cursor.getString(_cursorIndexOfMessageText)
                        }
                    val _tmpMessageDirection: Message.Direction?
                    _tmpMessageDirection =
                        if (_cursorIndexOfMessageDirection == -1)
                        {
                            null
                        }
                        else
                        {
                            // The stored integer indexes the current Direction constants. A value
                            // at or beyond the number of constants throws
                            // ArrayIndexOutOfBoundsException and stops the load.
                            Message.Direction.values()[cursor.getInt(_cursorIndexOfMessageDirection)]
                        }
                    val _tmpMessageRead: Boolean
                    // A missing column or a stored 0 gives false. Any other stored integer, such
                    // as 1 or 2, gives true.
                    _tmpMessageRead =
                        (_cursorIndexOfMessageRead != -1 && cursor.getInt(_cursorIndexOfMessageRead) != 0)
                    _item =
                        MessageEntity(
                            _tmpMessageIdentifier!!, _tmpMessageTicketIdentifier!!,
                            _tmpMessageDate!!, _tmpMessageText!!, _tmpMessageDirection!!, _tmpMessageRead!!
                        )
                    // The message joins the list shared with the caller, so the caller's map
                    // reflects it without any return value.
                    _tmpRelation.add(_item)
                }
            }
        }
        finally
        {
            cursor.close()
        }
    }

    /**
     * Looks up at most one message by identifier and returns null when no row matches. Unlike the
     * loaders, this lookup uses getColumnIndexOrThrow, so a column missing from the result throws
     * IllegalArgumentException instead of falling back to a default.
     */
    override fun getMessage(messageIdentifier: String): MessageEntity?
    {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT `messages`.`message_identifier` AS `message_identifier`, `messages`.`message_ticket_identifier` AS `message_ticket_identifier`, `messages`.`message_date` AS `message_date`, `messages`.`message_text` AS `message_text`, `messages`.`message_direction` AS `message_direction`, `messages`.`message_read` AS `message_read` FROM messages WHERE message_identifier = ? LIMIT 1",
            1
        )
        if (messageIdentifier == null)
        {
            _statement.bindNull(1)
        }
        else
        {
            _statement.bindString(1, messageIdentifier)
        }
        // The read runs inside a transaction that is marked successful only after the entity is
        // built. A throw during decoding ends the transaction unsuccessfully.
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try
        {
            val _cursor: Cursor = query(this.database, _statement, false, null)
            try
            {
                val _cursorIndexOfMessageIdentifier: Int = getColumnIndexOrThrow(_cursor, "message_identifier")
                val _cursorIndexOfMessageTicketIdentifier: Int = getColumnIndexOrThrow(_cursor, "message_ticket_identifier")
                val _cursorIndexOfMessageDate: Int = getColumnIndexOrThrow(_cursor, "message_date")
                val _cursorIndexOfMessageText: Int = getColumnIndexOrThrow(_cursor, "message_text")
                val _cursorIndexOfMessageDirection: Int = getColumnIndexOrThrow(_cursor, "message_direction")
                val _cursorIndexOfMessageRead: Int = getColumnIndexOrThrow(_cursor, "message_read")
                val _result: MessageEntity?
                if (_cursor.moveToFirst())
                {
                    val _tmpMessageIdentifier: String?
                    _tmpMessageIdentifier = _cursor.getString(_cursorIndexOfMessageIdentifier)
                    val _tmpMessageTicketIdentifier: String?
                    _tmpMessageTicketIdentifier = _cursor.getString(_cursorIndexOfMessageTicketIdentifier)
                    val _tmpMessageDate: Date?
                    val _tmp: Long?
                    _tmp = _cursor.getLong(_cursorIndexOfMessageDate)
                    // The stored long is converted with Date(long) directly, without the converter
                    // used for writing.
                    _tmpMessageDate = Date(_tmp)
                    val _tmpMessageText: String?
                    _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText)
                    val _tmpMessageDirection: Message.Direction?
                    val _tmp_1: Int?
                    _tmp_1 = _cursor.getInt(_cursorIndexOfMessageDirection)
                    // The ordinal lookup has the same bounds rule as in loadMessages: an integer
                    // with no matching constant throws.
                    _tmpMessageDirection = Message.Direction.values()[_tmp_1]
                    val _tmpMessageRead: Boolean
                    val _tmp_2: Int?
                    _tmp_2 = _cursor.getInt(_cursorIndexOfMessageRead)
                    // Any nonzero stored value counts as read.
                    _tmpMessageRead = _tmp_2 != 0
                    _result =
                        MessageEntity(
                            _tmpMessageIdentifier!!, _tmpMessageTicketIdentifier!!,
                            _tmpMessageDate!!, _tmpMessageText!!, _tmpMessageDirection!!, _tmpMessageRead!!
                        )
                }
                else
                {
                    _result = null
                }
                this.database.setTransactionSuccessful()
                return _result
            }
            finally
            {
                _cursor.close()
                // The cursor is closed before the pooled query is released, and both happen before
                // the outer finally ends the transaction.
                _statement.release()
            }
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * Returns the ticket with this identifier together with its answers and messages, or null when
     * no row matches. The LIMIT 1 keeps the first pass to at most one key, so each loader issues
     * at most one IN query. Passing true to query lets Room copy the cursor, since it is walked
     * twice.
     */
    override fun getTicket(ticketIdentifier: String): TicketWithAnswers?
    {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT `tickets`.`ticket_identifier` AS `ticket_identifier`, `tickets`.`ticket_creation_date` AS `ticket_creation_date`, `tickets`.`ticket_issue_date` AS `ticket_issue_date`, `tickets`.`ticket_status` AS `ticket_status`, `tickets`.`ticket_external_status_identifier` AS `ticket_external_status_identifier`, `tickets`.`ticket_external_status_label` AS `ticket_external_status_label`, `tickets`.`ticket_last_update_date` AS `ticket_last_update_date`, `tickets`.`position_latitude` AS `position_latitude`, `tickets`.`position_longitude` AS `position_longitude`, `tickets`.`position_radius` AS `position_radius`, `tickets`.`position_address` AS `position_address`, `tickets`.`position_zip_code` AS `position_zip_code`, `tickets`.`position_city` AS `position_city`, `tickets`.`position_country_code` AS `position_country_code` FROM tickets WHERE ticket_identifier = ? LIMIT 1",
            1
        )
        if (ticketIdentifier == null)
        {
            _statement.bindNull(1)
        }
        else
        {
            _statement.bindString(1, ticketIdentifier)
        }
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try
        {
            val _cursor: Cursor = query(this.database, _statement, true, null)
            try
            {
                val _cursorIndexOfTicketIdentifier: Int = getColumnIndexOrThrow(_cursor, "ticket_identifier")
                val _cursorIndexOfTicketCreationDate: Int = getColumnIndexOrThrow(_cursor, "ticket_creation_date")
                val _cursorIndexOfTicketIssueDate: Int = getColumnIndexOrThrow(_cursor, "ticket_issue_date")
                val _cursorIndexOfTicketStatus: Int = getColumnIndexOrThrow(_cursor, "ticket_status")
                val _cursorIndexOfTicketExternalStatusIdentifier: Int = getColumnIndexOrThrow(
                    _cursor,"ticket_external_status_identifier"
                )
                val _cursorIndexOfTicketExternalStatusLabel: Int = getColumnIndexOrThrow(_cursor, "ticket_external_status_label")
                val _cursorIndexOfTicketLastUpdateDate: Int = getColumnIndexOrThrow(_cursor, "ticket_last_update_date")
                val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "position_latitude")
                val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "position_longitude")
                val _cursorIndexOfRadius: Int = getColumnIndexOrThrow(_cursor, "position_radius")
                val _cursorIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "position_address")
                val _cursorIndexOfZipCode: Int = getColumnIndexOrThrow(_cursor, "position_zip_code")
                val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "position_city")
                val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "position_country_code")
                val _mapAnswers = ArrayMap<String, ArrayList<AnswerEntity>>()
                val _mapMessages = ArrayMap<String, ArrayList<MessageEntity>>()
                // Each ticket gets its own answer and message lists before the relations are loaded
                while (_cursor.moveToNext())
                {
                    val _tmpKey: String?
                    _tmpKey = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    // Both maps are guarded separately, so a repeated identifier still gets one
                    // list in each map, and every row with that identifier later shares the same
                    // lists.
                    if (_mapAnswers.get(_tmpKey) == null)
                    {
                        _mapAnswers.put(_tmpKey, ArrayList())
                    }
                    val _tmpKey_1: String?
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    if (_mapMessages.get(_tmpKey_1) == null)
                    {
                        _mapMessages.put(_tmpKey_1, ArrayList())
                    }
                }
                // Rewinds before the relations load. The build step below positions itself again
                // with moveToFirst.
                _cursor.moveToPosition(-1)
                // Answers load before messages. Both calls use their own maps, so the order
                // between them does not change the result.
                loadAnswers(_mapAnswers)
                loadMessages(_mapMessages)
                val _result: TicketWithAnswers?
                if (_cursor.moveToFirst())
                {
                    val _tmpTicket: TicketEntity?
                    val _tmpIsNull: Boolean
                    // The ticket is treated as absent only when all fourteen columns are NULL. A
                    // row with any non-NULL column is decoded in full.
                    _tmpIsNull = _cursor.isNull(_cursorIndexOfTicketIdentifier) && _cursor.isNull(_cursorIndexOfTicketCreationDate) && _cursor.isNull(_cursorIndexOfTicketIssueDate) && _cursor.isNull(_cursorIndexOfTicketStatus) && _cursor.isNull(_cursorIndexOfTicketExternalStatusIdentifier) && _cursor.isNull(_cursorIndexOfTicketExternalStatusLabel) && _cursor.isNull(_cursorIndexOfTicketLastUpdateDate) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfZipCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountryCode)
                    if (_tmpIsNull)
                    {
                        _tmpTicket = null
                    }
                    else
                    {
                        val _tmpTicketIdentifier: String?
                        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier)
                        val _tmpTicketCreationDate: Date?
                        val _tmp_1: Long?
                        _tmp_1 = _cursor.getLong(_cursorIndexOfTicketCreationDate)
                        _tmpTicketCreationDate = Date(_tmp_1)
                        val _tmpTicketIssueDate: Date?
                        val _tmp_2: Long?
                        _tmp_2 = _cursor.getLong(_cursorIndexOfTicketIssueDate)
                        _tmpTicketIssueDate = Date(_tmp_2)
                        val _tmpStatus: Int?
                        _tmpStatus = _cursor.getInt(_cursorIndexOfTicketStatus)
                        val _tmpExternalStatusIdentifier: String?
                        _tmpExternalStatusIdentifier =  _cursor.getString(_cursorIndexOfTicketExternalStatusIdentifier)
                        val _tmpExternalStatusLabel: String?
                        _tmpExternalStatusLabel = _cursor.getString(_cursorIndexOfTicketExternalStatusLabel)
                        val _tmpLastUpdateDate: Date?
                        val _tmp_3: Long?
                        _tmp_3 = _cursor.getLong(_cursorIndexOfTicketLastUpdateDate)
                        _tmpLastUpdateDate = Date(_tmp_3)
                        val _tmpPosition: PositionEntity?
                        val _tmpIsNull_1: Boolean
                        // A position is rebuilt unless all seven position columns are NULL. A
                        // ticket inserted with a position always stores latitude, longitude and
                        // radius, so such a ticket reads back with a non-null PositionEntity.
                        _tmpIsNull_1 = _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfZipCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountryCode)
                        if (_tmpIsNull_1)
                        {
                            _tmpPosition = null
                        }
                        else
                        {
                            val _tmpLatitude: Double
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                            val _tmpLongitude: Double
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                            val _tmpRadius: Float
                            // The radius was widened to a double on insert and is narrowed back to
                            // a float here.
                            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius)
                            val _tmpAddress: String?
                            _tmpAddress =  _cursor.getString(_cursorIndexOfAddress)
                            val _tmpZipCode: String?
                            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode)
                            val _tmpCity: String?
                            _tmpCity = _cursor.getString(_cursorIndexOfCity)
                            val _tmpCountryCode: String?
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
                            _tmpPosition =
                                PositionEntity(
                                    _tmpLatitude,
                                    _tmpLongitude,
                                    _tmpRadius,
                                    _tmpAddress,
                                    _tmpZipCode,
                                    _tmpCity,
                                    _tmpCountryCode
                                )
                        }
                        // The position stays nullable, while the identifier, dates, status and
                        // external status fields go through non-null assertions. A NULL stored in
                        // any of those columns throws here.
                        _tmpTicket =
                            TicketEntity(
                                _tmpTicketIdentifier!!, _tmpTicketCreationDate!!, _tmpTicketIssueDate!!,
                                _tmpPosition, _tmpStatus!!, _tmpExternalStatusIdentifier!!,
                                _tmpExternalStatusLabel!!, _tmpLastUpdateDate!!
                            )
                    }
                    val _tmpAnswers: ArrayList<AnswerEntity>
                    val _tmpKey_2: String?
                    _tmpKey_2 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    // The fallback empty list only applies if the identifier is not a key in the
                    // map, because the first pass added a list for every row.
                    _tmpAnswers = _mapAnswers.get(_tmpKey_2) ?: ArrayList()
                    val _tmpMessages: ArrayList<MessageEntity>
                    val _tmpKey_3: String?
                    _tmpKey_3 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    _tmpMessages = _mapMessages.get(_tmpKey_3) ?: ArrayList()
                    _result =
                        TicketWithAnswers(
                            _tmpTicket!!,
                            _tmpAnswers,
                            _tmpMessages
                        )
                }
                else
                {
                    _result = null
                }
                // The read transaction is committed only after the full TicketWithAnswers,
                // including both relation lists, has been built.
                this.database.setTransactionSuccessful()
                return _result
            }
            finally
            {
                _cursor.close()
                _statement.release()
            }
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    /**
     * Returns every stored ticket with its answers and messages, newest creation date first. An
     * empty table leaves both maps empty, so both loaders return at once and the result is an
     * empty list.
     */
    override fun get(): kotlin.collections.List<TicketWithAnswers>
    {
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
            "SELECT `tickets`.`ticket_identifier` AS `ticket_identifier`, `tickets`.`ticket_creation_date` AS `ticket_creation_date`, `tickets`.`ticket_issue_date` AS `ticket_issue_date`, `tickets`.`ticket_status` AS `ticket_status`, `tickets`.`ticket_external_status_identifier` AS `ticket_external_status_identifier`, `tickets`.`ticket_external_status_label` AS `ticket_external_status_label`, `tickets`.`ticket_last_update_date` AS `ticket_last_update_date`, `tickets`.`position_latitude` AS `position_latitude`, `tickets`.`position_longitude` AS `position_longitude`, `tickets`.`position_radius` AS `position_radius`, `tickets`.`position_address` AS `position_address`, `tickets`.`position_zip_code` AS `position_zip_code`, `tickets`.`position_city` AS `position_city`, `tickets`.`position_country_code` AS `position_country_code` FROM tickets ORDER BY ticket_creation_date DESC",
            0
        )
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try
        {
            // The same two-pass cursor walk as getTicket, but with no LIMIT. The relation loaders
            // batch the keys when there are more than 999 tickets.
            val _cursor: Cursor = query(this.database, _statement, true, null)
            try
            {
                val _cursorIndexOfTicketIdentifier: Int = getColumnIndexOrThrow(_cursor, "ticket_identifier")
                val _cursorIndexOfTicketCreationDate: Int = getColumnIndexOrThrow(_cursor, "ticket_creation_date")
                val _cursorIndexOfTicketIssueDate: Int = getColumnIndexOrThrow(_cursor, "ticket_issue_date")
                val _cursorIndexOfTicketStatus: Int = getColumnIndexOrThrow(_cursor, "ticket_status")
                val _cursorIndexOfTicketExternalStatusIdentifier: Int = getColumnIndexOrThrow(
                    _cursor,
                    "ticket_external_status_identifier"
                )
                val _cursorIndexOfTicketExternalStatusLabel: Int = getColumnIndexOrThrow(_cursor, "ticket_external_status_label")
                val _cursorIndexOfTicketLastUpdateDate: Int = getColumnIndexOrThrow(_cursor, "ticket_last_update_date")
                val _cursorIndexOfLatitude: Int = getColumnIndexOrThrow(_cursor, "position_latitude")
                val _cursorIndexOfLongitude: Int = getColumnIndexOrThrow(_cursor, "position_longitude")
                val _cursorIndexOfRadius: Int = getColumnIndexOrThrow(_cursor, "position_radius")
                val _cursorIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "position_address")
                val _cursorIndexOfZipCode: Int = getColumnIndexOrThrow(_cursor, "position_zip_code")
                val _cursorIndexOfCity: Int = getColumnIndexOrThrow(_cursor, "position_city")
                val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "position_country_code")
                val _mapAnswers = ArrayMap<String, ArrayList<AnswerEntity>>()
                val _mapMessages = ArrayMap<String, ArrayList<MessageEntity>>()
                // Each ticket gets its own answer and message lists before the relations are loaded
                while (_cursor.moveToNext())
                {
                    val _tmpKey: String?
                    _tmpKey = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    if (_mapAnswers.get(_tmpKey) == null)
                    {
                        _mapAnswers.put(_tmpKey, ArrayList())
                    }
                    val _tmpKey_1: String?
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    if (_mapMessages.get(_tmpKey_1) == null)
                    {
                        _mapMessages.put(_tmpKey_1, ArrayList())
                    }
                }
                // The rewind is required here. The build loop below starts with moveToNext, which
                // would otherwise find the cursor already past the last row.
                _cursor.moveToPosition(-1)
                loadAnswers(_mapAnswers)
                loadMessages(_mapMessages)
                val _result: kotlin.collections.MutableList<TicketWithAnswers> =
                    kotlin.collections.ArrayList<TicketWithAnswers>(_cursor.count)
                while (_cursor.moveToNext())
                {
                    val _item: TicketWithAnswers
                    val _tmpTicket: TicketEntity?
                    val _tmpIsNull: Boolean
                    // A ticket counts as absent only when all fourteen columns are NULL, the same
                    // rule as in getTicket.
                    _tmpIsNull = _cursor.isNull(_cursorIndexOfTicketIdentifier) && _cursor.isNull(_cursorIndexOfTicketCreationDate) && _cursor.isNull(_cursorIndexOfTicketIssueDate) && _cursor.isNull(_cursorIndexOfTicketStatus) && _cursor.isNull(_cursorIndexOfTicketExternalStatusIdentifier) && _cursor.isNull(_cursorIndexOfTicketExternalStatusLabel) && _cursor.isNull(_cursorIndexOfTicketLastUpdateDate) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfZipCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountryCode)
                    if (_tmpIsNull)
                    {
                        _tmpTicket = null
                    }
                    else
                    {
                        val _tmpTicketIdentifier: String?
                        _tmpTicketIdentifier = _cursor.getString(_cursorIndexOfTicketIdentifier)
                        val _tmpTicketCreationDate: Date?
                        val _tmp_1: Long?
                        _tmp_1 = _cursor.getLong(_cursorIndexOfTicketCreationDate)
                        _tmpTicketCreationDate = Date(_tmp_1)
                        val _tmpTicketIssueDate: Date?
                        val _tmp_2: Long?
                        _tmp_2 = _cursor.getLong(_cursorIndexOfTicketIssueDate)
                        _tmpTicketIssueDate = Date(_tmp_2)
                        val _tmpStatus: Int?
                        _tmpStatus = _cursor.getInt(_cursorIndexOfTicketStatus)
                        val _tmpExternalStatusIdentifier: String?
                        _tmpExternalStatusIdentifier = _cursor.getString(
                            _cursorIndexOfTicketExternalStatusIdentifier
                        )
                        val _tmpExternalStatusLabel: String?
                        _tmpExternalStatusLabel = _cursor.getString(_cursorIndexOfTicketExternalStatusLabel)
                        val _tmpLastUpdateDate: Date?
                        val _tmp_3: Long?
                        _tmp_3 = _cursor.getLong(_cursorIndexOfTicketLastUpdateDate)
                        _tmpLastUpdateDate = Date(_tmp_3)
                        val _tmpPosition: PositionEntity?
                        val _tmpIsNull_1: Boolean
                        // The position is null only when all seven position columns are NULL,
                        // matching the seven NULLs the ticket adapter writes for a ticket without
                        // a position.
                        _tmpIsNull_1 = _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfRadius) && _cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfZipCode) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfCountryCode)
                        if (_tmpIsNull_1)
                        {
                            _tmpPosition = null
                        }
                        else
                        {
                            val _tmpLatitude: Double
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude)
                            val _tmpLongitude: Double
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude)
                            val _tmpRadius: Float
                            _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius)
                            val _tmpAddress: String?
                            _tmpAddress = _cursor.getString(_cursorIndexOfAddress)
                            val _tmpZipCode: String?
                            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode)
                            val _tmpCity: String?
                            _tmpCity = _cursor.getString(_cursorIndexOfCity)
                            val _tmpCountryCode: String?
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
                            _tmpPosition =
                                PositionEntity(
                                    _tmpLatitude,
                                    _tmpLongitude,
                                    _tmpRadius,
                                    _tmpAddress,
                                    _tmpZipCode,
                                    _tmpCity,
                                    _tmpCountryCode
                                )
                        }
                        _tmpTicket =
                            TicketEntity(
                                _tmpTicketIdentifier!!, _tmpTicketCreationDate!!, _tmpTicketIssueDate!!,
                                _tmpPosition, _tmpStatus!!, _tmpExternalStatusIdentifier!!,
                                _tmpExternalStatusLabel!!, _tmpLastUpdateDate!!
                            )
                    }
                    val _tmpAnswersCollection: ArrayList<AnswerEntity>
                    val _tmpKey_2: String?
                    _tmpKey_2 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    // The answer list comes from the map filled by loadAnswers. Two rows with the
                    // same identifier would get the same list instance.
                    _tmpAnswersCollection = _mapAnswers.get(_tmpKey_2) ?: ArrayList()
                    val _tmpMessagesCollection: ArrayList<MessageEntity>
                    val _tmpKey_3: String?
                    _tmpKey_3 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    // The messages are looked up by the same identifier and filled by loadMessages
                    // in the same way.
                    _tmpMessagesCollection = _mapMessages.get(_tmpKey_3) ?: ArrayList()
                    _item =
                        TicketWithAnswers(
                            _tmpTicket!!,
                            _tmpAnswersCollection,
                            _tmpMessagesCollection
                        )
                    // Results keep the cursor order, so the list follows ticket_creation_date
                    // DESC. Tickets with equal creation dates come in whatever order SQLite
                    // returns them.
                    _result.add(_item)
                }
                // The transaction is committed only after every row has been built. A decoding
                // failure on any ticket rolls back and returns nothing.
                this.database.setTransactionSuccessful()
                return _result
            }
            finally
            {
                _cursor.close()
                _statement.release()
            }
        }
        finally
        {
            this.database.endTransaction()
        }
    }
}
