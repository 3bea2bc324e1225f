package telephony.identity;

import android.telephony.SubscriptionManager;

import app.sim2.SimKey;

/**
 * Reads the default subscription for SMS.
 */
public class DefaultSmsSubIdReader extends TelephonyManagerReader<Integer> {

    @Override
    public Integer read(SimKey simKey) {
        return SubscriptionManager.getDefaultSmsSubscriptionId();
    }
}
