package client;

import android.content.Context;

import app.connector.MonitoringRetrySupport;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

/**
 * Client of the engine's settings store, kept at the given path.
 */
public class SettingsProviderClient extends MonitoringRetrySupport {

    public final String path;

    public SettingsProviderClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory, String path) {
        super(context, testEventFactory, eventFactory);
        this.path = path;
    }
}
