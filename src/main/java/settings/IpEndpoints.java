package settings;

import com.v3d.zalveren.external.manager.RoamingMode;

/**
 * When the IP service may be reached: the WiFi mode (no test while on WiFi) and the roaming mode
 * of the owner.
 */
public class IpEndpoints {

    public final boolean wifiMode;
    public final RoamingMode roamingMode;

    public IpEndpoints(boolean wifiMode, RoamingMode roamingMode) {
        this.wifiMode = wifiMode;
        this.roamingMode = roamingMode;
    }

    public boolean isWifiMode() {
        return wifiMode;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }
}
