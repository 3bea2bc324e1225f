package vallelix.event.model;

import com.v3d.android.library.core.configuration.GpsConfiguration;

import java.util.ArrayList;

import wifi.channel.ChannelKey;

/**
 * Condition that holds an ordered trigger list together with counts, user activity and GPS.
 */
public class TriggersCondition implements Condition {
	/**
	 * User activity flag
	 */
	public final boolean userActivity;

	/**
	 * Maximum count
	 */
	public final int maxCount;

	/**
	 * Minimum count
	 */
	public final int minCount;

	/**
	 * List of triggers
	 */
	public final ArrayList<ChannelKey> triggers;

	/**
	 * GPS configuration
	 */
	public final GpsConfiguration gps;

	/**
	 * Constructor with full parameters
	 * 
	 * @param userActivity
	 *            User activity condition
	 * @param maxCount
	 *            Maximum count
	 * @param minCount
	 *            Minimum count
	 * @param triggers
	 *            List of triggers
	 * @param gps
	 *            GPS configuration
	 */
	public TriggersCondition(boolean userActivity, int maxCount, int minCount, ArrayList<ChannelKey> triggers,
                             GpsConfiguration gps)
	{
		this.userActivity = userActivity;
		this.maxCount = maxCount;
		this.minCount = minCount;
		this.triggers = triggers;
		this.gps = gps;
	}

	/**
	 * Constructor with initial values
	 */
	public TriggersCondition() {
		this(false, 0, 0, new ArrayList<ChannelKey>(0), new GpsConfiguration());
	}

	@Override
	public boolean isUserActivity() {
		return userActivity;
	}

	/**
	 * Get triggers
	 * 
	 * @return List of triggers
	 */
	public ArrayList<ChannelKey> getTriggers() {
		return triggers;
	}

	/**
	 * Get minimum count
	 * 
	 * @return Minimum count
	 */
	public int getMinCount() {
		return minCount;
	}

	/**
	 * Get maximum count
	 * 
	 * @return Maximum count
	 */
	public int getMaxCount() {
		return maxCount;
	}

	@Override
	public GpsConfiguration getGps() {
		return gps;
	}

	@Override
	public boolean matches(Condition condition) {
		// Check wrong type
		if (!(condition instanceof TriggersCondition)) {
			return false;
		}

		// Check simple flag
		TriggersCondition ref = (TriggersCondition) condition;
		if (userActivity != ref.isUserActivity() || minCount != ref.getMinCount() || maxCount != ref.getMaxCount()
				|| !gps.equals(ref.getGps())) {
			return false;
		}

		// Check list by list
		if (triggers.size() != ref.triggers.size()) {
			return false;
		}

		int i = 0;
		for (ChannelKey ck : triggers) {
			// Compare element by element
			if (!ck.matches(ref.getTriggers().get(i++))) {
				return false;
			}
		}

		// No false test ==> true
		return true;
	}
}
