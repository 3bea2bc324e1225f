/*
 * Callback pair for a continuity request, keyed by request id: success delivers an id token,
 * failure nullable error data.
 */
package com.orange.authentication.lowLevelApi.api

import java.io.UnsupportedEncodingException

interface LowLevelContinuityListener {
    companion object {
        val REQUESTID_FOR_CONTINUTY = "DCAM"
    }
    /**
     * onSuccess may throw UnsupportedEncodingException, so callers must handle it.
     */
    @Throws(UnsupportedEncodingException::class)
    fun onSuccess(requestId: String, id_token: String)
    fun onError(requestId: String, error: LowLevelAuthenticationApiErrorData?)
}
