package com.orange.care.core.ui.selector

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.routing.selector.ContractSelectorFragment
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.portfolio.ui.delete.PortfolioDeleteActivity
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.obj

/** The contract selector, as the contracts screen's remove button opens it for a user with several contracts. */
@RunWith(RobolectricTestRunner::class)
class ContractSelectorTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theChosenContractIsTheOneTheNextScreenRemoves() {
        // The user manages the Livebox line for its holder: a contract she may remove.
        standIns.data.obj("contracts")!!.obj("1002")!!.addProperty("role", "Gestionnaire")
        val driver = signedInDashboard(standIns)
        driver.start(InAppRouter.INSTANCE.buildIntent("contrats-options", RuntimeEnvironment.getApplication()))
        // The contracts screen's last row holds the add and remove buttons.
        val list = driver.current!!.findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        driver.settle().tap(R.id.contractItemViewBtRemove)
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ContractSelectorActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Forfait 5G 130 Go", "Livebox Fibre")))
        // The footer's two rows name their actions: attach a contract, sign in with another account.
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Rattacher un contrat", "Se connecter avec un autre compte")))

        driver.clickText("Livebox Fibre")
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is PortfolioDeleteActivity)
        assertTrue(driver.screen(), driver.texts().contains("Livebox Fibre"))
    }

    @Test
    fun theOpenSelectorTakesTheNewIntentsRoute() {
        val app = RuntimeEnvironment.getApplication()
        val selector = Robolectric.buildActivity(ContractSelectorActivity::class.java,
            ContractSelectorActivity.buildIntent(app, "retirer-contrat/:cid", rawUrl = "retirer-contrat/:cid")).setup()
        // The selector, already open, is asked again for another route.
        selector.newIntent(ContractSelectorActivity.buildIntent(app, "rendez-vous/:cid", rawUrl = "rendez-vous/:cid"))
        shadowOf(Looper.getMainLooper()).idle()
        val pane = selector.get().supportFragmentManager.findFragmentByTag("SimpleSinglePaneFragment") as ContractSelectorFragment
        assertEquals("rendez-vous/:cid", pane.deeplink)
    }
}
