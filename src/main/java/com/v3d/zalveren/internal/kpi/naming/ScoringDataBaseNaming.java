package com.v3d.zalveren.internal.kpi.naming;

/**
 * Database naming for scoring kpis
 */
public interface ScoringDataBaseNaming {

    /**
     * ScoringKpiPart naming
     */
    String TABLE_NAME = "scoring_kpi";
    /**
     * Column names mirror the shooter table with a "scoring_" prefix; the two sets are parallel.
     */
    String COLUMN_NAME_SCORING_KPI_PART = "scoring_kpipart";
    String COLUMN_NAME_SCORING_WIFI_AP_KPI_PART = "scoring_wifi_ap_kpipart";
    String COLUMN_NAME_SCORING_WIFI_AP_KPI_PART_END = "scoring_wifi_ap_kpipart_end";
    String COLUMN_NAME_SCORING_IP_KPI_PART = "scoring_ip_address_kpipart";

    /**
     * Primary key to be updated
     */
    String FIELD_ID = "scoring_id";
}
