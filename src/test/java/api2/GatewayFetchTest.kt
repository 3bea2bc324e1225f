package api2

import com.v3d.android.library.gateway.model.abstracts.GatewayDataFetcher
import com.v3d.android.library.gateway.model.raw.RawGatewayDevice
import gateway2.RawGateway
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.GatewayStandIn
import stubs.server.StandInServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class GatewayFetchTest {

    private fun fetch(gateway: DeviceGateway): RawGateway {
        val result = AtomicReference<RawGateway>()
        val done = CountDownLatch(1)
        gateway.fetch(GatewayDataFetcher.FetcherCallback<RawGateway> { _, raw -> result.set(raw); done.countDown() })
        done.await(60, TimeUnit.SECONDS)
        // The gateway drops a fetch asked while the last one is still pending, which it stays
        // until its executor has finished delivering: wait for that before the next fetch.
        gateway.executor.submit {}.get(60, TimeUnit.SECONDS)
        return result.get()
    }

    @Test
    fun readsTheGatewayFiguresOverHttp() {
        val standIn = GatewayStandIn().start()
        try {
            val address = standIn.url.removePrefix("http://").trimEnd('/')
            val gateway = DeviceGateway(HttpGateway("http", address, OkHttpClient()), GatewayInfoConverter())
            val first = fetch(gateway)
            assertEquals("Home Gateway 5", first.information.model)
            assertEquals(2, first.information.rebootNumber)
            assertEquals(listOf("laptop", "tv"), first.devices.map { it.mHostname })
            assertEquals(RawGatewayDevice.LinkType.WIFI, first.devices[0].linkType)
            assertEquals(100_000_000L, first.status.rxDataStatus.lineSpeed)
            assertEquals(75.0, first.status.memoryLoad, 0.01)
            // The CPU load needs two samples: 300 more total, of which 100 more idle, give 200
            // busy of 300, 66.7 %.
            val second = fetch(gateway)
            assertNotNull(second.status.cpuLoad)
            assertEquals(66.67, second.status.cpuLoad, 0.01)
        } finally {
            standIn.shutdown()
        }
    }

    @Test
    fun aFetchWhoseCallbackFailsDoesNotStopTheNextFetch() {
        val standIn = GatewayStandIn().start()
        try {
            val address = standIn.url.removePrefix("http://").trimEnd('/')
            val gateway = DeviceGateway(HttpGateway("http", address, OkHttpClient()), GatewayInfoConverter())
            gateway.fetch(GatewayDataFetcher.FetcherCallback<RawGateway> { _, _ -> throw IllegalStateException("listener failed") })
            gateway.executor.submit {}.get(60, TimeUnit.SECONDS)
            assertEquals("Home Gateway 5", fetch(gateway).information.model)
        } finally {
            standIn.shutdown()
        }
    }

    @Test
    fun readsTheGraphOfAGatewayThatReportsARateOfZero() {
        val data = StandInServer.load("gateway-stand-in.json")
        data.getAsJsonObject("downstream").addProperty("rate", 0)
        val standIn = GatewayStandIn(data).start()
        try {
            val address = standIn.url.removePrefix("http://").trimEnd('/')
            val gateway = DeviceGateway(HttpGateway("http", address, OkHttpClient()), GatewayInfoConverter())
            // The last downstream sample, 1250, times 1000.
            assertEquals(1_250_000L, fetch(gateway).status.rxDataStatus.availableBandwidth)
        } finally {
            standIn.shutdown()
        }
    }
}
