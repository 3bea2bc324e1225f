package com.orange.care.family

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.orange.care.account.ui.profile.NewProfileActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.family.ui.member.FamilyMemberActivity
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.StandIns

/** The signed-in customer's family, as the app's routes open it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FamilyTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theFamilyHomeListsTheMembersAndOneIsRemoved() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", app))
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is NewProfileActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Claire", "Léa")))
        driver.clickText("Léa")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is FamilyMemberActivity)
        assertTrue(driver.screen(), driver.texts().contains("Léa Martin"))

        // Léa's operation is DELETE: once confirmed she leaves the family (Hugo, hidden, stays hidden).
        driver.current!!.findViewById<View>(R.id.deleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        driver.settle()
        val family = standIns.data.getAsJsonObject("customer").getAsJsonObject("families").getAsJsonObject("U-001")
        assertEquals(listOf("M-1"), family.getAsJsonArray("members").map { it.asJsonObject.get("id").asString })
        assertEquals(listOf("M-3"), family.getAsJsonArray("hiddenMembers").map { it.asJsonObject.get("id").asString })
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", app))
        println(driver.screen())
        assertTrue(driver.screen(), "Léa" !in driver.texts())
    }
}
