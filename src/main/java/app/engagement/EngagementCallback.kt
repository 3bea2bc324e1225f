/*
 * Narrows ResponseCallback to PageVisitWithEngagement results; onError gets a monitoring error
 * type and a possibly null Exception.
 */
package app.engagement

import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import engagement.PageVisitWithEngagement

interface EngagementCallback : ResponseCallback<PageVisitWithEngagement, Exception> {
    override fun onSuccess(lpEngagementResponse: PageVisitWithEngagement)
    override fun onError(errorType: MonitoringErrorType, exception: Exception?)
}
