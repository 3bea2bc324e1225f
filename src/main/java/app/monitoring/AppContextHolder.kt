/*
 * Forwards each call unchanged to one shared MonitoringSdk, so all callers see the same
 * initialization state and configuration.
 */
package app.monitoring

import android.content.Context
import app.engagement.EngagementCallback
import app.engagement.SdeCallback
import engagement.keys.MonitoringIdentity
import monitoring4.MonitoringInternalInitParams
import monitoring4.MonitoringParams

/**
 * Holds the single SDK instance used by the public methods
 */
object AppContextHolder {

    /**
     * Created when the object is first accessed; init must succeed before getEngagement or sendSde
     * do any work.
     */
    val sdk = MonitoringSdk()

    fun getEngagement(context: Context, lpConsumerIdentity: List<MonitoringIdentity>?, monitoringParams: MonitoringParams?, callback: EngagementCallback) = sdk.getEngagement(context, lpConsumerIdentity, monitoringParams, callback)

    fun init(monitoringInternalInitParams: MonitoringInternalInitParams): Boolean = sdk.init(monitoringInternalInitParams)

    fun isInitialized() = sdk.isInitialized

    fun logout() = sdk.logout()

    fun sendSde(context: Context, lpConsumerIdentity: List<MonitoringIdentity>?, monitoringParams: MonitoringParams?, callback: SdeCallback) = sdk.sendSde(context, lpConsumerIdentity, monitoringParams, callback)
}
