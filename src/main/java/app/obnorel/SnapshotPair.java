/*
 * Holds an immutable before/after snapshot pair, passed from a slot monitor to the provider, which
 * compares the radio part of each snapshot to detect a handover.
 */
package app.obnorel;

import com.v3d.zalveren.internal.kpi.base.EQSnapshotKpi;

public class SnapshotPair {
    public final EQSnapshotKpi first;
    public final EQSnapshotKpi last;

    public SnapshotPair(EQSnapshotKpi first, EQSnapshotKpi last) {
        this.first = first;
        this.last = last;
    }

    public EQSnapshotKpi getFirst() {
        return first;
    }

    public EQSnapshotKpi getLast() {
        return last;
    }

    @Override
    public String toString() {
        return "first = " + first.getTimeStamp() + "  " + first.getRadioInfo() + " || last = " + last.getTimeStamp() + "  " + last.getRadioInfo();
    }
}
