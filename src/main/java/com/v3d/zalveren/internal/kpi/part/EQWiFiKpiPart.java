/*
 * Holds one WiFi measurement sample: link, access point, signal and channel data, plus status,
 * band, private IP, connected-device count and spectral occupancy. ORMLite maps the annotated
 * fields to the wifi_kpipart table, while private IP, connected-device count and spectral
 * occupancy carry no column annotation and travel only through the Parcel. Each value has a plain
 * getter that replaces null with a default (0, false or the text backslash-N) and, for most
 * values, a Proto getter that returns the raw nullable value. writeToParcel and the Parcel
 * constructor read and write the same fields in the same order, so a change to one must be
 * mirrored in the other.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQWiFi;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQWiFiStatus;
import com.v3d.zalveren.external.manager.result.enums.WiFiBand;
import com.v3d.zalveren.internal.kpi.naming.WiFiDatabaseNaming;

import java.net.InetAddress;

/**
 * WiFi KPI part
 */
@DatabaseTable(tableName = "wifi_kpipart")
public class EQWiFiKpiPart extends KpiPart implements EQWiFi, WiFiDatabaseNaming {

	private static final long serialVersionUID = 1L;

    /** Field ID */
    @DatabaseField(columnName = "wifi_part_id", generatedId = true)
    private int mId;

	/** Timestamp of the sample */
	@DatabaseField(columnName = "wifi_timestamp")
	private Long mTimestamp;

	/** Status */
	@DatabaseField(columnName = "wifi_state", dataType = DataType.ENUM_INTEGER)
	private EQWiFiStatus mStatus;

	/** Type of access */
	@DatabaseField(columnName = "wifi_type")
	private Integer mType;

	/** Security supported */
	@DatabaseField(columnName = "wifi_security")
	private String mSecurity;

	/** Link speed */
	@DatabaseField(columnName = "wifi_speed")
	private Integer mSpeed;

	/** Associated access point's BSSID */
	@DatabaseField(columnName = "wifi_bssid")
	private String mBssid;

	/** Associated access point's SSID */
	@DatabaseField(columnName = "wifi_ssid")
	private String mSsid;

	/** Current Received Signal Strength Indication */
	@DatabaseField(columnName = "wifi_rssi")
	private Integer mRssi;

	/** The primary 20 MHz frequency (in MHz) of the channel over which the client is communicating with the access point. */
	@DatabaseField(columnName = "wifi_frequency")
	private Integer mFrequency;

	/** WiFi band */
	@DatabaseField(columnName = "wifi_band", dataType = DataType.ENUM_INTEGER)
	private WiFiBand mBand;

	/** True if WiFi 5G is supported */
	@DatabaseField(columnName = "wifi_5g_compatible")
	private Boolean m5GCompatible;

	/** WiFi bandwidth. */
	@DatabaseField(columnName = "wifi_band_with")
	private Integer mBandWidth;

	/** Distance from the AP. */
	@DatabaseField(columnName = "wifi_distance")
	private Integer mDistance;

	/** WiFi channel */
	@DatabaseField(columnName = "wifi_channel")
	private Integer mChannel;

	/** The name of the Internet Service Provider, for the IP address this device currently holds */
	@DatabaseField(columnName = "wifi_internet_service_provider")
	private String mInternetServiceProvider;

	/** Private IP of the device on this network */
	private InetAddress mPrivateIp;

	/** Number of devices connected to the current wifi network */
	private Integer mConnectedDevices;

	/** spectral occupancy (%) */
	private Double mSpectralOccupancy;

	/**
	 * Default constructor
	 */
	public EQWiFiKpiPart()
	{
		// Set default values
		mTimestamp 					= null;
		// Status and band start at the UNKNOWN constant rather than null, so getStatus and getBand
		// return an enum until something is set; the remaining value fields start null, meaning
		// not measured, which the Proto getters expose as is.
		mStatus 					= EQWiFiStatus.UNKNOWN;
		mType 						= null;
		mSecurity 					= null;
		mSpeed 						= null;
		mBssid 						= null;
		mSsid 						= null;
		mRssi 						= null;
		mFrequency 					= null;
		mBand 						= WiFiBand.UNKNOWN;
		m5GCompatible 				= null;
		mBandWidth 	= null;
		mDistance 					= null;
		mChannel 					= null;
		mInternetServiceProvider 	= null;
		mPrivateIp = null;
	}

