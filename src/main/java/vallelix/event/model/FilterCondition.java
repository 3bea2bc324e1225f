package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * Condition for filter type.
 *
 */
public class FilterCondition implements Condition {
	public final boolean userActivity;
	public final boolean wifiMode;
	public final boolean slmEnabled;
	public final int timeout;
	
	/**
	 * Default constructor
	 */
	public FilterCondition() {
		// The default timeout is -1.
		this(false, false, false, -1);
	}

	@Override
	public boolean isUserActivity() {
		return userActivity;
	}
	
	/**
	 * Constructor with parameters
	 * @param userActivity	User activity flag
	 * @param wifiMode		Wifi mode flag
	 * @param slmEnabled	SLM enabled flag
	 * @param timeout		Timeout
	 */
	public FilterCondition(boolean userActivity, boolean wifiMode, boolean slmEnabled, int timeout) {
		this.userActivity = userActivity;
		this.wifiMode = wifiMode;
		this.slmEnabled = slmEnabled;
		this.timeout = timeout;
	}

	
	@Override
	public boolean matches(Condition condition) {
		if(userActivity != condition.isUserActivity()){
			return false;
		}
		
		// Only slmEnabled and timeout are compared besides user activity; wifiMode does not affect
		// matching.
		if(condition instanceof FilterCondition){
			return slmEnabled == ((FilterCondition) condition).isSlmEnabled() && 
					timeout == ((FilterCondition) condition).getTimeout();
		}
		
		return false;
	}

	
	/**
	 * Getter timeout
	 */
	public int getTimeout()
	{
		return timeout;
	}							

	/**
	 * Getter slm enabled
	 */
	public boolean isSlmEnabled()
	{
		return slmEnabled;
	}

	public boolean isWifiMode()
	{
		return wifiMode;
	}

	@Override
	public GpsConfiguration getGps()
	{
		return new GpsConfiguration();
	}
}
