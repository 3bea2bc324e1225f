package com.orange.care.mlb

import android.view.View
import com.orange.care.equipment.openSignedIn
import com.orange.care.mlb.ui.zenlania.securitykey.qrcode.WifiQrCodeActivity
import resources.ViewIds
import com.orange.care.mlb.ui.zenlania.parentalcontrol.ParentalControlDevicesActivity
import com.orange.care.mlb.ui.zenlania.securitykey.ShareWifiKeyActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandIns

/** The home box of a contract, its screens opened as their routes open them, on the back-end stand-in's data. */
@RunWith(RobolectricTestRunner::class)
class HomeBoxJobsTest {

    private val standIns = StandIns()

    @After
    fun stop() = standIns.shutdown()

    @Test
    fun theWifiKeyIsShownToShare() {
        // as the security key row of the box's equipment screen opens it
        val driver = openSignedIn(standIns) { ShareWifiKeyActivity.newIntent(it, "1002") }
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Livebox-7F3A", "kq7Rt2vXw9LmPz4c")))

        // its QR code button opens the wifi QR code of that network
        driver.current!!.findViewById<View>(ViewIds.button_panel_secondary).performClick()
        driver.settle()
        println(driver.screen())
        assertTrue(driver.screen(), driver.current is WifiQrCodeActivity)
    }

    @Test
    fun theParentalControlListsTheBoxDevices() {
        // as the route "controle-parental/:noroutableCid" builds it
        val driver = openSignedIn(standIns) { ParentalControlDevicesActivity.createIntent(it, "1002") }
        println(driver.screen())
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("Tablette de Léa", "Console du salon")))
    }
}
