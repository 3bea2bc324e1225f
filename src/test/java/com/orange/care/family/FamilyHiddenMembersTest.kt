package com.orange.care.family

import android.content.Intent
import com.orange.care.account.ui.profile.NewProfileActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.family.ui.member.FamilyEditMemberContractsActivity
import com.orange.care.family.ui.member.FamilyHiddenMembersActivity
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

/** The add-a-member screen (FamilyHiddenMembersActivity): a hidden member chosen, its identity, then its contracts stored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FamilyHiddenMembersTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aChosenHiddenMemberIsAMemberAgain() {
        val app = RuntimeEnvironment.getApplication()
        val driver = signedInDashboard(standIns)
        // The family's home loads the family the screen lists.
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", app))
        driver.start(Intent(app, FamilyHiddenMembersActivity::class.java))
        // Only Hugo is hidden; Claire and Léa are members already.
        assertEquals(listOf("Hidden members title", "Create member title", "Hugo"), driver.texts())
        driver.clickText("Hugo").clickText("Forms button next")
        assertTrue(driver.screen(), driver.current is FamilyEditMemberContractsActivity)
        driver.clickText("Validate")
        // The contracts screen's result closes the identity and add-a-member screens too.
        assertTrue(driver.screen(), driver.current is NewProfileActivity)
        val family = standIns.data.getAsJsonObject("customer").getAsJsonObject("families").getAsJsonObject("U-001")
        assertEquals(listOf("M-1", "M-2", "M-3"), family.getAsJsonArray("members").map { it.asJsonObject.get("id").asString })
        assertEquals(0, family.getAsJsonArray("hiddenMembers").size())
    }
}
