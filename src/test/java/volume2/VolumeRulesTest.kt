package volume2

import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration
import com.v3d.zalveren.internal.provider.events.EQVolumePerApplicationChanged
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rows that the volume cube's metrics give for an application volume record: one mobile,
 * roaming and Wi-Fi value per day the record spans.
 */
class VolumeRulesTest {

    @Test
    fun theUploadOfARecordSpanningTwoDaysIsSplitBetweenThem() {
        val begin = 1_700_000_000_000L
        val record = EQVolumePerApplicationChanged("org.example.app", "App", "1.0", 0, 0, EQNetworkGeneration.NORM_4G,
            begin, begin + 36 * 3_600_000L, 900L, 3000L, "208011234567890", 1)

        val rows = VolumeRules.uploadRule.getRows(record)

        assertEquals(6, rows.size)
        assertEquals(3000L, rows.sum())
    }
}
