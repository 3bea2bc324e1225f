package vallelix.event.model;

import cellinfo.CellSnapshot;

import com.v3d.android.library.core.configuration.GpsConfiguration;

import java.util.HashMap;

/**
 * Cover all details about device/context condition.
 *
 */
public class ExtendedCondition extends ConditionBase {

	/**
	 * User activity condition
	 */
	public final boolean userActivity;

	/**
	 * WifiMode Condition
	 */
	public final boolean wifiMode;

	/**
	 * Timeout condition
	 */
	public final int timeout;

	/**
	 * Time to live condition
	 */
	public final Long ttl;

	/**
	 * Cell map condition
	 */
	public final HashMap<String, CellSnapshot> cellMap;

	/**
	 * GPS configuration condition
	 */
	public final GpsConfiguration gps;

	/**
	 * Constructor
	 */
	public ExtendedCondition() {
		// The default ttl is null; the cell map is empty, so it matches any map.
		this(false, false, 0, null, new HashMap<String, CellSnapshot>(0), new GpsConfiguration());
	}

	@Override
	public boolean matches(Condition condition) {
		if(!(condition instanceof ExtendedCondition)){
			return false;
		}
		ExtendedCondition newCond = (ExtendedCondition) condition;
		
		if(userActivity != newCond.userActivity || 
				this.wifiMode != newCond.wifiMode ||
				timeout != newCond.timeout ||
				!gps.equals(condition.getGps())){
			return false;
		}	
		
		// Two null ttls are equal; a null ttl and a set ttl are not. Equal values in separate Long
		// objects are compared with equals.
		if(!(ttl == newCond.ttl || (ttl != null && newCond.ttl != null && ttl.equals(newCond.ttl)))){
			return false;
		}
		
		// Only the keys of this condition's cell map are checked against the other map.
		if(! matchesMaps(cellMap, newCond.cellMap)){
			return false;
		}
		return true;
	}

	/**
	 * Constructor with parameters
	 * @param userActivity  User activity condition
	 * @param wifiMode		WifiMode condition
	 * @param timeout		Timeout condition
	 * @param ttl			Time to live condition
	 * @param cellMap		Cell map condition
	 * @param gps			GPS configuration condition
	 */
	public ExtendedCondition(boolean userActivity, boolean wifiMode, int timeout, Long ttl, HashMap<String, CellSnapshot> cellMap, GpsConfiguration gps) {
		this.userActivity = userActivity;
		this.wifiMode = wifiMode;
		this.timeout = timeout;
		this.ttl = ttl;
		this.cellMap = cellMap;
		this.gps = gps;
	}

	@Override
	public boolean isUserActivity() {
		return userActivity;
	}

	
	/**
	 * Getter timeout
	 */
	public int getTimeout()
	{
		return timeout;
	}
	
	@Override
	public GpsConfiguration getGps() {
		return gps;
	}

	/**
	 * Getter ttl
	 */
	public Long getTtl()
	{
		return ttl;
	}

	public boolean isWifiMode()
	{
		return wifiMode;
	}

	/**
	 * The ISHO provider's names for the values ProviderConfigBuilder gives in this order: the
	 * enabled flag, the duplicate filter flag and its period, and the voice observation period
	 * (ms, null without voice observation).
	 */
	public boolean isEnabled()
	{
		return userActivity;
	}

	public boolean isDuplicateFilterEnabled()
	{
		return wifiMode;
	}

	public int getDuplicatePeriod()
	{
		return timeout;
	}

	public Long getVoiceObservationPeriod()
	{
		return ttl;
	}
}
