/*
 * Holds one process-wide NetworkAvailability. setService takes effect only while no service is
 * stored, so the first non-null value stays and later calls are ignored.
 */
package network;

public class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public NetworkAvailability service;

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public NetworkAvailability getService() {
        return service;
    }

    public void setService(NetworkAvailability service) {
        if (this.service == null) {
            this.service = service;
        }
    }
}
