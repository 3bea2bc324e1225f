package com.orange.authentication.lowLevelApi.api

/**
 * [LowLevelConfirmationAuthenticationListener] interface
 */
interface LowLevelConfirmationAuthenticationListener {
    /**
     * Callback with the confirmation authentication method
     * @param error
     * @param data
     */
    fun onConfirmationAuthentMethod(error: LowLevelErrorData?, data: LowLevelConfirmationAuthenticationMethodData?)

    /***
     * Callback called when the confirmation authentication is a success
     */
    fun confirmationAuthentSuccess()

    /****
     * Callback called when the confirmation authentication failed
     */
    fun confirmationAuthentError(error: LowLevelAuthenticationApiErrorData)

    /**
     * Callback when the confirmation requires mobile connect
     * @param error
     * @param data
     */
    fun confirmationAuthentMobileConnectAuthent(error: LowLevelErrorData?, data: String?)
}
