/*
 * Subclass of MonitoringRetryTask that keeps a KpiDatabaseHelper, handed in by the caller, next to
 * the context and event factories it forwards to the parent.
 */
package app.manager.client;

import android.content.Context;

import app.connector.MonitoringRetryTask;
import app.database.KpiDatabaseHelper;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class KpiDatabaseClient extends MonitoringRetryTask {

    /**
     * Kpi Provider
     */
    public final KpiDatabaseHelper provider;

    public KpiDatabaseClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory, KpiDatabaseHelper provider) {
        super(context, testEventFactory, eventFactory);
        // Assigned only after super(...) returns, so provider is still null while the parent
        // constructor runs; being final, it then stays fixed for the client's lifetime.
        this.provider = provider;
    }
}
