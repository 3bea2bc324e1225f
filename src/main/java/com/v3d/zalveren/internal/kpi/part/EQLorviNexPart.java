/*
 * Holds one radio measurement sample (operator codes, cell identity, technology, signal, band and
 * 5G NR readings) as a row mapped by ORMLite, which can also be passed through an Android Parcel
 * and duplicated. Less common values live in a separate extended object stored as its own row,
 * linked by a foreign key that ORMLite creates and reloads along with this row. Two read paths
 * coexist: plain getters turn a missing value into a sentinel (0 for identity and RSSI,
 * Integer.MAX_VALUE for band, channel and most extended values), while the getProto methods return
 * null so absent or UNKNOWN values stay undefined. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQRadio;
import com.v3d.zalveren.external.manager.result.enums.EQDataStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkStatus;
import com.v3d.zalveren.external.manager.result.enums.EQNrStatus;
import com.v3d.zalveren.external.manager.result.enums.EQRadioBearer;
import com.v3d.zalveren.internal.kpi.enums.EQNetworkType;
import com.v3d.zalveren.internal.kpi.naming.RadioDatabaseNaming;
import com.v3d.zalveren.internal.provider.impl.radio.monitoring.v2.RawRadio;

import radio2.NetworkTypeMapper;

import app.net2.EnumMappers;

/**
 * KPI part definition for radio monitoring data
 */
@DatabaseTable(tableName = EQLorviNexPart.TABLE_NAME )
public class EQLorviNexPart extends KpiPart implements EQRadio, Cloneable, RadioDatabaseNaming
{

	/**
	 * Table name
	 */
	public final static String TABLE_NAME = "radio_kpipart";

	/**
	 * The part PK
	 */
	public final static String FIELD_ID = "radio_part_id";
	
	/**
	 * Suid for serialisation
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The part id 
	 */
	@DatabaseField(columnName = "radio_part_id", generatedId = true)
	private int mId;
	
	/**
	 * The kpi part time stamp
	 */
	@DatabaseField(columnName = "radio_timestamp")
	private Long mTimestamp;
	
	/**
	 * The kpi part network status
	 */
	@DatabaseField(columnName = "radio_netstate", dataType = DataType.ENUM_INTEGER)
	private EQNetworkStatus mNetState = EQNetworkStatus.UNKNOWN;
	
	/**
	 * The kpi part data status
	 */
	@DatabaseField(columnName = "radio_datastate", dataType = DataType.ENUM_INTEGER)
	private EQDataStatus mDataState = EQDataStatus.UNKNOWN;
	
	/**
	 * The kpi part MNC
	 */
	@DatabaseField(columnName = "radio_mnc")
	private Integer mMnc;
	
	/**
	 * The kpi part MCC
	 */
	@DatabaseField(columnName = "radio_mcc")
	private Integer mMcc;
	 
	/**
	 * The kpi part cell ID
	 */
	@DatabaseField(columnName = "radio_cid")
	private Integer mCid;
	
	/**
	 * The kpi part LAC
	 */
	@DatabaseField(columnName = "radio_lac")
	private Integer mLac;
	
	/**
	 * The kpi part technology
	 */
	@DatabaseField(columnName = "radio_technology", dataType = DataType.ENUM_INTEGER)
	private EQNetworkType mTechnology = EQNetworkType.UNKNOWN;
	
	/**
	 * The kpi part RSSI (dbm)
	 */
	@DatabaseField(columnName = "radio_rssi_dbm")
	private Integer mRssiDbm;
	
	/**
	 * The kpi part band
	 */
	@DatabaseField(columnName = "radio_band")
	private Integer mBand;
	
	/**
	 * The kpi part band label
	 */
	@DatabaseField(columnName = "radio_band_label")
	private String mBandLabel;
	
	/**
	 * The kpi part operator name
	 */
	@DatabaseField(columnName = "radio_rad_operator_name")
	private String mRadioOperatorName;
	
	/**
	 * The telephony network type {@link TelephonyManager}
	 */
	@DatabaseField(columnName = "radio_telephony_network")
	private Integer mTelephonyNetworkType;
	
	/**
	 * Source from {@link RawRadio.Source}
	 */
	@DatabaseField(columnName = "radio_source")
	private Integer mSource;
	
	/**
	 * Timing advance
	 */
	@DatabaseField(columnName = "radio_timing_advance")
	private Double mTimingAdvance;
	
	/**
	 * The Absolute RF Channel Number
	 */
	@DatabaseField(columnName = "radio_earfcn")
	private Integer mEarfcn;
	
