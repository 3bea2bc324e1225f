package app.radio2

import android.telephony.SignalStrength
import android.telephony.gsm.GsmCellLocation
import app.reflection.HelperRegistry
import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.android.library.radio.radio.model.Generation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telephony.ConnectionState

@RunWith(RobolectricTestRunner::class)
class TelephonyAdapterFactoryTest {

    @Test
    fun buildsTheServingCellFromTheCellLocationAndTheOperatorCode() {
        val factory = TelephonyAdapterFactory(HelperRegistry())
        val location = GsmCellLocation()
        location.setLacAndCid(1234, 0x12345)

        val cell = ConnectionState.toCellInformation(
            cellLocation = location,
            signalStrength = SignalStrength(),
            serviceState = null,
            generation = Generation.GENERATION_2G,
            networkOperator = "20801",
            telephonyAdapterFactory = factory
        )!!

        assertEquals(CellInformation.Source.CELL_LOCATION_SIGNAL_STRENGTH, cell.source)
        assertEquals(Generation.GENERATION_2G, cell.generation)
        assertEquals("208", cell.mcc)
        assertEquals("01", cell.mnc)
        // The GSM cell id keeps its low 16 bits.
        assertEquals(0x2345, cell.cid)
        assertEquals(1234, cell.lac)
    }

    @Test
    fun givesNoServingCellWithoutACellLocation() {
        val factory = TelephonyAdapterFactory(HelperRegistry())
        assertNull(ConnectionState.toCellInformation(null, null, null, Generation.GENERATION_4G, "20801", factory))
    }
}
