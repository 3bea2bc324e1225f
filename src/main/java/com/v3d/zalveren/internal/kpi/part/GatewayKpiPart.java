package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import android.os.Parcel;

import com.v3d.zalveren.external.manager.result.data.common.EQGateway;
import com.v3d.zalveren.external.manager.result.enums.LineType;

/**
 * Home gateway (box) part: identity, fixed line, load, DSL errors, connected devices per link and
 * band, and the agent's own Wi-Fi link. Values the gateway did not give stay null.
 */
@DatabaseTable(tableName = "gateway_kpipart")
public class GatewayKpiPart extends KpiPart implements EQGateway {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "gateway_part_id")
    private int mId;

    @DatabaseField(columnName = "gateway_serial_number")
    private String mSerialNumber;
    @DatabaseField(columnName = "gateway_cpe_model")
    private String mCPEModel;
    @DatabaseField(columnName = "gateway_cpe_firmware_version")
    private String mCPEFirmwareVersion;
    @DatabaseField(columnName = "gateway_line_type")
    private LineType mLineType;
    @DatabaseField(columnName = "gateway_rx_bandwidth")
    private Long mRxBandwidth;
    @DatabaseField(columnName = "gateway_tx_bandwidth")
    private Long mTxBandwidth;
    @DatabaseField(columnName = "gateway_rx_load_in_percent")
    private Double mRxLoadInPercent;
    @DatabaseField(columnName = "gateway_tx_load_in_percent")
    private Double mTxLoadInPercent;
    @DatabaseField(columnName = "gateway_rx_line_speed")
    private Long mRxLineSpeed;
    @DatabaseField(columnName = "gateway_tx_line_speed")
    private Long mTxLineSpeed;
    @DatabaseField(columnName = "gateway_rx_packets_errors")
    private Long mRxPacketsErrors;
    @DatabaseField(columnName = "gateway_tx_packets_errors")
    private Long mTxPacketsErrors;
    @DatabaseField(columnName = "gateway_rx_packets_discards")
    private Long mRxPacketsDiscards;
    @DatabaseField(columnName = "gateway_tx_packets_discards")
    private Long mTxPacketsDiscards;
    @DatabaseField(columnName = "gateway_primary_dns_server")
    private String mPrimaryDnsServer;
    @DatabaseField(columnName = "gateway_secondary_dns_server")
    private String mSecondaryDnsServer;
    @DatabaseField(columnName = "gateway_memory_load")
    private Double mMemoryLoad;
    @DatabaseField(columnName = "gateway_cpu_load")
    private Double mCpuLoad;
    @DatabaseField(columnName = "gateway_agent_uptime")
    private Integer mAgentUptime;
    @DatabaseField(columnName = "gateway_reboot_number")
    private Integer mRebootNumber;
    @DatabaseField(columnName = "gateway_agent_rssi")
    private Integer mAgentRSSI;
    @DatabaseField(columnName = "gateway_agent_rate")
    private Integer mAgentRate;
    @DatabaseField(columnName = "gateway_agent_mcs")
    private Integer mAgentMCS;
    @DatabaseField(columnName = "gateway_agent_band")
    private String mAgentBand;
    @DatabaseField(columnName = "gateway_ip_address")
    private String mIpAddress;
    @DatabaseField(columnName = "gateway_local_crc")
    private Long mLocalCRC;
    @DatabaseField(columnName = "gateway_remote_crc")
    private Long mRemoteCRC;
    @DatabaseField(columnName = "gateway_local_hec")
    private Long mLocalHEC;
    @DatabaseField(columnName = "gateway_remote_hec")
    private Long mRemoteHEC;
    @DatabaseField(columnName = "gateway_active_devices")
    private Integer mActiveDevices;
    @DatabaseField(columnName = "gateway_wi_fi_devices")
    private Integer mWiFiDevices;
    @DatabaseField(columnName = "gateway_5_g_hz_devices")
    private Integer m5GHzDevices;
    @DatabaseField(columnName = "gateway_ethernet_devices")
    private Integer mEthernetDevices;
    @DatabaseField(columnName = "gateway_plc_devices")
    private Integer mPLCDevices;
    @DatabaseField(columnName = "gateway_24_g_hz_below_rssi")
    private Integer m24GHzBelowRSSI;
    @DatabaseField(columnName = "gateway_24_g_hz_above_rssi_and_low_phy_rate")
    private Integer m24GHzAboveRSSIAndLowPHYRate;
    @DatabaseField(columnName = "gateway_5_g_hz_below_rssi")
    private Integer m5GHzBelowRSSI;
    @DatabaseField(columnName = "gateway_5_g_hz_above_rssi_and_low_phy_rate")
    private Integer m5GHzAboveRSSIAndLowPHYRate;
    @DatabaseField(columnName = "gateway_number_of_api_failed_calls")
    private Integer mNumberOfAPIFailedCalls;

    public GatewayKpiPart() {
        super();
    }

    public GatewayKpiPart(GatewayKpiPart other) {
        this();
        copy(other);
    }

    protected GatewayKpiPart(Parcel in) {
        this();
        mSerialNumber = in.readString();
        mCPEModel = in.readString();
        mCPEFirmwareVersion = in.readString();
        mLineType = (LineType) in.readSerializable();
        mRxBandwidth = (Long) in.readValue(Long.class.getClassLoader());
        mTxBandwidth = (Long) in.readValue(Long.class.getClassLoader());
        mRxLoadInPercent = (Double) in.readValue(Double.class.getClassLoader());
        mTxLoadInPercent = (Double) in.readValue(Double.class.getClassLoader());
        mRxLineSpeed = (Long) in.readValue(Long.class.getClassLoader());
        mTxLineSpeed = (Long) in.readValue(Long.class.getClassLoader());
        mRxPacketsErrors = (Long) in.readValue(Long.class.getClassLoader());
        mTxPacketsErrors = (Long) in.readValue(Long.class.getClassLoader());
        mRxPacketsDiscards = (Long) in.readValue(Long.class.getClassLoader());
        mTxPacketsDiscards = (Long) in.readValue(Long.class.getClassLoader());
        mPrimaryDnsServer = in.readString();
        mSecondaryDnsServer = in.readString();
        mMemoryLoad = (Double) in.readValue(Double.class.getClassLoader());
        mCpuLoad = (Double) in.readValue(Double.class.getClassLoader());
        mAgentUptime = (Integer) in.readValue(Integer.class.getClassLoader());
        mRebootNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        mAgentRSSI = (Integer) in.readValue(Integer.class.getClassLoader());
        mAgentRate = (Integer) in.readValue(Integer.class.getClassLoader());
        mAgentMCS = (Integer) in.readValue(Integer.class.getClassLoader());
        mAgentBand = in.readString();
        mIpAddress = in.readString();
        mLocalCRC = (Long) in.readValue(Long.class.getClassLoader());
        mRemoteCRC = (Long) in.readValue(Long.class.getClassLoader());
        mLocalHEC = (Long) in.readValue(Long.class.getClassLoader());
        mRemoteHEC = (Long) in.readValue(Long.class.getClassLoader());
        mActiveDevices = (Integer) in.readValue(Integer.class.getClassLoader());
        mWiFiDevices = (Integer) in.readValue(Integer.class.getClassLoader());
        m5GHzDevices = (Integer) in.readValue(Integer.class.getClassLoader());
        mEthernetDevices = (Integer) in.readValue(Integer.class.getClassLoader());
        mPLCDevices = (Integer) in.readValue(Integer.class.getClassLoader());
        m24GHzBelowRSSI = (Integer) in.readValue(Integer.class.getClassLoader());
        m24GHzAboveRSSIAndLowPHYRate = (Integer) in.readValue(Integer.class.getClassLoader());
        m5GHzBelowRSSI = (Integer) in.readValue(Integer.class.getClassLoader());
        m5GHzAboveRSSIAndLowPHYRate = (Integer) in.readValue(Integer.class.getClassLoader());
        mNumberOfAPIFailedCalls = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<GatewayKpiPart> CREATOR = new Creator<GatewayKpiPart>() {
        @Override
        public GatewayKpiPart createFromParcel(Parcel in) {
            return new GatewayKpiPart(in);
        }

        @Override
        public GatewayKpiPart[] newArray(int size) {
            return new GatewayKpiPart[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mSerialNumber);
        dest.writeString(mCPEModel);
        dest.writeString(mCPEFirmwareVersion);
        dest.writeSerializable(mLineType);
        dest.writeValue(mRxBandwidth);
        dest.writeValue(mTxBandwidth);
        dest.writeValue(mRxLoadInPercent);
        dest.writeValue(mTxLoadInPercent);
        dest.writeValue(mRxLineSpeed);
        dest.writeValue(mTxLineSpeed);
        dest.writeValue(mRxPacketsErrors);
        dest.writeValue(mTxPacketsErrors);
        dest.writeValue(mRxPacketsDiscards);
        dest.writeValue(mTxPacketsDiscards);
        dest.writeString(mPrimaryDnsServer);
        dest.writeString(mSecondaryDnsServer);
        dest.writeValue(mMemoryLoad);
        dest.writeValue(mCpuLoad);
        dest.writeValue(mAgentUptime);
        dest.writeValue(mRebootNumber);
        dest.writeValue(mAgentRSSI);
        dest.writeValue(mAgentRate);
        dest.writeValue(mAgentMCS);
        dest.writeString(mAgentBand);
        dest.writeString(mIpAddress);
        dest.writeValue(mLocalCRC);
        dest.writeValue(mRemoteCRC);
        dest.writeValue(mLocalHEC);
        dest.writeValue(mRemoteHEC);
        dest.writeValue(mActiveDevices);
        dest.writeValue(mWiFiDevices);
        dest.writeValue(m5GHzDevices);
        dest.writeValue(mEthernetDevices);
        dest.writeValue(mPLCDevices);
        dest.writeValue(m24GHzBelowRSSI);
        dest.writeValue(m24GHzAboveRSSIAndLowPHYRate);
        dest.writeValue(m5GHzBelowRSSI);
        dest.writeValue(m5GHzAboveRSSIAndLowPHYRate);
        dest.writeValue(mNumberOfAPIFailedCalls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Takes every value of the other part; a null part leaves this one unchanged.
     */
    public void copy(GatewayKpiPart other) {
        if (other == null) {
            return;
        }
        mSerialNumber = other.mSerialNumber;
        mCPEModel = other.mCPEModel;
        mCPEFirmwareVersion = other.mCPEFirmwareVersion;
        mLineType = other.mLineType;
        mRxBandwidth = other.mRxBandwidth;
        mTxBandwidth = other.mTxBandwidth;
        mRxLoadInPercent = other.mRxLoadInPercent;
        mTxLoadInPercent = other.mTxLoadInPercent;
        mRxLineSpeed = other.mRxLineSpeed;
        mTxLineSpeed = other.mTxLineSpeed;
        mRxPacketsErrors = other.mRxPacketsErrors;
        mTxPacketsErrors = other.mTxPacketsErrors;
        mRxPacketsDiscards = other.mRxPacketsDiscards;
        mTxPacketsDiscards = other.mTxPacketsDiscards;
        mPrimaryDnsServer = other.mPrimaryDnsServer;
        mSecondaryDnsServer = other.mSecondaryDnsServer;
        mMemoryLoad = other.mMemoryLoad;
        mCpuLoad = other.mCpuLoad;
        mAgentUptime = other.mAgentUptime;
        mRebootNumber = other.mRebootNumber;
        mAgentRSSI = other.mAgentRSSI;
        mAgentRate = other.mAgentRate;
        mAgentMCS = other.mAgentMCS;
        mAgentBand = other.mAgentBand;
        mIpAddress = other.mIpAddress;
        mLocalCRC = other.mLocalCRC;
        mRemoteCRC = other.mRemoteCRC;
        mLocalHEC = other.mLocalHEC;
        mRemoteHEC = other.mRemoteHEC;
        mActiveDevices = other.mActiveDevices;
        mWiFiDevices = other.mWiFiDevices;
        m5GHzDevices = other.m5GHzDevices;
        mEthernetDevices = other.mEthernetDevices;
        mPLCDevices = other.mPLCDevices;
        m24GHzBelowRSSI = other.m24GHzBelowRSSI;
        m24GHzAboveRSSIAndLowPHYRate = other.m24GHzAboveRSSIAndLowPHYRate;
        m5GHzBelowRSSI = other.m5GHzBelowRSSI;
        m5GHzAboveRSSIAndLowPHYRate = other.m5GHzAboveRSSIAndLowPHYRate;
        mNumberOfAPIFailedCalls = other.mNumberOfAPIFailedCalls;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String value) {
        mSerialNumber = value;
    }

    public String getCPEModel() {
        return mCPEModel;
    }

    public void setCPEModel(String value) {
        mCPEModel = value;
    }

    public String getCPEFirmwareVersion() {
        return mCPEFirmwareVersion;
    }

    public void setCPEFirmwareVersion(String value) {
        mCPEFirmwareVersion = value;
    }

    public LineType getLineType() {
        return mLineType;
    }

    public void setLineType(LineType value) {
        mLineType = value;
    }

    public Long getRxBandwidth() {
        return mRxBandwidth;
    }

    public void setRxBandwidth(Long value) {
        mRxBandwidth = value;
    }

    public Long getTxBandwidth() {
        return mTxBandwidth;
    }

    public void setTxBandwidth(Long value) {
        mTxBandwidth = value;
    }

    public Double getRxLoadInPercent() {
        return mRxLoadInPercent;
    }

    public void setRxLoadInPercent(Double value) {
        mRxLoadInPercent = value;
    }

    public Double getTxLoadInPercent() {
        return mTxLoadInPercent;
    }

    public void setTxLoadInPercent(Double value) {
        mTxLoadInPercent = value;
    }

    public Long getRxLineSpeed() {
        return mRxLineSpeed;
    }

    public void setRxLineSpeed(Long value) {
        mRxLineSpeed = value;
    }

    public Long getTxLineSpeed() {
        return mTxLineSpeed;
    }

    public void setTxLineSpeed(Long value) {
        mTxLineSpeed = value;
    }

    public Long getRxPacketsErrors() {
        return mRxPacketsErrors;
    }

    public void setRxPacketsErrors(Long value) {
        mRxPacketsErrors = value;
    }

    public Long getTxPacketsErrors() {
        return mTxPacketsErrors;
    }

    public void setTxPacketsErrors(Long value) {
        mTxPacketsErrors = value;
    }

    public Long getRxPacketsDiscards() {
        return mRxPacketsDiscards;
    }

    public void setRxPacketsDiscards(Long value) {
        mRxPacketsDiscards = value;
    }

    public Long getTxPacketsDiscards() {
        return mTxPacketsDiscards;
    }

    public void setTxPacketsDiscards(Long value) {
        mTxPacketsDiscards = value;
    }

    public String getPrimaryDnsServer() {
        return mPrimaryDnsServer;
    }

    public void setPrimaryDnsServer(String value) {
        mPrimaryDnsServer = value;
    }

    public String getSecondaryDnsServer() {
        return mSecondaryDnsServer;
    }

    public void setSecondaryDnsServer(String value) {
        mSecondaryDnsServer = value;
    }

    public Double getMemoryLoad() {
        return mMemoryLoad;
    }

    public void setMemoryLoad(Double value) {
        mMemoryLoad = value;
    }

    public Double getCpuLoad() {
        return mCpuLoad;
    }

    public void setCpuLoad(Double value) {
        mCpuLoad = value;
    }

    public Integer getAgentUptime() {
        return mAgentUptime;
    }

    public void setAgentUptime(Integer value) {
        mAgentUptime = value;
    }

    public Integer getRebootNumber() {
        return mRebootNumber;
    }

    public void setRebootNumber(Integer value) {
        mRebootNumber = value;
    }

    public Integer getAgentRSSI() {
        return mAgentRSSI;
    }

    public void setAgentRssi(Integer value) {
        mAgentRSSI = value;
    }

    public Integer getAgentRate() {
        return mAgentRate;
    }

    public void setAgentRate(Integer value) {
        mAgentRate = value;
    }

    public Integer getAgentMCS() {
        return mAgentMCS;
    }

    public void setAgentMcs(Integer value) {
        mAgentMCS = value;
    }

    public String getAgentBand() {
        return mAgentBand;
    }

    public void setAgentBand(String value) {
        mAgentBand = value;
    }

    public String getIpAddress() {
        return mIpAddress;
    }

    public void setIpAddress(String value) {
        mIpAddress = value;
    }

    public Long getLocalCRC() {
        return mLocalCRC;
    }

    public void setLocalCRC(Long value) {
        mLocalCRC = value;
    }

    public Long getRemoteCRC() {
        return mRemoteCRC;
    }

    public void setRemoteCRC(Long value) {
        mRemoteCRC = value;
    }

    public Long getLocalHEC() {
        return mLocalHEC;
    }

    public void setLocalHEC(Long value) {
        mLocalHEC = value;
    }

    public Long getRemoteHEC() {
        return mRemoteHEC;
    }

    public void setRemoteHEC(Long value) {
        mRemoteHEC = value;
    }

    public Integer getActiveDevices() {
        return mActiveDevices;
    }

    public void setActiveDevices(Integer value) {
        mActiveDevices = value;
    }

    public Integer getWiFiDevices() {
        return mWiFiDevices;
    }

    public void setWiFiDevices(Integer value) {
        mWiFiDevices = value;
    }

    public Integer get5GHzDevices() {
        return m5GHzDevices;
    }

    public void set5GHzDevices(Integer value) {
        m5GHzDevices = value;
    }

    public Integer getEthernetDevices() {
        return mEthernetDevices;
    }

    public void setEthernetDevices(Integer value) {
        mEthernetDevices = value;
    }

    public Integer getPLCDevices() {
        return mPLCDevices;
    }

    public void setPLCDevices(Integer value) {
        mPLCDevices = value;
    }

    public Integer get24GHzBelowRSSI() {
        return m24GHzBelowRSSI;
    }

    public void set24GHzBelowRSSI(Integer value) {
        m24GHzBelowRSSI = value;
    }

    public Integer get24GHzAboveRSSIAndLowPHYRate() {
        return m24GHzAboveRSSIAndLowPHYRate;
    }

    public void set24GHzAboveRSSIAndLowPHYRate(Integer value) {
        m24GHzAboveRSSIAndLowPHYRate = value;
    }

    public Integer get5GHzBelowRSSI() {
        return m5GHzBelowRSSI;
    }

    public void set5GHzBelowRSSI(Integer value) {
        m5GHzBelowRSSI = value;
    }

    public Integer get5GHzAboveRSSIAndLowPHYRate() {
        return m5GHzAboveRSSIAndLowPHYRate;
    }

    public void set5GHzAboveRSSIAndLowPHYRate(Integer value) {
        m5GHzAboveRSSIAndLowPHYRate = value;
    }

    public Integer getNumberOfAPIFailedCalls() {
        return mNumberOfAPIFailedCalls;
    }

    public void setNumberOfAPIFailedCalls(Integer value) {
        mNumberOfAPIFailedCalls = value;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * The ';'-separated line of the values, a missing one written as \\N.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(mSerialNumber != null ? String.valueOf(mSerialNumber) : "\\N").append(';');
        builder.append(mCPEModel != null ? String.valueOf(mCPEModel) : "\\N").append(';');
        builder.append(mCPEFirmwareVersion != null ? String.valueOf(mCPEFirmwareVersion) : "\\N").append(';');
        builder.append(mLineType != null ? String.valueOf(mLineType) : "\\N").append(';');
        builder.append(mRxBandwidth != null ? String.valueOf(mRxBandwidth) : "\\N").append(';');
        builder.append(mTxBandwidth != null ? String.valueOf(mTxBandwidth) : "\\N").append(';');
        builder.append(mRxLoadInPercent != null ? String.valueOf(mRxLoadInPercent) : "\\N").append(';');
        builder.append(mTxLoadInPercent != null ? String.valueOf(mTxLoadInPercent) : "\\N").append(';');
        builder.append(mRxLineSpeed != null ? String.valueOf(mRxLineSpeed) : "\\N").append(';');
        builder.append(mTxLineSpeed != null ? String.valueOf(mTxLineSpeed) : "\\N").append(';');
        builder.append(mRxPacketsErrors != null ? String.valueOf(mRxPacketsErrors) : "\\N").append(';');
        builder.append(mTxPacketsErrors != null ? String.valueOf(mTxPacketsErrors) : "\\N").append(';');
        builder.append(mRxPacketsDiscards != null ? String.valueOf(mRxPacketsDiscards) : "\\N").append(';');
        builder.append(mTxPacketsDiscards != null ? String.valueOf(mTxPacketsDiscards) : "\\N").append(';');
        builder.append(mPrimaryDnsServer != null ? String.valueOf(mPrimaryDnsServer) : "\\N").append(';');
        builder.append(mSecondaryDnsServer != null ? String.valueOf(mSecondaryDnsServer) : "\\N").append(';');
        builder.append(mMemoryLoad != null ? String.valueOf(mMemoryLoad) : "\\N").append(';');
        builder.append(mCpuLoad != null ? String.valueOf(mCpuLoad) : "\\N").append(';');
        builder.append(mAgentUptime != null ? String.valueOf(mAgentUptime) : "\\N").append(';');
        builder.append(mRebootNumber != null ? String.valueOf(mRebootNumber) : "\\N").append(';');
        builder.append(mAgentRSSI != null ? String.valueOf(mAgentRSSI) : "\\N").append(';');
        builder.append(mAgentRate != null ? String.valueOf(mAgentRate) : "\\N").append(';');
        builder.append(mAgentMCS != null ? String.valueOf(mAgentMCS) : "\\N").append(';');
        builder.append(mAgentBand != null ? String.valueOf(mAgentBand) : "\\N").append(';');
        builder.append(mIpAddress != null ? String.valueOf(mIpAddress) : "\\N").append(';');
        builder.append(mLocalCRC != null ? String.valueOf(mLocalCRC) : "\\N").append(';');
        builder.append(mRemoteCRC != null ? String.valueOf(mRemoteCRC) : "\\N").append(';');
        builder.append(mLocalHEC != null ? String.valueOf(mLocalHEC) : "\\N").append(';');
        builder.append(mRemoteHEC != null ? String.valueOf(mRemoteHEC) : "\\N").append(';');
        builder.append(mActiveDevices != null ? String.valueOf(mActiveDevices) : "\\N").append(';');
        builder.append(mWiFiDevices != null ? String.valueOf(mWiFiDevices) : "\\N").append(';');
        builder.append(m5GHzDevices != null ? String.valueOf(m5GHzDevices) : "\\N").append(';');
        builder.append(mEthernetDevices != null ? String.valueOf(mEthernetDevices) : "\\N").append(';');
        builder.append(mPLCDevices != null ? String.valueOf(mPLCDevices) : "\\N").append(';');
        builder.append(m24GHzBelowRSSI != null ? String.valueOf(m24GHzBelowRSSI) : "\\N").append(';');
        builder.append(m24GHzAboveRSSIAndLowPHYRate != null ? String.valueOf(m24GHzAboveRSSIAndLowPHYRate) : "\\N").append(';');
        builder.append(m5GHzBelowRSSI != null ? String.valueOf(m5GHzBelowRSSI) : "\\N").append(';');
        builder.append(m5GHzAboveRSSIAndLowPHYRate != null ? String.valueOf(m5GHzAboveRSSIAndLowPHYRate) : "\\N").append(';');
        builder.append(mNumberOfAPIFailedCalls != null ? String.valueOf(mNumberOfAPIFailedCalls) : "\\N");
        return builder.toString();
    }
}
