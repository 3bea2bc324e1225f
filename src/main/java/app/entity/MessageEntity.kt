/*
 * Holds one message of a ticket: its text, date, direction and whether it has been read.
 */
package app.entity

import com.v3d.android.library.ticket.model.Message
import java.util.Date

data class MessageEntity(
    val identifier: String,
    val ticketIdentifier: String,
    val date: Date,
    val text: String,
    val direction: Message.Direction,
    val read: Boolean,
)
