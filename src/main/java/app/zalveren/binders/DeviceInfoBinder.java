/*
 * Serves a single call, getDeviceInfo, which looks up the manager registered as
 * "device_information_manager" through KernelApi at call time and returns its EQDevice as is.
 * createBinder hands out the stub built in the constructor.
 */
package app.zalveren.binders;

import com.v3d.zalveren.external.manager.device.EQDevice;

import app.agent2.DeviceProvider;
import app.binder.AbstractProxy;
import app.kernel.KernelApi;
import device.aidl.DeviceInformationManager;

public class DeviceInfoBinder extends AbstractProxy
{
    public DeviceInfoBinder()
    {
        binder = new DeviceInformationManager.DeviceInformationManagerStub()
        {
            @Override
            public EQDevice getDeviceInfo()
            {
                return deviceInformationManager().getDevice();
            }
        };
    }

    @Override
    public Object createBinder()
    {
        return binder;
    }

    public final DeviceProvider deviceInformationManager()
    {
        return (DeviceProvider) KernelApi.getManager("device_information_manager");
    }
}
