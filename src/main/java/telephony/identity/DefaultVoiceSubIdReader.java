package telephony.identity;

import android.telephony.SubscriptionManager;

import app.sim2.SimKey;

/**
 * Reads the default subscription for calls.
 */
public class DefaultVoiceSubIdReader extends TelephonyManagerReader<Integer> {

    @Override
    public Integer read(SimKey simKey) {
        return SubscriptionManager.getDefaultVoiceSubscriptionId();
    }
}
