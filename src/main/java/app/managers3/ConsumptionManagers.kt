/*
 * Keeps one ConsoManager per contract id, creating each on first request with the context from
 * SpeedTestHolder.service. As a ReloadableModule named "conso", it cancels and drops all managers
 * on cleanAllData, forces each to reload on mustReload, and gives each a fresh HttpClientFactory
 * on reloadApi.
 */
package app.managers3

import com.orange.care.conso.business.ConsoManager
import com.orange.care.conso.model.Consumption
import com.orange.care.core.context.AppRequestContext
import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import navigation.ReloadableModule
import java.util.concurrent.ConcurrentHashMap

object ConsumptionManagers : ReloadableModule {
    val managersByContract: ConcurrentHashMap<String, ConsoManager> =
        ConcurrentHashMap()

    fun getConsumption(contractId: String): Consumption? {
        // getManager never returns null here, so the !! only guards the declared nullable type.
        return getManager(contractId)!!.consumption
    }

    fun getManager(contractId: String): ConsoManager? {
        if (managersByContract[contractId] == null) {
            managersByContract[contractId] =
                ConsoManager(SpeedTestHolder.service?.context!!, contractId)
        }
        return managersByContract[contractId]
    }

    override fun cleanAllData() {
        // Pending requests are cancelled before the managers are dropped, so the next getManager
        // call creates new ones.
        managersByContract.entries.forEach { it.value.cancelAllRequests() }
        managersByContract.clear()
    }

    override fun mustReload() {
        managersByContract.values.forEach { it.forceReload() }
    }

    override fun reloadApi() {
        managersByContract.values.forEach {
            // Existing managers are kept; only their service is replaced, using the conso request
            // context.
            it.resetService(
                HttpClientFactory(SpeedTestHolder.service!!.context, AppRequestContext.appErbConso)
            )
        }
    }

    override fun getName(): String {
        return "conso"
    }
}
