package util

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.b0_2
import androidx.room.e0_2
import androidx.room.p_2
import c2.b_2
import c2.c_2
import c2.f_2
import com.v3d.android.library.ticket.database.TicketDao
import com.v3d.android.library.ticket.database.model.DatabaseMessage
import com.v3d.android.library.ticket.model.Message
import com.v3d.android.library.ticket.model.Ticket
import d0.a_2
import e2.m_2
import app.ticket.TicketWithAnswers
import entity.Answer2
import entity.Message2
import entity.Position2
import entity.StoredTicket
import java.util.Date

class TicketDaoImpl(val database: RoomDatabase):TicketDao() {

    val converter: DateConverter = DateConverter()

    val ticketInsertionAdapter = object : p_2<StoredTicket>(database)
    {
        // INSERT OR REPLACE means a ticket with an existing identifier is replaced as a whole row,
        // position columns included.
        override fun d(): String = "INSERT OR REPLACE INTO `tickets` (`ticket_identifier`,`ticket_creation_date`,`ticket_issue_date`,`ticket_status`,`ticket_external_status_identifier`,`ticket_external_status_label`,`ticket_last_update_date`,`position_latitude`,`position_longitude`,`position_radius`,`position_address`,`position_zip_code`,`position_city`,`position_country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun g(statement: m_2, entity: StoredTicket)
        {
            if (entity.a == null)
            {
                statement.f0(1)
            }
            else
            {
                statement.P(1, entity.a)
            }
            statement.W(2, converter.toMillis(entity.b))
            statement.W(3, converter.toMillis(entity.c))
            statement.W(4, entity.e.toLong())
            if (entity.f == null)
            {
                statement.f0(5)
            }
            else
            {
                statement.P(5, entity.f)
            }
            if (entity.g == null)
            {
                statement.f0(6)
            }
            else
            {
                statement.P(6, entity.g)
            }
            statement.W(7, converter.toMillis(entity.h))
            // Position columns 8 to 14 are either all bound from the position or all NULL. The
            // readers rebuild a null position only when all seven columns are NULL.
            if (entity.d != null)
            {
                statement.l(8, entity.d.a)
                statement.l(9, entity.d.b)
                // The radius is widened to a double for storage. getTicket and get read it back
                // with getFloat.
                statement.l(10, entity.d.c.toDouble())
                if (entity.d.d == null)
                {
                    statement.f0(11)
                }
                else
                {
                    statement.P(11, entity.d.d)
                }
                if (entity.d.e == null)
                {
                    statement.f0(12)
                }
                else
                {
                    statement.P(12, entity.d.e)
                }
                if (entity.d.f == null)
                {
                    statement.f0(13)
                }
                else
                {
                    statement.P(13, entity.d.f)
                }
                if (entity.d.g == null)
                {
                    statement.f0(14)
                }
                else
                {
                    statement.P(14, entity.d.g)
                }
            }
            else
            {
                statement.f0(8)
                statement.f0(9)
                statement.f0(10)
                statement.f0(11)
                statement.f0(12)
                statement.f0(13)
                statement.f0(14)
            }
        }
    }

    val answerInsertionAdapter = object : p_2<Answer2>(database)
    {
        // nullif(?, 0) binds an id of 0 as NULL, so SQLite assigns a new row id. Any other id
        // replaces the existing answer with that id.
        override fun d(): String = "INSERT OR REPLACE INTO `answers` (`identifier`,`answer_ticket_identifier`,`answer_question_label`,`answer_answer_label`) VALUES (nullif(?, 0),?,?,?)"

        override fun g(statement: m_2, entity: Answer2)
        {
            // An id of 0 here means "not yet stored", as the nullif in the SQL shows.
            statement.W(1, entity.a.toLong())
            if (entity.b == null)
            {
                statement.f0(2)
            }
            else
            {
                statement.P(2, entity.b)
            }
            if (entity.c == null)
            {
                statement.f0(3)
            }
            else
            {
                statement.P(3, entity.c)
            }
            if (entity.d == null)
            {
                statement.f0(4)
            }
            else
            {
                statement.P(4, entity.d)
            }
        }
    }

