package com.v3d.zalveren.internal.kpi.enums;

/**
 * Type of connection interface
 * Value :
 *      - UNKNOWN : Unknown connection type
 *      - RADIO : Connection interface using radio (cellular) links
 *      - NETWORK : Connection interface using bearer link of a network gateway (BR/xDSL, ...)
 *      - WIFI : Connection interface using wifi link of a wifi access point
 *      - ETHERNET : Connection interface using ethernet link
 */
public enum EQConnectionType {

    UNKNOWN(0),
    RADIO(1),
    NETWORK(2),
    WIFI(3),
    ETHERNET(4);

    /**
     * Key per connection interface; keys are unique and 0 marks UNKNOWN.
     */
    private int mKey;

    EQConnectionType(int key) {
        this.mKey = key;
    }

    public int getKey() {
        return mKey;
    }
}
