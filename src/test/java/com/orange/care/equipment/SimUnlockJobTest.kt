package com.orange.care.equipment

import android.view.View
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.ui.simunlock.SimUnlockEditActivity
import com.orange.care.equipment.ui.simunlock.ui.SimFormEditText
import com.orange.ob1.ui.Ob1FormEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import res.ViewIds
import stubs.server.StandIns

/** The SIM unlock request of a line, from its route, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class SimUnlockJobTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aSimUnlockRequestIsSentForTheLinesMobile() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("/equipements/1001/31001/desimlocker-votre-mobile", it) }
        driver.current!!.findViewById<View>(app.core.resources.ViewIds.sim_unlock_welcome_button).performClick()
        driver.settle()
        val form = driver.current!!
        assertTrue(driver.screen(), form is SimUnlockEditActivity)
        form.findViewById<SimFormEditText>(ViewIds.IMEI_FIELD).setText("356938035643809")
        form.findViewById<Ob1FormEditText>(ViewIds.EMAIL_FIELD).setText("claire.martin@example.org")
        form.findViewById<Ob1FormEditText>(ViewIds.CONFIRM_EMAIL_FIELD).setText("claire.martin@example.org")
        form.findViewById<View>(ViewIds.CONFIRM_BUTTON).performClick()
        driver.settle()
        println(driver.screen())
        val stored = standIns.data.getAsJsonObject("home").getAsJsonObject("1001").getAsJsonObject("devices")
            .getAsJsonObject("31001").getAsJsonObject("unsimlock")
        assertEquals("356938035643809", stored.get("imei").asString)
        // the line's own mobile: the short unlock's confirmation
        assertTrue(driver.screen(), driver.texts().any { "claire.martin@example.org" in it })
    }
}
