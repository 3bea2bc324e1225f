package telephony.identity;

import android.annotation.SuppressLint;
import android.telephony.TelephonyManager;

import app.sim2.SimKey;

/**
 * Reads the subscriber id (IMSI) of the SIM; null without the permission.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class SubscriberIdReader extends TelephonyManagerReader<String> {

    @Override
    public String read(SimKey simKey) {
        TelephonyManager manager = simKey.getSubscriptionTelephonyManager();
        if (manager == null) {
            return null;
        }
        try {
            return manager.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
