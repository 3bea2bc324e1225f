package vallelix.event.model;

import cellinfo.CellSnapshot;

import com.v3d.android.library.core.configuration.GpsConfiguration;

import java.util.HashMap;

/**
 * Cell map condition
 */
public class MapCondition extends ConditionBase {
	/**
	 * User activity Condition
	 */
	public final boolean userActivity;

	/**
	 * Cell map
	 */
	public final HashMap<String, CellSnapshot> cellMap;

	/**
	 * GPS configuration Condition
	 */
	public final GpsConfiguration gps;

	/**
	 * Default constructor
	 */
	public MapCondition() {
		// The default map is empty, so it matches any map when the flag and GPS are equal.
		this(false, new HashMap<String, CellSnapshot>(), new GpsConfiguration());
	}

	/**
	 * Constructor by parameters
	 * 
	 * @param userActivity
	 *            User activity Condition
	 * @param cellMap
	 *            Cell map Condition
	 * @param gps
	 *            GPS configuration condition
	 */
	public MapCondition(boolean userActivity, HashMap<String, CellSnapshot> cellMap, GpsConfiguration gps) {
		this.userActivity = userActivity;
		this.cellMap = cellMap;
		this.gps = gps;
	}

	@Override
	public boolean isUserActivity() {
		return userActivity;
	}

	@Override
	public GpsConfiguration getGps() {
		return gps;
	}

	@Override
	public boolean matches(Condition condition) {
		if (!(condition instanceof MapCondition)) {
			return false;
		}
		MapCondition newCond = (MapCondition) condition;

		if (userActivity != newCond.userActivity || !gps.equals(condition.getGps())) {
			return false;
		}

		if (!matchesMaps(cellMap, newCond.cellMap)) {
			return false;
		}

		return true;
	}
}
