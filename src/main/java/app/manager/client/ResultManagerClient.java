/*
 * Binds to the service registered under RESULT_MANAGER and only stores the ResultManagerApi proxy
 * in the public service field; it adds no calls of its own and ignores disconnects.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.connector.ServiceClient;
import app.result.ResultManagerApi;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

public class ResultManagerClient extends ServiceClient {

    /**
     * Null until receiveBinder runs, and not cleared on disconnect.
     */
    public ResultManagerApi service;

    public ResultManagerClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
    {
        super(context, testEventFactory, eventFactory);
    }

    @Override
    public String getServiceAction() {
        return "RESULT_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {
        this.service = ResultManagerApi.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected() {

    }
}
