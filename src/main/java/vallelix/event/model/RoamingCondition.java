package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;
import com.v3d.zalveren.external.manager.RoamingMode;

/**
 * Job roaming condition
 */
public class RoamingCondition implements Condition {

	/**
	 * User activity condition
	 */
	public final boolean userActivity;

	/**
	 * Wifi mode condition
	 */
	public final boolean wifiMode;

	/**
	 * Slm condition
	 */
	public final boolean slmEnabled;

	/**
	 * Voice mode condition
	 */
	public final boolean voiceMode;

	/**
	 * Roaming mode condition
	 */
	public RoamingMode roamingMode;

	/**
	 * Default constructor
	 */
	public RoamingCondition() {
		// The default has all flags false and roaming OFF.
		this(false, false, false, false, RoamingMode.OFF);
	}

	/**
	 * Constructor
	 * 
	 * @param userActivity
	 *            User activity condition
	 * @param wifiMode
	 *            Wifi Mode condition
	 * @param slmEnabled
	 *            Slm condition
	 * @param voiceMode
	 *            Voice Mode condition
	 * @param roamingMode
	 *            Roaming mode condition
	 */
	public RoamingCondition(boolean userActivity, boolean wifiMode, boolean slmEnabled, boolean voiceMode,
			RoamingMode roamingMode) {
		this.userActivity = userActivity;
		this.wifiMode = wifiMode;
		this.slmEnabled = slmEnabled;
		this.voiceMode = voiceMode;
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

	public boolean isSlmEnabled() {
		return slmEnabled;
	}

	public boolean isVoiceMode() {
		return voiceMode;
	}

	public boolean isWifiMode() {
		return wifiMode;
	}

	@Override
	public boolean matches(Condition condition) {
		// The roaming mode is compared by identity, which is correct for enum values.
		return condition instanceof RoamingCondition && userActivity == ((RoamingCondition) condition).userActivity
				&& wifiMode == ((RoamingCondition) condition).wifiMode
				&& slmEnabled == ((RoamingCondition) condition).slmEnabled
				&& voiceMode == ((RoamingCondition) condition).voiceMode
				&& roamingMode == ((RoamingCondition) condition).roamingMode;
	}

	@Override
	public GpsConfiguration getGps() {
		return new GpsConfiguration();
	}
}
