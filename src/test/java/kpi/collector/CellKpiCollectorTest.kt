package kpi.collector

import android.content.Context
import android.telephony.TelephonyManager
import anonymous.AnonymousConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import telephony2.TelephonyManagerWrapper

@RunWith(RobolectricTestRunner::class)
class CellKpiCollectorTest {

    @Test
    fun theOperatorLabelIsTheSimOperatorNameWhileRoaming() {
        val context: Context = RuntimeEnvironment.getApplication()
        val telephonyManager = context.getSystemService(TelephonyManager::class.java)
        shadowOf(telephonyManager).setSimOperatorName("Home Net")
        shadowOf(telephonyManager).setNetworkOperatorName("Visited Net")
        val collector = CellKpiCollector(context, AnonymousConfig(false, emptyList())).collector
        collector.collect(TelephonyManagerWrapper(telephonyManager, null, null, 1))
        assertEquals("Home Net", collector.getOperatorLabel())
    }
}
