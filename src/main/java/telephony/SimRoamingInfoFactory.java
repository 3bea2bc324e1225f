package telephony;

import android.telephony.TelephonyManager;

/**
 * Builds the roaming information of the SIMs from the telephony manager.
 */
public class SimRoamingInfoFactory {

    public SimRoamingInfo create(TelephonyManager telephonyManager) {
        return telephonyManager != null ? new SimRoamingInfo(telephonyManager) : null;
    }
}
