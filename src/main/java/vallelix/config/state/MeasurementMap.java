/*
 * Wraps a map from integer key to CellSnapshot and always reports enabled. matches needs another
 * MeasurementMap whose map has the same size. For every key here, that map must also hold a
 * snapshot, and this side's snapshot must report it compatible through isCompatible.
 */
package vallelix.config.state;

import cellinfo.CellSnapshot;

import java.util.HashMap;
import java.util.Map;

public class MeasurementMap implements MonitorState {
    public HashMap<Integer, CellSnapshot> samples;
    
    public MeasurementMap(HashMap<Integer, CellSnapshot> samples) {
        this.samples = new HashMap<>();
        // The caller's map is kept by reference. If it is null, matches and getSample throw.
        this.samples = samples;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        return (monitorState instanceof MeasurementMap) && (sameEntries(samples, ((MeasurementMap)monitorState).samples));
    }

    public final boolean sameEntries(HashMap<Integer, CellSnapshot> a, HashMap<Integer, CellSnapshot> b) {
        // Equal sizes plus every key of a being found in b mean the key sets are equal. For
        // example, a with keys {1,2} and b with keys {1,3} fail at key 2.
        if (a.size() != b.size()) {
            return false;
        }
        else {
            for (Map.Entry<Integer, CellSnapshot> entry : a.entrySet()) {
                CellSnapshot sqli = b.get(entry.getKey());
                // A key that b maps to null is treated the same as a missing key.
                if (sqli == null) {
                    return false;
                }
                else if (!entry.getValue().isCompatible(sqli)) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns null when no sample is stored under index.
     */
    public CellSnapshot getSample(int index) {
        return this.samples.get(index);
    }
}
