package app.resources

import com.orange.care.compref.business.ElneTraManager
import com.orange.care.core.context.AppRequestContext
import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import navigation.ReloadableModule

object ElneTraProvider : ReloadableModule {

    private var manager: ElneTraManager? = null

    fun getManager(): ElneTraManager {
        // Lazily created on first use; this check is not synchronized across threads.
        if (manager == null) {
            // Throws if the speed test service is not available yet.
            manager = ElneTraManager(SpeedTestHolder.getService()!!.context)
        }
        return manager!!
    }

    override fun reloadApi() {
        // Does nothing until getManager has created a manager.
        manager?.resetService(HttpClientFactory(SpeedTestHolder.getService()!!.context, AppRequestContext.appErbCompteBaseUrl))
    }

    override fun getName(): String = "elneTra"

    override fun mustReload() {
        manager?.forceReload()
    }

    override fun cleanAllData() {
        manager?.cancelAllRequests()
        // Cleared after cancelling so the next getManager builds a fresh manager.
        manager = null
    }

}
