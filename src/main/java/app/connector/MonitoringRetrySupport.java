/*
 * Abstract ContextHolder that also stores a retry policy and a monitoring event factory, both
 * given to the constructor and kept in public fields that subclasses and other code can reassign.
 */
package app.connector;

import android.content.Context;

import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public abstract class MonitoringRetrySupport extends ContextHolder {

    public TestEventFactory retryPolicy;
    public EventFactory monitoring;

    public MonitoringRetrySupport(Context context, TestEventFactory testEventFactory, EventFactory eventFactory) {
        super(context);

        this.retryPolicy = testEventFactory;
        this.monitoring = eventFactory;
    }
}
