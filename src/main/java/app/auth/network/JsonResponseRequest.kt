/*
 * Signed Volley JSON request built from MobileConnectVerifyParams: the verify URL, confirm value,
 * cooses and user agent go to SignedJsonRequest, the request parameters form the signed payload,
 * and the reply body is parsed as a JSON object.
 */
package app.auth.network

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.orange.authentication.lowLevelApi.impl.MobileConnectVerifyParams
import com.orange.authentication.lowLevelApi.impl.RequestSupport
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

/**
 * class used to define the jsonrequest we are going to execute
 */
internal class JsonResponseRequest(private val params: MobileConnectVerifyParams,
                          listener: Response.Listener<JSONObject>,
                          errorListener: Response.ErrorListener
): SignedJsonRequest(listener, errorListener, params.mcVerifyUrl,params.mcConfirmVerify, params.cooses,params.userAgent) {

    /**
     * Signs over the query string of params.requestParams, leaving the encoding choice to the
     * forSignatureProcess flag.
     */
    override fun getSignaturePayload(forSignatureProcess: Boolean): String {
        return RequestSupport.toQueryString(params.requestParams, null,forSignatureProcess)
    }

    /**
     * parse the network response as a json response
     */
    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {

        try{
            // For example, a body of {"a":1} yields that object with a cache entry from the
            // headers; any failure, including a missing body, becomes a ParseError wrapping the
            // response.
            val jsonString = String(response?.data?: byteArrayOf(), charset("utf-8"))
            return Response.success(JSONObject(jsonString),HttpHeaderParser.parseCacheHeaders(response))
        }catch (e: UnsupportedEncodingException){
            return Response.error(ParseError(response))
        }catch (e:JSONException){
            return Response.error(ParseError(response))
        }catch (e: Exception){
            return Response.error(ParseError(response))
        }
    }
}
