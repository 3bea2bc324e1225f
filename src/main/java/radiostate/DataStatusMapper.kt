package radiostate

import android.telephony.TelephonyManager
import com.v3d.android.library.radio.radio.model.DataStatus

/**
 * Maps [TelephonyManager.getDataState] and the user's mobile data switch to a [DataStatus].
 */
object DataStatusMapper {

    fun map(dataState: Int, isDataEnabled: Boolean): DataStatus = when {
        !isDataEnabled -> DataStatus.DISABLED_BY_USER
        dataState == TelephonyManager.DATA_CONNECTING -> DataStatus.CONNECTING
        dataState == TelephonyManager.DATA_CONNECTED -> DataStatus.CONNECTED
        dataState == TelephonyManager.DATA_SUSPENDED -> DataStatus.SUSPENDED
        dataState == TelephonyManager.DATA_DISCONNECTING -> DataStatus.DISCONNECTING
        dataState == TelephonyManager.DATA_DISCONNECTED -> DataStatus.DISCONNECTED
        else -> DataStatus.UNKNOWN
    }
}
