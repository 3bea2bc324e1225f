package network;

/**
 * Version of an IP address.
 */
public enum IpVersion {
    UNKNOWN,
    VERSION_4,
    VERSION_6
}
