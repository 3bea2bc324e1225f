package app.auth.network

import com.android.volley.Response
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelBackendConfigHandler
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.lowLevelApi.impl.remoteconfig.KeyConfig
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

/**
 * This class is being called from Volley when the request is successful or not
 */
class RemoteConfigResponseHandler(
        private val api: LowLevelAuthenticationUsingVolley,
        private val requestId: String,
        private val listener:LowLevelBackendConfigHandler.LowLevelBackendConfigListener?,
        private val keys: KeyConfig): Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * Shared by every handler instance; used to decode Volley error bodies as UTF-8.
     */
    companion object {
        val utf8Charset = Charset.forName("UTF-8")
    }

    /**
     * return an error to the SDK
     */
    private fun notifyFailure(message: String){
        // Locally produced failures always carry code 0, so the SDK can tell them from server-sent
        // codes, which come from the error body's "code" field.
        this.api.onRemoteConfigRequestFailed(requestId, listener, RemoteCongigErrorData(0,message))
    }

    /**
     * this method is called by volley if the request is successful and when we get a response
     */
    override fun onResponse(response: JSONObject?) {

        // A null response still has to reach the SDK as a failure, otherwise the request id would
        // never be answered.
        if(response==null){
            notifyFailure("no jwt response from sdk backend.")
        }else {
            try{
                // Any exception thrown while parsing or verifying the JWT against the key config
                // is turned into a failure below, so the listener always gets exactly one
                // callback.
                val message = RemoteConfigJwt.parseJwt(response,this.keys)
                // now tell the SDK the config has Changed.
                if(message.currentKeyConfig!==null){
                    // A message that carries a key config is routed as a key change instead of a
                    // plain success.
                    this.api.onRemoteConfigKeyChange(requestId, message, listener)
                }else {
                    this.api.onRemoteConfigRequestsuccess(requestId, listener, message)
                }
            }catch(e:Exception){
                notifyFailure("wrong jwt response from sdk backend: ${e.message}")
            }

        }
    }

    data class RemoteCongigErrorData(val code:Int =0, val message:String = "")

    /**
     * parse error received on remote config endpoint
     */
    fun parseErrorResponse(response:JSONObject){
        /**
         * Kept as the message for the UnsupportedEncodingException branch; JSONException
         * overwrites it.
         */
        var error = "response error UnsupportedEncodingException"
        try {

            // optString and optInt fall back to "" and 0 when a field is missing, so an error body
            // without these fields still reports a failure.
            val message = response.optString("message","")
            val status = response.optInt("code", 0)
            // This local shadows the outer string; the outer one is only used by the catch
            // branches.
            val error = RemoteCongigErrorData(status,message)
            this.api.onRemoteConfigRequestFailed(requestId, listener, error)
        }catch (e:JSONException){
            error = "response error JSONException"
            notifyFailure(error)
        }catch (e: UnsupportedEncodingException){
            notifyFailure(error)
        }
    }
    /**
     * this method is called by volley if the request fails
     */
    override fun onErrorResponse(volleyError: VolleyError?) {
        try {
            // Any step may be null (no error, no network response, no body); a null chain yields
            // null and ends in the generic failure below.
            val json = volleyError?.networkResponse?.data?.let { JSONObject(String(it,utf8Charset)) }
            if(json != null) {
                parseErrorResponse(json)
                // Return so that only one failure reaches the SDK.
                return
            }

            notifyFailure("no json error to handle")
        }catch (e: Exception){
            // Covers bodies that are not valid JSON.
            notifyFailure("json error response Parsing Exception")
        }
    }

}
