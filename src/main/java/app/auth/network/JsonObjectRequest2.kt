/*
 * Volley request that passes the URL, confirm password, cooses and user agent from a RequestParams
 * to SignedJsonRequest, builds the signing payload from its parameters, and turns the reply body
 * into a JSON object with Volley cache headers.
 */
package app.auth.network

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.orange.authentication.lowLevelApi.impl.RequestParams
import com.orange.authentication.lowLevelApi.impl.RequestSupport
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

/**
 * class used to define the jsonrequest we are going to execute
 */
internal class JsonObjectRequest2(private val params: RequestParams,
                         listener: Response.Listener<JSONObject>,
                         errorListener: Response.ErrorListener
): SignedJsonRequest(listener, errorListener, params.url, params.confirmPassword, params.cooses, params.userAgent){

    /**
     * One query string serves both signing and sending; forSignatureProcess goes straight to
     * RequestSupport.toQueryString, which decides how the two differ.
     */
    override fun getSignaturePayload(forSignatureProcess:Boolean): String {
        return RequestSupport.toQueryString(params.params,null, forSignatureProcess)
    }

    /**
     * parse the json response to send it back to the SDK controller.
     */
    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        return try {
            // A null response or body becomes an empty string, which JSONObject rejects with
            // JSONException, so it ends as a ParseError rather than escaping.
            val jsonString = String(response?.data?: byteArrayOf(), charset("utf-8"))
            return Response.success(JSONObject(jsonString),HttpHeaderParser.parseCacheHeaders(response))
        }catch (e:UnsupportedEncodingException){
            Response.error(ParseError(response))
        }catch (e:JSONException){
            Response.error(ParseError(response))
        }catch (e:Exception){
            Response.error(ParseError(response))
        }
    }
}
