package com.orange.care.compref

import androidx.recyclerview.widget.RecyclerView
import app.appointment.navigation.AccountModule
import app.compref.holders.PermissionViewHolder
import app.identification.IdentificationManagerHolder
import app.resources.ElneTraProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.orange.care.account.ui.profile.ProfileActivity
import com.orange.care.compref.ui.ElneTraActivity
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.ob1.ui.Ob1SwitchList
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboardAgain
import elnetra.ElneTraAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.obj

/** From the dashboard's account tab, the account's "communication preferences" row opens the preferences ("/communications"); a switch turned on is stored, and a reused row changes no other permission. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CommunicationPreferencesTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    /** Each test starts as a new process: no manager built for an earlier test's stand-ins. */
    @Before
    fun newProcess() {
        AccountModule.cleanAllData()
        IdentificationManagerHolder.cleanAllData()
        ElneTraProvider.cleanAllData()
    }

    @Test
    fun theAccountRowOpensThePreferencesAndAConsentGivenIsStored() {
        val driver = signedInDashboardAgain(standIns)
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

    @Test
    fun aReusedRowSendsNoChangeForThePermissionItShowedBefore() {
        // a second contract's permission, already given, in the same section
        val elneTra = standIns.data.arr("users")[0].asJsonObject.obj("elneTra")!!
        elneTra.arr("permissions").add(JsonParser.parseString(
            """{ "permId": "1326", "type": "contractFixedLinePhone", "cid": "1002", "publicNumber": "0145678901", "state": "authorized", "isDefaultValue": false }"""))
        elneTra.arr("sections")[0].asJsonObject.obj("permissions")!!.arr("contracts").add("1326")
        val driver = signedInDashboardAgain(standIns).start(InAppRouter.INSTANCE.buildIntent("communications", RuntimeEnvironment.getApplication()))
        val list = driver.current!!.findViewById<RecyclerView>(R.id.recyclerView)
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<PermissionViewHolder>()
        assertEquals(driver.screen(), 2, rows.size)
        // the refused row's view is reused for the given one, as when the list scrolls
        (list.adapter as ElneTraAdapter).bindViewHolder(rows[0], rows[1].bindingAdapterPosition)
        driver.settle()
        val refused = elneTra.arr("permissions").map { it.asJsonObject }.first { it.get("permId").asString == "1325" }
        assertEquals("unauthorized", refused.get("state").asString)
    }
}
