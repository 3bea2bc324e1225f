package com.orange.care.family

import android.webkit.WebView
import com.orange.care.family.ui.member.FamilyAssociateMemberProcurationActivity
import org.robolectric.Shadows.shadowOf
import com.orange.care.core.ui.link.InAppRouter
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

/** A contract associated with a family member, with the procuration it needs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FamilyProcurationTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()


    @Test
    fun aContractIsAssociatedWithAMemberWithItsProcuration() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/association-contrat/1002", app))
        // Hugo, hidden until now, takes the Livebox; he is not its holder, so a procuration is asked.
        driver.clickText("Hugo")
        assertTrue(driver.screen(), driver.current is FamilyAssociateMemberProcurationActivity)
        // The full synchronisation opens the page where the holder gives the procuration.
        driver.tap(R.id.procuration_rb_synchro).tap(R.id.procuration_bt_validate)
        val page = shadowOf(driver.current!!.findViewById<WebView>(R.id.webview)).lastLoadedUrl
        assertTrue(page, page.endsWith("/procurations?contract=1002&member=M-3"))
        val family = standIns.data.getAsJsonObject("customer").getAsJsonObject("families").getAsJsonObject("U-001")
        val members = family.getAsJsonArray("members").map { it.asJsonObject }
        fun contractsOf(id: String) = members.first { it.get("id").asString == id }
            .getAsJsonArray("associatedContracts").map { it.asJsonObject.get("installedContractId").asString }
        assertEquals(listOf("1002"), contractsOf("M-3"))
        assertEquals(emptyList<String>(), contractsOf("M-2"))
        assertEquals(0, family.getAsJsonArray("hiddenMembers").size())
    }
}
