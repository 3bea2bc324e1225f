/*
 * Binds to the service registered under USER_INTERFACE_DATA_MANAGER, keeps its
 * UserInterfaceDataManagerApi proxy in service, and owns eight EventDispatcher instances exposed
 * as public final fields. The dispatchers are created once in the constructor and remain the same
 * objects for the client's lifetime, whether or not the service is bound; disconnects are ignored.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.binder.EventDispatcher;
import app.connector.ServiceClient;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;
import userinterfacedata.UserInterfaceDataManagerApi;

/**
 * Client for the user interface data manager service
 */
public class UserInterfaceDataManagerClient extends ServiceClient {

    public final EventDispatcher dataStore1;
    public final EventDispatcher dataStore2;
    public final EventDispatcher dataStore3;
    public final EventDispatcher dataStore4;
    public final EventDispatcher dataStore5;
    public final EventDispatcher dataStore6;
    public final EventDispatcher dataStore7;
    public final EventDispatcher dataStore8;
    /**
     * Null until receiveBinder runs, and not cleared on disconnect.
     */
    public UserInterfaceDataManagerApi service;

    public UserInterfaceDataManagerClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
    {
        super(context, testEventFactory, eventFactory);
        // The dispatchers are created only after super(...) returns, so they are still null while
        // the parent constructor runs; each field gets its own instance, and none is shared.
        this.dataStore1 = new EventDispatcher();
        this.dataStore2 = new EventDispatcher();
        this.dataStore3 = new EventDispatcher();
        this.dataStore4 = new EventDispatcher();
        this.dataStore5 = new EventDispatcher();
        this.dataStore6 = new EventDispatcher();
        this.dataStore7 = new EventDispatcher();
        this.dataStore8 = new EventDispatcher();
    }

    @Override
    public String getServiceAction() {
        return "USER_INTERFACE_DATA_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {
        this.service = UserInterfaceDataManagerApi.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected() {
    }
}
