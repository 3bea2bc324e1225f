/*
 * Caches one NetworkQualityManager per contract, keyed on contractId alone, and passes cancel,
 * forced reload and new-HTTP-client events on to each cached manager. Creating one requires a
 * non-null SpeedTestHolder.service.
 */
package app.res.ids

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.equipment.manager.NetworkQualityManager
import navigation.ReloadableModule

object NetworkQualityManagerRegistry : ReloadableModule {
    private val managers: HashMap<String, NetworkQualityManager> = HashMap()

    fun getManager(contractId: String?): NetworkQualityManager {
        // A null contractId falls back to the empty-string key, and the manager is built with an
        // empty contractId as well.
        val key = "${contractId ?: ""}"
        if (managers[key] == null) {
            managers[key] = NetworkQualityManager(SpeedTestHolder.service?.context!!, contractId?: "")
        }
        return managers[key]!!
    }

    override fun getName(): String {
        return "mobileNetworkHome"
    }

    override fun cleanAllData() {
        managers.forEach {
            it.value.cancelAllRequests()
        }
        managers.clear()
    }

    /**
     * The cache is not cleared here, so existing managers are reused after the reload.
     */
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
