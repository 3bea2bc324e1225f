package com.orange.care.core.ui.otb

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.READ_PHONE_STATE
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.essentials.otb.model.type.GroupType
import com.orange.essentials.otb.model.type.UserPermissionStatus
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.launch
import com.orange.authentication.manager.ui.signInWith
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandIns

/** The trust badge screen: its network-contribution badge and the permission request behind it. */
@RunWith(RobolectricTestRunner::class)
class CustomOtbTest {

    private val standIns = StandIns()
    private val app = RuntimeEnvironment.getApplication()
    private val asked = arrayOf(READ_PHONE_STATE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)

    @After
    fun stop() = standIns.shutdown()

    /**
     * With the operator's SIM the badge lists the network contribution (CustomBadgeFactory), and the
     * dashboard first asks to opt in to it: the user refuses there, then answers the consent notice.
     */
    private fun openBadge(): AppDriver {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator("20801")
        // The consent notice shows only on the JVM's first start (the consent SDK keeps it in statics).
        launch(standIns).signInWith("claire.martin@example.org", "Soleil2024").clickText("Refuser")
            .let { if (it.texts().contains("Agree to all")) it.clickText("Agree to all") }
        return AppDriver().start(Intent(app, CustomOTBActivity::class.java))
    }

    private fun networkBadge() = TrustBadgeManager.getSolveVanElements().first { it.groupType == GroupType.CUSTOM_DATA }

    private fun AppDriver.answer(vararg results: Int) {
        current!!.onRequestPermissionsResult(OtbManager.permissionsRequest, asked, results)
        settle()
    }

    @Test
    fun switchingTheNetworkBadgeOnAsksForThePermissionsAndAGrantTurnsItOn() {
        val driver = openBadge()
        val name = app.getString(R.string.otb_eq1_badge_tittle)
        assertTrue(driver.screen(), driver.texts().containsAll(listOf("location", "account info", name)))
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        all(driver.current!!.window.decorView).first { it is Switch && it.text == name }.performClick()
        // The system's permission dialog: no screen of the app; the test answers for it.
        assertArrayEquals(asked, shadowOf(driver.current).lastRequestedPermission.requestedPermissions)
        shadowOf(driver.current).nextStartedActivityForResult
        shadowOf(app).nextStartedActivity
        shadowOf(app).grantPermissions(*asked)
        driver.answer(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_GRANTED)
        assertEquals(UserPermissionStatus.GRANTED, networkBadge().userPermissionStatus)
        // Android 11 and later: background location is asked for on its own, after the others.
        assertTrue(driver.screen(), driver.texts().contains(app.getString(R.string.dataCollectTitleWithOption, app.packageManager.backgroundPermissionOptionLabel)))
    }

    @Test
    fun aDenialTellsWhyOrSendsToTheSettingsOnceAndroidNoLongerAsksForTheLastDeniedPermission() {
        val driver = openBadge()
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, true)
        driver.answer(PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_DENIED)
        assertFalse(OtbManager.permissionsLocked)
        assertTrue(driver.screen(), driver.texts().contains(app.getString(R.string.ungrantedPermissionsMessage)))

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION, false)
        driver.answer(PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED)
        assertTrue(OtbManager.permissionsLocked)
        assertTrue(driver.screen(), driver.texts().contains(app.getString(R.string.unsetPermissionsMessage)))
    }
}
