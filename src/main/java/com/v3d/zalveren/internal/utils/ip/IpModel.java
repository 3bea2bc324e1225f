/*
 * Holds a public IP address as text, together with its protocol version and an Internet service
 * provider name. An instance can be built from an InetAddress, copied, cleared or changed through
 * setters. The constructor taking an InetAddress derives the text form and the version through the
 * static helpers hostAddressOf and protocolOf. formatString, getDate and getIntValue, required by
 * EQKpiEventInterface, return fixed null or zero values.
 */
package com.v3d.zalveren.internal.utils.ip;

import com.v3d.zalveren.internal.kpi.enums.EQIpProtocol;
import com.v3d.zalveren.internal.provider.events.EQKpiEventInterface;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;

public class IpModel implements EQKpiEventInterface {
    private String mInternetServiceProvider = null;
    private String mPublicIpAddress;
    /**
     * Starts as UNKNOWN rather than null, and clear restores that value, so the getter returns
     * null only if null is passed in.
     */
    private EQIpProtocol mPublicProtocolIpAddress = EQIpProtocol.UNKNOWN;

    public void clear() {
        this.mInternetServiceProvider = null;
        this.mPublicProtocolIpAddress = EQIpProtocol.UNKNOWN;
        this.mPublicIpAddress = null;
    }

    public String formatString() {
        return null;
    }

    public long getDate() {
        return 0;
    }

    public int getIntValue() {
        return 0;
    }

    public IpModel() {
    }

    /**
     * Copies the three values through the source's getters, so the source must not be null.
     */
    public IpModel(IpModel ipModel) {
        this.mInternetServiceProvider = ipModel.getInternetServiceProvider();
        this.mPublicProtocolIpAddress = ipModel.getPublicProtocolIpAddress();
        this.mPublicIpAddress = ipModel.getPublicIpAddress();
    }

    public IpModel(String internetServiceProvider, InetAddress inetAddress) {
        // Through the two helpers, a null address gives null address text and the UNKNOWN
        // protocol.
        this(internetServiceProvider, hostAddressOf(inetAddress), protocolOf(inetAddress));
    }

    public IpModel(String internetServiceProvider, String publicIpAddress, EQIpProtocol publicProtocol) {
        this.mInternetServiceProvider = internetServiceProvider;
        this.mPublicIpAddress = publicIpAddress;
        this.mPublicProtocolIpAddress = publicProtocol;
    }

    public static String hostAddressOf(InetAddress inetAddress) {
        if (inetAddress != null) {
            return inetAddress.getHostAddress();
        }
        return null;
    }

    /**
     * Maps by runtime class: Inet4Address gives VERSION_4, Inet6Address gives VERSION_6, and null
     * or any other subclass gives UNKNOWN.
     */
    public static EQIpProtocol protocolOf(InetAddress inetAddress) {
        if (inetAddress == null) {
            return EQIpProtocol.UNKNOWN;
        }
        if (inetAddress instanceof Inet4Address) {
            return EQIpProtocol.VERSION_4;
        }
        if (inetAddress instanceof Inet6Address) {
            return EQIpProtocol.VERSION_6;
        }
        return EQIpProtocol.UNKNOWN;
    }

    public String getInternetServiceProvider() {
        return this.mInternetServiceProvider;
    }

    public EQIpProtocol getPublicProtocolIpAddress() {
        return this.mPublicProtocolIpAddress;
    }

    public String getPublicIpAddress() {
        return this.mPublicIpAddress;
    }

    public void setInternetServiceProvider(String internetServiceProvider) {
        this.mInternetServiceProvider = internetServiceProvider;
    }

    public void setPublicProtocolIpAddress(EQIpProtocol publicProtocol) {
        this.mPublicProtocolIpAddress = publicProtocol;
    }

    public void setPublicIpAddress(String publicIpAddress) {
        this.mPublicIpAddress = publicIpAddress;
    }
}
