package com.orange.care.applications

import android.content.Intent
import android.widget.TextView
import com.orange.care.applications.business.ApplicationsWidgetService
import com.orange.ob1.ui.Ob1FeedbackView
import com.orange.orangeetmoi.R
import org.robolectric.Robolectric
import com.orange.care.applications.ui.ApplicationDetailActivity
import com.orange.care.applications.ui.ApplicationSynthesisActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.StandInSettings
import com.orange.orangeetmoi.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The brand's applications ("apps" route): the catalog's sections and apps, and the stat of the visit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ApplicationsTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theSynthesisListsTheCatalogsAppsAndOpensTheirDetail() {
        launch(standIns)
        val driver = AppDriver().start(InAppRouter.INSTANCE.buildIntent("apps", app))
        assertTrue(driver.screen(), driver.current is ApplicationSynthesisActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Nos applications", "Mail Orange", "TV d'Orange")))
        val stats = standIns.data.getAsJsonObject("customer").getAsJsonObject("applications").getAsJsonArray("stats")
        assertEquals("viewList", stats[0].asJsonObject.get("marker").asString)
        driver.clickText("Mail Orange")
        assertTrue(driver.screen(), driver.current is ApplicationDetailActivity && driver.texts().contains("Vos e-mails partout"))
    }

    @Test
    fun anUnreachableCatalogShowsTheErrorView() {
        launch(standIns)
        StandInSettings.pointAtThisMachine()
        val driver = AppDriver().start(InAppRouter.INSTANCE.buildIntent("apps", app))
        val feedback = driver.current!!.findViewById<Ob1FeedbackView>(R.id.feedbackView)
        assertTrue(driver.screen(), feedback.isShown && feedback.ivStatus.drawable != null)
        assertTrue(driver.screen(), driver.texts().contains("Impossible d'afficher les applications pour le moment."))
    }

    @Test
    fun theWidgetServiceServesOneRowAnApp() {
        launch(standIns)
        val service = Robolectric.buildService(ApplicationsWidgetService::class.java).create().get()
        val factory = service.onGetViewFactory(Intent(app, ApplicationsWidgetService::class.java))
        factory.onCreate()
        factory.onDataSetChanged()
        assertEquals(2, factory.count)
        val row = factory.getViewAt(1).apply(app, android.widget.FrameLayout(app))
        assertEquals("TV d'Orange", row.findViewById<TextView>(R.id.applicationTitle).text.toString())
    }
}
