/*
 * Same ResponseCallback shape for PageVisit results, with an error type and an optional exception
 * on failure.
 */
package app.engagement

import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import engagement.PageVisit

interface SdeCallback : ResponseCallback<PageVisit, Exception> {
    override fun onSuccess(lpSdeResponse: PageVisit)
    override fun onError(errorType: MonitoringErrorType, exception: Exception?)
}
