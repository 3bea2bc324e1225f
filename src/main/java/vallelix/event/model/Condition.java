package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * Condition that can be compared with another condition.
 */
public interface Condition {
	/**
	 * Returns GPS configuration consumed by this condition
	 */
	public GpsConfiguration getGps();
	
	/**
	 * Check that this condition match/validate with given according to its type.
	 */
	public boolean matches(Condition condition);
	
	/**
	 * This condition allow user activity or not.
	 */
	public boolean isUserActivity();

}
