package telephony.identity;

import android.telephony.TelephonyManager;

import app.sim2.SimKey;

/**
 * Reads how many SIM slots the phone has.
 */
public class PhoneCountReader extends TelephonyManagerReader<Integer> {

    @Override
    public Integer read(SimKey simKey) {
        TelephonyManager manager = simKey.getTelephonyManager();
        return manager != null ? manager.getPhoneCount() : null;
    }
}
