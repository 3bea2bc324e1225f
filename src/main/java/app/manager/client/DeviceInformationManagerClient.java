/*
 * Binds to the service registered under DEVICE_INFORMATION_MANAGER and keeps the
 * DeviceInformationManager proxy that receiveBinder builds from the IBinder; callers use the
 * public service field directly, and a disconnect does nothing here.
 */
package app.manager.client;

import android.content.Context;
import android.os.IBinder;

import app.connector.ServiceClient;
import device.aidl.DeviceInformationManager;
import monitoring3.EventFactory;
import monitoring3.TestEventFactory;

/**
 * Client for the device information manager service
 */
public class DeviceInformationManagerClient extends ServiceClient
{

    /**
     * Null until receiveBinder runs; a disconnect leaves the last proxy in place because
     * onServiceDisconnected does not clear it.
     */
    public DeviceInformationManager service;

    public DeviceInformationManagerClient(Context context, TestEventFactory testEventFactory, EventFactory eventFactory)
    {
        super(context, testEventFactory, eventFactory);
    }

    @Override
    public String getServiceAction() {
        return "DEVICE_INFORMATION_MANAGER";
    }

    @Override
    public void receiveBinder(IBinder service) {
        this.service  = DeviceInformationManager.DeviceInformationManagerStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected() {

    }

}
