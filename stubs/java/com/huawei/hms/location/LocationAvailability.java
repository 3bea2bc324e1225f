/* Stand-in for the Huawei HMS SDK, which is not served here: only the members the app calls, written from its callers. */
package com.huawei.hms.location;

/** Whether locations can be delivered; without HMS on this machine none can. */
public class LocationAvailability {
    public boolean isLocationAvailable() {
        return false;
    }
}
