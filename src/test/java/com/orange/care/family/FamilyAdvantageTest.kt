package com.orange.care.family

import app.core.resources.AbstractCoreSettings
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.family.ui.advantages.FamilyAdvantageActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.signedInDashboardAgain
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns
import java.util.concurrent.CopyOnWriteArrayList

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
        val driver = signedInDashboardAgain(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("famille/1001", app))
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is FamilyAdvantageActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Avantage famille", "Contrôle parental", "Coffre-fort numérique")))
    }

    /** In mock mode (a mock interceptor set by the host) the advantages are asked through it. */
    @Test
    fun inMockModeTheAdvantagesAreAskedThroughTheMockInterceptor() {
        val asked = CopyOnWriteArrayList<String>()
        AbstractCoreSettings.mockInterceptor = Interceptor { asked.add(it.request().url.encodedPath); it.proceed(it.request()) }
        SessionManager.cleanAllData() // the managers live as long as the process: built again with it
        try {
            signedInDashboardAgain(standIns).start(InAppRouter.INSTANCE.buildIntent("famille/1001", app))
            assertTrue(asked.toString(), asked.any { it.endsWith("familyAdvantages") })
        } finally {
            AbstractCoreSettings.mockInterceptor = null
            SessionManager.cleanAllData()
        }
    }
}
