package ip;

/**
 * What the IP service is asked for: the public IP address and/or the internet service provider.
 */
public class IpInfoRequest {

    public final boolean ipRequested;
    public final boolean ispRequested;

    public IpInfoRequest(boolean ipRequested, boolean ispRequested) {
        this.ipRequested = ipRequested;
        this.ispRequested = ispRequested;
    }

    public boolean isIpRequested() {
        return ipRequested;
    }

    public boolean isIspRequested() {
        return ispRequested;
    }
}
