package com.orange.orangeetmoi

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orange.authentication.manager.R
import com.orange.authentication.manager.ui.WassupActivity
import com.orange.authentication.manager.ui.signInWith
import com.orange.care.dashboard.model.DashboardPush
import com.orange.care.dashboard.model.DashboardPushType
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.care.dashboard.ui.UpdateApplicationActivity
import dashboard.DashboardRecyclerAdapter
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns

/**
 * The program's start, as the launcher starts it, against the stand-ins. One class a job: each runs
 * in its own JVM, as each start of the app is a new process.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StartJob {
    protected val standIns = StandIns()
    protected val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()
}

class StartTest : StartJob() {
    @Test
    fun aFirstStartGoesThroughTheDashboardToTheSignInScreens() {
        val driver = launch(standIns)
        assertTrue(driver.screen(), driver.current is WassupActivity)
    }
}

class SignInTest : StartJob() {
    @Test
    fun signingInShowsTheUsersContractsOnTheDashboard() {
        val driver = signedInDashboard(standIns)
        assertTrue(driver.screen(), driver.current is DashboardActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Forfait 5G 130 Go", "Livebox Fibre")))
        assertTrue(driver.screen(), driver.texts().any { it.startsWith("12,4 Go utilisés sur 130 Go") })
        // the line's consumption, further down: what is out of the plan, from its priced call
        driver.current!!.findViewById<RecyclerView>(com.orange.orangeetmoi.R.id.dashboard_recycler_view).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        assertTrue(driver.screen(), driver.settle().texts().contains("Hors forfait : 1,50 €"))
    }
}

class SecondStartTest : StartJob() {
    @Test
    fun aSecondStartGoesStraightToTheDashboard() {
        signedInDashboard(standIns).current!!.finishAffinity()
        val again = AppDriver().start(launcherIntent())
        assertTrue(again.screen(), again.current is DashboardActivity)
        assertFalse(again.opened.toString(), again.opened.contains(WassupActivity::class.java.name))
    }
}

class ContractChoiceTest : StartJob() {
    @Test
    fun choosingAnotherContractShowsItsTiles() {
        val driver = signedInDashboard(standIns).clickText("Livebox Fibre")
        assertTrue(driver.screen(), driver.texts().contains("Votre Livebox 6"))
        assertFalse(driver.screen(), driver.texts().any { it.startsWith("12,4 Go") })
    }
}

class CommercialPushTest : StartJob() {
    @Test
    fun aCommercialPushWithoutTextShowsItsAction() {
        val driver = signedInDashboard(standIns)
        val adapter = driver.current!!.findViewById<RecyclerView>(com.orange.orangeetmoi.R.id.dashboard_recycler_view).adapter as DashboardRecyclerAdapter
        adapter.setDashboard(adapter.getDashboard()!!.copy(pushes = arrayListOf(DashboardPush(DashboardPushType.COMMERCIAL, content = arrayListOf(), urlLabel = "Voir l'offre"))))
        assertTrue(driver.screen(), driver.settle().texts().contains("Voir l'offre"))
    }
}

class WrongPasswordTest : StartJob() {
    @Test
    fun aWrongPasswordGivesTheInvalidPasswordError() {
        val driver = launch(standIns).signInWith("claire.martin@example.org", "Lune2024")
        assertTrue(driver.screen(), driver.current is WassupActivity)
        assertEquals(app.getString(R.string.wass_password_error_invalid),
            driver.current!!.findViewById<TextView>(R.id.was_sdk_pwd_editext_error).text.toString())
    }
}

class DeepLinkSignInTest : StartJob() {
    @Test
    fun aDeepLinkToARouteThatNeedsASessionAsksForSignIn() {
        StandInSettings.pointAt(standIns)
        val driver = AppDriver().start(Intent(Intent.ACTION_VIEW, Uri.parse("com.orange.fr.orangeetmoi://aiguilleur"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName))
        assertTrue(driver.screen(), driver.current is WassupActivity)
    }
}

class UpdateApplicationTest : StartJob() {
    companion object {
        @JvmStatic @BeforeClass fun ranBefore() { System.setProperty(HostApplicationShadow.RAN_BEFORE, "true") }
        @JvmStatic @AfterClass fun firstRun() { System.clearProperty(HostApplicationShadow.RAN_BEFORE) }
    }

    @Test
    fun aDeprecatedVersionShowsTheUpdateScreenOnceUntilLater() {
        standIns.data.getAsJsonObject("remoteConfig").addProperty("application_status",
            """{"status":"DEPRECATED","title":"Nouvelle version","details":"Mettez à jour","buttonClose":"Plus tard"}""")
        val driver = launch(standIns)
        assertTrue(driver.screen(), driver.current is UpdateApplicationActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Nouvelle version", "Mettez à jour")))
        driver.clickText("Plus tard")
        assertFalse(driver.screen(), driver.current is UpdateApplicationActivity)
    }
}
