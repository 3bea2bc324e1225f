/*
 * Holds serving and neighbour cell scenario configurations, each keyed by an integer index, with a
 * roaming mode and an enabled flag. Index lookups never return null: a missing key gives a new
 * ScenarioConfig built with -1. The list methods copy the map values into new ArrayLists in the
 * maps' insertion order. matches always returns false, so no two instances ever count as equal.
 */
package vallelix.config.state;

import com.v3d.zalveren.external.manager.RoamingMode;
import config.ScenarioConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CellScenarioState implements MonitorState {
    public final LinkedHashMap<Integer, ScenarioConfig> neighbourCells;
    public final LinkedHashMap<Integer, ScenarioConfig> servingCells;
    public RoamingMode roamingMode;
    public final boolean enabled;

    public CellScenarioState(boolean enabled, boolean settingsEnabled, RoamingMode roamingMode, 
        LinkedHashMap<Integer, ScenarioConfig> neighbours, LinkedHashMap<Integer, ScenarioConfig> servingCells) {
        this.enabled = enabled;
        this.roamingMode = roamingMode;
        // Both maps are kept by reference rather than copied, so later changes made by the caller
        // show up in lookups and lists.
        this.neighbourCells = neighbours;
        this.servingCells = servingCells;
    }

    public LinkedHashMap<Integer, ScenarioConfig> getServingCells() {
        return servingCells;
    }

    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return false;
    }

    public ScenarioConfig getServingCell(int index) {
        ScenarioConfig id = servingCells.get(index);
        // For example, when index 3 is absent, each call returns a separate new
        // ScenarioConfig(-1), so the result cannot be compared by identity.
        return id == null ? new ScenarioConfig(-1) : servingCells.get(index);
    }

    public ScenarioConfig getNeighbourCell(int index) {
        ScenarioConfig id = neighbourCells.get(index);
        return id == null ? new ScenarioConfig(-1) : id;
    }

    /**
     * The result is a snapshot: adding to or removing from the returned list does not touch
     * servingCells.
     */
    public List<ScenarioConfig> listServingCells() {
        return new ArrayList<>(servingCells.values());
    }

    public List<ScenarioConfig> listNeighbourCells() {
        return new ArrayList<>(neighbourCells.values());
    }
}
