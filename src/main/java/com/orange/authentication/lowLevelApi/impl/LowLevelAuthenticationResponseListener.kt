/*
 * Turns the outcome of one Volley JSON request into a callback on the api, keyed by requestId.
 * onResponse builds an identity seeded with the typed login, fills it through
 * IdentityResponseParser, then may store it and clear local accounts before reporting success.
 * onErrorResponse starts polling on HTTP 204, decodes a JSON error body through
 * parseErrorResponse, or reports a fixed error type through onError.
 */
package com.orange.authentication.lowLevelApi.impl

import com.android.volley.Response
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData.BADPARAMETERVALUEINRESPONSE
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData.LLINTERNALERROR
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData.NETWORKERROR
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationConfiguration
import com.orange.authentication.lowLevelApi.api.LowLevelEnforcementType
import com.orange.authentication.lowLevelApi.api.LowLevelErrorData
import org.json.JSONException
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

internal class LowLevelAuthenticationResponseListener(
    private val api: LowLevelAuthenticationUsingVolley,
    private val configuration: LowLevelAuthenticationConfiguration,
    private val origin: AuthMethod,
    private val domain: String,
    private val longCookieRequest: Boolean,
    private var password: String?,
    private val givenLogin: String,
    private val requestId: String,
    private val enforcementType: LowLevelEnforcementType,
): Response.Listener<JSONObject>, Response.ErrorListener {

    companion object

    /**
     * Every locally detected failure is reported with code 0 and the error's type string, under
     * this listener's requestId.
     */
    private val onError = { error: LowLevelAuthenticationApiErrorData ->
        api.notifyMobileConnectAuthentError(requestId, LowLevelErrorData(0, error.type))
    }

    override fun onResponse(response: JSONObject?) {
        try {
            if (response != null) {
                // The platform name from the configuration names the identity; an empty givenLogin
                // leaves the user login unset.
                val result = LowLevelAuthenticationIdentityImpl(configuration.lowLevelAuthenticationPlatform.name).also {
                    if (givenLogin.isNotEmpty()) it.setUserGivenLogin(givenLogin)
                }
                // onError goes to the parser with the settings; when it returns null, this method
                // sends no success or error of its own.
                val identity: LowLevelAuthenticationIdentityImpl? = IdentityResponseParser.parseIdentity(
                    response, result, origin, configuration, domain, onError, enforcementType, longCookieRequest, )
                identity?.let {
                    // Only long-cookie requests with no enforcement mark the identity and persist
                    // it through the api.
                    if (longCookieRequest && enforcementType == LowLevelEnforcementType.none) {
                        identity.setLongCookie(true)
                        api.storeIdentity(identity)
                    }

                    // The password is used only here, and only when no enforcement applies and the
                    // identity carries a user login.
                    if (password != null && enforcementType == LowLevelEnforcementType.none && identity.userGivenLogin != null) {
                        api.clearLocalAccounts(identity.userGivenLogin!!, password!!, identity.email, identity.msisdn)
                    }
                    password = null
                    api.notifyAuthenticationSuccess(requestId, identity)
                }
                // Cleared on every path, success or not, so the listener keeps no password after a
                // response.
                password = null
            } else {
                password = null
                onError.invoke(NOVALIDBACKENDRESPONSE)
            }
        } catch (e: Exception) {
            // Any exception, including one thrown by the api callbacks, becomes LLINTERNALERROR
            // carrying the exception's message.
            onError.invoke(LLINTERNALERROR.also { it._message = e.message })
        }
    }

    /**
     * Decodes an error body, with missing fields defaulting: {"code":401} yields
     * LowLevelErrorData(401, ""), and text that is not JSON gives BADPARAMETERVALUEINRESPONSE.
     */
    fun parseErrorResponse(response: String) {
        try {
            val responseJson = JSONObject(response)
            val message = responseJson.optString("message", "")
            val code = responseJson.optInt("code", 0)
            api.notifyMobileConnectAuthentError(requestId, LowLevelErrorData(code, message))
        } catch (e: JSONException) {
            onError.invoke(BADPARAMETERVALUEINRESPONSE)
        } catch (e: UnsupportedEncodingException) {
            onError.invoke(BADPARAMETERVALUEINRESPONSE)
        } catch (e: Exception) {
            onError.invoke(NOVALIDBACKENDRESPONSE)
        }
    }

    override fun onErrorResponse(volleyError: VolleyError?) {
        try {
            // A 204 status starts polling and reports nothing; a null error or a null response
            // skips both checks and reports NOVALIDBACKENDRESPONSE.
            if (volleyError?.networkResponse?.statusCode == 204) {
                api.startAuthenticatePolling(enforcementType)
            } else if (volleyError?.networkResponse?.data != null) {
                parseErrorResponse(String(volleyError.networkResponse.data, Charset.forName("UTF-8")))
            } else {
                onError.invoke(NOVALIDBACKENDRESPONSE)
            }
        } catch (e: Exception) {
            // Exceptions from starting the poll or from decoding the body are reported as
            // NETWORKERROR.
            onError.invoke(NETWORKERROR)
        }
    }
}
