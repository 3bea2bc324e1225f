/*
 * Lazily creates one ApplicationManager from the speed-test service context and releases it on
 * cleanup, so the next read of manager builds a new one.
 */
package app.module

import app.applications.ApplicationManager
import app.core.resources.SpeedTestHolder
import navigation.ReloadableModule

object ApplicationModule : ReloadableModule {
    /** The callers reach this object through instance, as they did a singleton. */
    val instance: ApplicationModule
        get() = this


    private var _appManager : ApplicationManager? = null

    val manager
        get() = _appManager ?: run {
            // Throws if service is still null, so manager must be read only after it is set.
            val ctx = SpeedTestHolder.service!!.context
            ApplicationManager(ctx).also { _appManager = it }
        }

    override fun getName(): String = "application"

    override fun cleanAllData() {
        _appManager?.cancelAllRequests()
        _appManager = null
    }

    override fun reloadApi() {
    }

    override fun mustReload() {
        _appManager?.forceReload()
    }
}
