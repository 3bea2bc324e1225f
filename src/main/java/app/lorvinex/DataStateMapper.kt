package app.lorvinex

import com.v3d.android.library.radio.radio.model.DataStatus
import com.v3d.zalveren.external.manager.result.enums.EQDataStatus

/**
 * Radio library data status to the KPI data status; both enums share their constant names.
 */
object DataStateMapper {
    fun map(dataStatus: DataStatus?): EQDataStatus =
        dataStatus?.let { EQDataStatus.valueOf(it.name) } ?: EQDataStatus.UNKNOWN
}
