/*
 * Receives the reply to a Mobile Connect confirm request and either starts confirm polling or
 * reports the failure through api.notifyConfirmationMobileConnect. A reply body becomes polling
 * data, with delay, period and location stripped of the polling path. That data is tagged with
 * contextId and cooses from params and handed to api.startConfirmPolling. Errors are sorted in
 * order: date-header problem, JSON error body, no body. Unexpected exceptions become NETWORKERROR,
 * and unparsable bodies become BADPARAMETERVALUEINRESPONSE.
 */
package app.sso

import android.annotation.SuppressLint
import com.android.volley.Response
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationPlatform
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.lowLevelApi.impl.MobileConnectConfirmParams
import com.orange.authentication.lowLevelApi.impl.ResponseHandler
import app.auth.network.MobileConnectPollingData
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

internal class McPollingListener(
    private val api: LowLevelAuthenticationUsingVolley,
    private val params: MobileConnectConfirmParams,
    private val requestId: String
) : Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * Notifies the API that an error was encountered during polling.
     */
    fun reportError(error: LowLevelAuthenticationApiErrorData) {
        // Local failures carry code -1 and the error's type as message, with null confirmation
        // data.
        api.notifyConfirmationMobileConnect(requestId, LowLevelErrorData(-1, error.type), null)
    }

    override fun onResponse(response: JSONObject?) {
        // Any exception from building the polling data or starting the polling is reported rather
        // than passed back to Volley.
        try {
            handlePollingResponse(response)
        } catch (e: Exception) {
            reportError(LowLevelAuthenticationApiErrorData.NETWORKERROR)
        }
    }

    @SuppressLint("LongLogTag")
    fun handlePollingResponse(response: JSONObject?) {
        if (response != null) {
            // Missing fields fall back to a delay of 8 and a period of 1, so {} gives delay 8,
            // period 1 and an empty location.
            val delay = response.optInt("pollingDelay", 8)
            val period = response.optInt("pollingPeriod", 1)
            // Every occurrence of "/" followed by the configured polling path is removed, so with
            // path p the location "a/p/x" becomes "a/x".
            val location = response.optString("location", "")
                .replace("/" + LowLevelAuthenticationPlatform.config.mcPollingPath, "")

            val pollingData = MobileConnectPollingData(delay, period, location, "", false).apply {
                contextId = params.contextId
                cooses = params.cooses
            }

            api.startConfirmPolling(requestId, pollingData)
        } else {
            reportError(LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE)
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        try {
            val response = error?.networkResponse
            val headers = response?.headers
            if (response != null && headers != null && ResponseHandler.checkDateHeader(headers) != null) {
                reportError(LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED)
            } else {
                // No response or null data gives NOVALIDBACKENDRESPONSE. An empty body is still
                // passed on, then fails JSON parsing and gives BADPARAMETERVALUEINRESPONSE.
                response?.data?.let {
                    handleErrorBody(it.toString(Charset.forName("UTF-8")))
                } ?: reportError(LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE)
            }
        } catch (e: Exception) {
            reportError(LowLevelAuthenticationApiErrorData.NETWORKERROR)
        }
    }

    // Parses the error body of a polling response and notifies the API of it.
    @SuppressLint("LongLogTag")
    fun handleErrorBody(responseError: String) {
        try {
            // A body of {"code":12,"message":"x"} is sent as LowLevelErrorData(12, "x"), and
            // missing fields give code 0 and an empty message.
            val jsonError = JSONObject(responseError)
            val errorDescription = jsonError.optString("message", "")
            val errorCode = jsonError.optInt("code", 0)
            val errorData = LowLevelErrorData(errorCode, errorDescription)

            api.notifyConfirmationMobileConnect(requestId, errorData, null)
        } catch (e: JSONException) {
            reportError(LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE)
        } catch (e: UnsupportedEncodingException) {
            reportError(LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE)
        }
    }
}
