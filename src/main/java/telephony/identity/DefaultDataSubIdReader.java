package telephony.identity;

import android.telephony.SubscriptionManager;

import app.sim2.SimKey;

/**
 * Reads the default subscription for mobile data.
 */
public class DefaultDataSubIdReader extends TelephonyManagerReader<Integer> {

    @Override
    public Integer read(SimKey simKey) {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }
}
