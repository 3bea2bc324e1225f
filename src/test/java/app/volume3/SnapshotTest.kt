package app.volume3

import com.v3d.zalveren.internal.provider.impl.applications.volume.source.application.loader.model.ApplicationInfo
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A snapshot built from the device and application volumes that a usage source reads
 * (DatabaseSummaryParser.buildSummary).
 */
class SnapshotTest {

    @Test
    fun deviceVolumesOfTheSameKeyAreSummed() {
        val first = GlobalData("208011234567890", 1, 1000L, 2000L, 1, 0, 1, 300L, 40L)
        val second = GlobalData("208011234567890", 1, 1000L, 2000L, 1, 0, 1, 500L, 60L)

        val snapshot = Snapshot(3, "208011234567890", 1, 1000L, 2000L,
            arrayListOf(first, second), ArrayList<ApplicationVolume>(), ArrayList<ApplicationInfo>())

        val total = snapshot.global.getValue(first.key)
        assertEquals(800L, total.downloadedBytes)
        assertEquals(100L, total.uploadedBytes)
    }
}
