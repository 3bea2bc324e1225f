/*
 * Defines the ordered list of KPI record column names as one constant array on an interface, so
 * any class can read it by name or by implementing the interface. A name's position in the array
 * is its column's index, so the order is part of the record layout. Nothing here reads or writes
 * records; it only supplies the names.
 */
package app.metrics;

/**
 * Column names of the KPI records
 */
public interface KpiColumns
{
    /**
     * The array holds 125 names. Each trailing number counts the names up to the end of its line,
     * which is the 1-based position of that line's last name; the zero-based index is one less.
     * For example, TIME_ELAPSED_MS is marked 10 and sits at index 9, and
     * PERCENTILE90_BURSTDL_SNT_B, the last entry, sits at index 124. Inserting a name anywhere but
     * the end shifts every later index and makes the following counts wrong, so new columns belong
     * after the last one, with counts kept in step.
     */
    String[] metricNames = new String[]
            {
                    "TYPE", "PID", "DATE", "SID", //4
                    "TEST", //5
                    "VOLUME_B", //6
                    "IP_SRC:PORT_SRC", "IP_DST:PORT_DST", "TCP_CONG", //9 
                    "TIME_ELAPSED_MS", //10
                    "THROUGHPUT_KBPS", //11
                    "#SEG_OUT", "#ACK_IN", "#RETRANS", "#RETRANS_SACK", "#RETRANS_RTO", //16
                    "GEOIP_AS", "GEOIP_COUNTRY", "GEOIP_CITY",//19 
                    "USER_AGENT", "URL", //21
                    "DA_GPS_LAT", "DA_GPS_LONG", //23
                    "DA_GPS_RADIUS", //24
                    "DA_GPS_CITY", //25
                    "TCP_OPTIONS", //26
                    "INIT_RWIN_B", "MAX_RWIN_B", //28
                    "NB_RTT", "RTT_MIN_MS", "RTT_AVG_MS", "RTT_MAX_MS", "JITTER_MIN_MS", "JITTER_AVG_MS", "JITTER_MAX_MS", //35
                    "NB_SYN", "NB_SYNACK", //37
                    "BROWSER_ID", "USER_ID", "GROUP_ID", //40
                    "DA_NETWORK", "CELL", "SIGNAL_LEVEL", "SERVED_QUALITY", "SIGNAL_SNR", "IMSI", "DA_IP_ADDRESSES", //47
                    "RCA_RWIN_PERCENT", "RCA_CONGESTION_PERCENT", "RCA_STALL_PERCENT", "RCA_RETRANS_PERCENT", "RCA_CWND_PERCENT", //52
                    "TARGET_RTT_MS", "ACHIEVABLE_THROUGHPUT_KBPS", //54
                    "PERCENTILE10_THROUGHPUT_KBPS", "PERCENTILE50_THROUGHPUT_KBPS", "PERCENTILE90_THROUGHPUT_KBPS", //57
                    "PERCENTILE10_RTT_MS", "PERCENTILE50_RTT_MS", "PERCENTILE90_RTT_MS", //60
                    "PERCENTILE10_RWIN_B", "PERCENTILE50_RWIN_B", "PERCENTILE90_RWIN_B", //63
                    "PERCENTILE10_BIF_B", "PERCENTILE50_BIF_B", "PERCENTILE90_BIF_B", //66
                    "PERCENTILE10_INTERACK_MS", "PERCENTILE50_INTERACK_MS", "PERCENTILE90_INTERACK_MS", //69
                    "SCENARIO", "IMEI", "DA_DATE", //72
                    "MOS", //73
                    "#JITTER_BUFFER_UNDERRUN", "#JITTER_BUFFER_OVERFLOW", "#THREADS", //76
                    "TID", "MEM_PERCENT", "CPU_PERCENT", "NET_THROUGHPUT_RX_KBPS", "NET_THROUGHPUT_TX_KBPS", //81
                    "#TESTS", //82
                    "WD_PERCENT", "VAR_PERCENT", //84
                    "DA_CUSTOM_FIELD_1", "DA_CUSTOM_FIELD_2", "DA_CUSTOM_FIELD_3", //87
                    "DA_CUSTOM_FIELD_4", "DA_CUSTOM_FIELD_5", "DA_CUSTOM_FIELD_6", "DA_CUSTOM_FIELD_7", "DA_CUSTOM_FIELD_8", //92
                    "DA_CUSTOM_FIELD_9", "DA_CUSTOM_FIELD_10", "DA_CUSTOM_FIELD_11", "DA_CUSTOM_FIELD_12", "DA_CUSTOM_FIELD_13", //97
                    "DA_CUSTOM_FIELD_14", "DA_CUSTOM_FIELD_15", //99
                    "DA_GPS_ADDRESS", "DA_GPS_ZIP_CODE", "DA_GPS_COUNTRY_CODE","DA_GPS_TM","DA_GPS_STATE",//104
                    "DA_ITERATION_ID", //105
                    "DA_MODE_ID", //106
                    "DA_TIMESTAMP",//107
                    "DA_TIMEZONE", //108
                    "DA_SERVICE", //109
                    "DA_DIRECTION",//110
                    "TCP_STATE", "TCP_CA_STATE",//112
                    "RCA_CAUSE_1", "RCA_CAUSE_2", "RCA_CAUSE_3", //115
                    "RETRANS_PERCENT",//116
                    "PERCENTILE10_BURSTUL_SNT_B", "PERCENTILE50_BURSTUL_SNT_B", "PERCENTILE90_BURSTUL_SNT_B",//119
                    "PERCENTILE10_BURSTUL_RCV_B", "PERCENTILE50_BURSTUL_RCV_B", "PERCENTILE90_BURSTUL_RCV_B",//122
                    "PERCENTILE10_BURSTDL_SNT_B", "PERCENTILE50_BURSTDL_SNT_B", "PERCENTILE90_BURSTDL_SNT_B"//125
            };
}
