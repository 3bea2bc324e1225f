/*
 * Contract for turning a UsageSummary into a Snapshot, plus reporting an integer source type.
 */
package app.usage2;

import app.volume3.Snapshot;

public interface UsageSource {
    public Snapshot query(final UsageSummary summary) throws Exception;
    public int getSourceType();
}
