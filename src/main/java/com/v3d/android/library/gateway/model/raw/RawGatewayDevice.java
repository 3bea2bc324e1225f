package com.v3d.android.library.gateway.model.raw;

/**
 * Raw Model for Gateway Connected Device informations.
 */
public class RawGatewayDevice {

    /**
     * Gateway Device LinkType.
     */
    public enum LinkType {
        /**
         * UNKNOWN is declared first, so its ordinal is 0.
         */
        UNKNOWN,
        ETHERNET,
        WIFI,
        PLC
    }

    /**
     * Gateway Connected Device hostname.
     */
    public final String mHostname;

    /**
     * Gateway Device LinkType.
     */
    public final LinkType mLinkType;

    /**
     * Gateway Device IP Address.
     */
    public final String mIpAddress;

    /**
     * Gateway Device Mac Address.
     */
    public final String mMacAddress;

    /**
     * Wireless Information.
     */
    public final RawWirelessInformation mWirelessInformation;


    /**
     * Default constructor.
     */
    public RawGatewayDevice(String hostname, LinkType linkType, String ipAddress, String macAddress, RawWirelessInformation wirelessInformation) {
        // Every argument is stored as given, with no null checks, so the link type and the
        // wireless information may be null.
        mHostname = hostname;
        mLinkType = linkType;
        mIpAddress = ipAddress;
        mMacAddress = macAddress;
        mWirelessInformation = wirelessInformation;
    }


    /** Get Ip address. */
    public String getIpAddress(){
        return mIpAddress;
    }

    /** Get LinkType. */
    public LinkType getLinkType() {
        return mLinkType;
    }

    /** Get wirelessInformation. */
    public RawWirelessInformation getWirelessInformation() {
        return mWirelessInformation;
    }

    /**
     * The hostname and MAC address have no getters. They are reachable only through their public
     * fields and through this output.
     */
    @Override
    public String toString() {
        return "RawGatewayDevice{" +
                "mHostname='" + mHostname + '\'' +
                ", mLinkType=" + mLinkType +
                ", mIpAddress='" + mIpAddress + '\'' +
                ", mMacAddress='" + mMacAddress + '\'' +
                ", mWirelessInformation=" + mWirelessInformation +
                '}';
    }
}
