/*
 * Signed Volley JSON request for the confirm step: MobileConnectConfirmParams supplies the URL,
 * confirm value, cooses and user agent, its request parameters form the signed payload, and the
 * parsed reply gains the response's location header as an extra field.
 */
package app.auth.network

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.orange.authentication.lowLevelApi.impl.MobileConnectConfirmParams
import com.orange.authentication.lowLevelApi.impl.RequestSupport
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

/**
 * class used to define the jsonrequest we are going to execute
 */
internal class LocationJsonRequest(private val params: MobileConnectConfirmParams,
                          listener: Response.Listener<JSONObject>,
                          errorListener: Response.ErrorListener
): SignedJsonRequest(listener, errorListener, params.mcConfirmUrl, params.mcConfirmMobileConnect, params.cooses, params.userAgent){

    override fun getSignaturePayload(forSignatureProcess:Boolean): String {
        return RequestSupport.toQueryString(params.requestParams,null, forSignatureProcess)
    }

    /**
     * parse the json response to send it back to the SDK controller,
     * adding the location header to it.
     */
    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        return try {
            val jsonString = String(response?.data?: byteArrayOf(), charset("utf-8"))
            val json = JSONObject(jsonString)
            // A missing header map or header gives an empty string, so a successful result always
            // carries the key.
            val location = response?.headers?.get("location")?:""
            // Example: body {"ok":true} with location header "/next" gives
            // {"ok":true,"location":"/next"}; a "location" key already in the body is overwritten.
            json.put("location", location)
            Response.success(json,HttpHeaderParser.parseCacheHeaders(response))

        }catch (e: UnsupportedEncodingException){
            // Unlike the sibling requests, this ParseError wraps the caught exception rather than
            // the network response.
            Response.error(ParseError(e))
        }catch (e: JSONException){
            Response.error(ParseError(e))
        }
    }
}
