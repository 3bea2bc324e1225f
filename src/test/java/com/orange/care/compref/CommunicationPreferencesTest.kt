package com.orange.care.compref

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.orange.care.account.ui.profile.ProfileActivity
import com.orange.care.compref.ui.ElneTraActivity
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.ob1.ui.Ob1SwitchList
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.obj

/** From the dashboard's account tab, the account's "communication preferences" row opens the preferences ("/communications"); a switch turned on is stored. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CommunicationPreferencesTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theAccountRowOpensThePreferencesAndAConsentGivenIsStored() {
        val driver = signedInDashboard(standIns)
        // the account tab of the dashboard's bottom bar
        driver.current!!.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = BottomNavigationActivity.TAB_ACCOUNT
        driver.settle()
        assertTrue(driver.screen(), driver.current is ProfileActivity)
        driver.tap(R.id.accountItemPreferencesCom)
        assertTrue(driver.screen(), driver.current is ElneTraActivity)
        assertTrue(driver.screen(), driver.texts().contains("Offres de nos partenaires"))
        // the number is grouped with no-break spaces
        assertTrue(driver.screen(), driver.texts().any { it.replace('\u00a0', ' ') == "Sur le 06 12 34 56 78" })

        driver.current!!.findViewById<Ob1SwitchList>(R.id.com_pref_item_permission_switch_list).checkable!!.performClick()
        driver.settle()
        val permission = standIns.data.arr("users")[0].asJsonObject.obj("elneTra")!!.arr("permissions")[0].asJsonObject
        assertEquals("authorized", permission.get("state").asString)
    }
}
