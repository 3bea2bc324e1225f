/*
 * Holds the radio-part column names: signal level, operator, cell identifiers, band and channel,
 * NR (5G New Radio) cell and signal values, operator codes, data and network states, API and
 * source. No table name is defined here, only columns.
 */
package com.v3d.zalveren.internal.kpi.naming;

/**
 * Radio table naming
 */
public interface RadioDatabaseNaming {

    /**
     * LorviNexPart naming
     */
    String COLUMN_NAME_RADIO_PART_ID = "radio_part_id";
    String COLUMN_NAME_RADIO_TIMESTAMP = "radio_timestamp";
    /**
     * The unit, dBm, is part of the column name.
     */
    String COLUMN_NAME_RADIO_RSSI_DBM = "radio_rssi_dbm";
    String COLUMN_NAME_RADIO_TELEPHONY_NETWORK = "radio_telephony_network";
    /**
     * The stored value carries an extra "rad" that the constant name lacks; callers must use the
     * value as it stands.
     */
    String COLUMN_NAME_RADIO_OPERATOR_NAME = "radio_rad_operator_name";
    String COLUMN_NAME_RADIO_LAC = "radio_lac";
    String COLUMN_NAME_RADIO_CID = "radio_cid";
    String COLUMN_NAME_RADIO_BAND_LABEL = "radio_band_label";
    /**
     * Timing advance and distance from the cell are kept as two separate columns.
     */
    String COLUMN_NAME_RADIO_TIMING_ADVANCE = "radio_timing_advance";
    String COLUMN_NAME_RADIO_DISTANCE_FROM_CELL = "radio_distance_from_cell";
    String COLUMN_NAME_RADIO_EARFCN = "radio_earfcn";
    String COLUMN_NAME_RADIO_TECHNOLOGY = "radio_technology";
    String COLUMN_NAME_RADIO_BAND = "radio_band";
    String COLUMN_NAME_RADIO_LTE_BAND_WIDTH = "radio_lte_band_width";
    /**
     * NR cell identity columns: channel number, physical cell id, tracking area code and cell id.
     */
    String COLUMN_NAME_RADIO_NR_ARFCN = "radio_nr_arfcn";
    String COLUMN_NAME_RADIO_NR_PCI = "radio_nr_pci";
    String COLUMN_NAME_RADIO_NR_TAC = "radio_nr_tac";
    String COLUMN_NAME_RADIO_NR_CI = "radio_nr_ci";
    /**
     * NR signal quality comes from two sources, SS and CSI, each with RSRP, RSRQ and SINR columns.
     */
    String COLUMN_NAME_RADIO_NR_SS_RSRP = "radio_nr_ss_rsrp";
    String COLUMN_NAME_RADIO_NR_SS_RSRQ = "radio_nr_ss_rsrq";
    String COLUMN_NAME_RADIO_NR_SS_SINR = "radio_nr_ss_sinr";
    String COLUMN_NAME_RADIO_NR_CSI_RSRP = "radio_nr_csi_rsrp";
    String COLUMN_NAME_RADIO_NR_CSI_RSRQ = "radio_nr_csi_rsrq";
    String COLUMN_NAME_RADIO_NR_CSI_SINR = "radio_nr_csi_sinr";
    String COLUMN_NAME_RADIO_NR_STATE = "radio_nr_state";

    /**
     * Operator code columns (MCC, MNC), followed by data state, network state, API and source.
     */
    String COLUMN_NAME_RADIO_MCC = "radio_mcc";
    String COLUMN_NAME_RADIO_MNC = "radio_mnc";
    String COLUMN_NAME_RADIO_DATASTATE = "radio_datastate";
    String COLUMN_NAME_RADIO_NETSTATE = "radio_netstate";
    String COLUMN_NAME_RADIO_API = "radio_api";
    String COLUMN_NAME_RADIO_SOURCE = "radio_source";

}
