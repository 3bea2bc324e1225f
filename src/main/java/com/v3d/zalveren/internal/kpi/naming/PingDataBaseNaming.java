/*
 * Holds the ping table name and its IP-address part column name.
 */
package com.v3d.zalveren.internal.kpi.naming;

/**
 * Database naming for Ping
 */
public final class PingDataBaseNaming {

    /**
     * PingKpiPart naming
     */
    public static final String TABLE_NAME = "ping_kpi";
    public static final String COLUMN_NAME_IP_ADDRESS_PART = "ping_ip_address_kpipart";

    /**
     * The private constructor stops this constant holder from being instantiated.
     */
    private PingDataBaseNaming() {
    }

}
