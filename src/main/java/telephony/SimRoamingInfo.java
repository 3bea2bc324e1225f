package telephony;

import android.os.Build;
import android.telephony.TelephonyManager;

import com.v3d.zalveren.internal.provider.impl.sim.SimIdentifier;

import app.net2.Optional;

/**
 * Roaming state of each SIM, read from the telephony manager of its subscription.
 */
public class SimRoamingInfo {

    public final TelephonyManager telephonyManager;

    public SimRoamingInfo(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    /**
     * @return whether the network of the SIM is roaming; empty when the SIM is unknown
     */
    public Optional<Boolean> getRoamingState(SimIdentifier identifier) {
        if (identifier == null || identifier.getSubscriptionId() < 0) {
            return new Optional<>();
        }
        TelephonyManager manager = telephonyManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            manager = telephonyManager.createForSubscriptionId(identifier.getSubscriptionId());
        }
        return manager != null ? new Optional<>(manager.isNetworkRoaming()) : new Optional<Boolean>();
    }
}
