package app.connector;

import android.os.IBinder;

public interface ServiceBridge {
    /**
     * Returns the intent action used to bind to the service.
     */
    String getServiceAction();

    /**
     * Called from onServiceConnected with the connected binder.
     */
    void receiveBinder(IBinder binder);
}
