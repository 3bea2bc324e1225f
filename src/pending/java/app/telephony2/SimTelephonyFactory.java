/*
 * Creates the SimTelephonyApi as a TelephonyProxy around the given TelephonyManager.
 */
package app.telephony2;

import android.telephony.TelephonyManager;

import telephony4.TelephonyProxy;

public final class SimTelephonyFactory {
    public SimTelephonyApi create(TelephonyManager telephonyManager) {
        return new TelephonyProxy(telephonyManager);
    }
}
