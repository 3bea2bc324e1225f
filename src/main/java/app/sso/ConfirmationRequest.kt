/*
 * Reads the reply to the confirmation-method request and reports the outcome through
 * api.notifyConfirmationMethod, with error data in one argument and method data in the other. A
 * reply with "method" yields method and displayMsisdnMC. A reply without "method" is parsed as a
 * server error. A null reply or a parsing exception goes to reportError.
 */
package app.sso

import android.annotation.SuppressLint
import com.orange.authentication.lowLevelApi.api.LowLevelConfirmationAuthenticationMethodData
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException

/**
 * Handles the response to the confirmation method request.
 */
class ConfirmationRequest(
    api: LowLevelAuthenticationUsingVolley,
    requestId: String
) : DisplayMsisdnResponseListener(api, requestId) {

    /**
     * Local failures use error code 0 with the given text as message, and pass no method data.
     */
    override fun reportError(errorMessage: String) {
        api.notifyConfirmationMethod(requestId, LowLevelErrorData(0, errorMessage), null)
    }

    @SuppressLint("LongLogTag")
    override fun parseErrorResponse(response: JSONObject) {
        try {

            val errorDescription = response.optString("message", "")
            val location = response.optString("location", "")
            // Missing fields take the defaults, so a body of {"code":401} gives code 401, an empty
            // message and an empty detail.
            val errorCode = response.optInt("code", 0)
            var errorDetail = location

            if (location == null) {
                errorDetail = ""
            }

            val errorData = LowLevelErrorData(errorCode, errorDescription, errorDetail)

            api.notifyConfirmationMethod(requestId, errorData, null)

        } catch (e: JSONException) {
            reportError("response error JSONException")
        } catch (e: UnsupportedEncodingException) {
            reportError("response error UnsupportedEncodingException")
        }

    }

    @SuppressLint("LongLogTag")
    override fun handleResponse(response: JSONObject?) {
        if (response != null) {
            //Success
            if (!response.isNull("method")) {
                val methodParam = response.getString("method")
                // optString without a default gives an empty string when displayMsisdnMC is
                // absent, so the method data is still sent.
                val displayMsisdn = response.optString("displayMsisdnMC")
                val confirmationAuthenticationMethodData = LowLevelConfirmationAuthenticationMethodData(methodParam, displayMsisdn)
                api.notifyConfirmationMethod(requestId, null, confirmationAuthenticationMethodData)
            } else { //Error
                parseErrorResponse(response)
            }
        } else {
            reportError("no response")
        }
    }
}
