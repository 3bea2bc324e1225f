package device2

import android.os.Looper
import android.telephony.TelephonyManager
import anonymous.AnonymousConfig
import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permission.PermissionChecker
import vallelix.event.model.ClusterCondition

/**
 * The device part of the measurement engine's KPIs, as the device provider fills it.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceKpiProviderTest {

    @Test
    fun theNumberOfSimSlotsIsThePhonesSlotCount() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setPhoneCount(2)
        val provider = DeviceKpiProvider(app, ClusterCondition(), AnonymousConfig(false, emptyList()), null,
            PermissionChecker(app), null, null, null, null, null, Looper.getMainLooper(), null)

        val part = provider.fillDeviceKpi(EQDeviceKpiPart())

        assertEquals(2, part.deviceNumberOfSimSlot)
    }
}
