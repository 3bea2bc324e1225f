/*
 * Reports the result of a confirmation request for requestId through the api, as
 * notifyConfirmationSuccess or notifyConfirmationError. Volley calls onResponse or
 * onErrorResponse, and both pass JSON bodies to parseErrorResponse, which maps the numeric "code"
 * field to an error value. reportError is the fallback when parsing fails or any other exception
 * is thrown.
 */
package app.sso

import com.android.volley.Response
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

class ConfirmAuthResponseListener(val api: LowLevelAuthenticationUsingVolley,
                                  val requestId: String):
    Response.Listener<JSONObject?>,
    Response.ErrorListener {
    fun reportError(error: LowLevelAuthenticationApiErrorData) {
        this.api.notifyConfirmationError(requestId, error)
    }

    fun parseErrorResponse(response: String) {
        try {
            val jsonResponse = JSONObject(response)
            val message = jsonResponse.optString("message", "")
            val code = jsonResponse.optInt("code", 0)
            var error = LowLevelAuthenticationApiErrorData.UNKNOWNERROR
            // Codes 41 and 42 both map to INVALIDCREDENTIALS. A missing or non-numeric code reads
            // as 0 and falls into else, so {"message":"x"} gives CONFIRMAUTHOTHERERROR carrying
            // message "x".
            when (code) {
                41 -> {
                    error = LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
                }
                42 -> {
                    error = LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
                }
                50 -> {
                    error = LowLevelAuthenticationApiErrorData.ACCESSDENIED
                }
                60 -> {
                    error = LowLevelAuthenticationApiErrorData.CONTEXTID_NOTFOUND
                }
                // 2055 is reported as UNKNOWNERROR
                2055 -> {}
                else -> {
                    error = LowLevelAuthenticationApiErrorData.CONFIRMAUTHOTHERERROR
                    // Only the catch-all branch copies the server message onto the error. Mapped
                    // codes do not set _message here.
                    error._message = message
                }
            }
            this.api.notifyConfirmationError(requestId, error)
        } catch (e: JSONException) {
            reportError(LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE)
        } catch (e: UnsupportedEncodingException) {
            reportError(LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE)
        }
    }

    override fun onResponse(response: JSONObject?) {
        try {
            // A null response becomes the text "null", which JSONObject rejects, so it is reported
            // as BADPARAMETERVALUEINRESPONSE. Any other exception becomes NETWORKERROR.
            parseErrorResponse(response.toString())
        } catch (e: Exception) {
            reportError(LowLevelAuthenticationApiErrorData.NETWORKERROR)
        }
    }

    override fun onErrorResponse(volleyError: VolleyError?) {
        try {
            // Status 204 is checked first. A 204 delivered as a Volley error counts as
            // confirmation success, and its body is never parsed.
            if (volleyError?.networkResponse != null
                && volleyError.networkResponse.statusCode == 204
            ) {
                this.api.notifyConfirmationSuccess(this.requestId)
            } else if (volleyError?.networkResponse != null
                && volleyError.networkResponse.data != null
            ) {
                parseErrorResponse(String(volleyError.networkResponse.data, charset("UTF-8")))
            } else {
                // When there is no network response or no body, the result is
                // NOVALIDBACKENDRESPONSE.
                reportError(LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE)
            }
        } catch (e: Exception) {
            reportError(LowLevelAuthenticationApiErrorData.NETWORKERROR)
        }
    }

    companion object
}
