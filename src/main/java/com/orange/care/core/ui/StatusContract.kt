package com.orange.care.core.ui

/**
 * Basic request status management.
 */
interface StatusContract {

    /**
     * Callers of performStatusRequest may omit forceRefresh; it defaults to false.
     */
    fun onRefresh()

    /**
     * Informs of the newly selected contract id.
     *
     * @param cid The selected contract id
     */
    fun onContractSelected(cid: String?)

    /**
     * Status hooks for one request cycle: standby flag, request, error, received data and resume.
     */
    fun setStandby(standby: Boolean)
    fun performStatusRequest(forceRefresh: Boolean = false)
    fun onLoadError()
    fun onDataReceived(any: Any)
    fun onResumeRequest()

    /**
     * Retry loading operation.
     */
    fun onRetry()
}
