/*
 * Uncached Volley GET of a ConfigEndpoint's url, parsed as a JSON object; its headers carry the
 * endpoint's user agent and the given hash and, only when the endpoint has a version, that
 * version.
 */
package app.auth.network

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class KeyHashJsonRequest(private val _params: ConfigEndpoint, listener: Response.Listener<JSONObject>,
                            errorListener: Response.ErrorListener,
                            private val hash: String
) : JsonObjectRequest(Method.GET, _params.url, null, listener, errorListener) {

    init {
        // Turning caching off makes every request go to the network instead of being answered from
        // Volley's cache.
        setShouldCache(false)
    }

    companion object {
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }

    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        headers["Accept"] = "application/json"
        headers["User-agent"] = _params.userAgent
        if (_params.version != null) {
            headers["x-csso-active-version"] = _params.version
        }
        headers["x-csso-current-key"] = hash
        return headers
    }
}
