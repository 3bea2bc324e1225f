/*
 * Caches one SimActivateManager per non-null contractId, which is used directly as the map key,
 * and forwards cancel, reload and service-reset events to every cached manager.
 */
package app.res.ids

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.equipment.manager.SimActivateManager
import navigation.ReloadableModule

object SimActivateManagerRegistry : ReloadableModule {
    private val managers: HashMap<String, SimActivateManager> = HashMap()

    fun getManager(contractId: String): SimActivateManager {
        if (managers[contractId] == null) {
            // Throws if SpeedTestHolder.service is null on the first use of a contract; later
            // calls for that contract hit the cache and skip this line.
            managers[contractId] = SimActivateManager(SpeedTestHolder.service!!.context, contractId)
        }
        return managers[contractId]!!
    }

    override fun getName(): String {
        return "simactivate"
    }

    /**
     * After cancelling and clearing, the next getManager call for any contract builds a new
     * manager.
     */
    override fun cleanAllData() {
        managers.forEach {
            it.value.cancelAllRequests()
        }
        managers.clear()
    }

    override fun mustReload() {
        managers.forEach {
            it.value.forceReload()
        }
    }

    override fun reloadApi() {
        managers.forEach {
            it.value.resetService(
                HttpClientFactory(
                    SpeedTestHolder.service!!.context,
                    AppRequestContext.appErbEquipementsBaseUrl
                )
            )
        }
    }
}
