/*
 * Keeps one HpSimManager per contract and usage pair, created on the first getManager call for
 * that pair, and forwards cancel, reload and service-reset events to all of them. The cache lives
 * in a singleton, so entries last until cleanAllData.
 */
package app.res.ids

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.equipment.manager.HpSimManager
import navigation.ReloadableModule

object HpSimManagerRegistry : ReloadableModule {
    private val managers: HashMap<String, HpSimManager> = HashMap()

    fun getManager(contractId: String?, usageCode: String): HpSimManager {
        val key = "${contractId ?: ""}_${usageCode}"
        if (managers[key] == null) {
            managers[key] = HpSimManager(SpeedTestHolder.service?.context!!, contractId ?: "", usageCode)
        }
        return managers[key]!!
    }

    override fun getName(): String {
        return "hpSim"
    }

    /**
     * Requests are cancelled before the map is cleared, while the registry still holds each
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
