/*
 * Describes how to reach one gateway: its box type, its protocol (whose scheme is "http" or
 * "https") and an optional address. The builder resolves a box type key string and a protocol into
 * a configuration and returns null when either cannot be resolved. BoxType supplies the default
 * host names for each type. equals and hashCode use all three fields, so two configurations with
 * the same type, protocol and address count as one in a set or map.
 */
package com.v3d.android.library.gateway.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class GatewayDataFetcherConfiguration {
    public static class ConfigurationBuilder{
        public String boxTypeName;
        public Protocol protocol;
        public String address = null;
        /**
         * Returns null instead of throwing when the name or protocol is missing or the name
         * matches no key; the address may stay null.
         */
        public GatewayDataFetcherConfiguration build() {
            if (boxTypeName == null)
                return null;
            // Resolves by key, case-insensitively, so "BBOX_DIGEST" and "bbox_digest" both give
            // BBOX_DIGEST.
            BoxType boxType = BoxType.getBoxType(boxTypeName);

            if (boxType == null || protocol == null)
                return null;

            return new GatewayDataFetcherConfiguration(boxType, protocol, address);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setProtocol(Protocol protocol) {
            this.protocol = protocol;
        }

        public void setBoxTypeName(String boxTypeName) {
            this.boxTypeName = boxTypeName;
        }
    }

    public enum Protocol {
        HTTP("http"),
        HTTPS("https");

        public final String scheme;
        Protocol(String scheme) {
            this.scheme = scheme;
        }

        /**
         * Compares against the scheme returned by toString, ignoring case: "HTTPS" gives HTTPS and
         * "ftp" gives null.
         */
        public static Protocol getProtocol(String protocol) {
            for (Protocol protocolInstance : values()) {
                if (protocolInstance.toString().equalsIgnoreCase(protocol)) {
                    return protocolInstance;
                }
            }
            return null;
        }

        public String toString() {
            return scheme;
        }
    }

    public enum BoxType {
        BBOX("bbox"),
        BBOX_DIGEST("bbox_digest"),
        ELBEDEX("mib4");

        public String key;
        BoxType(String key) {
            this.key = key;
        }

        /**
         * Each call builds a new mutable list, so a caller that changes it does not change what
         * later calls return.
         */
        public static ArrayList<String> getUrlsFromBoxType(BoxType boxType) {
            switch (boxType) {
                case BBOX:
                case BBOX_DIGEST:
                    return new ArrayList<>(Collections.singletonList("mabbox.bytel.fr"));
                case ELBEDEX:
                    return new ArrayList<>(Arrays.asList("elbedex", "liveboxfibra", "funbox", "internetbox", "internetbox.home", "internet.o2", "myhome", "myhomev6"));
                default:
                    return new ArrayList<>();
            }
        }

        public static BoxType getBoxType(String boxTypeName) {
            for (BoxType boxType : values()) {
                // Matches on key, not the constant name, so "mib4" gives ELBEDEX while "elbedex"
                // gives null.
                if (boxType.key.equalsIgnoreCase(boxTypeName)) {
                    return boxType;
                }
            }
            return null;
        }
    }

    public String address;
    public BoxType boxType;
    public Protocol protocol;

    public GatewayDataFetcherConfiguration(BoxType type, Protocol protocol, String address) {
        this.boxType = type;
        this.protocol = protocol;
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GatewayDataFetcherConfiguration.class != o.getClass()) return false;

        GatewayDataFetcherConfiguration that = (GatewayDataFetcherConfiguration) o;

        // Both boxType and protocol must be non-null here and in hashCode, since both are
        // dereferenced.
        if (!boxType.equals(that.boxType)) return false;
        if (protocol != that.protocol) return false;
        return address != null ? address.equals(that.address) : that.address == null;

    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual factor of 31; a null address adds 0, which agrees
        // with equals treating two null addresses as equal.
        int result = boxType.hashCode();
        result = 31 * result + protocol.hashCode();
        result = 31 * result + (address != null ? address.hashCode() : 0);
        return result;
    }

    public String getAddress() {
        return address;
    }

    public Protocol getProtocol() {
        return protocol;
    }
    public BoxType getBoxType() {
        return boxType;
    }

    @Override
    public String toString() {
        return "GatewayDataFetcherConfiguration{" +
                "mType=" + boxType +
                ", mProtocol=" + protocol +
                ", mAddress='" + address + '\'' +
                '}';
    }
}
