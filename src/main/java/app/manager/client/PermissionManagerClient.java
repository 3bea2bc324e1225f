/*
 * Binds to the service registered under PERMISSION_MANAGER and forwards one notification,
 * onPermissionsChanged, to the PermissionManagerApi proxy that receiveBinder stores. The call goes
 * through callRemoteMethod without a default value, and disconnects are ignored.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.connector.ServiceClient;
import app.permissions.PermissionManagerApi;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

import java.util.concurrent.Callable;

public class PermissionManagerClient extends ServiceClient {

    public PermissionManagerApi service;

    public PermissionManagerClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
    {
        super(context, testEventFactory, eventFactory);
    }

    @Override
    public String getServiceAction() {
        return "PERMISSION_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {
        this.service = PermissionManagerApi.Stub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected() {

    }

    public void onPermissionsChanged()
    {
        // The raw Callable returns null because the remote method has no result; this overload
        // takes no default, and nothing is handed back to the caller.
        this.callRemoteMethod("PERMISSION_MANAGER", "ON_PERMISSION_CHANGED", new Callable() {
            @Override
            public Object call() throws Exception {
                service.onPermissionsChanged();
                return null;
            }
        });

    }
}
