/*
 * Concrete subclass of MonitoringRetrySupport that adds no members of its own; its constructor
 * only forwards the context and both event factories to the parent.
 */
package app.manager.client;

import android.content.Context;

import app.connector.MonitoringRetrySupport;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class StandardServiceClient extends MonitoringRetrySupport {

    public StandardServiceClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
    {
        super(context, testEventFactory, eventFactory);
    }

}
