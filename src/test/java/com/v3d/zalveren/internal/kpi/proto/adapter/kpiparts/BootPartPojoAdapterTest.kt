package com.v3d.zalveren.internal.kpi.proto.adapter.kpiparts

import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The device part of a boot KPI written to its Boot message and read back.
 */
class BootPartPojoAdapterTest {

    @Test
    fun theDqaVersionNameAndTypeSurviveARoundTrip() {
        val part = EQDeviceKpiPart().apply {
            dqaVersionName = "4.2.1"
            dqaType = "full"
        }
        val adapter = BootPartPojoAdapter()

        val back = adapter.generateKpiFromProtocolBuffer(adapter.generateProtocolBufferFromKpi(part))

        assertEquals("4.2.1", back.dqaVersionName)
        assertEquals("full", back.dqaType)
    }
}
