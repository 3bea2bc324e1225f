package app.volume2

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The application volumes of a snapshot spread over the engine's hourly buckets
 * (IncrementalSnapshotTask, UpdateActionDb), as they are written to the volume database.
 */
@RunWith(RobolectricTestRunner::class)
class BucketAdjusterTest {

    @Test
    fun aQuarterHourVolumeKeepsItsBytesInTheHourAroundIt() {
        val hour = 3_600_000L
        val quarter = DurationBucket(10 * hour + 900_000L, 10 * hour + 1_800_000L)
        val volume = ApplicationVolumeBucket(10001, "org.example.app", "1.0", "App", 0, 0, EQNetworkGeneration.WIFI,
            quarter.startTimeMillis, quarter.endTimeMillis, 1000L, 200L, true, false, null, null)

        val parts = BucketAdjuster.splitByDuration(mutableListOf(volume), quarter,
            listOf(DurationBucket(9 * hour, 10 * hour), DurationBucket(10 * hour, 11 * hour)))

        assertEquals(1, parts.size)
        assertEquals(1000L, parts[0].downloadedBytes)
        assertEquals(200L, parts[0].uploadedBytes)
    }
}
