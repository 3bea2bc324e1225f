package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * 
 * Wifi mode condition
 */
public class WifiModeCondition implements Condition {

	/**
	 * User activity flag
	 */
	public final boolean userActivity;

	/**
	 * Default constructor
	 */
	public WifiModeCondition() {
		this(false);
	}

	@Override
	public boolean matches(Condition condition) {
		// The type must match exactly, unlike FlagCondition, which accepts any condition type.
		return condition instanceof WifiModeCondition && userActivity == ((WifiModeCondition) condition).userActivity;
	}

	/**
	 * Constructor with parameters
	 * 
	 * @param userActivity
	 *            User activity flag
	 */
	public WifiModeCondition(boolean userActivity) {
		this.userActivity = userActivity;
	}

	@Override
	public boolean isUserActivity() {
		return userActivity;
	}

	@Override
	public GpsConfiguration getGps() {
		return new GpsConfiguration();
	}
}
