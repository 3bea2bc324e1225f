package com.orange.care.core.ui

/**
 * A technical callback interface aimed to handle asynchronous processes.<br>
 *
 *
 * This interface supports callback on :<br></br>
 *  * updating a process, sending status details<br></br>
 *  * finishing a process, e.g. when the process execution ended<br></br>
 *  * delivering the process result<br></br>
 */
interface StatusCallback {
    /**
     * Send a notification regarding a given step,
     * with optional status details.
     * e.g. importing step 1/3
     *
     * @param any optional details.
     */
    fun onUpdate(any: Any?)

    /**
     * Callback when a process ended.
     * e.g. importing finished
     */
    fun onFinished()

    /**
     * Callback with the computed result
     *
     * @param servicesStatus the process result object
     * @param httpCode if this result comes from a web call, its code, else 0
     */
    fun handleResult(servicesStatus: Any?, httpCode: Int = 0)
}
