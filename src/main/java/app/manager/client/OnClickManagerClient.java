/*
 * Binds to the service registered under ONCLICK_MANAGER and exposes its OnClickManager proxy
 * through service, together with a Handler created when the client is built; disconnects are
 * ignored.
 */
package app.manager.client;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;

import app.connector.ServiceClient;
import onclick.aidl.OnClickManager;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class OnClickManagerClient extends ServiceClient {

    public OnClickManager service;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * client, so the client must be constructed on a thread that has one, such as the main thread.
     */
    public Handler handler = new Handler();

    public OnClickManagerClient(final Context context, TestEventFactory testEventFactory, EventFactory eventFactory) {
        super(context, testEventFactory, eventFactory);
    }

    @Override
    public void onServiceDisconnected() {

    }

    @Override
    public String getServiceAction() {
        return "ONCLICK_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {
        this.service = OnClickManager.Stub.asInterface(service);
    }
}
