/*
 * Abstract Android Application base that, in the main app process, wires up remote config, session
 * handling, analytics, the event bus, dark-mode theming, the trust badge, Adjust attribution and a
 * launch counter at startup. onCreate returns early in the EQualOne SDK process, so none of that
 * setup runs there and the companion's instance stays null. Subclasses supply
 * initApplicationSettings and initCrashlytics, both called from onCreate. The companion's theme
 * getters and setDarkMode read the SpeedTestHolder factory with a non-null assertion, so it must
 * be set before they run.
 */
package com.orange.care.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.webkit.CookieManager
import app.common3.AppLogger
import app.common3.ForegroundTracker
import app.common3.PreferencesUtils
import app.core.resources.AbstractCoreSettings
import app.core.resources.SpeedTestHolder
import app.monitor.AppState
import bus.BusProvider
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.bus.event.listener.GlobalEventListener
import com.orange.care.core.business.equalone.EqualOneManager
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.otb.OtbManager
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.v3d.zalveren.external.bootstrap.EQApplication
import com.v3d.zalveren.external.bootstrap.EQualOneApiClient
import io.reactivex.internal.functions.Functions
import io.reactivex.plugins.RxJavaPlugins
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.cache.PdfPersister

/**
 * Application class.
 * Init of all main modules
 *
 */
abstract class CoreApplication : EQApplication() {
    /**
     * V3D connection state
     */
    private var isConnected: Boolean? = false
    /**
     * Loaded once in onCreate from the boolean preference keyed by the analytics stats source,
     * false when that preference is absent.
     */
    private var statActivated = false

    abstract fun initApplicationSettings(logout: Boolean)

    fun incrementLaunchCount() {
        // Reads the stored count, 0 when none exists, and writes back one more, so the first
        // launch stores 1.
        val launchCount = PreferencesUtils.getInt(applicationContext, LAUNCH_COUNT, 0)
        PreferencesUtils.putInt(applicationContext, LAUNCH_COUNT, launchCount + 1)
    }

    /**
     * Called when application is connected to EQuallOne objects
     */
    override fun onConnected() {
        super.onConnected()
        AppLogger.verbose(TAG, "onConnected to V3D")
        try {
            isConnected = true
        } catch (e: RuntimeException) {
            AppLogger.error(TAG, "Exception while try to send v3d stat", e)
        }
    }

    /**
     * pDetail is only forwarded to the superclass.
     */
    override fun onDisconnected(pDetail: Int) {
        super.onDisconnected(pDetail)
        isConnected = false
    }


    /**
     * Called when the application is starting, before any other application objects have been created.
     */
    override fun onCreate() {
        super.onCreate()

        // Nothing to init in the EQualOne SDK process
        if (EQualOneApiClient.isSdkProcess(this)) {
            AppLogger.verbose(TAG, "dedicatedProcess")
            return
        }
        // Assigned only after the SDK-process check, so getApplication returns null inside the SDK
        // process.
        instance = this

        // Rx error handler
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer())

        // Remote config is initialized before sync, and checkNewVersionInstalled only runs after
        // the subclass settings are loaded.
        AppRemoteConfig.initRemoteConfig(applicationContext)
        AppRemoteConfig.sync()

        // The logout flag is passed as true on every start.
        initApplicationSettings(true)
        AppState.context = applicationContext

        AppRemoteConfig.checkNewVersionInstalled()

        statActivated = PreferencesUtils.getBoolean(this, AnalyticsManager.getStatsSource(), false)

        SessionManager.start(applicationContext, this)
        ForegroundTracker.init(this)
        initCrashlytics()
        PdfPersister.initialize(this)

        AnalyticsManager.init(applicationContext)

