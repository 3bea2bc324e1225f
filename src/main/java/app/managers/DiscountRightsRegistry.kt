/*
 * Keeps one DiscountRightsManager per contract id in a process-wide map and applies the
 * ReloadableModule lifecycle to all of them. Callers get managers through getManager. cleanAllData
 * cancels and drops them, mustReload makes existing ones reload, and reloadApi gives each a fresh
 * HTTP client.
 */
package app.managers

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.o2.business.DiscountRightsManager
import navigation.ReloadableModule

object DiscountRightsRegistry : ReloadableModule {
    private val managers =  HashMap<String, DiscountRightsManager>()

    fun getManager(contractId: String): DiscountRightsManager? {
        // The manager is created on the first request for a contract, and later calls reuse that
        // instance until cleanAllData clears the map.
        if (managers[contractId] == null) {
            managers[contractId] = DiscountRightsManager(SpeedTestHolder.service?.context, contractId)
        }
        return managers[contractId]
    }

    override fun getName() = "DiscountRightsManager"

    override fun cleanAllData() {
        for ((_, value) in managers) {
            value.cancelAllRequests()
        }
        managers.clear()
    }

    override fun mustReload() {
        for (manager in managers.values) {
            manager.forceReload()
        }
    }

    override fun reloadApi() {
        for (manager in managers.values) {
            manager.resetService(HttpClientFactory(SpeedTestHolder.service!!.context, AppRequestContext.appErbDiscountRightsBaseUrl))
        }
    }
}