    val messageInsertionAdapter = object : p_2<Message2>(database)
    {
        // INSERT OR IGNORE keeps an existing message when the identifier already exists. Its read
        // flag and text are not overwritten, unlike tickets and answers, which use OR REPLACE.
        override fun d(): String = "INSERT OR IGNORE INTO `messages` (`message_identifier`,`message_ticket_identifier`,`message_date`,`message_text`,`message_direction`,`message_read`) VALUES (?,?,?,?,?,?)"

        override fun g(statement: m_2, entity: Message2)
        {
            if (entity.a == null)
            {
                statement.f0(1)
            }
            else
            {
                statement.P(1, entity.a)
            }
            if (entity.b == null)
            {
                statement.f0(2)
            }
            else
            {
                statement.P(2, entity.b)
            }
            statement.W(3, converter.toMillis(entity.c))
            if (entity.d == null)
            {
                statement.f0(4)
            }
            else
            {
                statement.P(4, entity.d)
            }
            // The direction is stored as its ordinal. The readers index Direction.values() with
            // it, so the enum order is part of the stored format.
            statement.W(5, entity.e.ordinal.toLong())
            // The boolean is stored as 1 or 0 because SQLite has no boolean type. The readers
            // treat any nonzero value as true.
            statement.W(6, if (entity.f) 1L else 0L)
        }
    }

    val updateTicketStatement = object : e0_2(database)
    {
        override fun d(): String = "UPDATE tickets SET ticket_status = ?, ticket_external_status_identifier = ?, ticket_external_status_label = ?, ticket_last_update_date = ? WHERE ticket_identifier = ?"
    }

    val setMessageReadStatement = object : e0_2(database)
    {
        override fun d(): String = "UPDATE messages SET message_read = 1 WHERE message_identifier = ?"
    }

    val deleteTicketStatement = object : e0_2(database)
    {
        override fun d(): String = "DELETE FROM tickets WHERE ticket_identifier = ?"
    }

