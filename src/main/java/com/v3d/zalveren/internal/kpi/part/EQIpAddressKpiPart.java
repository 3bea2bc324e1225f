package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.v3d.zalveren.internal.kpi.enums.EQIpProtocol;

/**
 * Private and public IP addresses of the device, with their protocol and the internet service
 * provider.
 */
@DatabaseTable(tableName = "ipaddress_kpipart")
public class EQIpAddressKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "ipaddress_part_id")
    private int mId;

    @DatabaseField(columnName = "ipaddress_private_ip_address")
    private String mPrivateIpAddress;
    @DatabaseField(columnName = "ipaddress_protocol_private_ip_address")
    private EQIpProtocol mProtocolPrivateIpAddress;
    @DatabaseField(columnName = "ipaddress_public_ip_address")
    private String mPublicIpAddress;
    @DatabaseField(columnName = "ipaddress_protocol_public_ip_address")
    private EQIpProtocol mProtocolPublicIpAddress;
    @DatabaseField(columnName = "ipaddress_internet_service_provider")
    private String mInternetServiceProvider;

    public EQIpAddressKpiPart() {
        super();
    }

    public String getPrivateIpAddress() {
        return mPrivateIpAddress;
    }

    public void setPrivateIpAddress(String privateIpAddress) {
        mPrivateIpAddress = privateIpAddress;
    }

    public EQIpProtocol getProtocolPrivateIpAddress() {
        return mProtocolPrivateIpAddress;
    }

    public void setProtocolPrivateIpAddress(EQIpProtocol protocol) {
        mProtocolPrivateIpAddress = protocol;
    }

    public String getPublicIpAddress() {
        return mPublicIpAddress;
    }

    public void setPublicIpAddress(String publicIpAddress) {
        mPublicIpAddress = publicIpAddress;
    }

    public EQIpProtocol getProtocolPublicIpAddress() {
        return mProtocolPublicIpAddress;
    }

    public void setProtocolPublicIpAddress(EQIpProtocol protocol) {
        mProtocolPublicIpAddress = protocol;
    }

    public String getInternetServiceProvider() {
        return mInternetServiceProvider;
    }

    public void setInternetServiceProvider(String internetServiceProvider) {
        mInternetServiceProvider = internetServiceProvider;
    }

    public String getProtoPrivateIpAddress() {
        return mPrivateIpAddress;
    }

    /**
     * @return the protocol key, or null when the protocol is unknown
     */
    public Integer getProtoProtocolPrivateIpAddress() {
        return protoKey(mProtocolPrivateIpAddress);
    }

    public String getProtoPublicIpAddress() {
        return mPublicIpAddress;
    }

    public Integer getProtoProtocolPublicIpAddress() {
        return protoKey(mProtocolPublicIpAddress);
    }

    private static Integer protoKey(EQIpProtocol protocol) {
        return protocol != null && protocol != EQIpProtocol.UNKNOWN ? protocol.getKey() : null;
    }

    @Override
    public String formatKpi() {
        return (mPrivateIpAddress != null ? mPrivateIpAddress : "\\N") + ';'
                + (mProtocolPrivateIpAddress != null ? mProtocolPrivateIpAddress.getKey() : "\\N") + ';'
                + (mPublicIpAddress != null ? mPublicIpAddress : "\\N") + ';'
                + (mProtocolPublicIpAddress != null ? mProtocolPublicIpAddress.getKey() : "\\N");
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "EQIpAddressKpiPart{private=" + mPrivateIpAddress + ", public=" + mPublicIpAddress
                + ", isp=" + mInternetServiceProvider + '}';
    }
}
