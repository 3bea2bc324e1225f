/*
 * Sends a GET to the URL held by a PathParams, with caching turned off, and adds timestamp, user
 * agent, device id and signature headers each time headers are read. The JSON body is parsed and
 * returned with the response's location header folded in as a location field.
 */
package app.auth.network

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest
import com.orange.authentication.lowLevelApi.impl.RequestSupport
import com.orange.authentication.lowLevelApi.impl.SsoDeviceId
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class AuthJsonRequest (val params: PathParams, val listener: Response.Listener<JSONObject>, errorListener: Response.ErrorListener) : JsonObjectRequest(Request.Method.GET, params.url, null, listener, errorListener) {

    init {
        // Volley then neither stores this response in its cache nor serves it from there.
        setShouldCache(false)
    }
    override fun getHeaders(): MutableMap<String, String> {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/x-www-form-urlencoded; charset=UTF-8"
        headers["Accept"] = "application/json"
        val timestamp = RequestSupport.currentTimestamp()
        // A null timestamp is sent as an empty header value.
        headers["x-timestamp"] = timestamp ?: ""
        headers["User-agent"] = params.deviceId
        headers["x-csso-deviceId"] = SsoDeviceId.getDeviceIdOrMessage()
        // The signature covers the request path and the timestamp
        headers["x-signature"] = RequestSupport.computeSignature("/" + params.path + ",x-timestamp=" + timestamp, params.url) ?: ""
        return headers
    }

    override fun parseNetworkError(volleyError: VolleyError?): VolleyError {
        return super.parseNetworkError(volleyError);
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        return try {
            // A null response or body decodes to an empty string, which JSONObject rejects, so it
            // ends as a ParseError.
            val jsonString = String(response?.data ?: byteArrayOf(), Charset.forName("utf-8"))
            val json = JSONObject(jsonString)
            val location  = response?.headers?.get("location") ?: ""
            // With no location header the field is set to an empty string, so every success
            // carries a location key, and any location key already in the body is overwritten.
            json.put("location", location)
            Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (e: UnsupportedEncodingException) {
            Response.error(ParseError(response))
        } catch (je: JSONException) {
            Response.error(ParseError(response))
        } catch (e: Exception) {
            // Every other exception also becomes a ParseError, so parsing never throws out of this
            // method.
            Response.error(ParseError(response))
        }
    }

    override fun deliverResponse(response: JSONObject?) {
        super.deliverResponse(response)
    }

    override fun deliverError(error: VolleyError?) {
        super.deliverError(error)
    }
}
