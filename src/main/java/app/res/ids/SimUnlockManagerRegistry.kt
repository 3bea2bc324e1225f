/*
 * Holds at most one SimUnlockManager instead of a map; it is created on the first getManager call
 * and dropped by cleanAllData, and the reload and API-reset callbacks act on it only while it
 * exists.
 */
package app.res.ids

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.equipment.manager.SimUnlockManager
import navigation.ReloadableModule

object SimUnlockManagerRegistry : ReloadableModule {
    private var manager:SimUnlockManager? = null

    // A single manager is cached, whatever contractId and usageCode are passed later
    fun getManager(contractId: String?, usageCode: String): SimUnlockManager {
        if (manager == null) {
            manager = SimUnlockManager(SpeedTestHolder.service!!.context,contractId ?: "", usageCode )
        }
        return manager!!
    }

    override fun cleanAllData() {
        manager?.cancelAllRequests()
        // Reset so that the next getManager call builds a fresh manager from that call's
        // contractId and usageCode.
        manager = null
    }

    override fun getName(): String {
        return "simunlock"
    }

    override fun mustReload() {
        // Does nothing while no manager exists.
        manager?.forceReload()
    }

    override fun reloadApi() {
        manager?.resetService(
            HttpClientFactory(
                SpeedTestHolder.service!!.context,
                AppRequestContext.appErbEquipementsBaseUrl
            )
        )
    }
}
