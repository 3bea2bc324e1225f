/*
 * Reports whether a mobile-connect MSISDN is available for requestId. A JSON reply with a non-null
 * "displayMsisdnMC" leads to notifyMobileConnectAvailable, and every other outcome leads to
 * notifyMobileConnectUnavailable with a LowLevelErrorData. Success replies go through
 * handleResponse and failures through onErrorResponse, and both reuse parseErrorResponse for
 * server error bodies. The class and its handlers are open, so a subclass can override how replies
 * and errors are handled.
 */
package app.sso

import com.android.volley.Response
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.lowLevelApi.impl.ResponseHandler
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

open class DisplayMsisdnResponseListener(val api: LowLevelAuthenticationUsingVolley,
                                    val requestId: String): Response.Listener<JSONObject?>,
    Response.ErrorListener {

    /**
     * Local failures use code 0 with a fixed text. Server errors that omit "code" also read as 0,
     * so both share that code.
     */
    open fun reportError(message: String) {
        this.api.notifyMobileConnectUnavailable(requestId, LowLevelErrorData(0, message))
    }

    override fun onResponse(response: JSONObject?) {
        try {
            handleResponse(response)
        } catch (e: Exception) {
            reportError("response Parsing Exception")
        }
    }

    open fun parseErrorResponse(response: JSONObject) {
        var type = "response error UnsupportedEncodingException"
        try {
            val message = response.optString("message", "")
            val location = response.optString("location", "")
            val code = response.optInt("code", 0)
            val errorData = LowLevelErrorData(
                code, message,
                if (location != null) location else ""
            )
            this.api.notifyMobileConnectUnavailable(requestId, errorData)
        } catch (e: JSONException) {
            type = "response error JSONException"
            reportError(type)
        } catch (e: UnsupportedEncodingException) {
            reportError(type)
        }
    }

    @Throws(JSONException::class)
    open fun handleResponse(response: JSONObject?) {
        if (response != null) {
            // isNull is true both when the key is absent and when it holds JSON null. Either case
            // is read as a server error body carrying code, message and location.
            if (response.isNull("displayMsisdnMC")) {
                parseErrorResponse(response)
            } else {
                val msisdn = response.getString("displayMsisdnMC")
                this.api.notifyMobileConnectAvailable(this.requestId, msisdn)
            }
        } else {
            reportError("no response")
        }
    }

    override fun onErrorResponse(volleyError: VolleyError?) {
        try {
            var type = ""
            if ((volleyError?.networkResponse != null
                && volleyError.networkResponse.headers != null)
                && ResponseHandler.checkDateHeader(volleyError.networkResponse.headers!!) != null
            ) {
                type = "date_issue"
            } else if (volleyError?.networkResponse != null
                && volleyError.networkResponse.data != null
            ) {
                val data = String(volleyError.networkResponse.data, charset("UTF-8"))
                // The return skips the final reportError, because parseErrorResponse has already
                // notified. A body that is not JSON throws here and is reported as "error Parsing
                // Exception".
                this.parseErrorResponse(JSONObject(data))
                return
            } else {
                type = "no error to handle"
            }
            reportError(type)
        } catch (e: Exception) {
            reportError("error Parsing Exception")
        }
    }

    companion object
}