        // Cookie acceptance is set on a background coroutine; a RuntimeException from
        // CookieManager is logged there rather than thrown.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                CookieManager.getInstance().setAcceptCookie(true)
            } catch (ex: RuntimeException) {
                AppLogger.error(TAG, "Error thrown for cookie manager", ex)
            }
        }

        registerGlobalListener()

        BusProvider.register(SessionManager)
        EqualOneManager.init(applicationContext)

        // The dark mode is read once and given to both the theme factory and the trust badge
        // customization, so both start with the same setting.
        val darkMode = UIUtils.isDarkThemeEnabled(applicationContext)
        setDarkMode(darkMode)

        // Init TrustBadgeManager
        TrustBadgeManager.getCustomization()
            .setUseSoshTheme(AbstractCoreSettings.isReleaseBuild())
        TrustBadgeManager.getCustomization().setAbTestVersion("C")
        TrustBadgeManager.getCustomization().setUseDarkMode(darkMode)
        TrustBadgeManager.getCustomization().showNoticeDenyButton = true
        TrustBadgeManager.getCustomization().setNoticeInformationContent("Vous pouvez modifier vos choix \u00e0 tout moment dans Compte puis Vie priv\u00e9e et confidentialit\u00e9")

        OtbManager.init(this)

        // Init adjust
        val config = AdjustConfig(this, AbstractCoreSettings.getAdjustToken(), AdjustConfig.ENVIRONMENT_PRODUCTION)
        Adjust.onCreate(config)

        // Add listener to send session event to Adjust
        this.registerActivityLifecycleCallbacks(ActivityLifecycleListener())

        incrementLaunchCount()
    }

    /**
     * Android only calls onTerminate in emulated processes, so on devices the global listener
     * stays registered for the life of the process.
     */
    override fun onTerminate() {
        unregisterGlobalListener()
        super.onTerminate()
    }

    abstract fun initCrashlytics()

    /**
     * Only resume and pause do anything, forwarding them to Adjust for session tracking.
     */
    class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume();
        }

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause();
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    companion object {

        private const val TAG = "CoreApplication"
        private const val LAUNCH_COUNT = "launch_count"

        /**
         * Written only by onCreate in the main process.
         */
        var instance: CoreApplication? = null
            private set

        fun getApplication() : CoreApplication? {
            return instance
        }

        @JvmStatic
        fun registerGlobalListener() {
            // Also public and static so other callers can register GlobalEventListener again after
            // unregisterGlobalListener.
            BusProvider.register(GlobalEventListener)
        }

        @JvmStatic
        fun unregisterGlobalListener() {
            BusProvider.unregister(GlobalEventListener)
        }

        @JvmStatic
        fun setDarkMode(darkMode: Boolean) {
            // Throws NullPointerException if the factory has not been set.
            val theme = SpeedTestHolder.getFactory()!!
            theme.setDarkMode(darkMode)
        }

        /**
         * Returns the factory's background color, the same value as themeDialog.
         */
        val themeStyle: Int
            get() {
                val theme = SpeedTestHolder.getFactory()!!
                return theme.backgroundColor
            }

        @JvmStatic
        val themeDialog: Int
            get() {
                val theme = SpeedTestHolder.getFactory()!!
                return theme.backgroundColor
            }

        /** The dialog theme, under the names the callers use. */
        @JvmStatic
        fun getDialogTheme(): Int = themeDialog

        @JvmStatic
        fun dialogTheme(): Int = themeDialog

        /**
         * alertDialogTheme and getAlertDialogTheme return that same value too.
         */
        @JvmStatic
        fun alertDialogTheme(): Int = themeDialog

        @JvmStatic
        fun getAlertDialogTheme(): Int = themeDialog

        /**
         * Returns the factory's text color.
         */
        val themeFont: Int
            get() {
                val theme = SpeedTestHolder.getFactory()!!
                return theme.textColor
            }

        /**
         * Follows the release-build flag, the same flag given to the trust badge's Sosh theme
         * setting in onCreate.
         */
        val isSoshTheme: Boolean
            get() = AbstractCoreSettings.isReleaseBuild()
    }
}
