package com.orange.authentication.lowLevelApi.api

interface LowLevelMobileConnectAvailableListener{
    /**
     * Called when mobile connect is available
     * @param requestId : identificator of request
     * @param displayMsisdnMC : msisdn for MC
     */
    fun onMobileConnectAvailable(requestId: String, displayMsisdnMC: String)

    /**
     * Called when mobile connect is not available for the requestId
     * @param requestId : identificator of request
     * @param errorData : code, message and location of the error
     */
    fun onMobileConnectUnAvailable(requestId: String,errorData: LowLevelMobileConnectErrorData)

    /**
     * This is called when the Mobile Connect authentication starts, and the polling data describes
     * how to follow its progress.
     */
    fun onMobileConnectAuthentStart(requestId: String, pooling: LowLeveLMobileConnectPollingData)

    /**
     * This reports a failure during authentication, unlike onMobileConnectUnAvailable, which
     * reports that the service is not available.
     */
    fun onMobileConnectAuthentError(requestId: String, errorData: LowLevelMobileConnectErrorData)
}
