package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * Count condition; the wifi mode is stored but not used when matching.
 */
public class CountCondition implements Condition {

	public final boolean userActivity;
	public final int maxCount;
	public final int minCount;
	public final boolean wifiMode;
	
	/**
	 * Default constructor
	 */
	public CountCondition() {
		// The default uses -1 for both counts, with the max value passed before the min value.
		this(false, false, -1, -1);
	}

	@Override
	public boolean isUserActivity() {
		return userActivity;
	}
	
	
	/**
	 * Constructor with parameters
	 * @param userActivity 	User activity flag
	 * @param wifiMode		Wifi mode flag
	 * @param maxCount		Maximum count
	 * @param minCount		Minimum count
	 */
	public CountCondition(boolean userActivity, boolean wifiMode, int maxCount, int minCount) {
		this.userActivity = userActivity;
		this.wifiMode = wifiMode;
		this.minCount = minCount;
		this.maxCount = maxCount;
	}

	@Override
	public boolean matches(Condition condition) {
		if(userActivity != condition.isUserActivity()){
			return false;
		}
		
		// Only minCount and maxCount are compared; wifiMode is ignored.
		if(condition instanceof CountCondition){
			return minCount == ((CountCondition) condition).getMinCount() &&
					maxCount == ((CountCondition) condition).getMaxCount();
		}
		
		return false;
	}
	
	/**
	 * Getter maximum count
	 */
	public int getMaxCount()
	{
		return maxCount;
	}
	
	/**
	 * Getter minimum count
	 */
	public int getMinCount()
	{
		return minCount;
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