	/**
	 * Substitutes 0 for a missing bandwidth, so a caller cannot tell "not measured" from a real 0;
	 * use getProtoBandwidth when that difference matters.
	 */
	public int getBandwidth() {
		return mBandWidth != null ? mBandWidth : 0;
	}

	public int getChannel() {
		return mChannel != null ? mChannel : 0;
	}

	public int getDistance() {
		return mDistance != null ? mDistance : 0;
	}

	public int getFrequency() {
		return mFrequency != null ? mFrequency : 0;
	}

	/**
	 * Folds UNKNOWN into null, so callers test only for null; getStatus by contrast returns
	 * UNKNOWN as stored.
	 */
	public EQWiFiStatus getProtoStatus() {
		if (mStatus != null && !mStatus.equals(EQWiFiStatus.UNKNOWN)) {
			return mStatus;
		} else {
			return null;
		}
	}

	public int getRssi() {
		return  mRssi != null ? mRssi : 0;
	}

	public int getSpeed() {
		return mSpeed != null ? mSpeed : 0;
	}

	/**
	 * Returns a boxed Long but never null: a missing timestamp comes back as 0L.
	 */
	public Long getTimestamp() {
		return mTimestamp != null ? mTimestamp : 0L;
	}

	public Integer getType() {
		return  mType != null ? mType : 0;
	}

	/**
	 * A null flag reads as false here, while getProto5GCompatible returns the null.
	 */
	public boolean is5GCompatible() {
		return m5GCompatible != null ? m5GCompatible : false;
	}

	/**
	 * Returns the sample to its defaults so the object can be refilled; status and band go back to
	 * UNKNOWN.
	 */
	public void reset() {
		// Reset values
		mTimestamp 					= null;
		mStatus 					= EQWiFiStatus.UNKNOWN;
		mType 						= null;
		mSecurity 					= null;
		mSpeed 						= null;
		mBssid 						= null;
		mSsid 						= null;
		mRssi 						= null;
		mFrequency 					= null;
		mBand 						= WiFiBand.UNKNOWN;
		// Unlike the constructors, reset stores false here, so getProto5GCompatible returns false,
		// not null, after a reset.
		m5GCompatible 				= false;
		mBandWidth 	= null;
		mDistance 					= null;
		mChannel 					= null;
		mInternetServiceProvider 	= null;
	}

	/**
	 * @param wifistatus status to set, or null for unknown
	 */
	public void setStatus(EQWiFiStatus wifistatus) {
		// Maps a null argument to UNKNOWN, so this setter never leaves mStatus null; setWifiStatus
		// stores null unchanged.
		if(wifistatus != null){
			mStatus = wifistatus;
		}
		else {
			mStatus = EQWiFiStatus.UNKNOWN;
		}
	}

