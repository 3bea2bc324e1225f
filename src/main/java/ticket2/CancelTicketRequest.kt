package ticket2

import com.v3d.android.library.ticket.database.model.DatabaseTicket
import fr.v3d.model.proto.agent.Ticket

/**
 * Cancels a ticket: the ticket with the cancelled status.
 */
class CancelTicketRequest(ticket: DatabaseTicket, dqaId: String) : TicketRequest(
    "/tickets/cancel",
    Ticket.newBuilder().setTicketId(ticket.identifier).setStatus(DatabaseTicket.TicketStatus.CANCELED.value).build(),
    mapOf("dqa_id" to dqaId)
)
