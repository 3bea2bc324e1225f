package location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.telephony.TelephonyManager
import app.speedtest.SpeedTestFactory
import app.speedtest.SpeedTestNetworkConfig
import bus.BusProvider
import bus.Subscribe
import com.orange.authentication.manager.ui.settleUntil
import com.orange.labs.usagesqualityui.events.MicroSpeedTestResultEvent
import com.orange.labs.usagesqualityui.events.ServicesStatusResultEvent
import com.orange.labs.usagesqualityui.events.UsageResultEvent
import com.orange.labs.usagesqualityui.location.UserLocation
import com.orange.orangeetmoi.signedInDashboard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.SpeedTestStandIn
import stubs.server.StandIns
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The service statuses near the user, as the dashboard uses them: a location fix reaches the
 * dashboard's LocationService, whose USER_LOCATED event makes GarsaVioManager ask the back end for
 * the statuses at that position; a voice status with a level makes the dashboard start the micro
 * speed test. Play services give no fix under Robolectric, so the test hands LocationService the
 * fix as its fused-location tracker does (LocationTracker.buildUserLocation, onLocationFound).
 */
@RunWith(RobolectricTestRunner::class)
class ServicesStatusTest {

    class Events {
        val seen = mutableListOf<String>()
        @Subscribe fun onStatus(e: ServicesStatusResultEvent) { seen += "status ${e.state} ${e.message}" }
        @Subscribe fun onMicro(e: MicroSpeedTestResultEvent) { seen += "micro ${e.state}" }
        @Subscribe fun onUsages(e: UsageResultEvent) { seen += "usages ${e.state}" }
    }

    @Test
    fun aFixAsksTheStatusesThereAndStartsTheMicroSpeedTest() {
        val standIns = StandIns()
        val server = SpeedTestStandIn(standIns.data).start() as SpeedTestStandIn
        val events = Events()
        try {
            val app = RuntimeEnvironment.getApplication()
            // On 4G, the bearer whose statuses the stand-in's data lists.
            shadowOf(app.getSystemService(TelephonyManager::class.java)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE)
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE)
            SpeedTestNetworkConfig.privateApiUrl = standIns.backEnd.url + "private/api/"
            val driver = signedInDashboard(standIns)
            // The manager the dashboard builds on a voice status, built first with its screen so that
            // the micro speed test's hosts point at the test-server stand-in.
            val config = SpeedTestFactory.createSpeedTest(driver.current!!).contextProvider.config
            config.primaryHost = server.host
            config.secondaryHost = server.host
            BusProvider.register(events)
            val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.8566; longitude = 2.3522; accuracy = 25f }
            LocationService.getInstance(driver.current).onLocationFound(LocationTracker().buildUserLocation(fix))
            driver.settleUntil(60_000) { "usages USAGES_UPDATED" in events.seen }
            // The back end was asked for the statuses at the fix.
            val asked = standIns.data.getAsJsonObject("networkQuality").getAsJsonArray("asked")
            assertEquals(1, asked.size())
            assertEquals("48.8566", asked[0].asJsonObject["lat"].asString)
            assertEquals("2.3522", asked[0].asJsonObject["lng"].asString)
            // The dashboard got them and, on the voice level, ran the micro speed test (a download
            // from the test server); its end made the usages be rated again.
            assertTrue(events.seen.toString(), events.seen.containsAll(listOf("status SERVICE_STATUS_UPDATED DashboardFragment",
                "micro TEST_RUNNING", "micro TEST_FINISH", "usages USAGES_UPDATED")))

            // Without the location permission no search starts: the statuses are reported
            // unavailable, and the back end is not asked again.
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            events.seen.clear()
            LocationService.getInstance(driver.current).startLocation()
            driver.settleUntil { "status SERVICE_STATUS_ERROR DashboardFragment" in events.seen }
            assertEquals(1, asked.size())
        } finally {
            BusProvider.unregister(events)
            server.shutdown()
            standIns.shutdown()
        }
    }

    @Test
    fun aSearchWithNoFixEndsInAFailureAtItsTimeout() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val failed = CountDownLatch(1)
        // Play services give no fix under Robolectric, so the search ends at its timeout.
        LocationTracker().startLocation(app, object : LocationTrackerListener {
            override fun onLocationFound(userLocation: UserLocation?) {}
            override fun onLocationFailed() = failed.countDown()
        }, 200L, 1200.0F)
        assertTrue("the listener was told of the failure", failed.await(10, TimeUnit.SECONDS))
    }
}
