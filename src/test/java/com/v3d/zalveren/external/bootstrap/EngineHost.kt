package com.v3d.zalveren.external.bootstrap

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import com.orange.orangeetmoi.HostApplicationShadow
import com.v3d.zalveren.inpc.server.EQualOneService
import app.binder.BinderFactory
import app.cache2.CacheManager
import app.kernel.DisasterRecoveryStore
import app.kernel.KpiBuilder
import app.safemode.SafeModeManager
import com.v3d.zalveren.internal.kernel.KernelMode
import kernel.KernelManager
import license.LicenseWriter
import monitoring3.ZalveRenManager
import org.robolectric.Robolectric
import stubs.server.MeasurementStandIn
import stubs.server.StandInServer
import java.net.URL
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The host's part of the engine's process (":equalone"), which Robolectric runs in the app's: as
 * the process starts (before the application binds), a bind to EQualOneService is answered with the
 * binder the service gives for the intent's action, as Android does once the service is created;
 * the normal permissions the manifest asks for are granted, as at install; the engine's server
 * setting (the licence's server) points at the measurement server's stand-in.
 * Tests of the engine run with `@Config(shadows = [EngineHost::class])`.
 */
@Implements(Application::class)
class EngineHost : HostApplicationShadow() {

    @RealObject private lateinit var application: Application

    @Implementation
    override fun onCreate() {
        super.onCreate()
        newProcess()
        grantInstallPermissions(application)
        measurement?.shutdown()
        measurement = MeasurementStandIn(StandInServer.load()).start()
        LicenseWriter(application).saveServer(URL(measurement!!.url.trimEnd('/')))
        serve(application)
    }

    companion object {
        /** The measurement server's stand-in, which the engine's server setting points at. */
        @JvmStatic var measurement: StandInServer? = null

        val ACTIONS = listOf("CORE_API", "AGENT_INFORMATION_MANAGER", "AGENT_SETTINGS_MANAGER", "DEBUG_MANAGER",
            "USER_PREFERENCES_MANAGER", "MESSAGE_MANAGER", "RESULT_MANAGER", "SURVEY_MANAGER", "TICKET_MANAGER",
            "ONCLICK_MANAGER", "PERMISSION_MANAGER", "USER_INTERFACE_DATA_MANAGER", "ALERTING_MANAGER",
            "DEVICE_INFORMATION_MANAGER", "AGREEMENT_MANAGER")

        /**
         * Each test's application is a new process to the engine: the previous kernel is released
         * and the singletons it keeps in statics (which outlive a test's application) are dropped.
         */
        private fun newProcess() {
            KernelManager.instance?.let { runCatching { it.release(KernelMode.FULL) } }
            for (c in listOf(KernelManager::class.java, ZalveRenManager::class.java, BinderFactory::class.java,
                    CacheManager::class.java, SafeModeManager::class.java, DisasterRecoveryStore::class.java, KpiBuilder::class.java)) {
                c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            }
        }

        /** Normal permissions: Android grants those the manifest asks for when the app is installed. */
        private val NORMAL = setOf("android.permission.INTERNET", "android.permission.WAKE_LOCK",
            "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE",
            "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.FOREGROUND_SERVICE")

        private fun grantInstallPermissions(app: Application) {
            val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
            shadowOf(app).grantPermissions(*requested.orEmpty().filter { it in NORMAL }.toTypedArray())
        }

        private fun serve(app: Application) {
            val service = Robolectric.buildService(EQualOneService::class.java).create().get()
            val name = ComponentName(app, EQualOneService::class.java)
            for (action in ACTIONS) {
                val intent = Intent(app, EQualOneService::class.java).setAction(action)
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent) as IBinder)
            }
        }
    }
}
