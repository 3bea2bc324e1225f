/*
 * Volley GET of the session's avatarUrl, parsed as a JSON object, whose headers carry the
 * session's user agent, the device id and a cookie built from the session's cooses.
 */
package app.auth.network

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.orange.authentication.lowLevelApi.impl.LowLevelSession
import com.orange.authentication.lowLevelApi.impl.SsoDeviceId
import org.json.JSONObject

internal class CookieJsonRequest(private val _params: LowLevelSession,
                        listener: Response.Listener<JSONObject>,
                        errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.GET, _params.avatarUrl, null, listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        // A new map is built on each call, so the header values are read from _params at the time
        // Volley asks for them.
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        headers["Accept"] = "application/json"
        headers["User-agent"] = _params.userAgent
        headers["x-csso-deviceId"] = SsoDeviceId.getDeviceIdOrMessage()
        headers["x-signature"] = ""
        headers["Cookie"] = "wassup=${_params.cooses}"

        return headers
    }
}
