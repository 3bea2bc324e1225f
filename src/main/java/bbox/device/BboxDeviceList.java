/*
 * Wraps a list of HostEntry devices as a BboxItem, storing the given list reference without
 * copying it.
 */
package bbox.device;

import java.util.List;

import app.gateway.model.BboxItem;

import bbox.model.HostEntry;

public class BboxDeviceList implements BboxItem {

    public final List<HostEntry> devices;

    public BboxDeviceList(List<HostEntry> devices) {
        this.devices = devices;
    }

    @Override
    public String toString() {
        return "BboxAllConnectedDeviceInformation{mDevicesInformation=" + devices + "}";
    }
}