	/**
	 * Distance between user and sector
	 */
	@DatabaseField(columnName = "radio_distance_from_cell")
	private Integer mDistanceFromCell;

	/**
	 * The Android API
	 */
	@DatabaseField(columnName = "radio_api")
	private Integer mApi;

	/**
	 * LTE bandwidth
	 */
	@DatabaseField(columnName = "radio_lte_band_width")
	private Integer mLteBandWidth;

	/**
	 * Radio KPi part extended table
	 * FK to new_radio_kpipart.new_radio_part_id
	 */
	@DatabaseField(columnName = "kpibase_full_radio_extend", foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true, columnDefinition = "integer references new_radio_kpipart (new_radio_part_id) on delete cascade", canBeNull = false)
	private EQLorviNexPartExtended mLorviNexPartExtended;


	/**
	 * Parcelable
	 */
	public static final Parcelable.Creator<EQLorviNexPart> CREATOR = new Parcelable.Creator<EQLorviNexPart>()
	{        
		@Override
		public EQLorviNexPart createFromParcel(Parcel source) {
			// Delegates to the Parcel constructor, which reads the fields back in the order
			// writeToParcel wrote them.
			return new EQLorviNexPart(source);
		}
		@Override
		public EQLorviNexPart[] newArray(int size) {
			return new EQLorviNexPart[size];
		}
	};

