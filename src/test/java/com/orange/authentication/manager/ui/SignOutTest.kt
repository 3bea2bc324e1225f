package com.orange.authentication.manager.ui

import app.contract.LogoutEvent
import bus.BusProvider
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import com.orange.orangeetmoi.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/**
 * Signing out as the dashboard's sign-out row does (a LogoutEvent, which the app's listener turns
 * into its logout): the session ends and the kept account is forgotten.
 */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val results = ArrayList<String>()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun signingOutEndsTheSessionAndForgetsTheKeptAccount() {
        openSignIn(standIns, results, staySignedIn = true).signInWith("claire.martin@example.org", "Soleil2024")
            .settleUntil { results.isNotEmpty() }
        val api = ClientAuthenticationApiImplTwoScreen(app)
        assertEquals("claire.martin@example.org", api.lastStoredIdentity?.userGivenLogin)

        BusProvider.post(LogoutEvent())
        AppDriver().settle()
        assertNull(api.currentSessionIdentity)
        assertNull(api.lastStoredIdentity)
    }
}
