/*
 * Maps one Wi-Fi device MAC address to a row of the device information table through ORMLite
 * annotations, with a generated id; formatKpi returns toString, so both give the same text.
 */
package com.v3d.zalveren.internal.kpi;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.naming.DeviceInformationDatabaseNaming;
import com.v3d.zalveren.internal.kpi.part.KpiPart;

/**
 * Kpi to get the device information of boxes
 *
 */

@DatabaseTable(tableName = EQKpiConstants.DEVICE_INFORMATION_TABLE_NAME)
public class DeviceInformationKpiPart extends KpiPart implements DeviceInformationDatabaseNaming{

	/**
	 * ORMLite fills this in when the row is created because generatedId is set, so a new object
	 * holds 0 until then.
	 */
	@DatabaseField(generatedId = true, columnName = "deviceinformation_part_id")
	private int mId;

	/**
	 * MacAdresse of the Box
	 */
	@DatabaseField(columnName = "wifi_device_mac_address")
	private String mWifiDeviceMacAddress = null;

	
	/**
	 * Copies the id as well, so the copy carries the same row id as the original.
	 */
	public DeviceInformationKpiPart(DeviceInformationKpiPart copy) {
		this.mId = copy.mId ; 
		this.mWifiDeviceMacAddress = copy.mWifiDeviceMacAddress ;
	}

	public DeviceInformationKpiPart() {
		super();
	}

	@Override
    public String formatKpi() {
    	return toString();
    }

	@Override
	public int getId() {
		return mId;
	}
	
	
	public String getWifiDeviceMacAddress() {
		return mWifiDeviceMacAddress;
	}

	/**
	 * A null argument is ignored, so this setter can never clear an address once it is set.
	 */
	public void setWifiDeviceMacAddress(String wifiDeviceMacAddress) {
		if(wifiDeviceMacAddress!=null){
			this.mWifiDeviceMacAddress = wifiDeviceMacAddress;
		}
	}
	

	@Override
	public String toString() {
		return "DeviceInformationKpiPart{" +
				"mId=" + mId +
				", mWifiDeviceMacAddress='" + mWifiDeviceMacAddress + '\'' +
				'}';
	}
}
