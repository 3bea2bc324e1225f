package app.lorvinex

import com.v3d.android.library.radio.radio.model.CellInformation
import com.v3d.zalveren.internal.provider.impl.radio.monitoring.v2.RawRadio

/**
 * Where the cell figures came from, as the KPI records it.
 */
object SourceMapper {
    fun map(source: CellInformation.Source?): RawRadio.Source = when (source) {
        CellInformation.Source.CELL_INFO, CellInformation.Source.MULTIPLE -> RawRadio.Source.CELL_INFO
        CellInformation.Source.CELL_LOCATION -> RawRadio.Source.SERVICE_STATE
        CellInformation.Source.CELL_LOCATION_SIGNAL_STRENGTH -> RawRadio.Source.SIGNAL_STRENGTH
        CellInformation.Source.NOT_AVAILABLE, null -> RawRadio.Source.NOT_AVAILABLE
    }
}
