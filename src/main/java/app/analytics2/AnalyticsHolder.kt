/*
 * Provides a content logger and a lifecycle tracker, both built on the one analytics service that
 * the companion reads from Infra.instance.
 */
package app.analytics2

import analytics.ContentAnalytics
import analytics.LifecycleAnalytics
import com.evdedex.infra.Infra

abstract class AnalyticsHolder {
    object ServiceBoundLogger : ContentAnalytics(AnalyticsHolder.analyticsService)

    object ServiceBoundTracker : LifecycleAnalytics(analyticsService)

    companion object {
        private val analyticsService = Infra.instance.analyticsService
    }
}
