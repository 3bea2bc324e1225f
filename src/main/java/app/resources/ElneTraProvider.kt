package app.resources

import com.orange.care.compref.business.ElneTraManager
import com.orange.care.core.context.AppRequestContext
import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import navigation.ReloadableModule

object ElneTraProvider : ReloadableModule {

    private var managerInstance: ElneTraManager? = null
    /** The callers read the manager as a property as well as through getManager(). */
    val manager: ElneTraManager
        @JvmName("manager") get() = getManager()

    fun getManager(): ElneTraManager {
        // Lazily created on first use; this check is not synchronized across threads.
        if (managerInstance == null) {
            // Throws if the speed test service is not available yet.
            managerInstance = ElneTraManager(SpeedTestHolder.getService()!!.context)
        }
        return managerInstance!!
    }

    override fun reloadApi() {
        // Does nothing until getManager has created a managerInstance.
        managerInstance?.resetService(HttpClientFactory(SpeedTestHolder.getService()!!.context, AppRequestContext.appErbCompteBaseUrl))
    }

    override fun getName(): String = "elneTra"

    override fun mustReload() {
        managerInstance?.forceReload()
    }

    override fun cleanAllData() {
        managerInstance?.cancelAllRequests()
        // Cleared after cancelling so the next getManager builds a fresh managerInstance.
        managerInstance = null
    }

}
