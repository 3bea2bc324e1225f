package app.ticket

import app.ticket.model.Answer
import app.ticket.model.Message
import app.ticket.model.StoredTicket

/**
 * Groups a stored ticket with its answers and messages.
 */
data class TicketWithAnswers(
    val ticket: StoredTicket,
    val answers: List<Answer>,
    val messages: List<Message>
)
