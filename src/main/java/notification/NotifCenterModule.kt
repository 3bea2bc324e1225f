/*
 * Lazily builds one shared NotifCenterManager from the service's context on first access and hands
 * that same instance out until it is cleared. The reload hooks act only when a manager already
 * exists, so they never create one themselves.
 */
package notification

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.notification.business.NotifCenterManager
import navigation.ReloadableModule

object NotifCenterModule : ReloadableModule {
    private var manager: NotifCenterManager? = null

    override fun getName(): String = "notifCenter"

    val notifCenterManager: NotifCenterManager
        get() {
            if (manager == null) {
                // Built on first read only, so the service holder must already return a service by
                // then.
                manager = NotifCenterManager(SpeedTestHolder.getService()!!.context)
            }
            return manager!!
        }

    fun getManager(): NotifCenterManager = notifCenterManager

    override fun cleanAllData() {
        val current = manager
        if (current != null) {
            current.cancelAllRequests()
            // Dropping the reference after cancelling makes the next access build a fresh manager.
            manager = null
        }
    }

    override fun reloadApi() {
        val current = manager
        if (current != null) {
            // A new client factory is handed to the existing manager instead of replacing it.
            val factory = HttpClientFactory(SpeedTestHolder.getService()!!.context, AppRequestContext.appErbEditoBaseUrl)
            current.resetService(factory)
        }
    }

    override fun mustReload() {
        val current = manager
        if (current != null) {
            current.forceReload()
        }
    }
}
