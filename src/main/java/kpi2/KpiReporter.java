/*
 * Answers each subscribe call with a new KPI reading. The collector builds a snapshot, the
 * formatter turns it into one semicolon-separated line, and the callback receives that line along
 * with this reporter and the constant 200.
 */
package kpi2;

import events.ResultCallback;
import events.Subscriber;
import kpi.provider.KpiProviderService;

public class KpiReporter implements Subscriber {

    public final KpiSnapshotCollector snapshotCollector;

    public final SnapshotFormatter formatter;

    public KpiReporter(KpiProviderService context) {

        //COLLECTOR
        this.snapshotCollector = new KpiSnapshotCollector(context);
        this.formatter = new SnapshotFormatter();
    }

    @Override
    public void subscribe(ResultCallback callback) {

        KpiSnapshot snapshot = snapshotCollector.buildSnapshot();

        String formatted = formatter.format(snapshot);

        callback.onResult(this, 200, formatted);
    }
}
