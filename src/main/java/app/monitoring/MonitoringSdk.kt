/*
 * Wraps a request manager in an init/logout lifecycle and two request methods. init reads the
 * context and account id from its parameters, builds the brand config cache and the request
 * manager, and sets the initialized flag. logout clears the cache and resets those fields.
 * getEngagement and sendSde each check the flag and network availability, report failures through
 * the caller's callback with an error type, and otherwise wrap their arguments in a request that
 * the manager executes.
 */
package app.monitoring

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.engagement.EngagementCallback
import app.engagement.SdeCallback
import app.foreground.NetworkMonitor
import app.logging.Logger2
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType
import csds.GetEngagementRequest
import csds.SendSdeRequest
import engagement.keys.MonitoringIdentity
import monitoring.MonitoringParamsCache
import monitoring2.MonitoringRequestManager
import monitoring4.MonitoringInternalInitParams
import monitoring4.MonitoringParams

open class MonitoringSdk {

    private var initialized = false
    /**
     * Set in init; until then runOnMainThread drops runnables silently.
     */
    private var handler: Handler? = null
    var brandConfig: MonitoringParamsCache? = null // Brand specific config
        private set
    var context: Context? = null
        private set
    private var brandId: String? = null
    private var sdkCore: MonitoringRequestManager? = null

    open val isInitialized get() = initialized

    fun init(monitoringInternalInitParams: MonitoringInternalInitParams): Boolean {

        Logger2.debug(TAG, "init: Monitoring module version = 5.12.0")
        Logger2.debug(TAG, "Initializing Monitoring SDK. MonitoringInternalInitParams: $monitoringInternalInitParams")
        handler = Handler(Looper.getMainLooper())

        context = monitoringInternalInitParams.applicationContext
        brandId = monitoringInternalInitParams.accountId

        // TextUtils.isEmpty is true for both null and an empty string. Returning here leaves
        // initialized false, while handler and context are already set.
        if (TextUtils.isEmpty(brandId)) {
            Logger2.warning(TAG, "BrandId is empty. Aborting")
            return false
        }

        brandId?.let {
            brandConfig =
                MonitoringParamsCache(it)
        }

        brandConfig?.let {
            // The install id is copied onto the config before the manager is built with it.
            brandConfig?.appInstallId = monitoringInternalInitParams.appInstallId
            sdkCore = MonitoringRequestManager(
                brandId,

                it
            )
            initialized = true
            return true
        }

        return false
    }

    open fun logout(): Boolean {
        Logger2.debug(TAG, "Logging out...")
        // Returns true even when nothing was initialized.
        if (!initialized) {
            Logger2.warning(TAG, "Not initialized")
            return true
        }
        brandConfig?.clear()

        // sdkCore and handler are kept; the cleared flag alone makes later requests fail with
        // NOT_INITIALIZED.
        brandConfig = null
        brandId = null
        context = null
        initialized = false
        return true
    }


    //#################### Public methods ############################//
    /*
     * Requests an engagement for the given identities
     */
    open fun getEngagement(
        context: Context, lpConsumerIdentity: List<MonitoringIdentity>?, monitoringParams: MonitoringParams?,
        callback: EngagementCallback
    ) {
        Logger2.debug(
            TAG,
            "GetEngagement. LPMonitoringIdentity: ${Logger2.mask(lpConsumerIdentity?.firstOrNull())}, SDE: ${Logger2.mask(monitoringParams)}"
        )
        // Initialization is checked before network, so an uninitialized SDK reports
        // NOT_INITIALIZED even when offline.
        if (!initialized) {
            Logger2.warning(TAG, "Not initialized")
            callback.onError(
                MonitoringErrorType.NOT_INITIALIZED, null
            )
            return
        }

        if (!NetworkMonitor.isNetworkAvailable()) {
            Logger2.debug(TAG, "No network. calling callback.onError")

            callback.onError(
                MonitoringErrorType.NO_NETWORK, null
            )
            return
        }

        val csdsRequest =
            GetEngagementRequest(context, lpConsumerIdentity, monitoringParams, callback)
        sdkCore?.execute2(context, csdsRequest, callback)
    }

    open fun sendSde(
        context: Context, lpConsumerIdentity: List<MonitoringIdentity>?, monitoringParams: MonitoringParams?, callback: SdeCallback
    ) {
        Logger2.debug(TAG, "sendSde. ConsumerId: ${Logger2.mask(lpConsumerIdentity)}, SDE: ${Logger2.mask(monitoringParams)}")
        if (!initialized) {
            Logger2.warning(TAG, "Not initialized")

            callback.onError(MonitoringErrorType.NOT_INITIALIZED, null)
            return
        }

        // Unlike getEngagement, sendSde requires at least one identity; this is checked after
        // initialization and before network.
        if (lpConsumerIdentity.isNullOrEmpty()) {
            callback.onError(
                MonitoringErrorType.PARAMETER_MISSING,
                Exception("ConsumerId is mandatory")
            )
            return
        }

        if (!NetworkMonitor.isNetworkAvailable()) {
            Logger2.debug(TAG, "No network. calling callback.onError")
            callback.onError(MonitoringErrorType.NO_NETWORK, null)
            return
        }

        val sendSdeRequest =
            SendSdeRequest(context, lpConsumerIdentity, monitoringParams, callback)
        sdkCore?.execute2(context, sendSdeRequest, callback)
    }

    /**
     * Posts to the main looper through the handler created in init.
     */
    fun runOnMainThread(runnable: Runnable) {
        handler?.post(runnable)
    }

    companion object {
        private const val TAG = "Monitoring"
    }
}
