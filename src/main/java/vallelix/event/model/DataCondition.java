package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * 
 * Data mode condition
 */
public class DataCondition implements Condition {

	/**
	 * Data mode flag condition
	 */
	public final boolean dataMode;
	
	/**
	 * Default constructor
	 */
	public DataCondition() {
		this(false);
	}

	@Override
	public boolean matches(Condition condition) {
		return condition instanceof DataCondition && dataMode == ((DataCondition) condition).dataMode;
	}

	/**
	 * Constructor with parameters
	 * @param dataMode 	Data mode flag
	 */
	public DataCondition(boolean dataMode) {
		this.dataMode = dataMode;
	}

	@Override
	public boolean isUserActivity() {
		// The data flag is reported as user activity, so a FlagCondition with the same value
		// matches it.
		return dataMode;
	}

	@Override
	public GpsConfiguration getGps() {
		return new GpsConfiguration();
	}
}
