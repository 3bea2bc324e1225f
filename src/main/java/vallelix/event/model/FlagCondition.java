package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * Simple condition describs only user activity flag
 * 
 */
public class FlagCondition implements Condition {

	/**
	 * User activity flag
	 */
	public final boolean userActivity;

	/**
	 * Constructor containing user activity
	 * 
	 * @param userActivity
	 *            User activity flag
	 */
	public FlagCondition(boolean userActivity) {
		this.userActivity = userActivity;
	}

	/**
	 * Constructor
	 */
	public FlagCondition() {
		this(false);
	}

	@Override
	public boolean isUserActivity() {
		return userActivity;
	}

	@Override
	public GpsConfiguration getGps() {
		return new GpsConfiguration();
	}

	@Override
	public boolean matches(Condition condition) {
		// The type is not checked, so any condition with an equal flag matches.
		return condition.isUserActivity() == userActivity;
	}
}
