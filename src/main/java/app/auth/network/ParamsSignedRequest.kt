/*
 * Signed Volley JSON request whose URL, confirm method, cooses and user agent come from a
 * ConfirmSession; it overrides only the signing payload, so reply parsing comes from
 * SignedJsonRequest.
 */
package app.auth.network

import com.android.volley.Response
import com.orange.authentication.lowLevelApi.impl.ConfirmSession
import com.orange.authentication.lowLevelApi.impl.RequestSupport
import org.json.JSONObject

/**
 * class used to define the jsonrequest we are going to execute
 */
internal class ParamsSignedRequest(private val params: ConfirmSession,
                          listener: Response.Listener<JSONObject>,
                          errorListener: Response.ErrorListener
): SignedJsonRequest(listener, errorListener, params.mcUrl, params.mcConfirmMethod, params.cooses, params.userAgent){

    /**
     * The payload is the query string of params.headers.
     */
    override fun getSignaturePayload(forSignatureProcess:Boolean): String {
        return RequestSupport.toQueryString(params.headers,null, forSignatureProcess)
    }
}
