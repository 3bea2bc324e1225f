package com.orange.authentication.manager.ui

import com.orange.authentication.lowLevelApi.api.LowLevelBackendConfig
import com.orange.authentication.lowLevelApi.api.LowLevelBackendConfigHandler
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/**
 * The kept session: refreshed silently with its token, the library's remote config asked for (the
 * stand-in has no newer one, so the built-in config stays), then signed out.
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val results = ArrayList<String>()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aKeptSessionIsRefreshedThenSignedOut() {
        openSignIn(standIns, results, staySignedIn = true).signInWith("claire.martin@example.org", "Soleil2024")
        val api = ClientAuthenticationApiImplTwoScreen(app)
        results.clear()

        api.signInSilentlyUsingLastIdentity(resultsListener(results))
        AppDriver().settle()
        assertTrue(results.toString(), results.singleOrNull()?.startsWith("ok") == true)
        assertEquals("ses-7f3a1c", api.currentSessionIdentity?.cookieValue)

        val builtIn = LowLevelBackendConfig.currentConfig
        var notRetrieved = 0
        builtIn.configHandler.retrieveAndStoreRemoteConfig(app,
            ClientAuthenticationApiImplTwoScreen.getConfiguration().lowLevelAuthenticationConfiguration,
            builtIn.inheritedConfigName, builtIn.inheritedConfigVersion.toString(),
            object : LowLevelBackendConfigHandler.LowLevelBackendConfigListener {
                override fun onRemoteConfigRetrievedAndStored() = Unit
                override fun onRemoteConfigNotRetrieved(errorCode: Int, message: String) { notRetrieved = errorCode }
                override fun onRemoteConfigNotStored(data: String, name: String, version: String) = Unit
                override fun onRemoteConfigKeyChange() = Unit
            })
        AppDriver().settle()
        assertEquals(404, notRetrieved)
        assertSame(builtIn, LowLevelBackendConfig.currentConfig)

        api.signOut()
        assertNull(api.currentSessionIdentity)
    }
}
