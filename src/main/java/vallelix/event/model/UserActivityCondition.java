package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * Only matche against given user activity.
 *
 */
public class UserActivityCondition implements Condition {

	/**
	 * User activity condition
	 */
	public final boolean userActivity;

	/**
	 * Constructor
	 */
	public UserActivityCondition() {
		this(false);
	}
	
	@Override
	public boolean isUserActivity() {
		return userActivity;
	}
	
	/**
	 * Constructor with parameter
	 * @param userActivity User activity condition
	 */
	public UserActivityCondition(boolean userActivity) {
		this.userActivity = userActivity;
	}

	@Override
	public boolean matches(Condition condition) {
		return condition instanceof UserActivityCondition && userActivity == ((UserActivityCondition) condition).userActivity;
	}

	@Override
	public GpsConfiguration getGps() {
		return new GpsConfiguration();
	}
}
