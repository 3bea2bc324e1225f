package com.v3d.android.library.gateway.model.raw;

/**
 * Raw Gateway Device wireless information (speed ,band etc..).
 */
public class RawWirelessInformation {

    /**
     * Gateway Wireless band.
     */
    public enum Band{
        /**
         * Each value is a band label without its unit, for example "2.4" for 2.4 GHz. UNKNOWN
         * carries null, so getValue() returns null for it.
         */
        BAND_2_4GHz("2.4"),
        BAND_5GHz("5"),
        UNKNOWN(null);

        /** The String value. */
        public final String value;

        /**
         * Main Constructor.
         *
         * @param value String
         */
        Band(final String value) {
            this.value = value;
        }

        /** Get the value label. */
        public String getValue() {
            return value;
        }

    }

    /**
     * Device Band.
     */
    public final Band band;

    /**
     * Device RSSI.
     */
    public final Integer rssi;

    /**
     * Device MCS.
     */
    public final Integer mcs;

    /**
     * Device Rate.
     */
    public final Integer rate;


    /**
     * Default constructor.
     */
    public RawWirelessInformation(Band band, Integer rssi, Integer mcs, Integer rate) {
        // Each argument is stored as given, and any of them may be null.
        this.band = band;
        this.rssi = rssi;
        this.mcs = mcs;
        this.rate = rate;
    }

    /** Get Band. */
    public Band getBand() {
        return band;
    }

    /** Get MCS. */
    public Integer getMcs() {
        return mcs;
    }

    /** Get RSSI. */
    public Integer getRssi() {
        return rssi;
    }

    /** Get Rate. */
    public Integer getRate() {
        return rate;
    }

    @Override
    public String toString() {
        // The band and RSSI values are wrapped in quotes, while MCS and rate are not.
        return "RawWirelessInformation{" +
                "mBand='" + band + '\'' +
                ", mRSSI='" + rssi + '\'' +
                ", mMCS=" + mcs +
                ", mRate=" + rate +
                '}';
    }
}
