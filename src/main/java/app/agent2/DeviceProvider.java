package app.agent2;

import com.v3d.zalveren.external.manager.device.EQDevice;

/**
 * The device information manager as its binder reaches it (registered as "device_information_manager").
 */
public interface DeviceProvider extends ServiceBase {

    EQDevice getDevice();
}
