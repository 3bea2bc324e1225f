package ticket2

import com.v3d.android.library.ticket.database.model.DatabaseTicket
import com.v3d.android.library.ticket.model.Message
import fr.v3d.model.proto.agent.CreateTicketMessage

/**
 * Adds a message of the user to a ticket.
 */
class TicketMessageCreateRequest(message: Message, requestId: String, ticket: DatabaseTicket, dqaId: String) : TicketRequest(
    "/tickets/messages/create",
    CreateTicketMessage.newBuilder()
        .setDqaId(dqaId)
        .setTicketId(ticket.identifier)
        .setMessageId(requestId)
        .setContent(message.text)
        .setTimestamp(seconds(message.date))
        .build()
)
