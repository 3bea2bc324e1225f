package client;

import android.content.Context;

import app.connector.MonitoringRetrySupport;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

/**
 * Client of the engine's connectivity (results) store, kept at the given path.
 */
public class ConnectivityProviderClient extends MonitoringRetrySupport {

    public final String path;

    public ConnectivityProviderClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory, String path) {
        super(context, testEventFactory, eventFactory);
        this.path = path;
    }
}
