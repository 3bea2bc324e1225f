package com.orange.authentication.manager.ui

import androidx.recyclerview.widget.RecyclerView
import com.orange.authentication.lowLevelApi.api.LowLevelBackendConfig
import com.orange.authentication.lowLevelApi.api.LowLevelBackendConfigHandler
import com.orange.authentication.manager.R
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.authentication.manager.ClientAuthenticationManager
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/**
 * The kept session: the sign-in screens list the kept account and picking it signs in again with
 * the kept session, no password (the screens stay in front while the app completes the sign-in with
 * the user's contracts); the library's remote config asked for (the stand-in has no newer one, so
 * the built-in config stays).
 */
@RunWith(RobolectricTestRunner::class)
class SessionTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val results = ArrayList<String>()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aKeptSessionIsRefreshedFromTheKeptAccount() {
        openSignIn(standIns, results, staySignedIn = true).signInWith("claire.martin@example.org", "Soleil2024")
            .settleUntil { results.isNotEmpty() }
        val api = ClientAuthenticationApiImplTwoScreen(app)
        // The in-memory session ends (as with a new start of the app); the kept one stays.
        ClientAuthenticationManager.setIdentity(null)
        results.clear()

        api.signInWithUI(resultsListener(results))
        val driver = startedScreen()
        val accounts = driver.view(R.id.was_sso_list) as RecyclerView
        accounts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        driver.settleUntil { results.isNotEmpty() }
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
        AppDriver().settleUntil { notRetrieved != 0 }
        assertEquals(404, notRetrieved)
        assertSame(builtIn, LowLevelBackendConfig.currentConfig)
    }
}
