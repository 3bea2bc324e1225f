/*
 * Fetches connector configuration over HTTPS and hands the outcome to the supplied callback.
 * execute fills the URL from the domain and the brand id, pins the given certificate keys,
 * attaches a wrapping callback and passes the request to RequestDispatcher, so the result arrives
 * later through that wrapper. The wrapper forwards a body to onSuccess only when it is a non-empty
 * JSON array. Every other body goes to onError, and so do transport failures.
 */
package valdera

import app.foreground.Callback2
import app.foreground.Executable
import app.logging.Logger2
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.infra.network.http.request.UrlHttpRequest
import app.network.RequestDispatcher
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ValderaConnectorsRequest(
    private val requestDomain: String?,
    private val brandId: String?,
    private val certificates: List<String>?,
    private val callback: Callback2<String, Exception>
) : Executable {

    private val TAG = "VALDERAConnectorsRequest"
    private val urlFormat = "https://%s/api/account/%s/configuration/le-connectors/all-connectors"

    override fun execute() {
        // With a null or empty domain the method returns at once, and the callback is never
        // called.
        if (requestDomain.isNullOrEmpty()) {
            return
        }

        Logger2.instance.info(TAG, "Sending VALDERA connectors request...")
        val url = String.format(urlFormat, requestDomain, brandId)
        
        val request: HttpRequest = UrlHttpRequest(url)
        request.setCertificatePinningKeys(certificates)
        
        request.setCallback(object : Callback2<String, Exception> {
            override fun onSuccess(value: String?) {
                Logger2.instance.info(TAG, "Successfully got connector information: $value")
                // Any body that is not a non-empty array counts as empty. For example, "[]", "{}"
                // and "{"error":1}" all go to onError, with the body as the exception message.
                if (value == null || isEmptyResponse(value)) {
                    getCallback().onError(Exception(value))
                } else {
                    getCallback().onSuccess(value)
                }
            }

            override fun onError(exception: Exception?) {
                Logger2.instance.error(TAG, "Failed to get connector information: $exception")
                getCallback().onError(exception)
            }
        })
        
        RequestDispatcher.dispatch(request)
    }

    private fun isEmptyResponse(response: String): Boolean {
        try {
            val jsonArray = JSONArray(response)
            if (jsonArray.length() > 0) {
                return false
            }
        } catch (e: JSONException) {
            // not json array
            try {
                val json = JSONObject(response)
                if (json.has("error")) {
                    Logger2.instance.error(TAG, "Got error response: ${json.get("error")}")
                }
            } catch (ignored: Exception) {
            }
        }
        return true
    }

    fun getCallback(): Callback2<String, Exception> {
        return callback
    }
}
