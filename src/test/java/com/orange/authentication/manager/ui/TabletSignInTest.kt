package com.orange.authentication.manager.ui

import com.orange.authentication.manager.highLevelApi.client.impl.ClientAuthenticationApiImplTwoScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** On a tablet (600 dp and wider) the app's sign-in opens the tablet login screen, which signs in the same way. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "sw600dp")
class TabletSignInTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val results = ArrayList<String>()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aTabletSignsInOnItsLoginScreen() {
        val driver = openSignIn(standIns, results)
        assertTrue(driver.current is LoginActivityTablet)
        assertTrue(driver.current!!.intent.getBooleanExtra(ClientAuthenticationApiImplTwoScreen.TABLET_MODE, false))

        driver.signInWith("claire.martin@example.org", "Soleil2024").settleUntil { results.isNotEmpty() }
        assertTrue(results.toString(), results.singleOrNull()?.startsWith("ok") == true)
        assertEquals("ses-7f3a1c", ClientAuthenticationApiImplTwoScreen(app).currentSessionIdentity?.cookieValue)
    }
}