    override fun insert(ticket: StoredTicket)
    {
        // The insert runs in a transaction so the write commits or rolls back as one unit.
        // endTransaction in finally rolls back if the adapter throws before the transaction is
        // marked successful.
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try
        {
            this.ticketInsertionAdapter.h(ticket)
            this.database.setTransactionSuccessful()
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    override fun insert(vararg answers: Answer2)
    {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try
        {
            answerInsertionAdapter.i(answers)
            database.setTransactionSuccessful()
        }
        finally
        {
            database.endTransaction()
        }
    }

    override fun insert(vararg messages: Message2): Array<Long>
    {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try
        {
            // The result holds one row id per message in input order. An ignored duplicate yields
            // the value SQLite reports for a skipped insert rather than a new id.
            val result: Array<Long> = messageInsertionAdapter.k(messages)
            database.setTransactionSuccessful()
            return result
        }
        finally
        {
            database.endTransaction()
        }
    }

    /**
     * The work runs in the parent's implementation. Wrapping it here makes all its database steps
     * commit or roll back together.
     */
    override fun insert(message: Message, ticketIdentifier: String, messageIdentifier: String): DatabaseMessage
    {
        this.database.beginTransaction()
        try
        {
            val result: DatabaseMessage = super.insert(message, ticketIdentifier, messageIdentifier)
            this.database.setTransactionSuccessful()
            return result
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    override fun insert(message: Message2): DatabaseMessage
    {
        this.database.beginTransaction()
        try
        {
            val result: DatabaseMessage = super.insert(message)
            this.database.setTransactionSuccessful()
            return result
        }
        finally
        {
            this.database.endTransaction()
        }
    }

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

    override fun setMessageRead(messageIdentifier: String?): Int
    {
        this.database.assertNotSuspendingTransaction()
        // The bound statement is taken from a shared pool and must be handed back in finally.
        // Otherwise later calls cannot reuse it.
        val _stmt: m_2 = this.setMessageReadStatement.a()
        if (messageIdentifier == null)
        {
            _stmt.f0(1)
        }
        else
        {
            _stmt.P(1, messageIdentifier)
        }
        this.database.beginTransaction()
        try
        {
            // The return value is the number of rows updated: 0 when no message has this
            // identifier.
            val _result: Int = _stmt.j()
            this.database.setTransactionSuccessful()
            return _result
        }
        finally
        {
            this.database.endTransaction()
            // The statement is released only after the transaction ends, so it is returned even if
            // execution throws.
            this.setMessageReadStatement.f(_stmt)
        }
    }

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

    override fun delete(ticketIdentifier: String?)
    {
        this.database.assertNotSuspendingTransaction()
        val _stmt: m_2 = this.deleteTicketStatement.a()
        if (ticketIdentifier == null)
        {
            _stmt.f0(1)
        }
        else
        {
            _stmt.P(1, ticketIdentifier)
        }
        this.database.beginTransaction()
        try
        {
            // Only the ticket row is deleted by this statement. Answers and messages are removed
            // only if the schema cascades, which this code does not do itself.
            _stmt.j()
            this.database.setTransactionSuccessful()
        }
        finally
        {
            this.database.endTransaction()
            this.deleteTicketStatement.f(_stmt)
        }
    }

    override fun update(ticketIdentifier: String?, status: Int, externalStatusIdentifier: String?, externalStatusLabel: String?, lastUpdateDate: Date)
    {
        this.database.assertNotSuspendingTransaction()
        val _stmt: m_2 = this.updateTicketStatement.a()
        // Parameters follow the order of the SET list and then the WHERE clause. The identifier is
        // bound last, at index 5.
        _stmt.W(1, status.toLong())
        if (externalStatusIdentifier == null)
        {
            _stmt.f0(2)
        }
        else
        {
            _stmt.P(2, externalStatusIdentifier)
        }
        if (externalStatusLabel == null)
        {
            _stmt.f0(3)
        }
        else
        {
            _stmt.P(3, externalStatusLabel)
        }
        // The date goes through the same converter as on insert, so stored dates stay comparable
        // across writes.
        _stmt.W(4, converter.toMillis(lastUpdateDate))
        if (ticketIdentifier == null)
        {
            _stmt.f0(5)
        }
        else
        {
            _stmt.P(5, ticketIdentifier)
        }
        this.database.beginTransaction()
        try
        {
            _stmt.j()
            this.database.setTransactionSuccessful()
        }
        finally
        {
            this.database.endTransaction()
            this.updateTicketStatement.f(_stmt)
        }
    }

    fun loadAnswers(answersByTicket: a_2<String, ArrayList<Answer2>>)
    {
        val keyIterator: MutableSet<String> = answersByTicket.keys
        if (keyIterator.isEmpty())
        {
            return
        }
        // Large key sets are queried in batches of 999
        if (answersByTicket.size > 999)
        {
            var tmpAnswersByTicket = a_2<String, ArrayList<Answer2>>(999)
            val size: Int = answersByTicket.size
            var count = 0
            var i = 0
            while (i < size)
            {
                // Entries are copied by position, so each batch keeps the same list objects.
                // Answers added inside a batch therefore land in the caller's map.
                tmpAnswersByTicket.put(answersByTicket.j(i),answersByTicket.o(i))
                count++
                if (count == 999)
                {
                    loadAnswers(tmpAnswersByTicket)
                    tmpAnswersByTicket = a_2<String, ArrayList<Answer2>>(999)
                    count = 0
                }
                i++
            }
            // The last partial batch would be dropped without this flush. For example, 1,000 keys
            // leave one key after the first full batch.
            if (count > 0)
            {
                loadAnswers(tmpAnswersByTicket)
            }
            return
        }
        val stringBuilder = f_2.b()
        stringBuilder.append("SELECT `identifier`,`answer_ticket_identifier`,`answer_question_label`,`answer_answer_label` FROM `answers` WHERE `answer_ticket_identifier` IN (")
        val size: Int = keyIterator.size
        // One placeholder is written per key, and the argument count given to the statement must
        // match. Otherwise keys past the count stay unbound.
        f_2.a(stringBuilder, size)
        stringBuilder.append(")")
        val stmt: b0_2 = b0_2.n(stringBuilder.toString(), (0 + size))
        var bindingIndex = 1
        for (key in keyIterator)
        {
            if (key == null)
            {
                stmt.f0(bindingIndex)
            }
            else
            {
                stmt.P(bindingIndex, key)
            }
            bindingIndex += 1
        }
        val cursor = c_2.c(database, stmt, false, null)
        try
        {
            val itemKeyIndex = b_2.d(cursor, "answer_ticket_identifier")
            // If the result has no ticket-identifier column, no row can be matched to a ticket, so
            // nothing is loaded.
            if (itemKeyIndex == -1)
            {
                return
            }
            val _cursorIndexOfId = b_2.d(cursor, "identifier")
            val _cursorIndexOfAnswerTicketIdentifier = b_2.d(cursor,"answer_ticket_identifier")
            val _cursorIndexOfAnswerQuestionLabel = b_2.d(cursor,"answer_question_label")
            val _cursorIndexOfAnswerAnswerLabel = b_2.d(cursor,"answer_answer_label")
            while (cursor.moveToNext())
            {
                val tmpKey: String = cursor.getString(itemKeyIndex)
                val _tmpRelation: ArrayList<Answer2>? =
                    answersByTicket.get(tmpKey)
                // Rows whose ticket is not a key in the map are skipped. Only lists the caller
                // created get filled.
                if (_tmpRelation != null)
                {
                    val _item: Answer2

                    val _tmpId: Int
                    // A missing column gives an id of 0. On insert, nullif turns 0 into NULL, so
                    // the row gets a generated id rather than overwriting id 0.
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
                    _item =
                        Answer2(
                            _tmpId,
                            _tmpAnswerTicketIdentifier,
                            _tmpAnswerQuestionLabel,
                            _tmpAnswerAnswerLabel
                        )
                    _tmpRelation.add(_item)
                }
            }
        }
        finally
        {
            cursor.close()
        }
    }

    fun loadMessages(messagesByTicket: a_2<String, ArrayList<Message2>>)
    {
        val keyIterator: MutableSet<String> = messagesByTicket.keys
        if (keyIterator.isEmpty())
        {
            return
        }
        // Large key sets are queried in batches of 999
        if (messagesByTicket.size > 999)
        {
            var tmpMessagesByTicket = a_2<String, ArrayList<Message2>>(999)
            val size: Int = messagesByTicket.size
            var count = 0
            var i = 0
            while (i < size)
            {
                tmpMessagesByTicket.put(messagesByTicket.j(i),messagesByTicket.o(i))
                count++
                if (count == 999)
                {
                    loadMessages(tmpMessagesByTicket)
                    tmpMessagesByTicket = a_2<String, ArrayList<Message2>>(999)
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
        val stringBuilder = f_2.b()
        stringBuilder.append("SELECT `message_identifier`,`message_ticket_identifier`,`message_date`,`message_text`,`message_direction`,`message_read` FROM `messages` WHERE `message_ticket_identifier` IN (")
        val size: Int = keyIterator.size
        f_2.a(stringBuilder, size)
        stringBuilder.append(")")
        val stmt: b0_2 = b0_2.n(stringBuilder.toString(), (0 + size))
        var bindingIndex = 1
        for (key in keyIterator)
        {
            if (key == null)
            {
                stmt.f0(bindingIndex)
            }
            else
            {
                stmt.P(bindingIndex, key)
            }
            bindingIndex += 1
        }
        val cursor = c_2.c(database, stmt, false, null)
        try
        {
            val itemKeyIndex = b_2.d(cursor, "message_ticket_identifier")
            if (itemKeyIndex == -1)
            {
                return
            }
            val _cursorIndexOfMessageIdentifier = b_2.d(cursor, "message_identifier")
            val _cursorIndexOfMessageTicketIdentifier = b_2.d(cursor, "message_ticket_identifier")
            val _cursorIndexOfMessageDate = b_2.d(cursor, "message_date")
            val _cursorIndexOfMessageText = b_2.d(cursor, "message_text")
            val _cursorIndexOfMessageDirection = b_2.d(cursor, "message_direction")
            val _cursorIndexOfMessageRead = b_2.d(cursor, "message_read")
            while (cursor.moveToNext())
            {
                val tmpKey: String = cursor.getString(itemKeyIndex)
                val _tmpRelation: ArrayList<Message2>? =
                    messagesByTicket.get(tmpKey)
                if (_tmpRelation != null)
                {
                    val _item: Message2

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
                            // The stored value is the enum ordinal written on insert. Reordering
                            // or removing Direction constants changes or breaks how stored rows
                            // read back, and an out-of-range value throws.
                            Message.Direction.values()[cursor.getInt(_cursorIndexOfMessageDirection)]
                        }
                    val _tmpMessageRead: Boolean
                    _tmpMessageRead =
                        (_cursorIndexOfMessageRead != -1 && cursor.getInt(_cursorIndexOfMessageRead) != 0)
                    _item =
                        Message2(
                            _tmpMessageIdentifier, _tmpMessageTicketIdentifier,
                            _tmpMessageDate, _tmpMessageText, _tmpMessageDirection, _tmpMessageRead
                        )
                    _tmpRelation.add(_item)
                }
            }
        }
        finally
        {
            cursor.close()
        }
    }

    override fun getMessage(messageIdentifier: String?): Message2?
    {
        val _statement: b0_2 = b0_2.n(
            "SELECT `messages`.`message_identifier` AS `message_identifier`, `messages`.`message_ticket_identifier` AS `message_ticket_identifier`, `messages`.`message_date` AS `message_date`, `messages`.`message_text` AS `message_text`, `messages`.`message_direction` AS `message_direction`, `messages`.`message_read` AS `message_read` FROM messages WHERE message_identifier = ? LIMIT 1",
            1
        )
        if (messageIdentifier == null)
        {
            _statement.f0(1)
        }
        else
        {
            _statement.P(1, messageIdentifier)
        }
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try
        {
            // The query and the relation loading in get and getTicket run inside one transaction,
            // so the ticket and its answers and messages are read from one consistent state.
            val _cursor: Cursor = c_2.c(this.database, _statement, false, null)
            try
            {
                val _cursorIndexOfMessageIdentifier: Int = b_2.e(_cursor, "message_identifier")
                val _cursorIndexOfMessageTicketIdentifier: Int = b_2.e(_cursor, "message_ticket_identifier")
                val _cursorIndexOfMessageDate: Int = b_2.e(_cursor, "message_date")
                val _cursorIndexOfMessageText: Int = b_2.e(_cursor, "message_text")
                val _cursorIndexOfMessageDirection: Int = b_2.e(_cursor, "message_direction")
                val _cursorIndexOfMessageRead: Int = b_2.e(_cursor, "message_read")
                val _result: Message2?
                if (_cursor.moveToFirst())
                {
                    val _tmpMessageIdentifier: String?
                    _tmpMessageIdentifier = _cursor.getString(_cursorIndexOfMessageIdentifier)
                    val _tmpMessageTicketIdentifier: String?
                    _tmpMessageTicketIdentifier = _cursor.getString(_cursorIndexOfMessageTicketIdentifier)
                    val _tmpMessageDate: Date?
                    val _tmp: Long?
                    _tmp = _cursor.getLong(_cursorIndexOfMessageDate)
                    // The date is always built from the stored long. A NULL column reads as 0,
                    // which is the epoch, not null.
                    _tmpMessageDate = Date(_tmp)
                    val _tmpMessageText: String?
                    _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText)
                    val _tmpMessageDirection: Message.Direction?
                    val _tmp_1: Int?
                    _tmp_1 = _cursor.getInt(_cursorIndexOfMessageDirection)
                    // The direction is read back by ordinal index, matching how the insert adapter
                    // writes it.
                    _tmpMessageDirection = Message.Direction.values()[_tmp_1]
                    val _tmpMessageRead: Boolean
                    val _tmp_2: Int?
                    _tmp_2 = _cursor.getInt(_cursorIndexOfMessageRead)
                    _tmpMessageRead = _tmp_2 != 0
                    _result =
                        Message2(
                            _tmpMessageIdentifier, _tmpMessageTicketIdentifier,
                            _tmpMessageDate, _tmpMessageText, _tmpMessageDirection, _tmpMessageRead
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
                _statement.release()
            }
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    override fun getTicket(ticketIdentifier: String?): TicketWithAnswers?
    {
        val _statement: b0_2 = b0_2.n(
            "SELECT `tickets`.`ticket_identifier` AS `ticket_identifier`, `tickets`.`ticket_creation_date` AS `ticket_creation_date`, `tickets`.`ticket_issue_date` AS `ticket_issue_date`, `tickets`.`ticket_status` AS `ticket_status`, `tickets`.`ticket_external_status_identifier` AS `ticket_external_status_identifier`, `tickets`.`ticket_external_status_label` AS `ticket_external_status_label`, `tickets`.`ticket_last_update_date` AS `ticket_last_update_date`, `tickets`.`position_latitude` AS `position_latitude`, `tickets`.`position_longitude` AS `position_longitude`, `tickets`.`position_radius` AS `position_radius`, `tickets`.`position_address` AS `position_address`, `tickets`.`position_zip_code` AS `position_zip_code`, `tickets`.`position_city` AS `position_city`, `tickets`.`position_country_code` AS `position_country_code` FROM tickets WHERE ticket_identifier = ? LIMIT 1",
            1
        )
        if (ticketIdentifier == null)
        {
            _statement.f0(1)
        }
        else
        {
            _statement.P(1, ticketIdentifier)
        }
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try
        {
            // The cursor is consumed twice: once to collect keys and once to build results. It is
            // rewound before the second pass.
            val _cursor: Cursor = c_2.c(this.database, _statement, true, null)
            try
            {
                val _cursorIndexOfTicketIdentifier: Int = b_2.e(_cursor, "ticket_identifier")
                val _cursorIndexOfTicketCreationDate: Int = b_2.e(_cursor, "ticket_creation_date")
                val _cursorIndexOfTicketIssueDate: Int = b_2.e(_cursor, "ticket_issue_date")
                val _cursorIndexOfTicketStatus: Int = b_2.e(_cursor, "ticket_status")
                val _cursorIndexOfTicketExternalStatusIdentifier: Int = b_2.e(
                    _cursor,"ticket_external_status_identifier"
                )
                val _cursorIndexOfTicketExternalStatusLabel: Int = b_2.e(_cursor, "ticket_external_status_label")
                val _cursorIndexOfTicketLastUpdateDate: Int = b_2.e(_cursor, "ticket_last_update_date")
                val _cursorIndexOfLatitude: Int = b_2.e(_cursor, "position_latitude")
                val _cursorIndexOfLongitude: Int = b_2.e(_cursor, "position_longitude")
                val _cursorIndexOfRadius: Int = b_2.e(_cursor, "position_radius")
                val _cursorIndexOfAddress: Int = b_2.e(_cursor, "position_address")
                val _cursorIndexOfZipCode: Int = b_2.e(_cursor, "position_zip_code")
                val _cursorIndexOfCity: Int = b_2.e(_cursor, "position_city")
                val _cursorIndexOfCountryCode: Int = b_2.e(_cursor, "position_country_code")
                val _mapAnswers = a_2<String, ArrayList<Answer2>>()
                val _mapMessages = a_2<String, ArrayList<Message2>>()
                // Each ticket gets its own answer and message lists before the relations are loaded
                while (_cursor.moveToNext())
                {
                    val _tmpKey: String?
                    _tmpKey = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    // Each identifier gets exactly one list. Duplicate keys reuse the existing
                    // list instead of replacing it.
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
                // Rewinding to -1 lets the next moveToNext or moveToFirst start again at the first
                // row.
                _cursor.moveToPosition(-1)
                // Relations must be loaded before rows are built. Each result takes the
                // already-filled list from the map.
                loadAnswers(_mapAnswers)
                loadMessages(_mapMessages)
                val _result: TicketWithAnswers?
                if (_cursor.moveToFirst())
                {
                    val _tmpTicket: StoredTicket?
                    val _tmpIsNull: Boolean
                    // The ticket is null only when every column is NULL. A row with only some NULL
                    // columns still produces a ticket, with those dates reading as epoch 0.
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
                        val _tmpPosition: Position2?
                        val _tmpIsNull_1: Boolean
                        // The position is null only when all seven position columns are NULL,
                        // matching how the insert adapter writes a missing position.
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
                            _tmpAddress =  _cursor.getString(_cursorIndexOfAddress)
                            val _tmpZipCode: String?
                            _tmpZipCode = _cursor.getString(_cursorIndexOfZipCode)
                            val _tmpCity: String?
                            _tmpCity = _cursor.getString(_cursorIndexOfCity)
                            val _tmpCountryCode: String?
                            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
                            _tmpPosition =
                                Position2(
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
                            StoredTicket(
                                _tmpTicketIdentifier, _tmpTicketCreationDate, _tmpTicketIssueDate,
                                _tmpPosition, _tmpStatus, _tmpExternalStatusIdentifier,
                                _tmpExternalStatusLabel, _tmpLastUpdateDate
                            )
                    }
                    val _tmpAnswers: ArrayList<Answer2>
                    val _tmpKey_2: String?
                    _tmpKey_2 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    // The fallback empty list covers a key that was never put in the map. The map
                    // does not share this list.
                    _tmpAnswers = _mapAnswers.get(_tmpKey_2) ?: ArrayList()
                    val _tmpMessages: ArrayList<Message2>
                    val _tmpKey_3: String?
                    _tmpKey_3 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    _tmpMessages = _mapMessages.get(_tmpKey_3) ?: ArrayList()
                    _result =
                        TicketWithAnswers(
                            _tmpTicket,
                            _tmpAnswers,
                            _tmpMessages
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
                _statement.release()
            }
        }
        finally
        {
            this.database.endTransaction()
        }
    }

    override fun get(): kotlin.collections.List<TicketWithAnswers>
    {
        // Tickets come newest-first by creation date. The answers and messages within each ticket
        // keep whatever order the relation queries return.
        val _statement: b0_2 = b0_2.n(
            "SELECT `tickets`.`ticket_identifier` AS `ticket_identifier`, `tickets`.`ticket_creation_date` AS `ticket_creation_date`, `tickets`.`ticket_issue_date` AS `ticket_issue_date`, `tickets`.`ticket_status` AS `ticket_status`, `tickets`.`ticket_external_status_identifier` AS `ticket_external_status_identifier`, `tickets`.`ticket_external_status_label` AS `ticket_external_status_label`, `tickets`.`ticket_last_update_date` AS `ticket_last_update_date`, `tickets`.`position_latitude` AS `position_latitude`, `tickets`.`position_longitude` AS `position_longitude`, `tickets`.`position_radius` AS `position_radius`, `tickets`.`position_address` AS `position_address`, `tickets`.`position_zip_code` AS `position_zip_code`, `tickets`.`position_city` AS `position_city`, `tickets`.`position_country_code` AS `position_country_code` FROM tickets ORDER BY ticket_creation_date DESC",
            0
        )
        this.database.assertNotSuspendingTransaction()
        this.database.beginTransaction()
        try
        {
            val _cursor: Cursor = c_2.c(this.database, _statement, true, null)
            try
            {
                val _cursorIndexOfTicketIdentifier: Int = b_2.e(_cursor, "ticket_identifier")
                val _cursorIndexOfTicketCreationDate: Int = b_2.e(_cursor, "ticket_creation_date")
                val _cursorIndexOfTicketIssueDate: Int = b_2.e(_cursor, "ticket_issue_date")
                val _cursorIndexOfTicketStatus: Int = b_2.e(_cursor, "ticket_status")
                val _cursorIndexOfTicketExternalStatusIdentifier: Int = b_2.e(
                    _cursor,
                    "ticket_external_status_identifier"
                )
                val _cursorIndexOfTicketExternalStatusLabel: Int = b_2.e(_cursor, "ticket_external_status_label")
                val _cursorIndexOfTicketLastUpdateDate: Int = b_2.e(_cursor, "ticket_last_update_date")
                val _cursorIndexOfLatitude: Int = b_2.e(_cursor, "position_latitude")
                val _cursorIndexOfLongitude: Int = b_2.e(_cursor, "position_longitude")
                val _cursorIndexOfRadius: Int = b_2.e(_cursor, "position_radius")
                val _cursorIndexOfAddress: Int = b_2.e(_cursor, "position_address")
                val _cursorIndexOfZipCode: Int = b_2.e(_cursor, "position_zip_code")
                val _cursorIndexOfCity: Int = b_2.e(_cursor, "position_city")
                val _cursorIndexOfCountryCode: Int = b_2.e(_cursor, "position_country_code")
                val _mapAnswers = a_2<String, ArrayList<Answer2>>()
                val _mapMessages = a_2<String, ArrayList<Message2>>()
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
                _cursor.moveToPosition(-1)
                loadAnswers(_mapAnswers)
                loadMessages(_mapMessages)
                val _result: kotlin.collections.MutableList<TicketWithAnswers> =
                    kotlin.collections.ArrayList<TicketWithAnswers>(_cursor.count)
                while (_cursor.moveToNext())
                {
                    val _item: TicketWithAnswers
                    val _tmpTicket: StoredTicket?
                    val _tmpIsNull: Boolean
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
                        val _tmpPosition: Position2?
                        val _tmpIsNull_1: Boolean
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
                                Position2(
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
                            StoredTicket(
                                _tmpTicketIdentifier, _tmpTicketCreationDate, _tmpTicketIssueDate,
                                _tmpPosition, _tmpStatus, _tmpExternalStatusIdentifier,
                                _tmpExternalStatusLabel, _tmpLastUpdateDate
                            )
                    }
                    val _tmpAnswersCollection: ArrayList<Answer2>
                    val _tmpKey_2: String?
                    _tmpKey_2 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    _tmpAnswersCollection = _mapAnswers.get(_tmpKey_2) ?: ArrayList()
                    val _tmpMessagesCollection: ArrayList<Message2>
                    val _tmpKey_3: String?
                    _tmpKey_3 = _cursor.getString(_cursorIndexOfTicketIdentifier)
                    _tmpMessagesCollection = _mapMessages.get(_tmpKey_3) ?: ArrayList()
                    _item =
                        TicketWithAnswers(
                            _tmpTicket,
                            _tmpAnswersCollection,
                            _tmpMessagesCollection
                        )
                    _result.add(_item)
                }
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
