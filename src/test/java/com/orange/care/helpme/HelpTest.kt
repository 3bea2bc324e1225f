package com.orange.care.helpme

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.helpme.HelpmeResponseAdapter
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.helpme.ui.HelpmeActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.signedInDashboardAgain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** The help (helpme) conversation, opened by the app's "help" route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HelpTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    private fun open(url: String): AppDriver = AppDriver().start(InAppRouter.INSTANCE.buildIntent(url, app))

    private fun talks() = standIns.data.getAsJsonObject("customer").getAsJsonObject("helpme").getAsJsonArray("talks").map { it.asJsonObject }

    @Test
    fun aQuestionChosenInTheHelpLeadsToItsAnswer() {
        signedInDashboardAgain(standIns)
        val driver = open("help")
        assertTrue(driver.screen(), driver.current is HelpmeActivity)
        assertTrue(driver.screen() + talks(), driver.texts().contains("Comprendre ma facture"))
        driver.clickText("Internet ne fonctionne plus")
        assertTrue(driver.screen(), driver.texts().contains("Redémarrez votre Livebox"))
        assertEquals(listOf("rubrique_click", "Q-INTERNET"), talks().map { it.get("userInput").asString })
        assertEquals(talks()[0].get("contextId"), talks()[1].get("contextId"))
    }

    @Test
    fun aContractChosenInTheHelpSendsThatContract() {
        signedInDashboardAgain(standIns)
        val driver = open("help")
        val list = allViews(driver.current!!.window.decorView).filterIsInstance<RecyclerView>().first()
        // what a contract row of the help's contract list does when tapped
        (list.adapter as HelpmeResponseAdapter).startChat("1001", null)
        driver.settle()
        assertEquals("1001", talks().last().getAsJsonObject("variables").get("selectedContract").asString)
        assertTrue(driver.screen(), driver.texts().contains("Nous n'avons pas trouvé de réponse."))
    }

    private fun allViews(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aHelpOpenedForAContractSendsThatContract() {
        signedInDashboardAgain(standIns)
        val driver = open("help/1001")
        assertTrue(driver.screen(), driver.current is HelpmeActivity)
        assertEquals("1001", talks().last().getAsJsonObject("variables").get("selectedContract").asString)
        assertTrue(driver.screen(), driver.texts().contains("Nous n'avons pas trouvé de réponse."))
    }
}
