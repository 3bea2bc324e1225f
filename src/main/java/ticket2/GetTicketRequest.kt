package ticket2

import com.google.protobuf.Int32Value
import fr.v3d.model.proto.agent.GetTicket
import java.util.Date

/**
 * Asks for the tickets of this device changed since the last successful update.
 */
class GetTicketRequest(dqaId: String, lastUpdate: Date) : TicketRequest(
    "/tickets/get",
    GetTicket.newBuilder().setDqaId(dqaId).setTimestamp(Int32Value.of(seconds(lastUpdate))).build()
)
