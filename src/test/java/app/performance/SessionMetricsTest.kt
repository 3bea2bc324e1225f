package app.performance

import com.v3d.zalveren.external.EQServiceMode
import com.v3d.zalveren.internal.kpi.base.ScoringKpi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The session counters of the data performance statistics (DataPerformanceStore), as a finished
 * session is stored.
 */
@RunWith(RobolectricTestRunner::class)
class SessionMetricsTest {

    @Test
    fun aScoringSessionEndedWithCodeOneCountsAsASuccess() {
        val kpi = ScoringKpi(EQServiceMode.OCM)
        kpi.shooterKpiPart.setEndId(1)

        assertEquals(listOf(1L), SessionMetrics.successCount.getRows(kpi))
    }
}
