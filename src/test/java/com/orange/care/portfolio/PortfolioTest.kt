package com.orange.care.portfolio

import com.orange.authentication.manager.ui.click
import com.orange.authentication.manager.ui.openSignIn
import com.orange.authentication.manager.ui.signInWith
import com.orange.authentication.manager.ui.view
import com.orange.care.core.business.SessionManager
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.care.portfolio.ui.delete.PortfolioDeleteActivity
import com.orange.ob1.ui.Ob1FormEditText
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.arr

/** The portfolio of the signed-in user: a contract added by its reference, then removed, through the app's routes. */
@RunWith(RobolectricTestRunner::class)
class PortfolioTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val contracts get() = standIns.data.arr("users")[0].asJsonObject.arr("contracts").map { it.asString }

    @After
    fun stop() = standIns.shutdown()

    private fun open(url: String) = AppDriver().start(InAppRouter.INSTANCE.buildIntent(url, app))

    @Test
    fun aContractAddedByItsReferenceCanBeRemovedAgain() {
        openSignIn(standIns, ArrayList()).signInWith("claire.martin@example.org", "Soleil2024")
        // As the splash screen's sync does: the managers take the base URLs of this run's stand-ins.
        SessionManager.reloadApi()
        SessionManager.contractsManager.loadContracts().observeForever { }

        val add = open("ajout-c")
        assertTrue(add.screen(), add.current is ContractCredentialsActivity)
        (add.view(R.id.contract_id) as Ob1FormEditText).setText("MOB-3001")
        (add.view(R.id.client_number) as Ob1FormEditText).setText("7700123456")
        add.click(R.id.clear_button)
        println(add.screen())
        assertEquals(listOf("1001", "1002", "3001"), contracts)
        // The confirmation screen follows ("ok": nothing else to ask).
        assertTrue(add.screen(), (add.current as ContractCredentialsActivity).supportFragmentManager.findFragmentByTag("ConfirmationFragment") != null)

        // As the "retirer-contrat/:cid" route and the contract options' row open it.
        SessionManager.contractsManager.loadContracts().observeForever { }
        AppDriver().settle()
        // The portfolio fetched again lists the added contract.
        assertEquals("Forfait Bloqué 10 Go", SessionManager.contractsManager.findContractItem("3001")?.offerName)
        val delete = AppDriver().start(PortfolioDeleteActivity.createIntentWithContractId(app, "3001"))
        println(delete.screen())
        assertTrue(delete.screen(), delete.current is PortfolioDeleteActivity)
        // What removing it would cost, from the back end's simulation.
        assertTrue(delete.screen(), delete.texts().containsAll(listOf("Vous perdrez la remise multi-lignes de 5,00 €/mois", "Retirer ce contrat")))
        delete.click(R.id.deleteFragmentDeleteButton)
        println(delete.screen())
        assertEquals(listOf("1001", "1002"), contracts)
        assertTrue(delete.screen(), delete.texts().contains("Le contrat Forfait Bloqué 10 Go a été retiré"))
    }
}
