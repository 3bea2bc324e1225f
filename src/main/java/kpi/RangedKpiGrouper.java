package kpi;

import com.v3d.zalveren.internal.provider.EQKpiEvents;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.events2.EventConfiguration;

/**
 * Event configuration that records an event's integer value as the range it falls in. The bounds
 * are sorted ascending; with bounds 20 and 50 the ranges are 0 (below 20), 1 (20 to 49) and 2 (50
 * and above).
 */
public class RangedKpiGrouper extends EventConfiguration {

    public final ArrayList<Integer> bounds;

    public RangedKpiGrouper(EQKpiEvents event, HashSet<EQKpiEvents> events, List<Integer> bounds) {
        super(event, events);
        this.bounds = new ArrayList<>(bounds);
        java.util.Collections.sort(this.bounds);
    }

    public ArrayList<Integer> getBounds() {
        return bounds;
    }

    /**
     * @return the index of the range holding the event's value, as text, or null without an event
     */
    @Override
    public String describe(EQKpiEventInterface eventArgs) {
        if (eventArgs == null) {
            return null;
        }
        int value = eventArgs.getIntValue();
        int range = 0;
        while (range < bounds.size() && value >= bounds.get(range)) {
            range++;
        }
        return String.valueOf(range);
    }
}
