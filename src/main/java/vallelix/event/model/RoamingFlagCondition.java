package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.manager.RoamingMode;

/**
 * Job roaming flag condition
 */
public class RoamingFlagCondition implements Condition {

    /**
     * User activity condition
     */
    public final boolean userActivity;

    /**
     * Wifi mode condition
     */
    public final boolean wifiMode;

    /**
     * Slm enabled condition
     */
    public final boolean slmEnabled;

    /**
     * Roaming mode condition
     */
    public final RoamingMode roamingMode;

    /**
     * Default constructor
     */
    public RoamingFlagCondition() {
        // The default has all flags false and roaming OFF.
        this(false, false, false, RoamingMode.OFF);
    }

    /**
     * Constructor
     *
     * @param userActivity User activity condition
     * @param wifiMode     Wifi Mode condition
     * @param slmEnabled   Slm condition
     * @param roamingMode  Roaming mode condition
     */
    public RoamingFlagCondition(boolean userActivity, boolean wifiMode, boolean slmEnabled,
                                RoamingMode roamingMode) {
        this.userActivity = userActivity;
        this.wifiMode = wifiMode;
        this.slmEnabled = slmEnabled;
        this.roamingMode = roamingMode;
    }

    @Override
    public boolean isUserActivity() {
        return userActivity;
    }

    /**
     * Getter getRoamingMode
     */
    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    public boolean isWifiMode() {
        return wifiMode;
    }

    public boolean isSlmEnabled() {
        return slmEnabled;
    }

    /**
     * The Wi-Fi provider's name for the second value ProviderConfigBuilder gives: the ISP (IP
     * collection) flag of the server configuration.
     */
    public boolean isIspEnabled() {
        return wifiMode;
    }

    @Override
    public boolean matches(Condition condition) {
        // Matches when user activity, wifi mode, slmEnabled and roamingMode are all equal.
        return condition instanceof RoamingFlagCondition &&
                (userActivity == ((RoamingFlagCondition) condition).userActivity
                        && wifiMode == ((RoamingFlagCondition) condition).wifiMode
                        && slmEnabled == ((RoamingFlagCondition) condition).slmEnabled
                        && roamingMode == ((RoamingFlagCondition) condition).roamingMode);
    }

    @Override
    public GpsConfiguration getGps() {
        return new GpsConfiguration();
    }
}
