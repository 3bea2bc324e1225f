package telephony.identity;

import android.annotation.SuppressLint;
import android.telephony.TelephonyManager;

import app.sim2.SimKey;

/**
 * Reads the phone number (MSISDN) of the SIM; null without the permission.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class Line1NumberReader extends TelephonyManagerReader<String> {

    @Override
    public String read(SimKey simKey) {
        TelephonyManager manager = simKey.getSubscriptionTelephonyManager();
        if (manager == null) {
            return null;
        }
        try {
            String number = manager.getLine1Number();
            return number == null || number.isEmpty() ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }
}
