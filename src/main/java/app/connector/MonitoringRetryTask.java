/*
 * Abstract ContextHolder that holds a retry policy factory and a monitoring event factory, set by
 * the constructor and kept in public, reassignable fields for subclasses.
 */
package app.connector;

import android.content.Context;

import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public abstract class MonitoringRetryTask extends ContextHolder {

    public TestEventFactory retryPolicy;
    public EventFactory monitoring;

    public MonitoringRetryTask(Context context, TestEventFactory testEventFactory, EventFactory eventFactory) {
        super(context);

        this.retryPolicy = testEventFactory;
        this.monitoring = eventFactory;
    }
}