	/**
	 * @param status ordinal of the status; out of range gives unknown
	 */
	public void setWifiStatusFromOrdinal(Integer status) {
		// Any ordinal equal to or above the number of EQWiFiStatus constants maps to UNKNOWN; for
		// example, with five constants, an ordinal of 5 gives UNKNOWN and 2 gives the third
		// constant.
		if(status < EQWiFiStatus.values().length){
			mStatus = EQWiFiStatus.values()[status];
		}
		else {
			mStatus = EQWiFiStatus.UNKNOWN;
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes fields in a fixed order that the Parcel constructor reads back one by one; mId
		// goes first so it survives the round trip.
		out.writeInt(mId);
		// writeValue tags each boxed value with its type, so null Integer, Long, Boolean and
		// Double fields round-trip as null through readValue.
		out.writeValue(mTimestamp);
		// Enums travel as their ordinal, with -1 standing for null; the reader turns -1 back into
		// null and any other number into the constant at that position, so both sides need the
		// same enum order.
		out.writeInt(mStatus == null ? -1 : mStatus.ordinal());
		out.writeValue(mType);
		out.writeString(mSecurity);
		out.writeValue(mSpeed);
		out.writeString(mBssid);
		out.writeString(mSsid);
		out.writeValue(mRssi);
		out.writeValue(mFrequency);
		out.writeInt(mBand != null ? mBand.ordinal() : -1);
		out.writeValue(m5GCompatible);
		out.writeValue(mBandWidth);
		out.writeValue(mDistance);
		out.writeValue(mChannel);
		out.writeString(mInternetServiceProvider);
		// InetAddress is Serializable, so it is written with writeSerializable and restored by
		// readSerializable in the Parcel constructor.
		out.writeSerializable(mPrivateIp);
		out.writeValue(mConnectedDevices);
		out.writeValue(mSpectralOccupancy);
	}

	/**
	 * Android's Parcelable contract needs this static CREATOR to rebuild instances from a Parcel
	 * and to allocate typed arrays.
	 */
	public static final Parcelable.Creator<EQWiFiKpiPart> CREATOR = new Parcelable.Creator<EQWiFiKpiPart>() {

		@Override
		public EQWiFiKpiPart createFromParcel(Parcel source) {
			return new EQWiFiKpiPart(source);
		}

		@Override
		public EQWiFiKpiPart[] newArray(int size) {
			return new EQWiFiKpiPart[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written into the Parcel, so no content flags are reported.
		return 0;
	}

	/**
	 * Copies field references from src; mId, mPrivateIp, mConnectedDevices and mSpectralOccupancy
	 * are not copied and keep their defaults of 0 or null.
	 */
	public EQWiFiKpiPart(EQWiFiKpiPart src)
	{
		// Set values
		mTimestamp 					= src.mTimestamp;
		mStatus 					= src.mStatus;
		mType 						= src.mType;
		mSecurity 					= src.mSecurity;
		mSpeed 						= src.mSpeed;
		mBssid 						= src.mBssid;
		mSsid 						= src.mSsid;
		mRssi 						= src.mRssi;
		mFrequency 					= src.mFrequency;
		mBand 						= src.mBand;
		m5GCompatible 				= src.m5GCompatible;
		mBandWidth 	= src.mBandWidth;
		mDistance 					= src.mDistance;
		mChannel 					= src.mChannel;
		mInternetServiceProvider 	= src.mInternetServiceProvider;
	}

	public EQWiFiKpiPart(EQNetworkGeneration network)
	{
		// Set default values
		mTimestamp 					= null;
		mStatus 					= EQWiFiStatus.UNKNOWN;
		mType 						= null;
		mSecurity 					= null;
		mSpeed 						= null;
		mBssid 						= null;
		mSsid 						= null;
		mRssi 						= null;
		mFrequency 					= null;
		mBand 						= WiFiBand.UNKNOWN;
		m5GCompatible 				= null;
		mBandWidth 	= null;
		mDistance 					= null;
		mChannel 					= null;
		mInternetServiceProvider 	= null;
		mPrivateIp = null;

		// Only a WIFI network generation marks the sample CONNECTED; any other value, including
		// null, leaves the status at UNKNOWN.
		if(network == EQNetworkGeneration.WIFI){
			mStatus = EQWiFiStatus.CONNECTED;
		}
	}

	public EQWiFiKpiPart(Parcel source) {
		// Set default values
		mTimestamp 					= null;
		mStatus 					= EQWiFiStatus.UNKNOWN;
		mType 						= null;
		mSecurity 					= null;
		mSpeed 						= null;
		mBssid 						= null;
		mSsid 						= null;
		mRssi 						= null;
		mFrequency 					= null;
		mBand 						= WiFiBand.UNKNOWN;
		m5GCompatible 				= null;
		mBandWidth 	= null;
		mDistance 					= null;
		mChannel 					= null;
		mInternetServiceProvider 	= null;
		mPrivateIp = null;

		mId = source.readInt();
		// readValue returns Object, so each value is cast to the boxed type that writeValue
		// stored; a mismatch in order would surface as a ClassCastException.
		mTimestamp = (Long) source.readValue(Long.class.getClassLoader());
		int status = source.readInt();
		// -1 restores a null status; this differs from setStatus, which never stores null.
		mStatus = status == -1 ? null : EQWiFiStatus.values()[status];
		mType = (Integer) source.readValue(Integer.class.getClassLoader());
		mSecurity = source.readString();
		mSpeed = (Integer) source.readValue(Integer.class.getClassLoader());
		mBssid = source.readString();
		mSsid = source.readString();
		mRssi = (Integer) source.readValue(Integer.class.getClassLoader());
		mFrequency = (Integer) source.readValue(Integer.class.getClassLoader());
		int band = source.readInt();
		// Same -1 convention as the status, so a band of null written by writeToParcel comes back
		// as null, not UNKNOWN.
		mBand = band == -1 ? null : WiFiBand.values()[band];
		m5GCompatible = (Boolean) source.readValue(Boolean.class.getClassLoader());
		mBandWidth = (Integer) source.readValue(Integer.class.getClassLoader());
		mDistance = (Integer) source.readValue(Integer.class.getClassLoader());
		mChannel = (Integer) source.readValue(Integer.class.getClassLoader());
		mInternetServiceProvider = source.readString();
		mPrivateIp = (InetAddress) source.readSerializable();
		mConnectedDevices = (Integer) source.readValue(Integer.class.getClassLoader());
		mSpectralOccupancy = (Double) source.readValue(Integer.class.getClassLoader());
	}

	@Override
	public String formatKpi() {
		// The KPI text form is exactly the toString output, so changes to toString change
		// formatKpi too.
		return toString();
	}

	/** {@inheritDoc} */
	@Override
	public int getId() {
		return mId;
	}

	public WiFiBand getBand() {
		// Returns the stored band, which is UNKNOWN by default but can be null after setBand(null)
		// or after reading -1 from a Parcel.
		return mBand;
	}

	public String getBssid() {
		// A missing BSSID is returned as the two-character text backslash followed by N instead of
		// null; getProtoBssid gives the raw value.
		return mBssid != null ? mBssid : "\\N";
	}

    /**
     * Get number of devices connected to wifi network
     * @return connected device count or <code>null</code> if the information couldn't be retrieved.
     */
    public Integer getConnectedDevices() {
        return mConnectedDevices;
    }

    /**
     * @return wifi spectral occupancy
     */
    public Double getSpectralOccupancy() {
        return mSpectralOccupancy;
    }

    /**
	 * @return The current private internet address for this device
	 */
	public InetAddress getPrivateIp() {
		return mPrivateIp;
	}

	/**
	 * @return The 5G compatibility flag
	 */
	public Boolean getProto5GCompatible() {
		return m5GCompatible;
	}

	/**
	 * @return The band width
	 */
	public Integer getProtoBandwidth() {
		return mBandWidth;
	}

	/**
	 * @return Get BSSID
	 */
	public String getProtoBssid() {
		return mBssid;
	}

	/**
	 * @return Channel for wifi
	 */
	public Integer getProtoChannel() {
		return mChannel;
	}

	/**
	 * @return Distance from AP
	 */
	public Integer getProtoDistance() {
		return mDistance;
	}

	/**
	 * @return Frequency  of the band
	 */
	public Integer getProtoFrequency() {
		return mFrequency;
	}

	/**
	 * @return Internet provider if known
	 */
	public String getProtoInternetServiceProvider() {
		return mInternetServiceProvider;
	}

	/**
	 * @return [dBm]
	 */
	public Integer getProtoRssi() {
		return mRssi;
	}

	/**
	 * @return The security protocol
	 */
	public String getProtoSecurity() {
		return mSecurity;
	}

	/**
	 * @return Link speed
	 */
	public Integer getProtoSpeed() {
		return mSpeed;
	}

	/**
	 * @return SSID of the connected wifi
	 */
	public String getProtoSsid() {
		return mSsid;
	}

	/**
	 * @return The type of access
	 */
	public Integer getProtoType() {
		return mType;
	}

	public String getSecurity() {
		// Same backslash-N substitution as getBssid, for a missing security value.
		return mSecurity != null ? mSecurity : "\\N";
	}

	public String getSsid() {
		return mSsid != null ? mSsid : "\\N";
	}

	@Override
	public EQWiFiStatus getStatus() {
		return mStatus;
	}

	/**
	 * @return True if the access point is public
	 */
	public boolean isPublic() {
		// True only when the type has been set and equals 1; a null type counts as not public.
		return mType != null && mType == 1;
	}

	/**
	 * @return True if connected to a WiFi network
	 */
	public Boolean isUnderCoverage() {
		// Compares against CONNECTED only, so UNKNOWN, null and every other status give false; the
		// result is boxed but never null.
		return mStatus == EQWiFiStatus.CONNECTED;
	}

	public void set5GCompatible(Boolean v) {
		m5GCompatible = v;
	}

	public void setBand(WiFiBand band) {
		mBand = band;
	}

	public void setBandWidth(Integer proto_bandwidth) {
		mBandWidth = proto_bandwidth;
	}

	public void setBssid(String bssid) {
		mBssid = bssid;
	}

	public void setChannel(Integer proto_channel) {
		mChannel = proto_channel;
	}

	/**
	 * @param connectedDevices Number of connected devices
	 */
	public void setConnectedDevices(Integer connectedDevices) {
		mConnectedDevices = connectedDevices;
	}

	public void setDistance(Integer proto_distance) {
		mDistance = proto_distance;
	}

	public void setFrequency(Integer proto_frequency) {
		mFrequency = proto_frequency;
	}

	public void setInternetServiceProvider(String proto_internet_service_provider) {
		mInternetServiceProvider = proto_internet_service_provider;
	}

	/**
	 * @param privateIP the current internet address for this device on this network
	 */
	public void setPrivateIp(InetAddress privateIP) {
		this.mPrivateIp = privateIP;
	}

	public void setRssi(Integer proto_rssi) {
		mRssi = proto_rssi;
	}

	public void setSecurity(String proto_security) {
		mSecurity = proto_security;
	}

	public void setSpectralOccupancy(Double spectral_occupancy) {
		mSpectralOccupancy = spectral_occupancy;
	}

	public void setSpeed(Integer proto_speed) {
		mSpeed = proto_speed;
	}

	public void setSsid(String proto_ssid) {
		mSsid = proto_ssid;
	}

	public void setTimestamp(Long proto_timestamp) {
		mTimestamp = proto_timestamp;
	}

	public void setType(Integer proto_type) {
		mType = proto_type;
	}

	/**
	 * Stores the argument as given, null included, so getStatus can return null afterwards, while
	 * getProtoStatus returns null either way.
	 */
	public void setWifiStatus(EQWiFiStatus proto_wifi_status) {
		mStatus = proto_wifi_status;
	}

	/**
	 * @return WiFi kpi to string
	 */
	@Override
	public String toString()
	{
		// Lists every field, including the three that only travel through the Parcel; text fields
		// are wrapped in single quotes, and a null one prints as 'null'.
		StringBuilder builder = new StringBuilder();
		builder.append("EQWiFiKpiPart{");
		builder.append("mId=").append(mId);
		builder.append(", mTimestamp=").append(mTimestamp);
		builder.append(", mStatus=").append(mStatus);
		builder.append(", mType=").append(mType);
		builder.append(", mSecurity='").append(mSecurity).append('\'');
		builder.append(", mSpeed=").append(mSpeed);
		builder.append(", mBssid='").append(mBssid).append('\'');
		builder.append(", mSsid='").append(mSsid).append('\'');
		builder.append(", mRssi=").append(mRssi);
		builder.append(", mFrequency=").append(mFrequency);
		builder.append(", mBand=").append(mBand);
		builder.append(", m5GCompatible=").append(m5GCompatible);
		builder.append(", mBandWidth=").append(mBandWidth);
		builder.append(", mDistance=").append(mDistance);
		builder.append(", mChannel=").append(mChannel);
		builder.append(", mInternetServiceProvider='").append(mInternetServiceProvider).append('\'');
		builder.append(", mPrivateIp=").append(mPrivateIp);
		builder.append(", mConnectedDevices=").append(mConnectedDevices);
		builder.append(", mSpectralOccupancy=").append(mSpectralOccupancy);
		builder.append('}');
		return builder.toString();
	}

}
