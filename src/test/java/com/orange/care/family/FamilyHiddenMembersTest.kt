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

/** The add-a-member screen (FamilyHiddenMembersActivity): a member chosen, its identity, then its contracts stored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FamilyHiddenMembersTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aChosenMemberGetsTheContractsPicked() {
        val app = RuntimeEnvironment.getApplication()
        val driver = signedInDashboard(standIns)
        // The family's home loads the family the screen lists.
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", app))
        driver.start(Intent(app, FamilyHiddenMembersActivity::class.java))
        assertEquals(listOf("Hidden members title", "Create member title", "Claire", "Léa"), driver.texts())
        driver.clickText("Léa").clickText("Forms button next")
        assertTrue(driver.screen(), driver.current is FamilyEditMemberContractsActivity)
        driver.clickText("Forfait 5G 130 Go").clickText("Validate")
        // The contracts screen's result closes the identity and add-a-member screens too.
        assertTrue(driver.screen(), driver.current is NewProfileActivity)
        val lea = standIns.data.getAsJsonObject("customer").getAsJsonObject("families").getAsJsonObject("U-001")
            .getAsJsonArray("members").map { it.asJsonObject }.first { it.get("id").asString == "M-2" }
        assertEquals(listOf("1002", "1001"), lea.getAsJsonArray("associatedContracts").map { it.asJsonObject.get("installedContractId").asString })
    }
}
