/*
 * Keeps one AsterManager per contract id in a map and ties those managers to the module reload
 * cycle. A manager is built on its first request, using the speed-test service context.
 * cleanAllData cancels each manager's requests, then empties the map. reloadApi gives each stored
 * manager a fresh HttpClientFactory, and mustReload forces each one to reload.
 */
package app.aster

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.aster.business.AsterManager
import com.orange.care.core.context.AppRequestContext
import navigation.ReloadableModule
import java.util.HashMap

object AsterManagerProvider : ReloadableModule {
    /** The callers reach this object through instance, as they did a singleton. */
    val instance: AsterManagerProvider
        get() = this


    private val managers = HashMap<String, AsterManager>()

    override fun getName(): String = "aster"

    // Lazily creates one manager per contract id
    fun getManager(contractId: String?): AsterManager? = contractId?.let {
        // A null contract id returns null and creates nothing. Later calls with the same id return
        // the stored manager.
        if (managers[it] == null) {
            // The !! throws if SpeedTestHolder has no service or its context is null.
            managers[it] = AsterManager(SpeedTestHolder.getService()?.context!!, it)
        }
        managers[it]
    }

    override fun cleanAllData() {
        managers.entries.forEach { entry -> entry.value.cancelAllRequests() }
        managers.clear()
    }

    override fun reloadApi() =
        managers.values.forEach { it.resetService(HttpClientFactory(SpeedTestHolder.getService()?.context, AppRequestContext.appErbUsages)) }

    override fun mustReload() = managers.values.forEach { it.forceReload() }
}
