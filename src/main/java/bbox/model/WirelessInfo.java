package bbox.model;

/**
 * POJO to describe the wifi link of a host: band, RSSI, MCS and rate
 */
public class WirelessInfo {

    /**
     * Wifi band, matched (ignoring case) against the band text sent by the Bbox.
     */
    public enum BandKind {
        BAND_2_4_GHz("2.4"),
        BAND_5_GHz("5"),
        UNKNOWN(null);

        public final String label;

        BandKind(String label) {
            this.label = label;
        }
    }

    public final String band;
    public final Integer rssi;
    public final Integer mcs;
    public final Integer rate;

    public WirelessInfo(String band, Integer rssi, Integer mcs, Integer rate) {
        this.band = band;
        this.rssi = rssi;
        this.mcs = mcs;
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "WirelessInfo{band='" + band + "', rssi=" + rssi + ", mcs=" + mcs + ", rate=" + rate + '}';
    }
}
