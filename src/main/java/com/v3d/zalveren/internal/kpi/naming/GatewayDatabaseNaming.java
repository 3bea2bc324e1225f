/*
 * Holds column names for gateway KPIs, grouped by blank lines into load, line speed and bandwidth,
 * packet errors and discards, local and remote error counters, agent radio values,
 * connected-device counts, reboots and uptime, addressing, identity and DNS. No table name is
 * defined here, only columns. Most groups come as rx/tx or local/remote pairs, so a new measure in
 * one direction usually needs its partner too.
 */
package com.v3d.zalveren.internal.kpi.naming;

/**
 * Database naming for Scoring Gateway kpis
 */
public final class GatewayDatabaseNaming {

    /**
     * Identifier column of the gateway part; the value says "part_id" although the constant says
     * only ID.
     */
    public static final String COLUMN_NAME_GATEWAY_ID = "gateway_part_id";

    /**
     * CPU and memory load columns.
     */
    public static final String COLUMN_NAME_CPU_LOAD = "cpu_load";
    public static final String COLUMN_NAME_MEMORY_LOAD = "memory_load";

    /**
     * Receive and transmit pairs: line speed first, then bandwidth.
     */
    public static final String COLUMN_NAME_RX_LINE_SPEED = "rx_line_speed";
    public static final String COLUMN_NAME_TX_LINE_SPEED = "tx_line_speed";
    public static final String COLUMN_NAME_RX_BANDWIDTH = "rx_bandwidth";
    public static final String COLUMN_NAME_TX_BANDWIDTH = "tx_bandwidth";

    /**
     * Packet error and discard counters, each split into rx and tx.
     */
    public static final String COLUMN_NAME_RX_PACKETS_ERRORS = "rx_packets_errors";
    public static final String COLUMN_NAME_TX_PACKETS_ERRORS = "tx_packets_errors";
    public static final String COLUMN_NAME_RX_PACKETS_DISCARDS = "rx_packets_discards";
    public static final String COLUMN_NAME_TX_PACKETS_DISCARDS = "tx_packets_discards";

    /**
     * Checksum (CRC) and header (HEC) error counters, kept for both the local and the remote end.
     */
    public static final String COLUMN_NAME_LOCAL_CRC = "local_crc";
    public static final String COLUMN_NAME_LOCAL_HEC = "local_hec";
    public static final String COLUMN_NAME_REMOTE_CRC = "remote_crc";
    public static final String COLUMN_NAME_REMOTE_HEC = "remote_hec";

    /**
     * Agent radio values: signal strength, band, modulation scheme and physical rate.
     */
    public static final String COLUMN_NAME_AGENT_RSSI = "agent_rssi";
    public static final String COLUMN_NAME_AGENT_BAND = "agent_band";
    public static final String COLUMN_NAME_AGENT_MCS = "agent_mcs";
    public static final String COLUMN_NAME_AGENT_PHY_RATE = "agent_phy_rate";

    /**
     * Device counts by link type; the 5 GHz value begins with a digit, unlike the other column
     * names here.
     */
    public static final String COLUMN_NAME_ACTIVE_DEVICES = "active_devices_number";
    public static final String COLUMN_NAME_WIFI_DEVICES = "wifi_devices_number";
    public static final String COLUMN_NAME_ETHERNET_DEVICES = "ethernet_devices_number";
    public static final String COLUMN_NAME_PLC_DEVICES = "plc_devices_number";
    public static final String COLUMN_NAME_5GHZ_DEVICES = "5ghz_devices_number";

    /**
     * The 5 GHz value has no "_number" suffix, while its 2.4 GHz partner does, so the two values
     * do not follow the same pattern.
     */
    public static final String COLUMN_NAME_5GHZ_DEVICES_LOW_RSSI_NUMBER = "5ghz_devices_low_rssi";
    public static final String COLUMN_NAME_24GHZ_DEVICES_LOW_RSSI_NUMBER = "24ghz_devices_low_rssi_number";

    /**
     * Uptime is stored under the "agent_up_time" column name.
     */
    public static final String COLUMN_NAME_REBOOT_NUMBER = "reboot_number";
    public static final String COLUMN_NAME_UPTIME = "agent_up_time";

    public static final String COLUMN_NAME_IP_ADDRESS = "ip_address";

    /**
     * Receive and transmit load, kept apart from the bandwidth columns above.
     */
    public static final String COLUMN_NAME_RX_LOAD = "rx_load";
    public static final String COLUMN_NAME_TX_LOAD = "tx_load";

    /**
     * Serial number, firmware and model of the customer equipment.
     */
    public static final String COLUMN_NAME_SERIAL_NUMBER = "cpe_serial_number";
    public static final String COLUMN_NAME_FIRMWARE_VERSION = "firmware_version";
    public static final String COLUMN_NAME_CPE_MODEL = "cpe_model";

    /**
     * Counts of devices above the signal threshold that still have a low physical rate, one column
     * per band.
     */
    public static final String COLUMN_NAME_5GHZ_DEVICES_ABOVE_RSSI_LOW_PHY_RATE_NUMBER = "5ghz_devices_above_rssi_low_phy_rate";
    public static final String COLUMN_NAME_24GHZ_DEVICES_ABOVE_RSSI_LOW_PHY_RATE_NUMBER = "24ghz_devices_above_rssi_low_phy_rate";

    /**
     * Primary and secondary DNS server columns, then the fixed-line technology.
     */
    public static final String COLUMN_NAME_PRIMARY_DNS_SERVER = "primary_dns_server";
    public static final String COLUMN_NAME_SECONDARY_DNS_SERVER = "secondary_dns_server";
    public static final String COLUMN_NAME_FIXED_LINE_TECHNOLOGY = "fixed_line_technology";


}
