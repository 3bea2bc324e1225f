/*
 * Holds one lazily built StoreManager for the "store" module and relays reload hooks to it; every
 * hook does nothing until the manager has been built.
 */
package app.res.ids2

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.store.business.StoreManager
import navigation.ReloadableModule

object StoreFeature : ReloadableModule {
    override fun getName(): String = "store"

    private var storeManager: StoreManager? = null

    /**
     * The first call needs SpeedTestHolder's service to be set, or !! throws; cleanAllData makes
     * the next call build a new manager.
     */
    fun getStoreManager(): StoreManager {
        if (storeManager == null) {
            storeManager = StoreManager(SpeedTestHolder.Companion.service!!.context)
        }
        return storeManager!!
    }

    override fun mustReload() {
        storeManager?.forceReload()
    }

    override fun reloadApi() {
        storeManager?.resetService(
            HttpClientFactory(
                SpeedTestHolder.Companion.service!!.context,
                AppRequestContext.appErbBoutiqueBaseUrl
            )
        )
    }

    override fun cleanAllData() {
        storeManager?.cancelAllRequests()
        storeManager = null
    }
}
