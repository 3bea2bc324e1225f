package com.orange.care.aster

import com.orange.care.aster.ui.AsterActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.family.ui.member.FamilyMemberActivity
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns

/** A family member's line: its usage link opens the line's usage controls as the back end lists them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class UsageControlsTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aMembersLineOpensItsUsageControls() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", RuntimeEnvironment.getApplication()))
        driver.clickText("Léa")
        assertTrue(driver.screen(), driver.current is FamilyMemberActivity)
        driver.tap(R.id.contractUsagesLink)
        assertTrue(driver.screen(), driver.current is AsterActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Mobile de Léa", "Achats sur internet",
            "Achats facturés sur la facture mobile", "Numéros surtaxés")))
    }
}
