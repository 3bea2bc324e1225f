package app.engagement

import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType

/**
 * Base of the monitoring callbacks: one that receives a response of type T or an error of type E.
 */
interface ResponseCallback<T, E : Exception> {
    fun onSuccess(value: T)
    fun onError(errorType: MonitoringErrorType, exception: E?)
}
