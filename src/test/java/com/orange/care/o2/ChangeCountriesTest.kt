package com.orange.care.o2

import android.view.View
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.care.o2.model.o2.globetrotter.O2Synonym
import com.orange.care.o2.ui.o2.globetrotter.O2GlobeTrotterChangeCountriesActivity
import com.orange.ob1.ui.Ob1DropdownEditable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns

/**
 * The change of countries of an international result (a call from France): the origin field,
 * France being the origin, proposes the international destinations, not the roaming ones.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeCountriesTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun fromFranceTheOriginProposesTheInternationalDestinations() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("offre-options/etranger/1001/FRA/USA", it) }
        println(driver.screen())
        driver.current!!.findViewById<View>(com.orange.orangeetmoi.R.id.item_choose_from).performClick()
        driver.settle()
        assertTrue(driver.screen(), driver.current is O2GlobeTrotterChangeCountriesActivity)
        val from = driver.current!!.findViewById<Ob1DropdownEditable>(app.managers.ViewIds.fromDropdown).autoCompleteTextView
        from.setText("por")
        driver.settle()
        val proposed = (0 until from.adapter.count).mapNotNull { (from.adapter.getItem(it) as? O2Synonym)?.aliasDescription }
        // Porto Rico is an international destination only
        assertEquals(listOf("Portugal", "Porto Rico"), proposed)
    }
}
