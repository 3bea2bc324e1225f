/*
 * Sends an eauth GET to the URL held by EauthRequestParams, with that object's user agent and
 * identity cookie as headers. parseNetworkResponse wraps the returned bytes and headers in
 * StringNetworkResponse2, and deliverResponse then hands that result to the listener; failures go
 * to the error listener passed to the base Request.
 */
package app.auth.network

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import java.util.HashMap

class EauthRequest internal constructor(private val _params: EauthRequestParams,
                                        private val listener: Response.Listener<StringNetworkResponse2>,
                                        errorListener: Response.ErrorListener)

    : Request<StringNetworkResponse2>(Request.Method.GET, _params.url, errorListener) {
    init {
        // Responses are not stored in Volley's cache, so each send reaches the network.
        setShouldCache(false)
    }

    override fun getBodyContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }

    override fun getHeaders(): Map<String, String> {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        headers["Accept"] = "application/xml"
        headers["User-agent"] = _params.userAgent
        headers["Cookie"] = _params.cookie

        return headers
    }

    override fun deliverResponse(response: StringNetworkResponse2) {
        listener.onResponse(response)
    }


    override fun parseNetworkResponse(response: NetworkResponse): Response<StringNetworkResponse2> {

        val r = StringNetworkResponse2(response.data, response.headers)
        return Response.success(r,
                HttpHeaderParser.parseCacheHeaders(response))
    }
}
