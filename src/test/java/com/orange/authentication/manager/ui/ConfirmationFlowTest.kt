package com.orange.authentication.manager.ui

import com.orange.authentication.manager.R
import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/**
 * The confirmation of a kept session (signInConfirmationAuthent): the confirmation screen asks the
 * sign-in stand-in for the method, the password confirmation screen sends the password, and the
 * caller's listener is told the result.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmationFlowTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val results = ArrayList<String>()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theKeptSessionIsConfirmedWithItsPassword() {
        openSignIn(standIns, results, staySignedIn = true).signInWith("claire.martin@example.org", "Soleil2024")
            .settleUntil { results.isNotEmpty() }
        results.clear()

        ClientAuthenticationApiImplTwoScreen(app).signInConfirmationAuthent("ctx-42", resultsListener(results))
        val driver = startedScreen()
        // The method asked for is the password: its confirmation screen is open.
        driver.type(R.id.was_sdk_smartauthent_explicit_id_password, "Soleil2024")
        driver.click(R.id.was_sdk_button_confirm).settleUntil { results.isNotEmpty() }

        assertEquals(1, results.size)
        assertTrue(results[0], results[0].startsWith("ok"))
    }
}
