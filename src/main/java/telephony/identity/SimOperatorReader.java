package telephony.identity;

import android.telephony.TelephonyManager;

import app.sim2.SimKey;

/**
 * Reads the operator code (MCC and MNC) of the SIM.
 */
public class SimOperatorReader extends TelephonyManagerReader<String> {

    @Override
    public String read(SimKey simKey) {
        TelephonyManager manager = simKey.getSubscriptionTelephonyManager();
        String operator = manager != null ? manager.getSimOperator() : null;
        return operator == null || operator.isEmpty() ? null : operator;
    }
}
