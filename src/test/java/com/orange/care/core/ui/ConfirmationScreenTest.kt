package com.orange.care.core.ui

import android.widget.EditText
import com.orange.care.core.ui.common.ConfirmationActivity
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.equipment.openSignedIn
import com.orange.orangeetmoi.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns

/** The confirmation screen as the bill-notification form opens it after the back end took the change. */
@RunWith(RobolectricTestRunner::class)
class ConfirmationScreenTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun aChangedBillEmailIsConfirmed() {
        val driver = openSignedIn(standIns) { InAppRouter.INSTANCE.buildIntent("facture-paiement/1001/parametres-des-factures", it) }
        driver.current!!.findViewById<android.view.View>(R.id.bt_bill_notif).performClick()
        driver.settle()
        println(driver.screen())
        listOf(R.id.emailEditText, R.id.confirmEmailEditText).forEach { driver.current!!.findViewById<EditText>(it).setText("claire.m@example.org") }
        driver.current!!.findViewById<android.view.View>(R.id.validateButton).performClick()
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is ConfirmationActivity)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Confirmation", "Vos préférences de facture sont enregistrées")))
        val services = standIns.data.getAsJsonObject("customer").getAsJsonObject("bills").getAsJsonObject("1001").getAsJsonObject("services")
        assertEquals("claire.m@example.org", services.get("email").asString)
    }
}