	/**
	 * {@inheritDoc}
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * {@inheritDoc}
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Field order here is the wire format: each write has a matching read at the same position
		// in the Parcel constructor, so adding, removing or reordering a field must change both
		// places. Nullable boxed values go through writeValue, which tags their type so that null
		// survives the round trip.
		out.writeInt(mId);
		out.writeValue(mTimestamp);
		// Enums are written as their ordinal, with -1 standing for null, and the constructor turns
		// -1 back into null; for example a null mNetState writes -1 and is read back as null
		// rather than UNKNOWN.
		out.writeInt(mNetState == null ? -1 : mNetState.ordinal());
		out.writeInt(mDataState == null ? -1 : mDataState.ordinal());
		out.writeValue(mMnc);
		out.writeValue(mMcc);
		out.writeValue(mCid);
		out.writeValue(mLac);
		out.writeInt(mTechnology == null ? -1 : mTechnology.ordinal());
		out.writeValue(mRssiDbm);
		out.writeValue(mBand);
		out.writeString(mBandLabel);
		out.writeString(mRadioOperatorName);
		out.writeValue(mTelephonyNetworkType);
		out.writeValue(mSource);
		out.writeValue(mTimingAdvance);
		out.writeValue(mEarfcn);
		out.writeValue(mDistanceFromCell);
		out.writeValue(mApi);
		out.writeValue(mLteBandWidth);
		// The extended part is written as a nested Parcelable with the same flags, so the reading
		// side rebuilds it through its own creator.
		out.writeParcelable(mLorviNexPartExtended, flags);
		// The 5G values come last, and the constructor reads them in this same order, with
		// mNrSsRsrq before mNrSsRsrp.
		out.writeValue(mNrState);
		out.writeValue(mNrSsRsrq);
		out.writeValue(mNrSsRsrp);
		out.writeValue(mNrSsSinr);
		out.writeValue(mNrCi);
		out.writeValue(mNrTac);
		out.writeValue(mNrCsiRsrp);
		out.writeValue(mNrCsiRsrq);
		out.writeValue(mNrCsiSinr);
		out.writeValue(mNrPci);
		out.writeValue(mNrArfcn);
	}
	
	/**
	 * Constructor used by Parcelable
	 * @param in parcel in
	 */
	public EQLorviNexPart(Parcel in)
	{
		mId = in.readInt();
		mTimestamp = (Long)in.readValue(Long.class.getClassLoader());
		int tmpNetState = in.readInt();
		// A -1 marker restores null; any other value is turned back into a status through
		// EQNetworkStatus.getValue with the written ordinal.
		mNetState = tmpNetState == -1 ? null : EQNetworkStatus.getValue(tmpNetState);
		int tmpDataState = in.readInt();
		mDataState = tmpDataState == -1 ? null : EQDataStatus.getValue(tmpDataState);
		mMnc = (Integer)in.readValue(Integer.class.getClassLoader());
		mMcc = (Integer)in.readValue(Integer.class.getClassLoader());
		mCid = (Integer)in.readValue(Integer.class.getClassLoader());
		mLac = (Integer)in.readValue(Integer.class.getClassLoader());
		int tmpTechnology = in.readInt();
		// Technology is rebuilt by indexing values() with the written ordinal, so the writing and
		// reading sides must agree on the constant order of EQNetworkType.
		mTechnology = tmpTechnology == -1 ? null : EQNetworkType.values()[tmpTechnology];
		mRssiDbm = (Integer)in.readValue(Integer.class.getClassLoader());
		mBand = (Integer)in.readValue(Integer.class.getClassLoader());
		mBandLabel = in.readString();
		mRadioOperatorName = in.readString();
		mTelephonyNetworkType = (Integer)in.readValue(Integer.class.getClassLoader());
		mSource = (Integer)in.readValue(Integer.class.getClassLoader());
		mTimingAdvance = (Double)in.readValue(Double.class.getClassLoader());
		mEarfcn = (Integer)in.readValue(Integer.class.getClassLoader());
		mDistanceFromCell = (Integer)in.readValue(Integer.class.getClassLoader());
		mApi = (Integer) in.readValue(Integer.class.getClassLoader());
		mLteBandWidth = (Integer) in.readValue(Integer.class.getClassLoader());
		// The extended part is read with its own class loader so that its creator can be found.
		mLorviNexPartExtended = in.readParcelable(EQLorviNexPartExtended.class.getClassLoader());
		mNrState = (Integer) in.readValue(Integer.class.getClassLoader());
		mNrSsRsrq = (Integer) in.readValue(Integer.class.getClassLoader());
		mNrSsRsrp = (Integer) in.readValue(Integer.class.getClassLoader());
		mNrSsSinr = (Integer) in.readValue(Integer.class.getClassLoader());
		// The type tag written by writeValue decides what readValue returns, so the 5G cell
		// identity comes back as a Long and matches the cast.
		mNrCi = (Long) in.readValue(Integer.class.getClassLoader());
		mNrTac = (Integer) in.readValue(Integer.class.getClassLoader());
		mNrCsiRsrp = (Integer) in.readValue(Integer.class.getClassLoader());
		mNrCsiRsrq = (Integer) in.readValue(Integer.class.getClassLoader());
		mNrCsiSinr = (Integer) in.readValue(Integer.class.getClassLoader());
		mNrPci = (Integer) in.readValue(Integer.class.getClassLoader());
		mNrArfcn = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	/**
	 * Default constructor
	 */
	public EQLorviNexPart()
	{
		// The extended column is declared not nullable and several getters dereference it
		// directly, so each instance built here starts with an empty extended part.
		mLorviNexPartExtended = new EQLorviNexPartExtended();
	}

	/******************* 5G Fields *************************/
	@DatabaseField(columnName = "radio_nr_state")
	private Integer mNrState;

	/**
	 * These 5G columns hold raw nullable integers; unlike the legacy signal getters, their getters
	 * return null rather than a sentinel when a value is unset.
	 */
	@DatabaseField(columnName = "radio_nr_ss_rsrp")
	private Integer mNrSsRsrp;

	@DatabaseField(columnName = "radio_nr_ss_rsrq")
	private Integer mNrSsRsrq;

	@DatabaseField(columnName = "radio_nr_ss_sinr")
	private Integer mNrSsSinr;

	/**
	 * Unlike the Integer cell id mCid, the 5G cell identity is a Long; getProtoNrCi uses it first
	 * and falls back to mCid.
	 */
	@DatabaseField(columnName = "radio_nr_ci")
	private Long mNrCi;

	@DatabaseField(columnName = "radio_nr_tac")
	private Integer mNrTac;

	@DatabaseField(columnName = "radio_nr_csi_rsrp")
	private Integer mNrCsiRsrp;

	@DatabaseField(columnName = "radio_nr_csi_rsrq")
	private Integer mNrCsiRsrq;

	@DatabaseField(columnName = "radio_nr_csi_sinr")
	private Integer mNrCsiSinr;

	@DatabaseField(columnName = "radio_nr_pci")
	private Integer mNrPci;

	@DatabaseField(columnName = "radio_nr_arfcn")
	private Integer mNrArfcn;

	public Integer getNrTac() {
		return mNrTac;
	}

	public void setNrTac(Integer nrTac) {
		mNrTac = nrTac;
	}

	public Long getNrCi() {
		return mNrCi;
	}

	public void setNrCi(Long nrCi) {
		mNrCi = nrCi;
	}

	public Integer getNrArfcn() {
		return mNrArfcn;
	}

	public void setNrArfcn(Integer nrArfcn) {
		mNrArfcn = nrArfcn;
	}

	public Integer getNrPci() {
		return mNrPci;
	}

	public void setNrPci(Integer nrPci) {
		mNrPci = nrPci;
	}

	public Integer getNrCsiSinr() {
		return mNrCsiSinr;
	}

	public void setNrCsiSinr(Integer nrCsiSinr) {
		mNrCsiSinr = nrCsiSinr;
	}

	public Integer getNrCsiRsrq() {
		return mNrCsiRsrq;
	}

	public void setNrCsiRsrq(Integer nrCsiRsrq) {
		mNrCsiRsrq = nrCsiRsrq;
	}

	public Integer getNrCsiRsrp() {
		return mNrCsiRsrp;
	}

	public void setNrCsiRsrp(Integer nrCsiRsrp) {
		mNrCsiRsrp = nrCsiRsrp;
	}

	/**
	 * @return the mRadioOperatorName
	 */
	public String getOperatorName() {
		return mRadioOperatorName;
	}

	/**
	 * @param radioOperatorName the mRadioOperatorName to set
	 */
	public void setRadioOperatorName(String radioOperatorName) {
		mRadioOperatorName = radioOperatorName;
	}

	/**
	 * @return the mLorviNexPartExtended
	 */
	public EQLorviNexPartExtended getLorviNexPartExtended() {
		// When the reference is null, a fresh empty extended part is returned but not stored, so
		// changes made to it are lost and a later call gets another new object.
		if (mLorviNexPartExtended != null) {
			return mLorviNexPartExtended;
		} else {
			return new EQLorviNexPartExtended();
		}
	}

	public Long getProtoNrCi() {
		// Prefers the 5G cell identity and otherwise widens the legacy cell id. For example, mNrCi
		// null and mCid 12345 give 12345L; both null give null.
		if (mNrCi != null) {
			return mNrCi;
		} else if (mCid != null ) {
			return Long.valueOf(mCid);
		}
		return null;
	}

	public Integer getProtoSource() {
		// getSource already maps a null or out-of-range stored ordinal to null.
		RawRadio.Source source = getSource();
		// NOT_AVAILABLE is treated like a missing source so the protobuf field stays unset; any
		// other source is sent as its ordinal.
		if (source != null && source != RawRadio.Source.NOT_AVAILABLE) {
			return source.ordinal();
		} else {
			return null;
		}
	}

	public Integer getProtoDistanceFromCell() {
		return mDistanceFromCell;
	}

	public Integer getProtoEarfcn() {
		return mEarfcn;
	}

	public Integer getProtoBand() {
		return mBand;
	}

	public String getProtoBandLabel() {
		return mBandLabel;
	}

	/**
	 * @param mDistanceFromCell the mDistanceFromCell to set
	 */
	public void setDistanceFromCell(Integer mDistanceFromCell) {
		this.mDistanceFromCell = mDistanceFromCell;
	}

	/**
	 * @param mEarfcn the mEarfcn to set
	 */
	public void setEarfcn(Integer mEarfcn) {
		this.mEarfcn = mEarfcn;
	}

	/**
	 * @param mLac the mLac to set
	 */
	public void setLac(Integer mLac) {
		this.mLac = mLac;
	}

	/**
	 * @param mBandLabel the mBandLabel to set
	 */
	public void setBandLabel(String mBandLabel) {
		this.mBandLabel = mBandLabel;
	}

	/**
	 * @param mBand the mBand to set
	 */
	public void setBand(Integer mBand) {
		this.mBand = mBand;
	}

	public String getApn() {
		// Reads the extended part directly rather than through getLorviNexPartExtended, and turns
		// a null APN into an empty string.
		return mLorviNexPartExtended.getApn() != null ? mLorviNexPartExtended.getApn() : "";
	}

	public Double getProtoTimingAdvance() {
		return mTimingAdvance;
	}

	public int getBand() {
		// Integer.MAX_VALUE marks an unset band for callers of this int getter; getProtoBand gives
		// the raw nullable value instead.
		return mBand != null ? mBand : Integer.MAX_VALUE;
	}

	/**
	 * @return the band label, or an empty string when not set
	 */
	public String getBandLabel() {
		return mBandLabel == null ? "" : mBandLabel;
	}

	public int getBandwidth() {
		return mLteBandWidth != null ? mLteBandWidth : Integer.MAX_VALUE;
	}

	public int getENodeB() {
		return mLorviNexPartExtended.getEnodeB() != null ? mLorviNexPartExtended.getEnodeB().intValue() : Integer.MAX_VALUE;
	}

	public int getEarfcn() {
		return mEarfcn != null ? mEarfcn : Integer.MAX_VALUE;
	}

	public int getRnc() {
		return mLorviNexPartExtended.getRnc() != null ? mLorviNexPartExtended.getRnc().intValue() : Integer.MAX_VALUE;
	}

	public int getPci() {
		return mLorviNexPartExtended.getPci() != null ? mLorviNexPartExtended.getPci().intValue() : Integer.MAX_VALUE;
	}

	public int getPsc() {
		return mLorviNexPartExtended.getPsc() != null ? mLorviNexPartExtended.getPsc().intValue() : Integer.MAX_VALUE;
	}

	public double getSnr() {
		// The extended SNR is narrowed to float and then widened to double; an unset SNR returns
		// Double.MAX_VALUE.
		return mLorviNexPartExtended.getSnr() != null ? mLorviNexPartExtended.getSnr().floatValue() : Double.MAX_VALUE;
	}

	public int getCellId() {
		// Unlike most int getters here, cell id and TAC fall back to 0 rather than
		// Integer.MAX_VALUE, because they go through getCid and getLac.
		return getCid();
	}

	public int getTac() {
		// The TAC is served from the same stored LAC column.
		return getLac();
	}

	public int getServedSignal() {
		return mLorviNexPartExtended.getServedSignal() != null ? mLorviNexPartExtended.getServedSignal().intValue() : Integer.MAX_VALUE;
	}

	public int getServedQuality() {
		return mLorviNexPartExtended.getServedQuality() != null ? mLorviNexPartExtended.getServedQuality().intValue() : Integer.MAX_VALUE;
	}

    public Float getProtoServedSignal() {
        // Returns the extended part's Float as is, null when unset, whereas getServedSignal turns
        // an unset value into Integer.MAX_VALUE.
        return mLorviNexPartExtended.getServedSignal();
    }
	
	public int getCi() {
		return mLorviNexPartExtended.getCI() != null ? mLorviNexPartExtended.getCI().intValue() : Integer.MAX_VALUE;
	}

	public int getCqi() {
		return mLorviNexPartExtended.getCqi() != null ? mLorviNexPartExtended.getCqi().intValue() : Integer.MAX_VALUE;
	}

	public int getDistanceFromCell() {
		return mDistanceFromCell != null ? mDistanceFromCell : Integer.MAX_VALUE;
	}

	public int getRssi() {
		// Gives the same value as getRssiDbm, so an unset RSSI reads as 0.
		return getRssiDbm();
	}

	public int getTimingAdvance() {
		// The stored double is truncated toward zero, so 3.7 becomes 3; null gives
		// Integer.MAX_VALUE.
		return mTimingAdvance != null ? mTimingAdvance.intValue() : Integer.MAX_VALUE;
	}

	/**
	 * @param lorviNexPart the mLorviNexPartExtended to set
	 */
	public void setLorviNexPartExtended(EQLorviNexPartExtended lorviNexPart) {
		this.mLorviNexPartExtended = lorviNexPart;
	}

	@Override
	public String formatKpi()
	{
		// The KPI text form is the toString output, which lists every field including the extended
		// part.
		return toString();
	}

	@Override
	public EQNetworkStatus getNetworkStatus() {
		return mNetState;
	}

	@Override
	public EQDataStatus getDataStatus() {
		return mDataState;
	}

	public EQNetworkGeneration getNetworkTechnology() {
		// getTechnology never returns null, so the mapper receives at least UNKNOWN.
		return EnumMappers.NetworkTypeMapper.toNetworkGenerationOf(getTechnology());
	}

	public EQRadioBearer getRadioBearer() {
		// The bearer is mapped from the technology's key rather than from the enum constant
		// itself.
		return EnumMappers.NetworkTypeMapper.toRadioBearer(getTechnology().getKey());
	}

	/**
	 * Check if it's under coverage
	 * @return TRUE if under coverage
	 */
	public boolean isUnderCoverage()
	{
		// Registration on a home or roaming network counts as coverage, and so does UNKNOWN, so a
		// part whose status was never set or was reset reads as under coverage; every other status
		// returns false.
		switch (mNetState) {
			case HOME_NETWORK:
			case ROAMING:
			case ROAMING_INTERNATIONAL:
			case ROAMING_NATIONAL:
			case UNKNOWN:
				return true;
			default:
				return false;
		}
	}

	/**
	 * {@inheritDoc}
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "EQLorviNexPart{" +
				"mId=" + mId +
				", mTimestamp=" + mTimestamp +
				", mNetState=" + mNetState +
				", mDataState=" + mDataState +
				", mMnc=" + mMnc +
				", mMcc=" + mMcc +
				", mCid=" + mCid +
				", mLac=" + mLac +
				", mTechnology=" + mTechnology +
				", mRssiDbm=" + mRssiDbm +
				", mBand=" + mBand +
				", mBandLabel='" + mBandLabel +
				"', mRadioOperatorName='" + mRadioOperatorName +
				"', mTelephonyNetworkType=" + mTelephonyNetworkType +
				", mSource=" + mSource +
				", mTimingAdvance=" + mTimingAdvance +
				", mEarfcn=" + mEarfcn +
				", mDistanceFromCell=" + mDistanceFromCell +
				", mApi=" + mApi +
				", mLteBandWidth=" + mLteBandWidth +
				", mNrState=" + mNrState +
				", mNrSsRsrp=" + mNrSsRsrp +
				", mNrSsRsrq=" + mNrSsRsrq +
				", mNrSsSinr=" + mNrSsSinr +
				", mNrCi=" + mNrCi +
				", mNrTac=" + mNrTac +
				", mNrCsiRsrp=" + mNrCsiRsrp +
				", mNrCsiRsrq=" + mNrCsiRsrq +
				", mNrCsiSinr=" + mNrCsiSinr +
				", mNrPci=" + mNrPci +
				", mNrArfcn=" + mNrArfcn +
				", mLorviNexPartExtended=" + mLorviNexPartExtended +
				'}';
	}

	/**
	 * Constructor taking a generation technology; the arguments are not used
	 * @param technologyNorm technology gen
	 */
	public EQLorviNexPart(EQNetworkGeneration technologyNorm, boolean mockKpi)
	{
		// Only sets up the empty extended part, the same as the default constructor.
		mLorviNexPartExtended = new EQLorviNexPartExtended();
	}
	
	/**
	 * {@inheritDoc}
	 * @see com.v3d.zalveren.internal.kpi.part.KpiPart#getId()
	 */
	@Override
	public int getId() {
		return mId;
	}

	/**
	 * @return the timestamp
	 */
	public long getTimestamp() {
		// An unset timestamp reads as 0 rather than null.
		return mTimestamp != null ? mTimestamp.longValue() : 0;
	}

	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(Long timestamp) {
		mTimestamp = timestamp;
	}

	/**
	 * @return the netState
	 */
	public EQNetworkStatus getNetState() {
		return mNetState;
	}

	/**
	 * @param netState the netState to set
	 */
	public void setNetState(EQNetworkStatus netState) {
		// Null is stored as UNKNOWN, so this setter never leaves the status null; the Parcel
		// constructor can still restore a null one.
		if (netState == null) {
		    mNetState = EQNetworkStatus.UNKNOWN;
		} else {
            mNetState = netState;
        }
	}

	/**
	 * @return the dataState
	 */
	public EQDataStatus getDataState() {
		return mDataState;
	}

	/**
	 * @param dataState the dataState to set
	 */
	public void setDataState(EQDataStatus dataState) {
		if (dataState == null) {
            mDataState = EQDataStatus.UNKNOWN;
        } else {
            mDataState = dataState;
        }
	}

	/**
	 * @param mnc the mnc to set
	 */
	public void setMnc(Integer mnc) {
		this.mMnc = mnc;
	}

	/**
	 * @param mcc the mcc to set
	 */
	public void setMcc(Integer mcc) {
		this.mMcc = mcc;
	}

	/**
	 * @return the cid
	 */
	public int getCid() {
		// An unset cell id reads as 0.
		return mCid != null ? mCid : 0;
	}

	/**
	 * @param cid the cid to set
	 */
	public void setCid(Integer cid) {
		// Null, zero and negative ids are ignored and the previous value is kept; for example
		// setCid(0) after setCid(42) leaves 42. resetKpiPartWithoutCoverage is what clears it.
		if(cid != null && cid > 0)
			mCid = cid;
	}

	/**
	 * @return the lac
	 */
	public int getLac() {
		return mLac != null ? mLac : 0;
	}

	/**
	 * @return the technology
	 */
	public EQNetworkType getTechnology() {
        // Replaces a null technology with UNKNOWN on read, so this getter writes the field; after
        // resetKpiPartWithoutCoverage sets it to null, the next call stores UNKNOWN.
        if(mTechnology == null) {
            mTechnology = EQNetworkType.UNKNOWN;
        }
        return mTechnology;
	}

	/**
	 * @param technology the technology to set
	 */
	public void setTechnology(EQNetworkType technology) {
		if (technology == null) {
            mTechnology = EQNetworkType.UNKNOWN;
        } else {
            mTechnology = technology;
        }
	}

	/**
	 * @return the mnc
	 */
	public int getMnc() {
		return mMnc != null ? mMnc : 0;
	}

	/**
	 * @return the mcc
	 */
	public int getMcc() {
		return mMcc != null ? mMcc : 0;
	}

	/**
	 * @return the rssiDbm
	 */
	public int getRssiDbm() {
		return mRssiDbm != null ? mRssiDbm : 0;
	}

	/**
	 * @param rssiDbm the rssiDbm to set
	 */
	public void setRssiDbm(Integer rssiDbm) {
		this.mRssiDbm = rssiDbm;
	}

	/**
	 * Reset the kpi part
	 */
	public void reset() {
		// Clears the identity and signal fields first, then the source, timestamp, states and
		// operator name, and resets the extended part in place. Band, channel, timing advance,
		// bandwidth, API level, telephony type and the 5G fields are left as they are.
		resetKpiPartWithoutCoverage();
		mSource = null;
		mTimestamp = null;
		// The states go back to UNKNOWN rather than null, so isUnderCoverage still treats the part
		// as covered after a reset.
		mNetState = EQNetworkStatus.UNKNOWN;
		mDataState = EQDataStatus.UNKNOWN;
		mRadioOperatorName = null;
		mLorviNexPartExtended.reset();
	}

	/**
	 * Reset kpi part but keep the coverage
	 */
	public void resetKpiPartWithoutCoverage() {
		// Technology becomes null rather than UNKNOWN; getTechnology fills in UNKNOWN on its next
		// call, and the proto getters treat null as undefined.
		mTechnology = null;
		mRssiDbm = null;
		mMcc = null;
		mMnc = null;
		mLac = null;
		mCid = null;
	}


	/**
	 * @return the telephonyNetworkType
	 */
	public Integer getTelephonyNetworkType() {
		return mTelephonyNetworkType;
	}

	/**
	 * @param telephonyNetworkType the telephonyNetworkType to set
	 */
	public void setTelephonyNetworkType(Integer telephonyNetworkType) {
		mTelephonyNetworkType = telephonyNetworkType;
	}

	/**
	 * @return the source as {@link RawRadio.Source#ordinal()}
	 */
	public RawRadio.Source getSource() {
		RawRadio.Source[] values = RawRadio.Source.values();
		// The stored integer is an ordinal into RawRadio.Source, and a null or too-large value
		// gives null; for example, with three constants a stored 5 gives null.
		return mSource != null && mSource < values.length ? values[mSource] : null;

	}

	/**
	 * @param source the source to set from {@link RawRadio.Source#ordinal()}
	 */
	public void setSource(RawRadio.Source source) {
		// Stores the ordinal, so rows already saved depend on the constant order of
		// RawRadio.Source.
		this.mSource = source.ordinal();
	}

	/**
	 * @param timingAdvance the timingAdvance to set
	 */
	public void setTimingAdvance(Double timingAdvance) {
		mTimingAdvance = timingAdvance;
	}

	/**
	 * @return the mApi
	 */
	public Integer getApi() {
		return mApi;
	}

	/**
	 * @param mApi the mApi to set
	 */
	public void setApi(Integer mApi) {
		this.mApi = mApi;
	}

	/**
	 * @param bandwidth the bandwidth to set
     */
	public void setLteBandWidth(Integer bandwidth) {
		this.mLteBandWidth = bandwidth;
	}

	/**
	 * Create a duplicated kpi part
	 * @param cloned kpi part
	 */
	public EQLorviNexPart(EQLorviNexPart cloned)
	{

		// Copies every field except mId, so the copy keeps the default id of 0.
		mLorviNexPartExtended = new EQLorviNexPartExtended();

		mTimestamp = cloned.mTimestamp;	
		mNetState = cloned.mNetState;
		mDataState = cloned.mDataState;

		mMnc = cloned.mMnc;
		mMcc = cloned.mMcc;
		mCid = cloned.mCid;
		mLac = cloned.mLac;
		mTechnology = cloned.mTechnology;
		mRssiDbm = cloned.mRssiDbm;
		mBand = cloned.mBand;
		mBandLabel = cloned.mBandLabel;
		mRadioOperatorName = cloned.mRadioOperatorName;
		mTelephonyNetworkType = cloned.mTelephonyNetworkType;
		mSource = cloned.mSource;
		mTimingAdvance = cloned.mTimingAdvance;
		mEarfcn = cloned.mEarfcn;
		mDistanceFromCell = cloned.mDistanceFromCell;
		mApi = cloned.mApi;
		mLteBandWidth = cloned.mLteBandWidth;
		mNrState = cloned.mNrState;
		mNrSsRsrq = cloned.mNrSsRsrq;
		mNrSsRsrp = cloned.mNrSsRsrp;
		mNrSsSinr = cloned.mNrSsSinr;
		// Builds a new extended part from the source's part through its copy constructor,
		// replacing the empty one created above.
		mLorviNexPartExtended = new EQLorviNexPartExtended(cloned.mLorviNexPartExtended);
		mNrCi = cloned.mNrCi;
		mNrTac = cloned.mNrTac;
		mNrCsiRsrp = cloned.mNrCsiRsrp;
		mNrCsiRsrq = cloned.mNrCsiRsrq;
		mNrCsiSinr = cloned.mNrCsiSinr;
		mNrPci = cloned.mNrPci;
		mNrArfcn = cloned.mNrArfcn;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public EQLorviNexPart clone() {
		// Uses the copy constructor instead of Object.clone, so the id is not carried over to the
		// copy.
		return new EQLorviNexPart(this);
	}

	/* ********************* For Protobuf building  ************************ */
	
	public Integer getProtoMnc() {
		// The getProto methods return the raw nullable fields so that unset values can be left out
		// of the protobuf message.
		return mMnc;
	}
	
	public Integer getProtoMcc() {
		return mMcc;
	}
	
	public Integer getProtoCid() {
		return mCid;
	}
	
	public Integer getProtoLac() {
		return mLac;
	}

	public EQNetworkStatus getProtoNetState() {
		// net state UNKNOWN is treated as undefined
		return mNetState != null && !mNetState.equals(EQNetworkStatus.UNKNOWN) ? mNetState : null;
	}

	public EQDataStatus getProtoDataState() {
		// data state UNKNOWN is treated as undefined
		return mDataState != null && !mDataState.equals(EQDataStatus.UNKNOWN) ? mDataState : null;
	}
	
	public EQNetworkDetailedGeneration getProtoTechnologyNorm() {
		// A null or UNKNOWN technology yields no norm; otherwise the technology's own norm is
		// returned.
		return mTechnology != null && !mTechnology.equals(EQNetworkType.UNKNOWN) ? mTechnology.getNorm() : null;
	}
	
	public Integer getProtoTechnologyKey() {
		// technology UNKNOWN is treated as undefined
		Integer technology = null;
		if (mTechnology != null && !mTechnology.equals(EQNetworkType.UNKNOWN)) {
			// The key that is sent combines the technology with the stored telephony network type
			// through NetworkTypeMapper.
			technology = NetworkTypeMapper.mapNetworkType(mTechnology, mTelephonyNetworkType);
		}
		return technology;
	}

	public Integer getProtoRssiDbm() {
		return mRssiDbm;
	}

	public Integer getProtoNrSsRsrp() {
		return mNrSsRsrp;
	}

	public Integer getProtoNrSsRsrq() {
		return mNrSsRsrq;
	}

	public Integer getProtoNrSsSinr() {
		return mNrSsSinr;
	}

	public EQLorviNexPartExtended getProtoLorviNexPartExtended() {
		// Unlike getLorviNexPartExtended, this returns the field as stored, which may be null.
		return mLorviNexPartExtended;
	}

	/**
	 * @return the LTE bandwidth
	 */
	public Integer getProtoLteBandWidth() {
		return mLteBandWidth;
	}

	/**
	 * @return the nrState
	 */
	public Integer getNrState() {
		return mNrState;
	}

	/**
	 * @param nrState the nrState to set
	 */
	public void setNrState(Integer nrState) {
		this.mNrState = nrState;
	}

	/**
	 * @return the 5G status
	 */
	public EQNrStatus getNrStatus() {
		// Passes the raw stored integer, which may be null, to EQNrStatus.getValue.
		return EQNrStatus.getValue(getNrState());
	}

	/**
	 * @return the mNrSsRsrp
	 */
	public Integer getNrSsRsrp() {
		return mNrSsRsrp;
	}

	/**
	 * @param nrSsRsrp the nrSsRsrp to set
	 */
	public void setNrSsRsrp(Integer nrSsRsrp) {
		this.mNrSsRsrp = nrSsRsrp;
	}

	/**
	 * @return the nrSsRsrq
	 */
	public Integer getNrSsRsrq() {
		return mNrSsRsrq;
	}

	/**
	 * @param nrSsRsrq the nrSsRsrq to set
	 */
	public void setNrSsRsrq(Integer nrSsRsrq) {
		this.mNrSsRsrq = nrSsRsrq;
	}

	/**
	 * @return the nrSSsinr
	 */
	public Integer getNrSsSinr() {
		return mNrSsSinr;
	}

	/**
	 * @param nrSsSinr the nrSSsinr to set
	 */
	public void setNrSsSinr(Integer nrSsSinr) {
		this.mNrSsSinr = nrSsSinr;
	}
}
