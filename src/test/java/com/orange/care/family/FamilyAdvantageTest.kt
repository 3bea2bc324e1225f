package com.orange.care.family

import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.family.ui.advantages.FamilyAdvantageActivity
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The family advantages, opened by the app's "famille" route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FamilyAdvantageTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theAdvantagesShowTheRecommendationAndTheFamilyServices() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("famille/1001", app))
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is FamilyAdvantageActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Avantage famille", "Contrôle parental", "Coffre-fort numérique")))
    }
}
