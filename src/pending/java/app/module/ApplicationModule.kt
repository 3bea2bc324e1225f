package app.module

import app.applications.ApplicationManager
import app.core.resources.SpeedTestHolder
import navigation.ReloadableModule

object ApplicationModule : ReloadableModule {

    private var _appManager : ApplicationManager? = null

    /**
     * Created on first access and cached until cleanAllData clears it. SpeedTestHolder.service
     * must already be set, or the !! throws.
     */
    val manager
        get() = _appManager ?: run {
            val ctx = SpeedTestHolder.service!!.context
            ApplicationManager(ctx).also { _appManager = it }
        }

    override val name: String
        get() = "application"

    /**
     * Pending requests are cancelled before the instance is dropped, so the next access builds a
     * fresh manager.
     */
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
