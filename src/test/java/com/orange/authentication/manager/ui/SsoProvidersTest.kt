package com.orange.authentication.manager.ui

import app.auth.network.ContentProviderAuthority
import app.sso.SsoProviderLocator
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
}
