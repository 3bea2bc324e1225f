/*
 * Maps each KPI event to the numeric id it carries, and fromInt looks up an event from that id.
 * The ids are not the same as ordinal(), because the declaration order differs from the numbering.
 */
package com.v3d.zalveren.internal.provider;

public enum EQKpiEvents {

    /**
     * Id 0 is taken by this reserved entry, so fromInt(0) returns it rather than null.
     */
    RESERVED_ALARM_TBM(0),

    /*
     * KPI Events
     */
    DEVICE_POWER_OFF(1),

    DQA_CONFIGURATION_HAS_CHANGED(2),
    DQA_STOPPED_OR_KILLED(3),
    RADIO_NETSTAT_CHANGED(4),
    RADIO_BEARER_CHANGED(5),
    RADIO_RSSI_CHANGED(6),
    WIFI_RSSI_CHANGED(7),
    WIFI_STATUS_CHANGED(8),
    AGGREGATE_BEARER_CHANGED(9),
    BATTERY_LEVEL_CHANGED(10),
    BATTERY_STATE_CHANGED(11),
    BATTERY_POWER_MODE_CHANGE(12),
    AGGREGATE_DATA_STATE_CHANGED(13),

    /**
     * No constant uses 14, so fromInt(14) returns null.
     */
    GPS_LOCATION_CHANGED(15),
    SCREEN_STATE_CHANGED(16),
    VOICE_CALL_HANGUP (17),
    VOICE_CALL_STATE_CHANGED (18),
    RADIO_DATA_STATE_CHANGED(19),
    VOICE_CALL_STARTED (20),

    BATTERY_PROTECTION_MODE_ACTIVATED(21),

    /**
     * Event GLS activity change
     */
    GLS_ACTIVITY_CHANGE(22),

    RADIO_LOCATION_CHANGED(23),


    /**
     * It is declared before 24 to 29, so its ordinal and its id differ. Lookups must go through
     * getServerId or fromInt.
     */
    EVENT_APP_VOLUME(30),


    /**
     * Event aggregation
     */
    AGGREGATED_KPI(24),

    /**
     * Screen on event received
     */
    SCREEN_ON(25),

    /**
     * Screen off event received
     */
    SCREEN_OFF(26),
    SCHEDULING_PROTECTION_MODE(27),
    ROAMING_PROTECTION_MODE(28),

    SYSTEM_CLOCK_CHANGED(29),

    TETHERING_STATUS_CHANGED(31),

    EVENT_APP_USAGE(32),
    EVENT_APP_THROUGHPUT(33),

    /**
     * No constant uses 34 or 35.
     */
    BLUETOOTH_CONNECTION_STATE_CHANGED(36),

    BLUETOOTH_ACTION_AUDIO_STATE_CHANGED(37),

    WIRED_HEADSET_STATE_CHANGED(38),

    /**
     * EVENT_ID 39
     */
    IP_PUBLIC_CHANGED(39),

    /**
     * EVENT_ID 40
     */
    VOICE_CALL_ENDED_NO_VSC(40),

    /**
     * EVENT_ID 41
     */
    CONNECTION_CONNECTING(41),

    /**
     * EVENT_ID 42
     */
    CONNECTION_CONNECTED(42),

    /**
     * EVENT_ID 43
     */
    CONNECTION_STOP(43),

    /**
     * EVENT_ID 44
     */
    RADIO_UPDATED(44),

    /**
     * EVENT_ID 45
     */
    WIFI_SCAN_COMPLETED(45),

    /**
     * EVENT_ID 46
     */
    LIMITED_MODE(46);

    private int mServerId;

    EQKpiEvents(int serverId) {
        mServerId = serverId;
    }

    /**
     * Scans values() in declaration order and returns the first match. Each shown id is unique, so
     * the match is exact. Unknown ids such as 47 return null, so callers must handle null.
     */
    public static  EQKpiEvents fromInt(int val){
        for (EQKpiEvents event : values()) {
            if (event.getServerId() == val) {
                return event;
            }
        }
        return null;
    }



    public int getServerId ()  {
        return mServerId;
    }

}
