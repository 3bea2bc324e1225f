package bbox.model;

/**
 * POJO to describe a host known by the Bbox (one entry of the hosts list)
 */
public class HostEntry {

    /**
     * Kind of link, found by searching its (lower case) label in the link text of the host.
     */
    public enum LinkKind {
        ETHERNET("ethernet"),
        WI_FI("wifi"),
        PLC("plc"),
        UNKNOWN(null);

        public final String label;

        LinkKind(String label) {
            this.label = label;
        }
    }

    public final int active;
    public final String hostname;
    public final String linkText;
    public final String ipAddress;
    public final String macAddress;
    public final WirelessInfo wireless;

    public HostEntry(int active, String hostname, String linkText, String ipAddress, String macAddress, WirelessInfo wireless) {
        this.active = active;
        this.hostname = hostname;
        this.linkText = linkText;
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
        this.wireless = wireless;
    }

    @Override
    public String toString() {
        return "HostEntry{" +
                "active=" + active +
                ", hostname='" + hostname + '\'' +
                ", linkText='" + linkText + '\'' +
                ", ipAddress='" + ipAddress + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", wireless=" + wireless +
                '}';
    }
}
