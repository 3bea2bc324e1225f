/*
 * Base for uncached Volley POST requests whose body and signature both come from the subclass's
 * getSignaturePayload. The false form is sent as the form-encoded body; the true form goes into a
 * string that RequestSupport signs together with the request URL. Headers also carry a timestamp,
 * user agent, device id and a cookie built from cooses.
 */
package app.auth.network

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.orange.authentication.lowLevelApi.impl.RequestSupport
import com.orange.authentication.lowLevelApi.impl.SsoDeviceId
import org.json.JSONObject

abstract class SignedJsonRequest(listener: Response.Listener<JSONObject>,
                                 errorListener: Response.ErrorListener,
                                 private val urlRequest: String,
                                 private val path: String,
                                 private val cooses: String,
                                 private val userAgent: String
) : JsonObjectRequest(Method.POST, urlRequest, null, listener, errorListener) {

    init {
        setShouldCache(false)
    }

    companion object {
    }

    /*
    * Serialized request parameters: sent as the body (false) and signed in the headers (true).
    * */
    abstract fun getSignaturePayload(forSignatureProcess: Boolean): String

    override fun getBody(): ByteArray {
        return this.getSignaturePayload(false).toByteArray()
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        headers["Accept"] = "application/json"
        val timestamp = RequestSupport.currentTimestamp()
        headers["x-timestamp"] = timestamp ?: ""
        headers["User-agent"] = userAgent
        headers["x-csso-deviceId"] = SsoDeviceId.getDeviceIdOrMessage()
        headers["Cookie"] = "wassup=$cooses"
        // For example, path "a/b", signed payload "k=v" and timestamp "123" give
        // "/a/b,k=v,x-timestamp=123", and the same timestamp goes out in x-timestamp.
        val toSign = "/$path,${this.getSignaturePayload(true)},x-timestamp=$timestamp"

        val signature = RequestSupport.computeSignature(toSign, urlRequest)
        // A null signature is sent as an empty header value.
        headers["x-signature"] = signature ?: ""

        return headers
    }
}
