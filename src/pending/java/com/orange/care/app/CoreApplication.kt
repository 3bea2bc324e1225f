/*
 * Sets up app-wide services once per main process. onCreate stops early inside the SDK's own
 * process. Otherwise it stores itself in the companion's application field and calls the subclass
 * hooks amid session, analytics, cookie, event bus, EqualOne and OTB setup. It ends by starting a
 * background advertising ID lookup and applying the dark mode setting. onTerminate removes the
 * global listener that onCreate registered.
 */
package com.orange.care.app

import android.os.AsyncTask
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.app.business.SessionManager
import com.orange.care.app.business.equalone.EqualOneManager
import com.orange.care.app.event.listener.GlobalEventListener
import com.orange.care.app.otb.OtbManager
import com.orange.care.app.util.UIUtils
import com.v3d.zalveren.external.bootstrap.EQApplication
import com.v3d.zalveren.external.bootstrap.EQualOneApiClient
import common.mobile.library.core.AppInfo
import common.mobile.library.core.analytics.tracker.startup.AnalyticsStarter
import common.mobile.library.core.util.AppHelper
import common.mobile.library.core.util.PreferencesHelper
import common.mobile.library.ui.ThemeManager
import common.mobile.library.ui.event.bus.EventBusRegistry
import java.io.IOException

abstract class CoreApplication : EQApplication() {


    /**
     * Written only in AdvertiserIdTask.onPostExecute on the main thread. It stays null until then,
     * and also when the lookup fails or returns no ID.
     */
    var advertiserId: String? = null

    /**
     * Loaded in onCreate from the preference under AnalyticsManager.statKey(), defaulting to true
     * when unset.
     */
    var statActivated: Boolean = false
        private set

    abstract fun initApplicationSettings()
    abstract fun initCrashlytics()

    @Throws(GooglePlayServicesNotAvailableException::class, GooglePlayServicesRepairableException::class, IOException::class)
    fun fetchAdvertisingId(): String? {
        // Blocking call that must not run on the main thread; AdvertiserIdTask runs it in the
        // background.
        val advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
        return advertisingIdInfo?.id
    }

    inner class AdvertiserIdTask : AsyncTask<Void, Void, String?>() {
        override fun doInBackground(vararg params: Void): String? {
            try {
                // Every failure, including the NullPointerException from !! when no ID comes back,
                // becomes a null result.
                return fetchAdvertisingId()!!
            } catch (e: Exception) {
                e.message
                return null
            }
        }

        override fun onPostExecute(result: String?) {
            advertiserId = result
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onConnected() {
        super.onConnected()
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreate() {
        super.onCreate()

        // Check if the current process is a SDK process.
        if (EQualOneApiClient.isSdkProcess(this)) {
            return
        }

        application = this

        // Subclass settings run before the stat preference is read and before SessionManager
        // starts.
        initApplicationSettings()

        statActivated = PreferencesHelper.getBooleanPreference(this, AnalyticsManager.statKey(), true)

        SessionManager.start(applicationContext, this)

        AppHelper.initApp(this)

        initCrashlytics()

        AnalyticsStarter.start(this)

        AnalyticsManager.init(applicationContext)

        CookieSyncManager.createInstance(this)

        try {
            // CookieManager.getInstance can throw when WebView is unavailable; the exception is
            // dropped so startup continues.
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
        } catch (e: RuntimeException) { }

        registerGlobalListener()

        EventBusRegistry.register(SessionManager)
        EqualOneManager.init(applicationContext)


        OtbManager.init(this)

        val advertiserIdTask = AdvertiserIdTask()
        // onCreate does not wait for this lookup, so advertiserId is still null when onCreate
        // returns.
        advertiserIdTask.execute()

        setDarkMode(UIUtils.isDarkThemeEnabled(applicationContext))

    }



    /**
     * {@inheritDoc}
     */
    override fun onDisconnected(pDetail: Int) {
        super.onDisconnected(pDetail)
    }

    /**
     * {@inheritDoc}
     */
    override fun onTerminate() {
        // Android calls onTerminate only in emulated processes, so on devices this unregistering
        // does not run.
        unregisterGlobalListener()
        super.onTerminate()
    }

    companion object {

        /**
         * Current instance of [CoreApplication].
         */
        @JvmStatic
        var application: CoreApplication? = null
            private set

        @JvmStatic
        fun getThemeDialog(): Int {
            // ThemeManager.getTheme() must return a theme before any of these theme helpers run,
            // or !! throws NullPointerException.
            return ThemeManager.getTheme()!!.getDialogThemeResId()
        }

        @JvmStatic
        fun getThemeFloating(): Int {
            return ThemeManager.getTheme()!!.getFloatingThemeResId()
        }

        @JvmStatic
        fun getThemeMain(): Int {
            return ThemeManager.getTheme()!!.getMainThemeResId()
        }

        @JvmStatic
        fun isThemeSosh(): Boolean {
            return AppInfo.isSosh
        }

        /**
         * Register the global event listener.
         */

        @JvmStatic
        fun registerGlobalListener() {
            EventBusRegistry.register(GlobalEventListener)
        }

        @JvmStatic
        fun setDarkMode(enabled: Boolean) {
            ThemeManager.getTheme()!!.setDarkMode(enabled)
        }

        /**
         * Unregister the global event listener.
         */

        @JvmStatic
        fun unregisterGlobalListener() {
            EventBusRegistry.unregister(GlobalEventListener)
        }
    }
}
