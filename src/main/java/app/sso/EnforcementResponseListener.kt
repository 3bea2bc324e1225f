/*
 * Starts mobile-connect authentication polling for requestId once the backend accepts an
 * enforcement request, or reports the failure through notifyMobileConnectAuthentError.
 * handleResponse turns a successful JSON reply into MobileConnectPollingData. It hands that data
 * to startMobileConnectAuthentication together with the enforcementType given at construction.
 * onErrorResponse sorts error replies in this order: the date check, then a JSON body parsed by
 * parseErrorResponse, then a fixed message. Locally produced errors use code 0.
 */
package app.sso

import com.android.volley.Response
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.lowLevelApi.impl.ResponseHandler
import app.auth.network.MobileConnectPollingData
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject

class EnforcementResponseListener(val api: LowLevelAuthenticationUsingVolley,
                                  val requestId: String,
                                  val enforcementType: LowLevelEnforcementType):
    Response.Listener<JSONObject?>,
    Response.ErrorListener {
    fun reportError(message: String) {
        this.api.notifyMobileConnectAuthentError(this.requestId,
            LowLevelErrorData(0, message))
    }

    override fun onResponse(response: JSONObject?) {
        try {
            handleResponse(response)
        } catch (e: Exception) {
            reportError("response error Parsing Exception")
        }
    }

    fun parseErrorResponse(response: String?) {
        var type = "response error UnsupportedEncodingException"
        try {
            // A string that is not JSON throws JSONException here and is reported as "response
            // error JSONException".
            val jsonResponse = JSONObject(response)
            val message = jsonResponse.optString("message", "")
            val code = jsonResponse.optInt("code", 0)
            val errorData = LowLevelErrorData(code, message)
            this.api.notifyMobileConnectAuthentError(this.requestId, errorData)
        } catch (e: JSONException) {
            type = "response error JSONException"
            reportError(type)
        } catch (e: UnsupportedEncodingException) {
            reportError(type)
        }
    }

    fun handleResponse(response: JSONObject?) {
        if (response != null) {
            // Missing fields fall back to defaults: delay 8, period 1, empty location and login,
            // and long true. For example, {"location":"/p"} gives (8, 1, "p", "", true).
            val delay = response.optInt("pollingDelay", 8)
            val period = response.optInt("pollingPeriod", 1)
            val location = response.optString("location", "")
            val givenLogin = response.optString("givenLogin", "")
            val isLong = response.optBoolean("long", true)
            // drop the first character of the location
            val shortLocation: String = location.removeRange(0, 1).toString()
            val data = MobileConnectPollingData(delay, period, shortLocation, givenLogin, isLong)
            this.api.startMobileConnectAuthentication(this.requestId, data, this.enforcementType)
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
                // The parsed body carries the server's code and message. The return prevents a
                // second report through reportError below.
                parseErrorResponse(String(volleyError.networkResponse.data, charset("UTF-8")))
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
