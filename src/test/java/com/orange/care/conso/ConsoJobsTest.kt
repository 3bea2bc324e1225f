package com.orange.care.conso

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.orange.care.conso.model.AdditionalPart
import com.orange.care.conso.model.BundleDetails
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.conso.ui.ConsumptionHFActivity
import com.orange.care.conso.ui.ConsumptionUserActivityActivity
import com.orange.care.conso.ui.mecn.MecnComputeActivity
import com.orange.care.conso.ui.mecn.MecnHistoActivity
import com.orange.care.conso.ui.mecn.MecnMainActivity
import com.orange.care.conso.ui.useractivity.detail.UserActivityDetailCraActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.ob1.ui.Ob1InformationBanner
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import conso.viewprovider.BundleDetailsBuilder
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The consumption screens of a line, opened by the "conso/:cid" route and the buttons of its screens, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ConsoJobsTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()


    private fun consumption(): AppDriver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("conso/1001", it) }

    /** The mecn screens open from the consumption screen's carbon footprint banner. */
    private fun carbonFootprint(): AppDriver = consumption().apply {
        current!!.findViewById<Ob1InformationBanner>(R.id.carbon_footprint_banner).btAction.performClick()
        settle()
    }

    @Test
    fun theSynthesisShowsWhatTheLineUsed() {
        val driver = consumption()
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ConsumptionActivity)
        // 12 697 Mo of the 130 Go plan, 9 min of calls and one SMS, 1,50 € out of the plan
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("12,4 Go utilisés", "sur 130 Go",
            "9 min d'appels et 1 SMS", "Hors forfait : 1,50 €")))
    }

    @Test
    fun theOutOfPlanDetailIsShown() {
        val driver = consumption().tap(R.id.J)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ConsumptionHFActivity)
        assertTrue(driver.screen(), driver.texts().contains("Hors forfait : 1,50 €"))
    }

    @Test
    fun theActivitiesOfTheLineAreListed() {
        val driver = consumption().tap(R.id.M)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ConsumptionUserActivityActivity)
        // the line's four activities, newest first: the call to Morocco is the one out of the plan
        val texts = driver.texts()
        assertTrue(driver.screen(), texts.containsAll(listOf("Appel vers le Maroc", "1,50 €", "Internet mobile", "SMS", "Appel")))
        assertTrue(driver.screen(), texts.indexOf("Appel vers le Maroc") < texts.indexOf("Appel"))
    }

    @Test
    fun anActivitysDetailIsShown() {
        val driver = consumption().tap(R.id.M).clickText("Appel vers le Maroc")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is UserActivityDetailCraActivity)
        assertTrue(driver.screen(), driver.texts().any { it.contains("Appel vers le Maroc") })
    }

    @Test
    fun theCarbonFootprintScreensOpen() {
        val driver = carbonFootprint()
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is MecnMainActivity)
        driver.tap(R.id.f_mecn_compute_bt)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is MecnComputeActivity)
        driver.current!!.onBackPressed(); driver.settle()
        driver.tap(R.id.f_mecn_histo_bt)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is MecnHistoActivity)
    }

    // Rules the jobs rest on

    @Test
    fun aPartWithoutAdditionalTextShowsItsMainTextAlone() {
        val details = BundleDetails().apply { additionalParts = arrayListOf(AdditionalPart(mainText = "appels illimités")) }
        val view = BundleDetailsBuilder.createBundleView(RuntimeEnvironment.getApplication(), "1001", null,
            ConsumptionBundle(bundleDetails = details), null, null, null)
        fun texts(v: View): List<String> =
            if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        assertTrue(texts(view).toString(), texts(view).contains("Appels illimités"))
    }

    @Test
    fun anotherCustomersLineShowsNoConsumption() {
        // Paul's contract, opened with the screen's own intent (the route's contract selector loops
        // on a contract that is not the user's)
        val driver = openSignedIn(standIns) { ConsumptionActivity.newIntent(it, "2001", null) }
        println(driver.screen())
        assertFalse(driver.screen(), driver.texts().any { it.contains("utilisés") })
    }
}
