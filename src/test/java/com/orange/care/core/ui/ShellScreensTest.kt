package com.orange.care.core.ui

import android.app.NotificationManager
import app.monitor.AppState
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.orangeetmoi.R
import org.robolectric.Shadows.shadowOf
import com.orange.care.core.ui.help.HelpActivity
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.core.ui.settings.SettingsFragmentActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.StandInSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/** Screens of the app shell as the app opens them: settings, help, the mock-scenario screen. */
@RunWith(RobolectricTestRunner::class)
class ShellScreensTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    private fun open(url: String) = AppDriver().start(InAppRouter.INSTANCE.buildIntent(url, app))

    @Test
    fun settingsShowWhetherTheSystemLetsTheAppNotify() {
        StandInSettings.pointAt(standIns)
        SessionManager.reloadApi()
        // The user turned the app's notifications off in the system settings.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val driver = open("param")
        assertTrue(driver.screen(), driver.current is SettingsFragmentActivity)
        assertTrue(driver.screen(), driver.texts().contains(app.getString(R.string.notificationsDisabledTitle)))
    }

    @Test
    fun helpTab() {
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        // As the splash screen's sync does: the managers take the base URLs of this run's stand-ins.
        SessionManager.reloadApi()
        // As the bottom navigation's help tab opens it.
        val driver = AppDriver().start(HelpActivity.createIntent(app))
        assertTrue(driver.screen(), driver.current is HelpActivity)
        assertTrue(driver.screen(), driver.texts().contains("Accueil"))
    }

    @Test
    fun mockScenario() {
        StandInSettings.pointAt(standIns)
        SessionManager.reloadApi()
        // The screen keeps the scenario and restarts the app from the splash screen, signed out.
        open("mockapp?scenario=bill_ko")
        assertEquals("bill_ko", AppState.manageMock)
        assertEquals(false, AppState.forcedLoggedInState)
    }
}
