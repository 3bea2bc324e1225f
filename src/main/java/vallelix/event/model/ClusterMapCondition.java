/*
 * Holds a user activity flag, a RuleSet, a cell map keyed by string and a GPS configuration, and
 * decides whether another condition is compatible with it. matches requires the same class, equal
 * flags, equal GPS configuration, RuleSet.sameAs to agree, and every cell in this map to have a
 * compatible counterpart in the other's map.
 */
package vallelix.event.model;

import cellinfo.CellSnapshot;

import com.v3d.android.library.core.configuration.GpsConfiguration;

import java.util.HashMap;

import voice.classifier.RuleSet;

/**
 * Cluster condition
 */
public class ClusterMapCondition extends ConditionBase {
    /**
     * User activity Condition
     */
    public final boolean userActivity;

    /**
     * Cluster provider
     */
    public final RuleSet clusterProvider;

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
    public ClusterMapCondition() {
        // The default has no cells, so the map check in matches passes against any other map.
        this(false, new RuleSet(), new HashMap<String, CellSnapshot>(), new GpsConfiguration());
    }

    /**
     * Constructor by parameters
     *
     * @param userActivity    User activity Condition
     * @param clusterProvider Cluster provider
     * @param cellMap         Cell map Condition
     * @param gps             GPS configuration condition
     */
    public ClusterMapCondition(boolean userActivity, RuleSet clusterProvider, HashMap<String, CellSnapshot> cellMap, GpsConfiguration gps) {
        this.userActivity = userActivity;
        this.clusterProvider = clusterProvider;
        this.cellMap = cellMap;
        this.gps = gps;
    }

    @Override
    public boolean isUserActivity() {
        return userActivity;
    }

    public CellSnapshot getCell(String key) {
        return cellMap.get(key);
    }

    public RuleSet getClusterProvider() {
        return clusterProvider;
    }

    @Override
    public GpsConfiguration getGps() {
        return gps;
    }

    @Override
    public boolean matches(Condition condition) {
        // Any other Condition type, and null, fails here before any field is read.
        if (!(condition instanceof ClusterMapCondition)) {
            return false;
        }
        ClusterMapCondition newCond = (ClusterMapCondition) condition;

        // clusterProvider must not be null.
        if (userActivity != newCond.userActivity || !gps.equals(condition.getGps())
                || !clusterProvider.sameAs(newCond.clusterProvider)) {
            return false;
        }

        // The check runs one way: only this map's keys are looked up, so the other condition may
        // hold extra cells. Example: this {A} against other {A, B} with compatible A passes;
        // swapped, B is missing and it fails.
        if (!matchesMaps(cellMap, newCond.cellMap)) {
            return false;
        }

        return true;
    }
}
