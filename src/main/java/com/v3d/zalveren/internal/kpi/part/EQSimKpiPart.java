/*
 * Holds one SIM's KPI values as a row of the ORMLite table sim_kpipart, and moves it between
 * processes as an Android Parcel. Every value except the generated id is a nullable boxed field,
 * so "not set" can be told apart from a real value. The plain getters turn null into a default: 0
 * for MCC and MNC, or the literal text \N for MSISDN and operator label. The getProto* getters
 * return the raw nullable value instead. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQSim;
import com.v3d.zalveren.external.manager.result.enums.EQSimStatus;
import com.v3d.zalveren.internal.kpi.naming.SimDatabaseNaming;

@DatabaseTable(tableName = "sim_kpipart")
public class EQSimKpiPart extends KpiPart implements EQSim, SimDatabaseNaming

{

	/**
	 * Serial version for serialization.
	 */
	private static final long serialVersionUID = 1L;
	
    /**
     * The interface's own creator is reused, so unmarshalling goes through EQSim.CREATOR and
     * yields an EQSim rather than this concrete type.
     */
    public static final Parcelable.Creator<EQSim> CREATOR = EQSim.CREATOR;
    /**
	 * Part id from the part DB
	 */
	@DatabaseField(columnName = "sim_part_id", generatedId = true)
	private int mId;
	
	@DatabaseField(columnName = "sim_state")
	private EQSimStatus mStatus = EQSimStatus.UNKNOWN;
	
    @DatabaseField(columnName = "sim_mcc")
    private Integer mMcc = null;
    
    @DatabaseField(columnName = "sim_mnc")
    private Integer mMnc = null;
    
    @DatabaseField(columnName = "sim_operator_label")
    private String mOperatorLabel = null;
    
    @DatabaseField(columnName = "sim_imsi")
    private String mImsi = null;
    
    @DatabaseField(columnName = "sim_msisdn")
    private String mMsisdn = null;
    
    @DatabaseField(columnName = "sim_slot_number")
    private Integer mSlotNumber = null;
    
    @DatabaseField(columnName = "sim_subscription_id")
    private Integer mSubscriptionId = null;
    
    @DatabaseField(columnName = "sim_user_preference_data")
    private Boolean mUserPreferenceData = null;
    
    @DatabaseField(columnName = "sim_user_preference_voice")
    private Boolean mUserPreferenceVoice = null;
    
    @DatabaseField(columnName = "sim_user_preference_message")
    private Boolean mUserPreferenceMessage = null;
    
	@Override
	public int describeContents() {
		return 0;
	}

	/** 
	 * Default constructor
	 */
	public EQSimKpiPart() {
		// Nothing todo
	}

	/**
	 * Returns 0 when no MCC was set, so an unset value cannot be told apart from a stored 0.
	 * Callers that need that difference use getProtoMcc.
	 */
	public int getMcc() {
		if (mMcc != null) {
			return mMcc;
		} else {
			return 0;
		}
	}

	/**
	 * Same default as getMcc: a null MNC reads as 0, while getProtoMnc keeps the null.
	 */
	public int getMnc() {
		if (mMnc != null) {
			return mMnc;
		} else {
			return 0;
		}
	}
	
    public EQSimStatus getProtoStatus() {
        // Both null and UNKNOWN count as no status here, so callers get null in either case and
        // never see UNKNOWN.
        if (mStatus != null && !mStatus.equals(EQSimStatus.UNKNOWN)) {
            return mStatus;
        } else {
            return null;
        }
    }
	
	public void setSimStatusFromOrdinal(int pState) {
        // An ordinal at or past the end of EQSimStatus.values() falls back to UNKNOWN. For
        // example, with four constants, an input of 4 gives UNKNOWN and an input of 2 gives the
        // third constant.
        if(pState < EQSimStatus.values().length) {
		    mStatus = EQSimStatus.values()[pState];
        }
        else {
            mStatus = EQSimStatus.UNKNOWN;
        }
	}
	
	/**
	 * A null argument is stored as UNKNOWN, so values set through this method are never null.
	 */
	public void setStatus(EQSimStatus pStatus) {
	    if (pStatus != null) {
	        mStatus = pStatus;
	    } else {
	        mStatus = EQSimStatus.UNKNOWN;
	    }
	}

	/** 
	 * Class constructor to clone
	 * @param pSimPart : mobile part to clone
	 */
	public EQSimKpiPart(EQSimKpiPart pSimPart) {
		// mId is not copied, so the copy keeps the default 0 until the database assigns a
		// generated id.
		super();
		mStatus = pSimPart.mStatus;
        mMcc = pSimPart.mMcc;
        mMnc = pSimPart.mMnc;
        mOperatorLabel = pSimPart.mOperatorLabel;
        mImsi = pSimPart.mImsi;
        mMsisdn = pSimPart.mMsisdn;
        mSubscriptionId = pSimPart.mSubscriptionId;
        mSlotNumber = pSimPart.mSlotNumber;
        mUserPreferenceData = pSimPart.mUserPreferenceData;
        mUserPreferenceVoice = pSimPart.mUserPreferenceVoice;
        mUserPreferenceMessage = pSimPart.mUserPreferenceMessage;
	}
	
	/** 
	 * Class constructor for parcelable
	 * @param pParcel : Parcel to unmarshall
	 */
	public EQSimKpiPart(Parcel pParcel) {
		
		// Id
		mId = pParcel.readInt();
		
		//Status
		int lOrdinal = pParcel.readInt();
		// The value -1 is the marker writeToParcel writes for a null status, so it turns back into
		// null here. Any other value is used as an ordinal, which only works if both sides share
		// the same EQSimStatus constants.
		mStatus = lOrdinal == -1 ? null : EQSimStatus.values()[lOrdinal];
		
		// mcc
		mMcc = (Integer) pParcel.readValue(Integer.class.getClassLoader());
		// mnc
		mMnc = (Integer) pParcel.readValue(Integer.class.getClassLoader());
		// operator label
		mOperatorLabel = pParcel.readString();
		// imsi
		mImsi = pParcel.readString();
		// msisdn
		mMsisdn = pParcel.readString();
		// slot number
		mSlotNumber = (Integer) pParcel.readValue(Integer.class.getClassLoader());
		// subscription id
		mSubscriptionId = (Integer) pParcel.readValue(Integer.class.getClassLoader());
		//preference data
		 mUserPreferenceData = (Boolean) pParcel.readValue(Boolean.class.getClassLoader());
		//preference voice
		 mUserPreferenceVoice = (Boolean) pParcel.readValue(Boolean.class.getClassLoader());
		//preference sms
		 mUserPreferenceMessage = (Boolean) pParcel.readValue(Boolean.class.getClassLoader());
	}


	/**
	 * Writes fields in the same order the Parcel constructor reads them. Boxed fields use
	 * writeValue so a null survives the round trip, which writeInt could not do. The status goes
	 * as its ordinal, with -1 for null.
	 */
	@Override
	public void writeToParcel(Parcel pDest, int pFlags) {
		
		// Id
		pDest.writeInt(mId);

		//Status
		pDest.writeInt(mStatus == null ? -1 : mStatus.ordinal());
		
		// Mcc
		pDest.writeValue(mMcc);
		
		// Mnc
		pDest.writeValue(mMnc);
		
		// operator label
		pDest.writeString(mOperatorLabel);
		
		//Imsi
		pDest.writeString(mImsi);
		
		//Msisdn
		pDest.writeString(mMsisdn);
		
		// slot num
		pDest.writeValue(mSlotNumber);
		
		// subscription_id
		pDest.writeValue(mSubscriptionId);
		
		//user preference data
		pDest.writeValue(mUserPreferenceData);
		
		//user preference voice
		pDest.writeValue(mUserPreferenceVoice);
		
		//user preference sms
		pDest.writeValue(mUserPreferenceMessage);

	}

	@Override
	public String formatKpi() {
		// The KPI text is simply toString, so any change to toString also changes what formatKpi
		// produces.
		return this.toString();
	}

	@Override
	public int getId() {
		return this.mId;
	}
	
	public String getImsi() {
	    return this.mImsi;
	}
	
	public String getMsisdn() {
	    String msisdn;
        if (mMsisdn != null) {
            msisdn = mMsisdn;
        }
        else {
            // The literal two-character text \N is returned instead of null, and getProtoMsisdn
            // gives the raw value.
            msisdn = "\\N";
        }
	    return msisdn;
	}

	public String getOperatorLabel() {
		String operatorLabel;
        if (mOperatorLabel != null) {
            operatorLabel = mOperatorLabel;
        }
        else {
            // Same \N default as getMsisdn, and getProtoOperatorLabel gives the raw nullable
            // value.
            operatorLabel = "\\N";
        }
		return operatorLabel;
	}

	public String getProtoImsi() {
		return mImsi;
	}

	public Integer getProtoMcc() {
		return mMcc;
	}

	public Integer getProtoMnc() {
		return mMnc;
	}

	public String getProtoMsisdn() {
		return mMsisdn;
	}

	public String getProtoOperatorLabel() {
		return mOperatorLabel;
	}

	public Boolean getProtoUserPreferenceData() {
		return mUserPreferenceData;
	}

	public Boolean getProtoUserPreferenceMessage() {
		return mUserPreferenceMessage;
	}

	public Boolean getProtoUserPreferenceVoice() {
		return mUserPreferenceVoice;
	}

	public Integer getSlotNumber() {
		return mSlotNumber;
	}

	@Override
	public EQSimStatus getStatus() {
		// Unlike getProtoStatus, this returns the stored value as it is, including UNKNOWN or a
		// null that came in from a Parcel.
		return mStatus;
	}

	@Override
	public Integer getSubscriptionId() {
		return mSubscriptionId;
	}

	public void setImsi(String pImsi) {
		mImsi = pImsi;
	}

	public void setMcc(Integer pMcc) {
		mMcc = pMcc;
	}

	public void setMnc(Integer pMnc) {
		mMnc = pMnc;
	}

	public void setMsisdn(String pMsisdn) {
		mMsisdn = pMsisdn;
	}

	public void setOperatorLabel(String pOperatorLabel) {
		mOperatorLabel = pOperatorLabel;
	}

	public void setSlotNumber(Integer pSlotNumber) {
		mSlotNumber = pSlotNumber;
	}

	public void setSubscriptionId(Integer pSubscriptionId) {
		mSubscriptionId = pSubscriptionId;
	}

	public void setUserPreferenceData(Boolean pUserPreferenceData) {
		mUserPreferenceData = pUserPreferenceData;
	}

	public void setUserPreferenceMessage(Boolean pUserPreferenceMessage) {
		mUserPreferenceMessage = pUserPreferenceMessage;
	}

	public void setUserPreferenceVoice(Boolean pUserPreferenceVoice) {
		mUserPreferenceVoice = pUserPreferenceVoice;
	}

	@Override
	public String toString() {
		// Unset boxed fields show up as the word null in this text, and string fields are wrapped
		// in single quotes.
		return "EQSimKpiPart{" + "mId=" + mId + 
				               ", mStatus=" + mStatus + 
				               ", mMcc=" + mMcc +
				               ", mMnc=" + mMnc + 
				               ", mOperatorLabel='" + mOperatorLabel + '\'' +
				               ", mImsi='" + mImsi + '\'' + 
				               ", mMsisdn='" + mMsisdn + '\'' +
				               ", mSlotNumber=" + mSlotNumber +
				               ", mSubscriptionId=" + mSubscriptionId +
				               ", mUserPreferenceData=" + mUserPreferenceData +
				               ", mUserPreferenceVoice=" + mUserPreferenceVoice + 
				               ", mUserPreferenceMessage=" + mUserPreferenceMessage + '}';
	}
    
    
}
