/*
 * Keeps one UserActivityManager per contract id in a plain HashMap, created on first request. As
 * the ReloadableModule "userActivity", it cancels and clears managers, forces reloads, and swaps
 * in a new HttpClientFactory built with the conso request context.
 */
package app.managers3

import app.core.resources.SpeedTestHolder
import app.network.HttpClientFactory
import com.orange.care.conso.business.useractivity.UserActivityManager
import com.orange.care.core.context.AppRequestContext
import navigation.ReloadableModule

object UserActivityManagers : ReloadableModule {
    val managersByContract = HashMap<String, UserActivityManager>()

    fun getManager(contractId: String): UserActivityManager {
        if (managersByContract[contractId] == null) {
            managersByContract[contractId] =
                UserActivityManager(SpeedTestHolder.service?.context!!, contractId)
        }
        return managersByContract[contractId]!!
    }

    override fun cleanAllData() {
        managersByContract.entries.forEach { it.value.cancelAllRequests() }
        // Requests are cancelled before clearing, so later lookups build fresh managers.
        managersByContract.clear()
    }

    override fun mustReload() {
        managersByContract.values.forEach { it.forceReload() }
    }

    override fun reloadApi() {
        managersByContract.values.forEach {
            it.resetService(
                HttpClientFactory(SpeedTestHolder.service!!.context, AppRequestContext.appErbConso)
            )
        }
    }

    override fun getName() = "userActivity"
}
