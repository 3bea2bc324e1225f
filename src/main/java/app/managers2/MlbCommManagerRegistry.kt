/*
 * Caches one comm manager per contract id, built on first request. cleanAllData cancels and drops
 * them all, while mustReload only forces a reload. reloadApi does nothing here, so these managers
 * keep their HTTP clients.
 */
package app.managers2

import app.core.resources.SpeedTestHolder
import navigation.ReloadableModule
import com.orange.care.mlb.business.MlbCommManager

object MlbCommManagerRegistry : ReloadableModule {
    override fun getName(): String = "mlb_comm"

    override fun reloadApi() {}

    private val mlbCommManagers = mutableMapOf<String, MlbCommManager>()

    fun getMlbCommManager(cid: String): MlbCommManager {
        if (mlbCommManagers[cid] == null) {
            mlbCommManagers[cid] = MlbCommManager(SpeedTestHolder.service?.context!!, cid)
        }
        return mlbCommManagers[cid]!!
    }

    override fun cleanAllData() {
        mlbCommManagers.forEach { (_, m) ->
            m.cancelAllRequests()
        }
        mlbCommManagers.clear()
    }

    override fun mustReload() {
        mlbCommManagers.forEach { (_, m) ->
            m.forceReload()
        }
    }
}
