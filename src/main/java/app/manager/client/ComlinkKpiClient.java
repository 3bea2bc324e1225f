/*
 * Subclass of MonitoringRetryTask that keeps a ComlinkKpiDao, handed in by the caller, next to the
 * context and event factories it forwards to the parent.
 */
package app.manager.client;

import android.content.Context;

import app.connector.MonitoringRetryTask;
import data.messages.ComlinkKpiDao;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class ComlinkKpiClient extends MonitoringRetryTask {

    /**
     * Kpi Provider
     */
    public final ComlinkKpiDao provider;

    public ComlinkKpiClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory, ComlinkKpiDao provider) {
        super(context, testEventFactory, eventFactory);
        // Assigned only after super(...) returns, so provider is still null while the parent
        // constructor runs; being final, it then stays fixed for the client's lifetime.
        this.provider = provider;
    }
}
