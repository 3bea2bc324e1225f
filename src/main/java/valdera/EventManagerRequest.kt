package valdera

import app.foreground.Callback2
import app.network.RequestDispatcher
import body.JsonBody
import com.evdedex.infra.network.http.request.HttpPostRequest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends a batch of events to the event manager of a brand: POST
 * https://{domain}/api/account/{brandId}/events with the events as a JSON array, signed in with the
 * consumer's token. The callback gets the server's answer text.
 */
class EventManagerRequest(
    private val domain: String?,
    private val brandId: String,
    private val token: String,
    private val logList: List<JSONObject>?,
    private val certificatePinningKeys: List<String>?,
    private val callback: Callback2<String, Exception>
) {
    fun execute() {
        val base = if (domain.orEmpty().startsWith("http")) domain else "https://$domain"
        val request = HttpPostRequest("$base/api/account/$brandId/events")
        request.addHeader("Authorization", "Bearer $token")
        request.setBody(JsonBody(JSONArray(logList.orEmpty())))
        request.setCertificatePinningKeys(certificatePinningKeys)
        request.setCallback(callback)
        RequestDispatcher.dispatch(request)
    }
}
