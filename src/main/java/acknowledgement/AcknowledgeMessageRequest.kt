package acknowledgement

import com.v3d.android.library.ticket.database.model.DatabaseMessage
import fr.v3d.model.proto.agent.TicketMessage
import ticket2.TicketRequest

/**
 * Tells the server that a message of a ticket was received by the device or read by the user.
 */
class AcknowledgeMessageRequest(message: DatabaseMessage, ticketIdentifier: String, status: Status, dqaId: String) : TicketRequest(
    "/tickets/messages/" + status.name.lowercase(),
    TicketMessage.newBuilder().setMessageId(message.identifier).setCreationTimestamp(seconds(message.date)).build(),
    mapOf("dqa_id" to dqaId, "ticket_id" to ticketIdentifier)
) {

    enum class Status {
        RECEIVED,
        READ
    }
}
