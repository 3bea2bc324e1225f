package com.orange.authentication.manager.ui

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.PowerManager
import app.auth.network.ContentProviderAuthority
import app.sso.SsoParamStore
import app.sso.SsoProviderLocator
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandIns

/**
 * The providers registered in the manifest, queried through a ContentResolver as the library does:
 * the exported SSO provider that shares the kept session with the operator's other apps, and the
 * library's own identity store.
 */
@RunWith(RobolectricTestRunner::class)
class SsoProvidersTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theKeptSessionIsSharedThroughTheProviders() {
        openSignIn(standIns, ArrayList(), staySignedIn = true).signInWith("claire.martin@example.org", "Soleil2024")

        val sso = SsoProviderLocator.cachedUri!!
        assertTrue(SsoProviderLocator.queryVersion(sso, app) >= SsoProviderLocator.minVersion)
        app.contentResolver.query(sso, null, null, null, null)!!.use { assertTrue(it.count >= 1) }
        assertTrue(ClientAuthenticationApiImplTwoScreen(app).emailsOrTelsOfSsoIdentities.contains("claire.martin@example.org"))
        app.contentResolver.query(ContentProviderAuthority.getContentUri(app), null, null, null, null)!!
            .use { assertTrue(it.count >= 1) }
    }

    /** A store left by an older version (26) gets every later step: its config row can be read. */
    @Test
    @Config(application = Application::class)
    fun aStoreFromAnOlderVersionIsUpgradedUpToItsConfig() {
        val file = app.getDatabasePath("ssodb").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE Identities (a INTEGER PRIMARY KEY AUTOINCREMENT,g TEXT,b TEXT,c TEXT,d TEXT,e TEXT,f TEXT,h TEXT,o TEXT)")
            it.execSQL("CREATE TABLE Version (n INTEGER)")
            it.execSQL("INSERT INTO Version(n) VALUES(26)")
            it.version = 26
        }
        val config = Uri.parse("content://com.orange.authentication.ssocontentprovider.com.orange.orangeetmoi/config")
        app.contentResolver.query(config, arrayOf("q", "u"), null, null, null)!!.use { assertEquals(1, it.count) }
    }

    /** While the device is idle the provider is not looked up, so a stored IV reads as none. */
    @Test
    @Config(application = Application::class)
    fun anIvReadWhileTheDeviceIsIdleIsNone() {
        shadowOf(app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsDeviceIdleMode(true)
        assertNull(SsoParamStore.loadIv(app, "e"))
    }
}
