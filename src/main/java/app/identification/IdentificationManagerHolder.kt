/*
 * Holds one lazily created IdentificationManager and exposes the ReloadableModule hooks that reset
 * it. cleanAllData cancels its requests and drops it, so the next getManager builds a fresh one;
 * mustReload and reloadApi do nothing until a manager exists.
 */
package app.identification

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.core.context.AppRequestContext
import com.orange.care.rdv.business.IdentificationManager
import navigation.ReloadableModule

object IdentificationManagerHolder: ReloadableModule {
    /** The callers reach this object through instance, as they did a singleton. */
    val instance: IdentificationManagerHolder
        get() = this

    override fun getName(): String = "identification"

    private var manager: IdentificationManager? = null

    /**
     * Throws a NullPointerException on first use if SpeedTestHolder has no context yet.
     */
    fun getManager(): IdentificationManager {
        if (manager == null) {
            manager = IdentificationManager(
                context = SpeedTestHolder.getContext()!!.context,
            )
        }
        return manager!!
    }

    override fun cleanAllData() {
        manager?.cancelAllRequests()
        manager = null
    }

    override fun mustReload() {
        manager?.forceReload()
    }

    override fun reloadApi() {
        // Gives the existing manager a new HttpClientFactory bound to the current
        // appErbCompteBaseUrl.
        manager?.resetService(
            HttpClientFactory(
                SpeedTestHolder.getContext()!!.context,
                AppRequestContext.appErbCompteBaseUrl
            )
        )
    }
}
