package com.orange.labs.speedtestui.ui

import android.Manifest
import android.widget.Button
import app.network3.SpeedTestConfig
import app.speedtest.SpeedTestFactory
import app.speedtest.SpeedTestNetworkConfig
import com.orange.authentication.manager.ui.settleUntil
import com.orange.labs.speedtestcore.model.test.TestResult
import com.orange.orangeetmoi.AppDriver
import com.orange.orangeetmoi.R
import com.orange.orangeetmoi.signedInDashboardAgain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import speedtest.SpeedTestManager2
import speedtest2.SpeedTestController
import stubs.server.SpeedTestStandIn
import stubs.server.StandIns
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The speed test as the app opens it (SpeedTestFactory builds the manager, SpeedTestManager2 opens
 * the launch screen from the dashboard) and its core measuring latency, download and upload against the test-server
 * stand-in: the hosts are the config's settings, pointed at the stand-in. The results are rated
 * against the usages that the dashboard's network-quality manager fetched from the back end.
 */
@RunWith(RobolectricTestRunner::class)
class SpeedTestRunTest {

    @Test
    fun measuresAgainstTheTestServer() {
        val standIns = StandIns()
        val server = SpeedTestStandIn(standIns.data).start() as SpeedTestStandIn
        try {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
            // The network-quality services' base URL is a setting, pointed at the back-end stand-in.
            SpeedTestNetworkConfig.privateApiUrl = standIns.backEnd.url + "private/api/"
            val driver = signedInDashboardAgain(standIns)
            // The dashboard builds the manager with its own screen as the context.
            val config = SpeedTestFactory.createSpeedTest(driver.current!!).contextProvider.config
            config.primaryHost = server.host
            config.secondaryHost = server.host
            SpeedTestManager2.getInstance().launchSpeedTest(false, "gp", true)
            driver.settle()
            val launch = driver.current as LaunchSpeedTestActivity
            val start = listOf(R.id.btn_start, R.id.btn_start_admissible)
                .map { launch.findViewById<Button>(it) }.first { it.isShown }
            start.performClick()
            driver.settleUntil(90_000) { driver.current?.findViewById<android.view.View>(R.id.st_running_panel)?.isShown == false }
            assertTrue(driver.current is TestRunningActivity)
            assertTrue(driver.screen(), driver.texts().any { it.startsWith("Mesure réalisée à") })
            // The usages rated come from the back end, fetched by the dashboard's quality manager.
            assertTrue(driver.screen(), "Jeux en ligne" in driver.texts())
            // The result passed the validator (200), and the upload phase posted to the server.
            assertEquals(200, SpeedTestController.getTestResult().statusId)
            assertTrue(server.data.getAsJsonObject("speedTest").getAsJsonArray("uploads").size() > 0)
        } finally {
            server.shutdown()
            standIns.shutdown()
        }
    }

    @Test
    fun aCancelAfterTheUploadStartedCancelsIt() {
        val server = SpeedTestStandIn().start() as SpeedTestStandIn
        try {
            val config = SpeedTestConfig.forProfile(0).apply { primaryHost = server.host; secondaryHost = server.host }
            val controller = SpeedTestController(SpeedTestNetworkConfig(RuntimeEnvironment.getApplication(), config), null)
            controller.startUploadTest(null, null)
            val upload = controller.uploadTask
            // The task reports its start as its run begins; the screen's cancel comes after it.
            upload.notifyStart()
            controller.cancel()
            assertTrue(upload.isCancelled)
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun detailsOfAPastResultShowTheTimeItWasMeasured() {
        val standIns = StandIns()
        try {
            SpeedTestNetworkConfig.privateApiUrl = standIns.backEnd.url + "private/api/"
            val driver = signedInDashboardAgain(standIns).start(HistoryActivity.newIntent(RuntimeEnvironment.getApplication(), false))
            // A result measured three hours ago, opened from the history.
            val result = TestResult().apply { date = System.currentTimeMillis() - 3 * 3_600_000L }
            (driver.current as HistoryActivity).onResultOpened(result)
            driver.settle()
            val shown = "Mesure réalisée à " + SimpleDateFormat("HH'h'mm").format(Date(result.date))
            assertTrue(driver.screen(), shown in driver.texts())
        } finally {
            standIns.shutdown()
        }
    }
}
