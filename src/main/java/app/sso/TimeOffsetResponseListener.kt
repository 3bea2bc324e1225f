/*
 * Handles the replies to confirmation polling for requestId. It either asks the api to poll again
 * or reports the outcome through notifyConfirmationMobileConnect, with error data or the result
 * "ok". onErrorResponse decides by the date check, then the status code, then the body, in that
 * order. parseErrorResponse turns a JSON body into LowLevelErrorData, and reportError wraps a
 * fixed error type with code -1.
 */
package app.sso

import android.annotation.SuppressLint
import com.android.volley.Response
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.lowLevelApi.impl.ResponseHandler
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

class TimeOffsetResponseListener(val api: LowLevelAuthenticationUsingVolley, val requestId: String): Response.Listener<JSONObject?>, Response.ErrorListener {

    fun reportError(error: LowLevelAuthenticationApiErrorData) {
        // Code -1 marks errors raised locally. Server codes read in parseErrorResponse default to
        // 0 instead.
        this.api.notifyConfirmationMobileConnect(requestId, LowLevelErrorData(-1, error.type), null)
    }

    @SuppressLint("LongLogTag")
    fun parseErrorResponse(response: String?) {
        try {
            val jsonResponse = JSONObject(response)
            val message = jsonResponse.optString("message", "")
            val code = jsonResponse.optInt("code", 0)
            val errorData = LowLevelErrorData(code, message)
            this.api.notifyConfirmationMobileConnect(requestId, errorData, null)
        } catch (e: JSONException) {
            reportError(LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE)
        } catch (e: UnsupportedEncodingException) {
            reportError(LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE)
        }
    }

    override fun onResponse(response: JSONObject?) {
        try {
            // Every normal JSON response is forwarded as an error body, and one without "code" is
            // reported as code 0. A null response becomes "null" and ends as
            // BADPARAMETERVALUEINRESPONSE.
            parseErrorResponse(response.toString())
        } catch (e: Exception) {
            reportError(LowLevelAuthenticationApiErrorData.NETWORKERROR)
        }
    }

    override fun onErrorResponse(volleyError: VolleyError?) {
        try {
            // The date check runs before the status checks, so a non-null checkDateHeader result
            // wins even on a 204 or 200.
            if ((volleyError?.networkResponse != null
                && volleyError.networkResponse.headers != null)
                && ResponseHandler.checkDateHeader(volleyError.networkResponse.headers!!) != null) {
                reportError(LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED)
            } else if (volleyError?.networkResponse != null
                && volleyError.networkResponse.statusCode == 204
            ) {
                // A 204 means there is no result yet. The api is asked to retry polling, and
                // nothing is reported for requestId here.
                this.api.retryConfirmPolling()
            } else if (volleyError?.networkResponse != null
                && volleyError.networkResponse.statusCode == 200
            ) {
                // A 200 arriving as a Volley error is treated as success, with the result "ok" and
                // no error data.
                this.api.notifyConfirmationMobileConnect(requestId, null, "ok")
            } else if (volleyError?.networkResponse != null
                && volleyError.networkResponse.data != null
            ) {
                parseErrorResponse(String(volleyError.networkResponse.data, charset("UTF-8")))
            } else {
                reportError(LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE)
            }
        } catch (e: Exception) {
            reportError(LowLevelAuthenticationApiErrorData.NETWORKERROR)
        }
    }

    companion object

}
