package telephony.identity;

import android.os.Build;
import android.telephony.TelephonyManager;

import app.sim2.SimKey;

/**
 * Reads the state of the SIM of a slot (TelephonyManager SIM_STATE_*).
 */
public class SimStateReader extends TelephonyManagerReader<Integer> {

    @Override
    public Integer read(SimKey simKey) {
        TelephonyManager manager = simKey.getTelephonyManager();
        if (manager == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && simKey.getIdentifier() != null) {
            return manager.getSimState(simKey.getIdentifier().getSlotIndex());
        }
        return manager.getSimState();
    }
}
