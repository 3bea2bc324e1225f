/*
 * Holds one O2OfferManager per contract id and a single globe-trotter manager shared by all
 * contracts, and applies the ReloadableModule lifecycle to both. Managers are created lazily by
 * the getters. cleanAllData cancels their requests and drops them. mustReload and reloadApi act on
 * every offer manager already in the map, then on the globe-trotter manager.
 */
package app.managers

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.o2.business.O2GlobeTrotterManager
import com.orange.care.o2.business.O2OfferManager
import navigation.ReloadableModule

object O2ManagerRegistry : ReloadableModule {
    private val offerManagers =  HashMap<String, O2OfferManager>()
    /**
     * Created lazily by getGlobeTrotterManager and set back to null by cleanAllData, so the next
     * access builds a new one.
     */
    private var globeTrotterManager: O2GlobeTrotterManager? = null

    override fun getName(): String = "o2"

    fun getOfferManager(contractId: String): O2OfferManager? {
        if (offerManagers[contractId] == null) {
            offerManagers[contractId] = O2OfferManager(SpeedTestHolder.service?.context, contractId)
        }
        return offerManagers[contractId]
    }

    fun getGlobeTrotterManager(): O2GlobeTrotterManager {
        if (globeTrotterManager == null) {
            globeTrotterManager = O2GlobeTrotterManager(SpeedTestHolder.service?.context!!)
        }
        return globeTrotterManager!!
    }

    override fun cleanAllData() {
        for ((_, value) in offerManagers) {
            value.cancelAllRequests()
        }
        offerManagers.clear()

        globeTrotterManager?.cancelAllRequests()
        globeTrotterManager = null
    }

    override fun mustReload() {
        for (manager in offerManagers.values) {
            manager.forceReload()
        }

        // This goes through the getter, so right after cleanAllData it builds a new globe-trotter
        // manager only to reload it.
        getGlobeTrotterManager().forceReload()
    }

    override fun reloadApi() {
        for (manager in offerManagers.values) {
            manager.resetService(HttpClientFactory(SpeedTestHolder.service!!.context, AppRequestContext.appErbOffreOptionsBaseUrl))
        }
        // The offer managers and the globe-trotter manager both get clients on the offer-options
        // base URL. A null SpeedTestHolder.service throws a NullPointerException here.
        getGlobeTrotterManager().resetService(HttpClientFactory(SpeedTestHolder.service!!.context, AppRequestContext.appErbOffreOptionsBaseUrl))
    }
}
