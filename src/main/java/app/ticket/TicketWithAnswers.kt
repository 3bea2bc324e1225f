/*
 * Groups a ticket with its answer and message entities as one value.
 */
package app.ticket

import app.entity.AnswerEntity
import app.entity.MessageEntity
import app.entity.TicketEntity

data class TicketWithAnswers(
    val ticket: TicketEntity,
    val answers: List<AnswerEntity>,
    val messages: List<MessageEntity>
)
