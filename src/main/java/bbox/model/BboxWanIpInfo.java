package bbox.model;

import app.gateway.model.BboxItem;

/**
 * POJO to describe the WAN IP information of the Bbox
 */
public class BboxWanIpInfo implements BboxItem {

    /**
     * Line type, matched exactly against the line type text sent by the Bbox.
     */
    public enum LineType {
        FTTH("FTTH"),
        XDSL("xDSL"),
        FTTLA("FTTLA"),
        ADSL("ADSL"),
        ADSL2("ADSL2"),
        ADSL2PLUS("ADSL2+"),
        VDSL("VDSL"),
        VDSL2("VDSL2"),
        UNKNOWN(null);

        public final String label;

        LineType(String label) {
            this.label = label;
        }
    }

    public final String lineType;
    public final String ipAddress;
    public final String primaryDnsServer;
    public final String secondaryDnsServer;

    public BboxWanIpInfo(String lineType, String ipAddress, String primaryDnsServer, String secondaryDnsServer) {
        this.lineType = lineType;
        this.ipAddress = ipAddress;
        this.primaryDnsServer = primaryDnsServer;
        this.secondaryDnsServer = secondaryDnsServer;
    }

    @Override
    public String toString() {
        return "BboxWanIpInfo{lineType='" + lineType + "', ipAddress='" + ipAddress + "', primaryDnsServer='" + primaryDnsServer
                + "', secondaryDnsServer='" + secondaryDnsServer + "'}";
    }
}
