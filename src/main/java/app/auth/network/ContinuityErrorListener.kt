/*
 * Turns Volley request failures into LowLevelContinuityListener errors, tagging each with the
 * requestId given at construction. onErrorResponse picks one of three error kinds from the Volley
 * error, and notifyError forwards an error the caller has already built.
 */
package app.auth.network

import com.android.volley.Response
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationApiErrorData
import com.orange.authentication.lowLevelApi.api.LowLevelContinuityListener

internal class ContinuityErrorListener(private val listener: LowLevelContinuityListener, private val requestId: String) : Response.ErrorListener {

    fun notifyError(error: LowLevelAuthenticationApiErrorData) {
        listener.onError(requestId, error)
    }

    override fun onErrorResponse(error: VolleyError?) {
        try {
            val ex = error?.cause
            // A redirect is recognised only when the cause's message equals
            // "com.android.volley.RedirectError", ignoring case; a null error, cause or message
            // counts as no redirect.
            val redirect = (ex != null && null != ex.message && ex.message!!.equals("com.android.volley.RedirectError", ignoreCase = true))
            val ld: LowLevelAuthenticationApiErrorData
            if (redirect) {
                ld = LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE
                ld._message = "dcam response with 302 redirect"
            } else {
                val data = error?.networkResponse?.data
                // A non-empty response body becomes the message of INVALIDCREDENTIALS, decoded
                // with the platform default charset; a missing or empty body yields
                // NOVALIDBACKENDRESPONSE with an empty message.
                if (data != null && data.isNotEmpty()) {
                    ld = LowLevelAuthenticationApiErrorData.INVALIDCREDENTIALS
                    ld._message = String(data)
                } else {
                    ld = LowLevelAuthenticationApiErrorData.NOVALIDBACKENDRESPONSE
                    ld._message = ""
                }
            }
            listener.onError(requestId, ld)
        } catch (ex: Exception) {
            val ld = LowLevelAuthenticationApiErrorData.LLINTERNALERROR
            ld._message = ex.message
            listener.onError(requestId, ld)
        }
    }
}
