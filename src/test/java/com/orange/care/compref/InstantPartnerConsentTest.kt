package com.orange.care.compref

import app.resources.ElneTraProvider
import com.orange.authentication.manager.ui.settleUntil
import com.orange.care.compref.ui.consent.ConsentInstantPartnerActivity
import com.orange.care.core.business.SessionManager
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import com.orange.orangeetmoi.launcherIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns
import stubs.server.StandInServer.Companion.arr
import stubs.server.StandInServer.Companion.obj

/**
 * From the third signed-in start on, the app reads the communication preferences; a household consent
 * still at its default value makes the next start open the instant-partner consent, whose answer
 * the back end stores.
 */
@RunWith(RobolectricTestRunner::class)
class InstantPartnerConsentTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aDefaultConsentIsAskedAfterTheThirdStartAndTheRefusalStored() {
        var driver = signedInDashboard(standIns)
        repeat(4) {
            driver.current!!.finishAffinity()
            // a new start is a new process: no contracts in memory yet
            SessionManager.contractsManager.contracts = null
            driver = AppDriver().start(launcherIntent())
            // the third start reads the preferences; the screens opened after they arrive ask
            if (it == 2) driver.settleUntil { ElneTraProvider.manager.isMustDisplayConsentInstantPartner() }
        }
        val asked = driver.current
        assertTrue(driver.screen(), asked is ConsentInstantPartnerActivity)
        // the answered screen closes; the preferences fetched again after the answer clear the flag
        // (the dashboard may ask once more while the stored copy still holds the default)
        driver.tap(R.id.btn_forbid).settleUntil { asked!!.isFinishing && !ElneTraProvider.manager.isMustDisplayConsentInstantPartner() }
        val permission = standIns.data.arr("users")[0].asJsonObject.obj("elneTra")!!.arr("permissions")[0].asJsonObject
        assertEquals("unauthorized", permission.get("state").asString)
        assertEquals(false, permission.get("isDefaultValue").asBoolean)
        assertTrue(asked!!.isFinishing)
        assertFalse(ElneTraProvider.manager.isMustDisplayConsentInstantPartner())
    }
}
