package com.v3d.zalveren.internal.kpi.naming;

/**
 * Database naming for shooter kpis
 */
public interface ShooterDataBaseNaming {

    /**
     * ShooterKpiPart naming
     */
    String TABLE_NAME = "shooter_kpi";
    /**
     * Parallels the scoring table names with a "shooter_" prefix.
     */
    String COLUMN_NAME_SHOOTER_KPI_PART = "shooter_kpipart";
    String COLUMN_NAME_SHOOTER_WIFI_AP_KPI_PART = "shooter_wifi_ap_kpipart";
    String COLUMN_NAME_SHOOTER_WIFI_AP_KPI_PART_END = "shooter_wifi_ap_kpipart_end";
    String COLUMN_NAME_SHOOTER_IP_KPI_PART = "shooter_ip_address_kpipart";

    /**
     * Primary key to be updated
     */
    String FIELD_ID = "shooter_id";
}
