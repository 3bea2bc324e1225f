package vallelix.event.model;

import cellinfo.CellSnapshot;

import com.v3d.android.library.core.configuration.GpsConfiguration;

import java.util.HashMap;

/**
 * Cell map condition
 */
public class CellMapCondition extends ConditionBase {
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
	public CellMapCondition() {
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
	public CellMapCondition(boolean userActivity, HashMap<String, CellSnapshot> cellMap, GpsConfiguration gps) {
		this.userActivity = userActivity;
		this.cellMap = cellMap;
		this.gps = gps;
	}

	@Override
	public boolean isUserActivity() {
		return userActivity;
	}

	public CellSnapshot getCell(String key) {
		// Returns null when the key is absent.
		return cellMap.get(key);
	}

	@Override
	public GpsConfiguration getGps() {
		return gps;
	}

	@Override
	public boolean matches(Condition condition) {
		if (!(condition instanceof CellMapCondition)) {
			return false;
		}
		CellMapCondition newCond = (CellMapCondition) condition;

		if (userActivity != newCond.userActivity || !gps.equals(condition.getGps())) {
			return false;
		}

		// Entries only in the other map are ignored, and an empty own map passes.
		if (!matchesMaps(cellMap, newCond.cellMap)) {
			return false;
		}

		return true;
	}
}
