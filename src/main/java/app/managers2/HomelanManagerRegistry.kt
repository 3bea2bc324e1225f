/*
 * Keeps one cfsid manager, built on first use, and one homelan manager per cfsid, and applies the
 * module lifecycle to all of them. cleanAllData cancels and discards every manager so the next get
 * builds a fresh one. mustReload keeps the instances, and reloadApi gives each one a new HTTP
 * client factory on the homelan base URL.
 */
package app.managers2

import app.core.resources.SpeedTestHolder
import navigation.ReloadableModule
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.mlb.business.CfsidManager
import com.orange.care.mlb.business.HomelanManager

object HomelanManagerRegistry : ReloadableModule {
    override fun getName(): String = "homelan"

    private var cfsidManager: CfsidManager? = null
    private val homelanManagers = mutableMapOf<String, HomelanManager>()

    var isEnabled: Boolean = false

    /** Asks the dashboard to rebuild on its next data even when the data did not change. */
    private var forceDashboardRefresh = false

    fun isForceRefresh(): Boolean = forceDashboardRefresh

    fun setForceRefresh(forceRefresh: Boolean) {
        forceDashboardRefresh = forceRefresh
    }

    /**
     * Builds the manager on the first call from the speed-test service context, and if that
     * service or its context is null, the !! throws.
     */
    fun getCfsidManager(): CfsidManager {
        if (cfsidManager == null) {
            cfsidManager = CfsidManager(SpeedTestHolder.service?.context!!)
        }
        return cfsidManager!!
    }

    /**
     * Managers are cached per cfsid, so repeated calls with the same cfsid return one instance
     * until cleanAllData clears the map.
     */
    fun getHomelanManager(cfsid: String): HomelanManager {
        if (homelanManagers[cfsid] == null) {
            homelanManagers[cfsid] = HomelanManager(SpeedTestHolder.service?.context!!, cfsid)
        }

        return homelanManagers[cfsid]!!
    }

    override fun cleanAllData() {
        homelanManagers.forEach { (_, h) ->
            h.cancelAllRequests()
        }
        homelanManagers.clear()
        cfsidManager?.cancelAllRequests()
        cfsidManager = null
    }

    override fun mustReload() {
        homelanManagers.forEach { (_, h) ->
            h.forceReload()
        }
        // Reload also reaches the cfsid manager, which is reloaded in place rather than dropped.
        cfsidManager?.forceReload()
    }

    /**
     * Each manager gets its own new factory, and managers created after this call are not touched
     * here.
     */
    override fun reloadApi() {
        homelanManagers.forEach { (_, h) ->
            h.resetService(HttpClientFactory(
                SpeedTestHolder.service!!.context,
                AppRequestContext.appErbHomelanBaseUrl
            ))
        }
        cfsidManager?.resetService(HttpClientFactory(
            SpeedTestHolder.service!!.context,
            AppRequestContext.appErbHomelanBaseUrl
        ))
    }
}
