/*
 * Condition pairing a user activity flag with an integer timeout; matches holds only for another
 * TimeoutCondition whose flag and timeout are both equal.
 */
package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

public class TimeoutCondition implements Condition {

	public final boolean userActivity;
	public final int timeout;
	
	/**
	 * The default is no user activity and timeout 0, so it matches only instances built with false
	 * and 0.
	 */
	public TimeoutCondition() {
		this(false, 0);
	}

	@Override
	public boolean isUserActivity() {
		return userActivity;
	}
	
	
	/**
	 * Constructor with parameters
	 * @param userActivity	User activity flag
	 * @param timeout		Timeout
	 */
	public TimeoutCondition(boolean userActivity, int timeout) {
		this.userActivity = userActivity;
		this.timeout = timeout;
	}

	@Override
	public boolean matches(Condition condition) {
		return condition instanceof TimeoutCondition 
				&& userActivity == ((TimeoutCondition) condition).userActivity 
				&& timeout == ((TimeoutCondition) condition).timeout;
	}
	
	/**
	 * Getter timeout
	 */
	public int getTimeout()
	{
		return timeout;
	}

	@Override
	public GpsConfiguration getGps()
	{
		// No GPS settings are kept, so a new default configuration is returned on each call.
		return new GpsConfiguration();
	}
}
