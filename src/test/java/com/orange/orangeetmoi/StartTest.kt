package com.orange.orangeetmoi

import android.content.Intent
import com.orange.authentication.manager.ui.WassupActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/** The program's start, as the launcher starts it, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    private fun launch(): AppDriver {
        StandInSettings.pointAt(standIns)
        return AppDriver().start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Test
    fun aFirstStartGoesThroughTheDashboardToTheSignInScreens() {
        val driver = launch()
        assertTrue(driver.screen(), driver.current is WassupActivity)
    }
}
