/*
 * Monitoring retry client that also builds, once per instance, a SimInfoProvider on the same
 * context with an AnonymousConfig of false and an empty list.
 */
package app.manager.client;

import android.content.Context;

import anonymous.AnonymousConfig;
import app.connector.MonitoringRetrySupport;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;
import sim.identity.SimInfoProvider;

import java.util.Collections;

public class DataCollectorServiceClient extends MonitoringRetrySupport
{
    public final SimInfoProvider dataCollector;

    public DataCollectorServiceClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
    {
        super(context, testEventFactory, eventFactory);
        dataCollector = new SimInfoProvider(context, new AnonymousConfig( false, Collections.emptyList() ));
    }
}
