package com.orange.authentication.manager.highLevelApi.client.api

/**
 * Both callbacks carry the requestId so the client can match the answer to its request.
 */
interface ClientAuthenticationApiMobileConnectListener {
    /**
     * Client must implement this interface  to know if the opérator is Mobile connect operator
     * or not
     *
     *
     * @param [requestId] mobile connect request code  ID.
     * @param [displayLoginMC] login
     */
    fun onMobileConnectAvailable(requestId: String, displayLoginMC: String)


    /**
     * Client must implement this interface to know the mobile connect error
     * @param [requestId] ID for mobile connect.
     * @param [displayName] mobile connect login.
     * @param[error] Mobile Connect error
     */
    fun onMobileConnectUnAvailable(requestId: String, displayName: String, error: String)
}
