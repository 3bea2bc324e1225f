package telephony.identity;

import android.telephony.TelephonyManager;

import app.sim2.SimKey;

/**
 * Reads the name of the operator of the SIM.
 */
public class SimOperatorNameReader extends TelephonyManagerReader<String> {

    @Override
    public String read(SimKey simKey) {
        TelephonyManager manager = simKey.getSubscriptionTelephonyManager();
        String name = manager != null ? manager.getSimOperatorName() : null;
        return name == null || name.isEmpty() ? null : name;
    }
}
