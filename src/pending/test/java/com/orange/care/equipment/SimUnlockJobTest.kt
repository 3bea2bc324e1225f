package com.orange.care.equipment

import android.view.View
import com.orange.care.equipment.ui.simunlock.SimUnlockEditActivity
import com.orange.care.equipment.ui.simunlock.SimUnlockWelcomeActivity
import com.orange.care.equipment.ui.simunlock.ui.SimFormEditText
import com.orange.ob1.ui.Ob1FormEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import res.ViewIds
import stubs.server.StandIns

/**
 * The SIM unlock request of a line, on the back-end stand-in's data. Fails for now: the confirmation
 * is put into R.id.fragment_container (UiUtils.setFragment), which the activity's layout
 * (activity_bottom_nav_fragment: content_frame) lacks.
 */
@RunWith(RobolectricTestRunner::class)
class SimUnlockJobTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aSimUnlockRequestIsSentForTheLinesMobile() {
        // as SimUnlockEditActivity.start opens it from the welcome screen (route "desim")
        val driver = openSignedIn(standIns) {
            SimUnlockWelcomeActivity.createIntent(it, "C-1001", "31001").setClass(it, SimUnlockEditActivity::class.java)
        }
        val form = driver.current!!
        form.findViewById<SimFormEditText>(ViewIds.IMEI_FIELD).setText("356938035643809")
        form.findViewById<Ob1FormEditText>(ViewIds.EMAIL_FIELD).setText("claire.martin@example.org")
        form.findViewById<Ob1FormEditText>(ViewIds.CONFIRM_EMAIL_FIELD).setText("claire.martin@example.org")
        form.findViewById<View>(ViewIds.CONFIRM_BUTTON).performClick()
        driver.settle()
        println(driver.screen())
        val stored = standIns.data.getAsJsonObject("home").getAsJsonObject("C-1001").getAsJsonObject("devices")
            .getAsJsonObject("31001").getAsJsonObject("unsimlock")
        assertEquals("356938035643809", stored.get("imei").asString)
    }
}
