package com.v3d.zalveren.internal.kpi.enums;

/**
 * Type of IP protocol
 * Value :
 *      - UNKNOWN : Unknown IP protocol
 *      - VERSION_4 : Protocol IPv4
 *      - VERSION_6 : Protocol IPv6
 *      - UNSUPPORTED : Unsupported protocol, for future use
 */
public enum EQIpProtocol {

    UNSUPPORTED(-1),
    UNKNOWN(0),
    VERSION_4(1),
    VERSION_6(2);

    /**
     * Keys start at -1 for UNSUPPORTED; 0 is UNKNOWN.
     */
    private int mKey;

    EQIpProtocol(int key) {
        this.mKey = key;
    }

    /**
     * Returns null, not UNKNOWN, when no key matches, e.g. key 3; callers must handle null.
     */
    public static EQIpProtocol valueForKey(int key) {

        for(EQIpProtocol current : EQIpProtocol.values()) {
            if(current.getKey() == key) {
                return current;
            }
        }

        return null;

    }


    public int getKey() {
        return mKey;
    }
}
