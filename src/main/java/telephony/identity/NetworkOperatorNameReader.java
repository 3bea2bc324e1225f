package telephony.identity;

import android.telephony.TelephonyManager;

import app.sim2.SimKey;

/**
 * Reads the name of the operator of the network the SIM is registered on.
 */
public class NetworkOperatorNameReader extends TelephonyManagerReader<String> {

    @Override
    public String read(SimKey simKey) {
        TelephonyManager manager = simKey.getSubscriptionTelephonyManager();
        String name = manager != null ? manager.getNetworkOperatorName() : null;
        return name == null || name.isEmpty() ? null : name;
    }
}
