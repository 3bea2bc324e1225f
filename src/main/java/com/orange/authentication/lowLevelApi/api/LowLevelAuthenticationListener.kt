package com.orange.authentication.lowLevelApi.api

/**
 * Both callbacks carry the requestId passed to the authenticate call, so one listener can tell
 * concurrent requests apart.
 */
interface LowLevelAuthenticationListener {
    /**
     * when an authentication succeeds
     *
     * @param requestId the requestid to identify the query
     */
    fun onAuthenticationSuccess(requestId: String)

    /**
     * when an authentication failed
     *
     * @param requestId the requestid to identify the query
     */
    fun onAuthenticationFailure(requestId: String, error: LowLevelAuthenticationApiErrorData)
}
