/*
 * Turns a Volley failure of an authentication request into a failure notice to the API, after
 * shutting down the current authentication session. A failure whose cause message is a
 * RedirectError triggers neither the shutdown nor the notice. The error type is chosen in order: a
 * date-header problem, then a non-empty body, then neither. An exception while doing this is
 * reported as an internal error. reportError gives callers the same shutdown-then-notify pair with
 * an error of their own.
 */
package app.sso

import com.android.volley.Response
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import com.orange.authentication.lowLevelApi.impl.ResponseHandler

/**
 * Error listener which listens for failures and dispatches them to be handled.
 */
class ErrorResponseHandler(
    private val api: LowLevelAuthenticationUsingVolley,
    private val requestId: String
) : Response.ErrorListener {

    /**
     * Releases the authentication session and notifies the authentication failure listener.
     */
    fun reportError(error: LowLevelAuthenticationApiErrorData) {
        api.shutdownAndReleaseCurrentAuthenticationSession()
        api.notifyAuthenticationFailure(requestId, error)
    }

    override fun onErrorResponse(volleyError: VolleyError?) {
        // A null error or null cause gives a null message, which never matches the redirect name,
        // so that case takes the failure path.
        try {

            //A redirect error is not a failure, so it is ignored
            if ("com.android.volley.RedirectError".equals(volleyError?.cause?.message, ignoreCase = true)) {
                //Skip the response
            } else {
                api.shutdownAndReleaseCurrentAuthenticationSession()
                // The date check comes first, so a response whose headers fail it is reported as a
                // clock-offset error even if it also has a body.
                if (volleyError?.networkResponse != null && volleyError.networkResponse.headers != null
                    && ResponseHandler.checkDateHeader(volleyError.networkResponse.headers!!) != null) {
                    val errorData = LowLevelAuthenticationApiErrorData.MAXIMUMPHONETIMEOFFSETOUTDATED
                    errorData._message = "date_issue"
                    api.notifyAuthenticationFailure(requestId, errorData)
                } else if (volleyError?.networkResponse?.data != null && volleyError.networkResponse.data.isNotEmpty()) {
                    val errorData = LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
                    // The whole body, decoded as UTF-8, becomes the failure message.
                    errorData._message = volleyError.networkResponse.data.toString(Charsets.UTF_8)
                    api.notifyAuthenticationFailure(requestId, errorData)
                } else {
                    val errorData = LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE
                    errorData._message = ""
                    api.notifyAuthenticationFailure(requestId, errorData)
                }
            }

        } catch (e: Exception) {
            val errorData = LowLevelAuthenticationApiErrorData.LLINTERNALERROR
            errorData._message = e.message
            api.notifyAuthenticationFailure(requestId, errorData)
        }
    }
}
