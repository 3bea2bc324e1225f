package ticket2

import android.util.Base64
import com.google.protobuf.MessageLite
import com.v3d.android.library.core.client.API
import fr.v3d.model.proto.agent.TicketResponse
import okhttp3.Response

/**
 * A call of the ticket server: the protobuf request is posted base64 encoded (the client sends
 * text bodies) and the answer is a [TicketResponse].
 */
abstract class TicketRequest(endpoint: String, request: MessageLite, headers: Map<String, String> = emptyMap()) : API<TicketResponse>(
    endpoint,
    Method.POST_BODY,
    mapOf("media_type" to "application/x-protobuf", "body" to Base64.encodeToString(request.toByteArray(), Base64.NO_WRAP)),
    headers
) {
    override fun parseResponse(response: Response): TicketResponse? =
        response.body?.bytes()?.let { TicketResponse.parseFrom(it) }

    companion object {
        /** Seconds since the epoch, as the ticket server counts time. */
        fun seconds(date: java.util.Date): Int = (date.time / 1000L).toInt()
    }
}
