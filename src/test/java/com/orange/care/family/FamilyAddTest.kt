package com.orange.care.family

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.family.ui.member.FamilyEditMemberIdentityActivity
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** A member added to the family from its home: identity (a person already there is refused), then contracts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FamilyAddTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()


    @Test
    fun aNewMemberIsAddedWithAContractButNotTwice() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", app))
        driver.tap(R.id.actionButton)
        typeOver(driver, "", "Claire")
        typeOver(driver, "", "Martin")
        driver.clickText("Forms button next")
        // Claire Martin is already a member: the screen stays, with its alert, and nothing is sent.
        assertTrue(driver.screen(), driver.current is FamilyEditMemberIdentityActivity)
        typeOver(driver, "Claire", "Noé")
        driver.clickText("Forms button next")
        println(driver.screen())
        driver.clickText("Livebox Fibre")
        driver.clickText("Validate")
        println(driver.screen())
        val family = standIns.data.getAsJsonObject("customer").getAsJsonObject("families").getAsJsonObject("U-001")
        val members = family.getAsJsonArray("members").map { it.asJsonObject }
        assertEquals(listOf("Claire", "Léa", "Noé"), members.map { it.get("firstName").asString })
        fun contractsOf(name: String) = members.first { it.get("firstName").asString == name }
            .getAsJsonArray("associatedContracts").map { it.asJsonObject.get("installedContractId").asString }
        assertEquals(listOf("1002"), contractsOf("Noé"))
        assertEquals(emptyList<String>(), contractsOf("Léa"))
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", app))
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Claire", "Léa", "Noé")))
    }

    /** Types [text] into the field that shows [shown], as the keyboard does. */
    private fun typeOver(driver: AppDriver, shown: String, text: String) {
        fun find(v: View): EditText? = if (v is EditText && v.text.toString() == shown) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(driver.current!!.window.decorView)!!.setText(text)
    }
}
