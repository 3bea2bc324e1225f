package app.ui.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import app.speedtest.SpeedTestFactory
import com.orange.care.dashboard.ui.DashboardActivity
import com.orange.labs.speedtestui.ui.LaunchSpeedTestActivity
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import speedtest.SpeedTestManager2
import stubs.server.StandIns

/**
 * The permissions screen the speed test stands on, as the dashboard opens it without the phone
 * state and location permissions: it explains, asks for both, and after a refusal for good it
 * offers the app's settings; cancelling closes the speed test.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionsScreenTest {

    @Test
    fun asksForThePermissionsAndClosesWhenRefused() {
        val standIns = StandIns()
        try {
            val app = RuntimeEnvironment.getApplication()
            val driver = signedInDashboard(standIns)
            SpeedTestFactory.createSpeedTest(driver.current!!)
            SpeedTestManager2.getInstance().launchSpeedTest(false, "gp", true)
            driver.settle()
            val screen = driver.current as LaunchSpeedTestActivity
            assertTrue(driver.screen(), app.getString(R.string.st_permissions_info_message) in driver.texts())

            // OK: the system's permission prompt is asked for (not an app screen: taken off the
            // list of started screens before the driver runs on).
            ShadowDialog.getLatestDialog().findViewById<Button>(android.R.id.button1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(screen).nextStartedActivityForResult
            shadowOf(screen).nextStartedActivity
            shadowOf(app).nextStartedActivity
            val asked = shadowOf(screen).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION),
                asked.requestedPermissions.toList())

            // The user refuses both, and the system will not ask again.
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(2) { PackageManager.PERMISSION_DENIED })
            driver.settle()
            // The prompt closes and the screen comes back to the front.
            screen.onPause(); screen.onResume(); driver.settle()
            assertTrue(driver.screen(), app.getString(R.string.st_permissions_settings_message) in driver.texts())

            driver.clickText(app.getString(R.string.st_cancel_label))
            assertTrue(driver.screen(), driver.current is DashboardActivity)
        } finally {
            standIns.shutdown()
        }
    }
}
