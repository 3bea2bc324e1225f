package com.orange.care.family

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

/** A family member's contracts, changed from the member's page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FamilyContractsTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = standIns.shutdown()


    @Test
    fun aMembersContractsAreChanged() {
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("compte/creation-profil", app))
        driver.clickText("Léa")
        driver.tap(R.id.updateContractsButton)
        // Léa follows the Livebox; she takes the mobile too, which leaves Claire.
        driver.clickText("Forfait 5G 130 Go")
        driver.clickText("Validate")
        println(driver.screen())
        val family = standIns.data.getAsJsonObject("customer").getAsJsonObject("families").getAsJsonObject("U-001")
        fun contractsOf(id: String) = family.getAsJsonArray("members").map { it.asJsonObject }.first { it.get("id").asString == id }
            .getAsJsonArray("associatedContracts").map { it.asJsonObject.get("installedContractId").asString }
        assertEquals(listOf("1002", "1001"), contractsOf("M-2"))
        assertEquals(emptyList<String>(), contractsOf("M-1"))
    }
}
