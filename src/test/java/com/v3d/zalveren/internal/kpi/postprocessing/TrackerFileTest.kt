package com.v3d.zalveren.internal.kpi.postprocessing

import app.scoring.ShooterConfig
import app.serializer.MScoreStepSerializer
import com.v3d.zalveren.external.EQService
import com.v3d.zalveren.external.EQServiceMode
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi
import com.v3d.zalveren.internal.kpi.base.ShooterKpi
import com.v3d.zalveren.internal.kpi.proto.adapter.base.ShooterKpiPojoAdapter
import com.v3d.postprocessingkpi.proto.model.MScoreConfiguration
import com.v3d.postprocessingkpi.proto.model.PostProcessingTracker
import fr.v3d.model.proto.Kpi
import fr.v3d.model.proto.Mscore
import geocoding.GeocodingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URL

/**
 * The post-processing KPI models (a KPI's Wire message inside a PostProcessingTracker) as the engine
 * writes them when a reverse geocoding fails (GeocodingManager.createTracker, then
 * KpiPostProcessorEngine.saveFollowUp into the processing folder) and reads them back to retry
 * (KpiPostProcessingFileUtils).
 */
@RunWith(RobolectricTestRunner::class)
class TrackerFileTest {

    private val app = RuntimeEnvironment.getApplication()
    private val files = KpiPostProcessingFileUtils(app)
    private val engine = KpiPostProcessorEngine(null, app, null, null)

    @Test
    fun aSavedFollowUpIsReadBackAsWritten() {
        val kpi = EQHttpKpi(EQServiceMode.OCM)
        val tracker = GeocodingManager(app, null, null, null, null, null, files, engine).createTracker(kpi)!!
        engine.saveFollowUp(KpiPostProcessingTrackerFile(files.getPostProcessingFileForName("HTTP_1"), tracker))

        val read = files.postProcessingTrackerFile.single()
        assertEquals(tracker, read.postProcessingTracker)
        assertNotNull(read.postProcessingTracker.kpi.http)
        assertEquals(5, read.postProcessingTracker.reverse_geocoding_configuration.max_retries)
        assertEquals("HTTP_1.ppk", read.file.name)
    }

    @Test
    fun aShooterKpiReadBackFromItsTrackerKeepsItsIpAddress() {
        // sendKpiToSpooler rebuilds a shooter kpi from its tracker with ShooterKpiPojoAdapter.
        val kpi = ShooterKpi(EQServiceMode.OCM)
        kpi.ipAddressKpiPart.publicIpAddress = "192.0.2.10"
        val tracker = GeocodingManager(app, null, null, null, null, null, files, engine).createTracker(kpi)!!

        val read = ShooterKpiPojoAdapter().generateKpiFromProtocolBuffer(tracker.kpi, null)
        assertEquals("192.0.2.10", read.ipAddressKpiPart.publicIpAddress)
    }

    @Test
    fun aScoringKpiWithoutShooterIsMarkedTerminatedAtMaxRetries() {
        val tracker = PostProcessingTracker.PostProcessingTrackerBuilder()
            .setKpi(Kpi.Builder().kpi_type("SCORING").mscore(Mscore.Builder().build()).build())
            .setMscoreConfiguration(MScoreConfiguration.Builder().setRetry(5).setMaxRetries(5).build())
            .build()
        val trackerFile = KpiPostProcessingTrackerFile(files.getPostProcessingFileForName("SCORING_1"), tracker)

        trackerFile.kpiPostProcessorConfigurations.single().updateKpi(trackerFile, null)
        assertEquals(5, trackerFile.postProcessingTracker.kpi.mscore.shooter.terminaison_id.value)
    }

    @Test
    fun aFileThatDoesNotDecodeIsSkippedAndKept() {
        val bad = files.getPostProcessingFileForName("broken")
        bad.writeBytes(byteArrayOf(0x0a, 0x7f, 0x01))
        assertEquals(0, files.postProcessingTrackerFile.size)
        assertEquals(true, bad.exists())
    }

    @Test
    fun aScoringStepConfigWithoutPortalIsReadBack() {
        // The scoring tracker keeps its step config as MScoreStepSerializer's JSON.
        val serializer = MScoreStepSerializer()
        val config = ShooterConfig("host", null, arrayListOf(URL("http://scoring.example")), 1, EQService.SCORING, hashMapOf())
        val read = serializer.deserialize(serializer.serialize(config))
        assertNotNull(read)
        assertEquals(listOf("http://scoring.example"), read.targets.map { it.toString() })
    }
}
