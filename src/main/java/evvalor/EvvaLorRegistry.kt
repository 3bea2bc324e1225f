/*
 * Keeps one EvvaLorManager per contract id, created on the first getManager call for that id, and
 * passes module lifecycle calls on to every stored manager. cleanAllData cancels each manager's
 * requests and then empties the map, so later lookups create fresh managers. mustReload forces
 * every manager to reload, and reloadApi gives each one a new HttpClientFactory. The map is a
 * plain HashMap with no locking.
 */
package evvalor

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.evvalor.business.EvvaLorManager
import com.orange.care.core.context.AppRequestContext
import navigation.ReloadableModule

/**
 * Stores a [EvvaLorManager] per contractId.
 *
 **/
object EvvaLorRegistry : ReloadableModule {
    /** The callers reach this object through instance, as they did a singleton. */
    val instance: EvvaLorRegistry
        get() = this

    val managers = HashMap<String, EvvaLorManager>()

    override fun getName(): String {
        return "evvalor"
    }

    fun getManager(contractId: String): EvvaLorManager? {
        if (managers.get(contractId) == null) {
            // Throws NullPointerException when SpeedTestHolder has no service, or that service has
            // no context.
            managers[contractId] = EvvaLorManager(SpeedTestHolder.getService()?.context!!, contractId)
        }
        return managers.get(contractId)
    }

    override fun cleanAllData() {
        for ((_, manager) in managers) {
            manager.cancelAllRequests()
        }
        managers.clear()
    }

    override fun mustReload() {
        for ((_, manager) in managers) {
            manager.forceReload()
        }
    }

    override fun reloadApi() {
        for ((_, manager) in managers) {
            manager.resetService(HttpClientFactory(SpeedTestHolder.getService()!!.context, AppRequestContext.appErbFacturesBaseUrl))
        }
    }

}
