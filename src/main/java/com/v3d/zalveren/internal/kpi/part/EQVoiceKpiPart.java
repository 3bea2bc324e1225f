package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.handsfreedetection.enums.HandsFreeVoiceKit;
import com.v3d.zalveren.internal.kpi.enums.EQMultiRabStatus;

import app.net2.StringUtils;

/**
 * Voice KPI part class.
 * 
 */
@DatabaseTable(tableName = EQVoiceKpiPart.TABLE_NAME)
public class EQVoiceKpiPart extends KpiPart {

	// Serial version ID
	private static final long serialVersionUID = 1L;

	/**
	 * Table name.
	 */
	public static final String TABLE_NAME = "voice_kpipart";

	/**
	 * Field table id.
	 */
	public static final String FIELD_ID = "voice_part_id";

	// End id values
	/**
	 * End id: 0 - Unknown call end.
	 */
	public final static int END_ID_UNKNOWN = 0;
	/**
	 * End id: 1 - Successful call end.
	 */
	public final static int END_ID_SUCCES = 1;
	/**
	 * End id: 2 - Call Attempt Failure.
	 */
	public final static int END_ID_CAF = 2;
	/**
	 * End id: 3 - Drop call.
	 */
	public final static int END_ID_DROP = 3;
	/**
	 * End id: 4 - Connected call.
	 */
	public final static int END_ID_CONNECTED = 4;
	/**
	 * End id: 5 - Not connected call.
	 */
	public final static int END_ID_NOT_CONNECTED = 5;
	/**
	 * End id: 6 - Call canceled by the caller.
	 */
	public final static int END_ID_CANCEL = 6;
	/**
	 * End id: 7 - Setup timeout occurred.
	 */
	public final static int END_ID_TIMEOUT = 7;

	/**
	 * Call direction: 1 - Incoming call.
	 */
	public final static int DIRECTION_INCOMING = 1;
	/**
	 * Call direction: 2 - Outgoing call.
	 */
	public final static int DIRECTION_OUTGOING = 2;

	/**
	 * Call type: -1 - N/A.
	 */
	public final static int CALL_TYPE_NA = -1;

	/**
	 * Call type: 1 - Circuit call without IMS.
	 */
	public final static int CALL_TYPE_CIRCUIT_CALL_WITHOUT_IMS = 1;

	/**
	 * Call type: 2 - Circuit call with IMS.
	 */
	public final static int CALL_TYPE_CIRCUIT_CALL_WITH_IMS = 2;

	/**
	 * Call type: 3 - Pure LTE (VoLTE).
	 */
	public final static int CALL_TYPE_PURE_LTE = 3;

	/**
	 * Call type: 4 - SRVCC LTE.
	 */
	public final static int CALL_TYPE_SRVCC_LTE = 4;

	/**
	 * Call Type: 5 - Pure VoWIFI (no Cellular call).
	 */
	public final static int CALL_TYPE_PURE_VOWIFI = 5;

	/**
	 * Call Type: 6 - VoWIFI then Cellular call.
	 */
	public final static int CALL_TYPE_VOWIFI_WITH_CC_HANDOVER = 6;

	/**
	 * Stored as the enum's ordinal integer, so reordering the EQMultiRabStatus constants changes
	 * how existing rows are read back; the formatted record uses getKey instead.
	 */
	@DatabaseField(columnName = "voice_multi_rab", dataType = DataType.ENUM_INTEGER)
	private EQMultiRabStatus mMultiRab = EQMultiRabStatus.NO_DATA_DETECTED;

	/**
	 * Assigned by the database on insert; it stays 0 until the part has been saved.
	 */
	@DatabaseField(generatedId = true, columnName = FIELD_ID)
	private int mId; // id in the databse

	/**
	 * Holds one of the END_ID_ constants; null means not yet set and reads as 0 through getEndId.
	 */
	@DatabaseField(columnName = "voice_end_id")
	private Integer mEndId = null; // Voice end id

	@DatabaseField(columnName = "voice_extended_code")
	private Integer mExtendedCode = null; // Voice extended code

	@DatabaseField(columnName = "voice_terminaison_code")
	private String mTerminaisonCode = null; // Voice terminaison code

	/**
	 * Holds DIRECTION_INCOMING or DIRECTION_OUTGOING; null until set.
	 */
	@DatabaseField(columnName = "voice_direction")
	private Integer mDirection = null; // Voice call direction

	@DatabaseField(columnName = "voice_phone_number")
	private String mPhoneNumber = null; // Voice call phone number

	@DatabaseField(columnName = "voice_phone_number_size")
	private Integer mPhoneNumberSize = null; // Voice call phone number size

	@DatabaseField(columnName = "voice_dialing_time")
	private Long mDialingTime = null; // Voice call dialing time

	@DatabaseField(columnName = "voice_establishing_time")
	private Long mEstablishingTime = null; // Voice call establishing time

	@DatabaseField(columnName = "voice_ringing_time")
	private Long mRingingTime = null; // Voice call ringing time

	@DatabaseField(columnName = "voice_connection_time")
	private Long mConnectingTime = null;// Voice call connecting time

	@DatabaseField(columnName = "voice_speech_time")
	private Long mSpeechTime = null; // Voice call speech time

	@DatabaseField(columnName = "voice_release_time")
	private Long mReleaseTime = null; // Voice call release time

	@DatabaseField(columnName = "voice_out_setup_time")
	private Long mOutSetupTime = null; // Voice OUT setup time

	@DatabaseField(columnName = "voice_out_connected_time")
	private Long mOutConnectedTime = null; // Voice OUT connected time

	@DatabaseField(columnName = "voice_out_hangup_time")
	private Long mOutHangupTime = null; // Voice OUT hangup time

	@DatabaseField(columnName = "voice_out_session_time")
	private Long mOutSessionTime = null; // Voice OUT session time

	@DatabaseField(columnName = "voice_out_remote_alert_time")
	private Long mOutRemoteAlertTime = null; // Voice OUT remote alert time

	@DatabaseField(columnName = "voice_out_network_time")
	private Long mOutNetworkTime = null; // Voice OUT network time

	@DatabaseField(columnName = "voice_out_network_released_time")
	private Long mOutNetworkReleasedTime = null; // Voice OUT network released time

	@DatabaseField(columnName = "voice_out_remote_activity_time")
	private Long mOutRemoteActivityTime = null; // Voice OUT remote activity time

	@DatabaseField(columnName = "voice_out_remote_released_activity_time")
	private Long mOutRemoteReleasedActivityTime = null; // Voice OUT remote released activity time

	@DatabaseField(columnName = "voice_in_connected_time")
	private Long mInConnectedTime = null; // Voice IN connected time

	@DatabaseField(columnName = "voice_in_hangup_time")
	private Long mInHangupTime = null; // Voice IN hangup time

	@DatabaseField(columnName = "voice_in_session_time")
	private Long mInSessionTime = null; // Voice IN session time

	@DatabaseField(columnName = "voice_in_remote_activity_time")
	private Long mInRemoteActivityTime = null; // Voice IN remote activity time

	@DatabaseField(columnName = "voice_in_remote_released_activity_time")
	private Long mInRemoteReleasedActivityTime = null; // Voice IN remote released activity time

	// Connected time aggregation
	@DatabaseField(columnName = "voice_connected_time")
	private Long mConnectedTimeAgg = null; // Voice Connected time aggregation

	/**
	 * Fields from here without a DatabaseField annotation are not stored by ORMLite and are lost
	 * when the part is reloaded from the table.
	 */
	private String mPhoneNumberForSSM = "-1";

	/**
	 * Defaults to CALL_TYPE_NA (-1) so the record shows -1 rather than an empty column when no
	 * type was set.
	 */
	private int mCallType = CALL_TYPE_NA; // Call type

	private Long mCSFallbackTime = null; // CS fallback time

	/**
	 * Not persisted; it only shows up appended to the termination code in the formatted record.
	 */
	private boolean isDoubleCallDetected = false;

	private Long mFastReturnType = null; // Fast return type

	/**
	 * Stored as the enum's ordinal integer, so reordering the HandsFreeVoiceKit constants changes
	 * how existing rows are read back.
	 */
	@DatabaseField(columnName = "voice_handset_detected", dataType = DataType.ENUM_INTEGER)
	private HandsFreeVoiceKit hasDetectedHandset;

	// First radio part after hangup
	private EQLorviNexPart mFirstRadioAfterHangup;

	// Radio part when the call is taken
	private EQLorviNexPart mRadioWhenTakeTheCall;

	/**
	 * Default constructor.
	 */
	public EQVoiceKpiPart() {
		// ORMLite builds rows through this no-argument constructor, so the handset status starts
		// as UNKNOWN and a stored column value replaces it on load.
		hasDetectedHandset = HandsFreeVoiceKit.UNKNOWN;
	}

	/**
	 * Get the ConnectedTime aggregation.
	 * 
	 * @return the ConnectedTime aggregation
	 */
	public Long getConnectedTimeAgg() {
		// Zero, negative and null all come back as 0, so callers cannot tell an unset aggregation
		// from a non-positive one; use the proto getter for the raw value.
		if (mConnectedTimeAgg != null && mConnectedTimeAgg > 0) {
			return mConnectedTimeAgg;
		} else
			return 0L;
	}

	/**
	 * Get the ConnectingTime.
	 * 
	 * @return the ConnectingTime
	 */
	public Long getConnectingTime() {
		// Only null is mapped to 0 here; a negative stored value is returned as is, unlike the
		// getters that also clamp non-positive values.
		if (this.mConnectingTime != null) {
			return this.mConnectingTime;
		} else {
			return 0L;
		}
	}

	/**
	 * Get the DialingTime.
	 * 
	 * @return the DialingTime
	 */
	public Long getDialingTime() {
		if (this.mDialingTime != null) {
			return this.mDialingTime;
		} else {
			return 0L;
		}
	}

	/**
	 * Get the Direction.
	 * 
	 * @return the Direction
	 */
	public Integer getDirection() {
		// Returns 0 when unset, which matches neither direction constant, so 0 means unknown
		// direction.
		if (this.mDirection != null) {
			return this.mDirection;
		} else {
			return 0;
		}
	}

	/**
	 * Get the EndId.
	 * 
	 * @return the EndId
	 */
	public int getEndId() {
		// An unset end id reads as END_ID_UNKNOWN (0); use getProtoEndId to tell unset from an
		// explicit 0.
		if (this.mEndId == null) {
			return 0;
		} else {
			return this.mEndId;
		}
	}

	/**
	 * Get the EstablishingTime.
	 * 
	 * @return the EstablishingTime
	 */
	public Long getEstablishingTime() {
		if (this.mEstablishingTime != null) {
			return this.mEstablishingTime;
		} else {
			return 0L;
		}
	}

	/**
	 * Get the InConnectedTime.
	 * 
	 * @return the InConnectedTime
	 */
	public Long getInConnectedTime() {
		if (this.mInConnectedTime != null) {
			return this.mInConnectedTime;
		} else {
			return 0L;
		}
	}

	/**
	 * Get the InHangupTime.
	 * 
	 * @return the InHangupTime
	 */
	public Long getInHangupTime() {
		// Non-positive and null values both read as 0.
		if (mInHangupTime != null && mInHangupTime > 0) {
			return mInHangupTime;
		} else
			return 0L;
	}

	/**
	 * Get the InRemoteActivityTime.
	 * 
	 * @return the InRemoteActivityTime
	 */
	public Long getInRemoteActivityTime() {
		if (mInRemoteActivityTime != null && mInRemoteActivityTime > 0) {
			return mInRemoteActivityTime;
		} else
			return 0L;
	}

	/**
	 * Get the InRemoteReleasedActivityTime.
	 * 
	 * @return the InRemoteReleasedActivityTime
	 */
	public Long getInRemoteReleasedActivityTime() {
		if (mInRemoteReleasedActivityTime != null && mInRemoteReleasedActivityTime > 0) {
			return mInRemoteReleasedActivityTime;
		} else
			return 0L;
	}

	/**
	 * Get the InSessionTime.
	 * 
	 * @return the InSessionTime
	 */
	public Long getInSessionTime() {
		if (mInSessionTime != null && mInSessionTime > 0) {
			return mInSessionTime;
		} else
			return 0L;
	}

	/**
	 * Get the OutConnectedTime.
	 * 
	 * @return the OutConnectedTime
	 */
	public Long getOutConnectedTime() {
		// Only null is mapped to 0; negative values pass through.
		if (mOutConnectedTime != null) {
			return mOutConnectedTime;
		} else
			return 0L;
	}

	/**
	 * Get the OutHangupTime.
	 * 
	 * @return the OutHangupTime
	 */
	public Long getOutHangupTime() {
		if (mOutHangupTime != null) {
			return mOutHangupTime;
		} else
			return 0L;
	}

	/**
	 * Get the OutNetworkReleasedTime.
	 * 
	 * @return the OutNetworkReleasedTime
	 */
	public Long getOutNetworkReleasedTime() {
		if (mOutNetworkReleasedTime != null && mOutNetworkReleasedTime > 0) {
			return mOutNetworkReleasedTime;
		} else
			return 0L;
	}

	/**
	 * Get the OutNetworkTime.
	 * 
	 * @return the OutNetworkTime
	 */
	public Long getOutNetworkTime() {
		if (mOutNetworkTime != null && mOutNetworkTime > 0) {
			return mOutNetworkTime;
		} else
			return 0L;
	}

	/**
	 * Get the OutRemoteActivityTime.
	 * 
	 * @return the OutRemoteActivityTime
	 */
	public Long getOutRemoteActivityTime() {
		if (mOutRemoteActivityTime != null && mOutRemoteActivityTime > 0) {
			return mOutRemoteActivityTime;
		} else
			return 0L;
	}

	/**
	 * Get the OutRemoteAlertTime.
	 * 
	 * @return the OutRemoteAlertTime
	 */
	public Long getOutRemoteAlertTime() {
		if (mOutRemoteAlertTime != null) {
			return mOutRemoteAlertTime;
		} else
			return 0L;
	}

	/**
	 * Get the OutRemoteReleasedActivityTime.
	 * 
	 * @return the OutRemoteReleasedActivityTime
	 */
	public Long getOutRemoteReleasedActivityTime() {
		if (mOutRemoteReleasedActivityTime != null && mOutRemoteReleasedActivityTime > 0) {
			return mOutRemoteReleasedActivityTime;
		} else
			return 0L;
	}

	/**
	 * Get the OutSessionTime.
	 * 
	 * @return the OutSessionTime
	 */
	public Long getOutSessionTime() {
		if (mOutSessionTime != null && mOutSessionTime > 0) {
			return mOutSessionTime;
		} else
			return 0L;
	}

	/**
	 * Get the OutSetupTime.
	 * 
	 * @return the OutSetupTime
	 */
	public Long getOutSetupTime() {
		if (mOutSetupTime != null) {
			return mOutSetupTime;
		} else
			return 0L;
	}

	/**
	 * Get the PhoneNumberSize.
	 * 
	 * @return the PhoneNumberSize
	 */
	public Integer getPhoneNumberSize() {
		if (mPhoneNumberSize != null) {
			return mPhoneNumberSize;
		} else {
			return 0;
		}
	}

	/**
	 * Get the ReleaseTime.
	 * 
	 * @return the ReleaseTime
	 */
	public Long getReleaseTime() {
		if (this.mReleaseTime != null) {
			return this.mReleaseTime;
		} else {
			return 0L;
		}
	}

	/**
	 * Get the RingingTime.
	 * 
	 * @return the RingingTime
	 */
	public Long getRingingTime() {
		if (this.mRingingTime != null) {
			return this.mRingingTime;
		} else {
			return 0L;
		}
	}

	/**
	 * Get the SpeechTime.
	 * 
	 * @return the SpeechTime
	 */
	public Long getSpeechTime() {
		// Unlike the other phase times read by the getters above, the speech time is also clamped,
		// so a negative speech time reads as 0.
		if (this.mSpeechTime != null && mSpeechTime > 0) {
			return this.mSpeechTime;
		} else {
			return 0L;
		}
	}

	/**
	 * Builds one semicolon-separated record; the field order is the format, so adding, removing or
	 * reordering an append shifts every later column for whoever parses it.
	 */
	@Override
	public String toString() {

		StringBuilder lResult = new StringBuilder();

		// Each value goes through the nullable conversion so unset fields become that helper's
		// empty marker instead of the text "null".
		lResult.append(StringUtils.toNullableString(this.mEndId));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mExtendedCode));
		lResult.append(';');

		// Check double call detected
		String lTerminaisonCodeWithDoubleCall = mTerminaisonCode == null ? null
				: mTerminaisonCode + ", " + this.isDoubleCallDetected;

		lResult.append(StringUtils.toNullableString(lTerminaisonCodeWithDoubleCall));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mDirection));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mPhoneNumber));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mPhoneNumberSize));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mDialingTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mEstablishingTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mRingingTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mConnectingTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mSpeechTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mReleaseTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mOutSetupTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mOutConnectedTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mOutHangupTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mOutRemoteAlertTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mInConnectedTime));
		lResult.append(';');

		// Multi RAB status, empty when data is disabled by the user
		lResult.append(StringUtils.toNullableString(this.mMultiRab.getKey() == EQMultiRabStatus.DATA_DISABLED_BY_USER
				.getKey() ? null : Integer.valueOf(this.mMultiRab.getKey())));
		lResult.append(';');

		// The speech time is written a second time here; both columns take the same value, and
		// dropping either one moves all later fields.
		lResult.append(StringUtils.toNullableString(this.mSpeechTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mOutSessionTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mOutNetworkTime));
		lResult.append(';');
		lResult.append(StringUtils.toNullableString(this.mOutNetworkReleasedTime));
		lResult.append(';');

		// Out remote activity time
		lResult.append(StringUtils.toNullableString(this.mOutRemoteActivityTime));
		lResult.append(';');

		// Out remote released activity
		lResult.append(StringUtils.toNullableString(this.mOutRemoteReleasedActivityTime));
		lResult.append(';');

		// IN hangup activity
		lResult.append(StringUtils.toNullableString(this.mInHangupTime));
		lResult.append(';');

		// IN session activity
		lResult.append(StringUtils.toNullableString(this.mInSessionTime));
		lResult.append(';');

		// IN remote activity time
		lResult.append(StringUtils.toNullableString(this.mInRemoteActivityTime));
		lResult.append(';');

		// IN remote released activity
		lResult.append(StringUtils.toNullableString(this.mInRemoteReleasedActivityTime));
		lResult.append(';');

		// Connected time
		lResult.append(StringUtils.toNullableString(this.mConnectedTimeAgg));
		lResult.append(';');

		// Call type
		lResult.append(StringUtils.toNullableString(Integer.valueOf(this.mCallType)));
		lResult.append(';');

		// CS fallback
		lResult.append(StringUtils.toNullableString(this.mCSFallbackTime));
		lResult.append(';');

		// Fast return type
		lResult.append(StringUtils.toNullableString(this.mFastReturnType));

		return lResult.toString();

	}

	/**
	 * The KPI export uses the same text as toString, so a change to toString changes the exported
	 * record.
	 */
	@Override
	public String formatKpi() {
		return toString();
	}

	/**
	 * Get the CS Fallback time.
	 * 
	 * @return the CSFallbackTime
	 */
	public Long getCSFallbackTime() {
		// Returns the raw value, which may be null; this value is kept in memory only.
		return mCSFallbackTime;
	}

	/**
	 * Get the CallType.
	 * 
	 * @return the CallType
	 */
	public int getCallType() {
		return mCallType;
	}

	/**
	 * Get Extended code.
	 * 
	 * @return the ExtendedCode
	 */
	public Integer getExtendedCode() {
		return mExtendedCode;
	}

	/**
	 * Get the FastReturn Type.
	 * 
	 * @return the FastReturnType
	 */
	public Long getFastReturnType() {
		return mFastReturnType;
	}

	/**
	 * Get the first radio after hangup.
	 * 
	 * @return the first radio after hangup
	 */
	public EQLorviNexPart getFirstRadioAfterHangup() {
		return mFirstRadioAfterHangup;
	}

	/**
	 * Get the hasDetectedHandset.
	 * 
	 * @return the hasDetectedHandset
	 */
	public HandsFreeVoiceKit getHasDetectedHandset() {
		return hasDetectedHandset;
	}

	/**
	 * Get the table id.
	 * 
	 * @return the id
	 */
	@Override
	public int getId() {
		// Comes from the generated column, so it is 0 for an unsaved part.
		return mId;
	}

	/**
	 * Get the MultiRab.
	 * 
	 * @return the MultiRab
	 */
	public EQMultiRabStatus getMultiRab() {
		return this.mMultiRab;
	}

	/**
	 * Get the phone number.
	 * 
	 * @return the phone number
	 */
	public String getPhoneNumber() {
		// Returns the literal two-character text backslash-N instead of null; getProtoPhoneNumber
		// gives the raw value.
		if (this.mPhoneNumber != null) {
			return this.mPhoneNumber;
		} else {
			return "\\N";
		}
	}

	/**
	 * Get the phone number for ssm.
	 * 
	 * @return the phone number for ssm
	 */
	public String getPhoneNumberForSSM() {
		// Starts as "-1" rather than null, and is not a database column, so a part loaded from the
		// table holds "-1" until set.
		return mPhoneNumberForSSM;
	}

	/**
	 * Get the ProtoCSFallbackTime.
	 * 
	 * @return the ProtoCSFallbackTime
	 */
	public Long getProtoCSFallbackTime() {
		// Same field as getCSFallbackTime; both return it raw.
		return mCSFallbackTime;
	}

	/**
	 * Get the ProtoCallType.
	 * 
	 * @return the ProtoCallType
	 */
	public int getProtoCallType() {
		// Same field as getCallType; both return the primitive value, never null.
		return mCallType;
	}

	/**
	 * Get the ProtoConnectedTimeAgg.
	 * 
	 * @return the ProtoConnectedTimeAgg
	 */
	public Long getProtoConnectedTimeAgg() {
		// The proto getters return stored values unchanged, nulls and non-positive numbers
		// included, unlike the defaulting getters above.
		return mConnectedTimeAgg;
	}

	/**
	 * Get the ProtoConnectingTime.
	 * 
	 * @return the ProtoConnectingTime
	 */
	public Long getProtoConnectingTime() {
		return mConnectingTime;
	}

	/**
	 * Get the ProtoDialingTime.
	 * 
	 * @return the ProtoDialingTime
	 */
	public Long getProtoDialingTime() {
		return mDialingTime;
	}

	/**
	 * Get the ProtoDirection.
	 * 
	 * @return the ProtoDirection
	 */
	public Integer getProtoDirection() {
		return mDirection;
	}

	/**
	 * Get the ProtoEndId.
	 * 
	 * @return the ProtoEndId
	 */
	public Integer getProtoEndId() {
		return mEndId;
	}

	/**
	 * Get the ProtoEstablishingTime.
	 * 
	 * @return the ProtoEstablishingTime
	 */
	public Long getProtoEstablishingTime() {
		return mEstablishingTime;
	}

	/**
	 * Get the ProtoExtendedCode.
	 * 
	 * @return the ProtoExtendedCode
	 */
	public Integer getProtoExtendedCode() {
		return mExtendedCode;
	}

	/**
	 * Get the ProtoFastReturnType.
	 * 
	 * @return the ProtoFastReturnType
	 */
	public Long getProtoFastReturnType() {
		return mFastReturnType;
	}

	/**
	 * Get the ProtoInConnectedTime.
	 * 
	 * @return the ProtoInConnectedTime
	 */
	public Long getProtoInConnectedTime() {
		return mInConnectedTime;
	}

	/**
	 * Get the ProtoInHangupTime.
	 * 
	 * @return the ProtoInHangupTime
	 */
	public Long getProtoInHangupTime() {
		return mInHangupTime;
	}

	/**
	 * Get the ProtoInRemoteActivityTime.
	 * 
	 * @return the ProtoInRemoteActivityTime
	 */
	public Long getProtoInRemoteActivityTime() {
		return mInRemoteActivityTime;
	}

	/**
	 * Get the ProtoInRemoteReleasedActivityTime.
	 * 
	 * @return the ProtoInRemoteReleasedActivityTime
	 */
	public Long getProtoInRemoteReleasedActivityTime() {
		return mInRemoteReleasedActivityTime;
	}

	/**
	 * Get the ProtoInSessionTime.
	 * 
	 * @return the ProtoInSessionTime
	 */
	public Long getProtoInSessionTime() {
		return mInSessionTime;
	}

	/**
	 * Get the ProtoMultiRab.
	 * 
	 * @return the ProtoMultiRab
	 */
	public EQMultiRabStatus getProtoMultiRab() {
		return mMultiRab;
	}

	/**
	 * Get the ProtoOutConnectedTime.
	 * 
	 * @return the ProtoOutConnectedTime
	 */
	public Long getProtoOutConnectedTime() {
		return mOutConnectedTime;
	}

	/**
	 * Get the ProtoOutHangupTime.
	 * 
	 * @return the ProtoOutHangupTime
	 */
	public Long getProtoOutHangupTime() {
		return mOutHangupTime;
	}

	/**
	 * Get the ProtoOutNetworkReleasedTime.
	 * 
	 * @return the ProtoOutNetworkReleasedTime
	 */
	public Long getProtoOutNetworkReleasedTime() {
		return mOutNetworkReleasedTime;
	}

	/**
	 * Get the ProtoOutNetworkTime.
	 * 
	 * @return the ProtoOutNetworkTime
	 */
	public Long getProtoOutNetworkTime() {
		return mOutNetworkTime;
	}

	/**
	 * Get the ProtoOutRemoteActivityTime.
	 * 
	 * @return the ProtoOutRemoteActivityTime
	 */
	public Long getProtoOutRemoteActivityTime() {
		return mOutRemoteActivityTime;
	}

	/**
	 * Get the ProtoOutRemoteAlertTime.
	 * 
	 * @return the ProtoOutRemoteAlertTime
	 */
	public Long getProtoOutRemoteAlertTime() {
		return mOutRemoteAlertTime;
	}

	/**
	 * Get the ProtoOutRemoteReleasedActivityTime.
	 * 
	 * @return the ProtoOutRemoteReleasedActivityTime
	 */
	public Long getProtoOutRemoteReleasedActivityTime() {
		return mOutRemoteReleasedActivityTime;
	}

	/**
	 * Get the ProtoOutSessionTime.
	 * 
	 * @return the ProtoOutSessionTime
	 */
	public Long getProtoOutSessionTime() {
		return mOutSessionTime;
	}

	/**
	 * Get the ProtoOutSetupTime.
	 * 
	 * @return the ProtoOutSetupTime
	 */
	public Long getProtoOutSetupTime() {
		return mOutSetupTime;
	}

	/**
	 * Get the ProtoPhoneNumber.
	 * 
	 * @return the ProtoPhoneNumber
	 */
	public String getProtoPhoneNumber() {
		return mPhoneNumber;
	}

	/**
	 * Get the ProtoPhoneNumberSize.
	 * 
	 * @return the ProtoPhoneNumberSize
	 */
	public Integer getProtoPhoneNumberSize() {
		return mPhoneNumberSize;
	}

	/**
	 * Get the ProtoReleaseTime.
	 * 
	 * @return the ProtoReleaseTime
	 */
	public Long getProtoReleaseTime() {
		return mReleaseTime;
	}

	/**
	 * Get the ProtoRingingTime.
	 * 
	 * @return the ProtoRingingTime
	 */
	public Long getProtoRingingTime() {
		return mRingingTime;
	}

	/**
	 * Get the ProtoSpeechTime.
	 * 
	 * @return the ProtoSpeechTime
	 */
	public Long getProtoSpeechTime() {
		return mSpeechTime;
	}

	/**
	 * Get the ProtoTerminaisonCode.
	 * 
	 * @return the ProtoTerminaisonCode
	 */
	public String getProtoTerminaisonCode() {
		return mTerminaisonCode;
	}

	/**
	 * Get the radio when take the call.
	 * 
	 * @return the radio when take the call
	 */
	public EQLorviNexPart getRadioWhenTakeTheCall() {
		return mRadioWhenTakeTheCall;
	}

	/**
	 * Get the terminaison code.
	 * 
	 * @return the terminaisonCode
	 */
	public String getTerminaisonCode() {
		return this.mTerminaisonCode;
	}

	/**
	 * Check if the double call has been detected.
	 * 
	 * @return boolean true : Double call detected, false otherwise
	 */
	public boolean isDoubleCallDetected() {
		// Only in memory; a part reloaded from the table reads false.
		return isDoubleCallDetected;
	}

	/**
	 * Set the CS Fallback time.
	 * 
	 * @param pCSFallbackTime
	 */
	public void setCSFallbackTime(Long pCSFallbackTime) {
		// Not persisted; the value appears in the record just before the fast return type.
		mCSFallbackTime = pCSFallbackTime;
	}

	/**
	 * Set the call type.
	 * 
	 * @param pCallType
	 */
	public void setCallType(int pCallType) {
		// Takes any int; nothing checks it against the CALL_TYPE_ constants.
		this.mCallType = pCallType;
	}

	/**
	 * Set the connected time aggregation.
	 * 
	 * @param pConnectedTimeAgg
	 */
	public void setConnectedTimeAgg(Long pConnectedTimeAgg) {
		// Non-positive values are kept but read as 0 through getConnectedTimeAgg.
		this.mConnectedTimeAgg = pConnectedTimeAgg;
	}

	/**
	 * Set the connecting time.
	 * 
	 * @param pConnectingTime
	 */
	public void setConnectingTime(Long pConnectingTime) {
		this.mConnectingTime = pConnectingTime;
	}

	/**
	 * Set the dialing time.
	 * 
	 * @param pDialingTime
	 */
	public void setDialingTime(Long pDialingTime) {
		this.mDialingTime = pDialingTime;
	}

	/**
	 * Set the direction.
	 * 
	 * @param direction
	 */
	public void setDirection(int direction) {
		// The int is boxed, so after this call the direction is never null again.
		this.mDirection = direction;
	}

	/**
	 * Set the is doubleCall detected
	 * 
	 * @param pIsDoubleCallDetected
	 */
	public void setDoubleCallDetected(boolean pIsDoubleCallDetected) {
		// Changes the text of the termination code column in the formatted record, not the stored
		// code.
		isDoubleCallDetected = pIsDoubleCallDetected;
	}

	/**
	 * Set the end id.
	 * 
	 * @param endId
	 */
	public void setEndId(int endId) {
		// After this call the end id is never null, and getProtoEndId no longer returns null.
		this.mEndId = endId;
	}

	/**
	 * Set the establish time.
	 * 
	 * @param pEstablishingTime
	 */
	public void setEstablishingTime(Long pEstablishingTime) {
		this.mEstablishingTime = pEstablishingTime;
	}

	/**
	 * Set the extended code.
	 * 
	 * @param pExtendedCode
	 */
	public void setExtendedCode(Integer pExtendedCode) {
		mExtendedCode = pExtendedCode;
	}

	/**
	 * Set the fast return type.
	 * 
	 * @param pFastReturnType
	 */
	public void setFastReturnType(Long pFastReturnType) {
		// Not persisted; the value appears only as the last field of the record.
		mFastReturnType = pFastReturnType;
	}

	/**
	 * Set the first radio after hangup.
	 * 
	 * @param pFirstRadioAfterHangup
	 */
	public void setFirstRadioAfterHangup(EQLorviNexPart pFirstRadioAfterHangup) {
		// Not persisted; only the reference is kept.
		this.mFirstRadioAfterHangup = pFirstRadioAfterHangup;
	}

	/**
	 * Set the hasDetectedHandset.
	 * 
	 * @param pHasDetectedHandset
	 */
	public void setHasDetectedHandset(HandsFreeVoiceKit pHasDetectedHandset) {
		// A null argument is stored as given, replacing the UNKNOWN default.
		this.hasDetectedHandset = pHasDetectedHandset;
	}

	/**
	 * Set the in connected time.
	 * 
	 * @param pInConnectedTime
	 */
	public void setInConnectedTime(Long pInConnectedTime) {
		this.mInConnectedTime = pInConnectedTime;
	}

	/**
	 * Set the in hangup time.
	 * 
	 * @param pInHangupTime
	 */
	public void setInHangupTime(Long pInHangupTime) {
		this.mInHangupTime = pInHangupTime;
	}

	/**
	 * Set the in remote activity time.
	 * 
	 * @param pInRemoteActivityTime
	 */
	public void setInRemoteActivityTime(Long pInRemoteActivityTime) {
		this.mInRemoteActivityTime = pInRemoteActivityTime;
	}

	/**
	 * Set the in remote released time.
	 * 
	 * @param pInRemoteReleasedActivityTime
	 */
	public void setInRemoteReleasedActivityTime(Long pInRemoteReleasedActivityTime) {
		this.mInRemoteReleasedActivityTime = pInRemoteReleasedActivityTime;
	}

	/**
	 * Set the in session time.
	 * 
	 * @param pInSessionTime
	 */
	public void setInSessionTime(Long pInSessionTime) {
		this.mInSessionTime = pInSessionTime;
	}

	/**
	 * Set the MultiRab.
	 * 
	 * @param pMultiRab
	 */
	public void setMultiRab(EQMultiRabStatus pMultiRab) {
		// A null argument makes toString fail, because it reads the key of this status.
		this.mMultiRab = pMultiRab;
	}

	/**
	 * Set the out connected time.
	 * 
	 * @param pOutConnectedTime
	 */
	public void setOutConnectedTime(Long pOutConnectedTime) {
		this.mOutConnectedTime = pOutConnectedTime;
	}

	/**
	 * Set the out hangup time.
	 * 
	 * @param pOutHangupTime
	 */
	public void setOutHangupTime(Long pOutHangupTime) {
		this.mOutHangupTime = pOutHangupTime;
	}

	/**
	 * Set the out network released time.
	 * 
	 * @param pOutNetworkReleasedTime
	 */
	public void setOutNetworkReleasedTime(Long pOutNetworkReleasedTime) {
		this.mOutNetworkReleasedTime = pOutNetworkReleasedTime;
	}

	/**
	 * Set the out network time.
	 * 
	 * @param pOutNetworkTime
	 */
	public void setOutNetworkTime(Long pOutNetworkTime) {
		this.mOutNetworkTime = pOutNetworkTime;
	}

	/**
	 * Set the out remote activity time.
	 * 
	 * @param pOutRemoteActivityTime
	 */
	public void setOutRemoteActivityTime(Long pOutRemoteActivityTime) {
		this.mOutRemoteActivityTime = pOutRemoteActivityTime;
	}

	/**
	 * Set the out remote alert time.
	 * 
	 * @param pOutRemoteAlertTime
	 */
	public void setOutRemoteAlertTime(Long pOutRemoteAlertTime) {
		this.mOutRemoteAlertTime = pOutRemoteAlertTime;
	}

	/**
	 * Set the out remote released time.
	 * 
	 * @param pOutRemoteReleasedActivityTime
	 */
	public void setOutRemoteReleasedActivityTime(Long pOutRemoteReleasedActivityTime) {
		this.mOutRemoteReleasedActivityTime = pOutRemoteReleasedActivityTime;
	}

	/**
	 * Set the out session time.
	 * 
	 * @param pOutSessionTime
	 */
	public void setOutSessionTime(Long pOutSessionTime) {
		this.mOutSessionTime = pOutSessionTime;
	}

	/**
	 * Set the out setup time.
	 * 
	 * @param pOutSetupTime
	 */
	public void setOutSetupTime(Long pOutSetupTime) {
		this.mOutSetupTime = pOutSetupTime;
	}

	/**
	 * Set the phone number.
	 * 
	 * @param pPhoneNumber
	 */
	public void setPhoneNumber(String pPhoneNumber) {
		// A null number makes getPhoneNumber return backslash-N and the record show an empty
		// value.
		this.mPhoneNumber = pPhoneNumber;
	}

	/**
	 * Set the phone number for ssm.
	 * 
	 * @param pPhoneNumberSSM
	 */
	public void setPhoneNumberForSSM(String pPhoneNumberSSM) {
		this.mPhoneNumberForSSM = pPhoneNumberSSM;
	}

	/**
	 * Set the phone number size.
	 * 
	 * @param pPhoneNumberSize
	 */
	public void setPhoneNumberSize(Integer pPhoneNumberSize) {
		// Set on its own; nothing here derives it from the phone number or keeps the two in step.
		this.mPhoneNumberSize = pPhoneNumberSize;
	}

	/**
	 * Set the mRadioWhenTakeTheCall.
	 * 
	 * @param pRadioWhenTakeTheCall
	 */
	public void setRadioWhenTakeTheCall(EQLorviNexPart pRadioWhenTakeTheCall) {
		// Not persisted; only the reference is kept.
		this.mRadioWhenTakeTheCall = pRadioWhenTakeTheCall;
	}

	/**
	 * Set the release time.
	 * 
	 * @param pReleaseTime
	 */
	public void setReleaseTime(Long pReleaseTime) {
		this.mReleaseTime = pReleaseTime;
	}

	/**
	 * Set the ringing time.
	 * 
	 * @param pRingingTime
	 */
	public void setRingingTime(Long pRingingTime) {
		this.mRingingTime = pRingingTime;
	}

	/**
	 * Set the speech time.
	 * 
	 * @param pSpeechTime
	 */
	public void setSpeechTime(Long pSpeechTime) {
		// Non-positive values are kept but read as 0 through getSpeechTime, while the record
		// prints them as stored.
		this.mSpeechTime = pSpeechTime;
	}

	/**
	 * Set the terminaison code.
	 * 
	 * @param pTerminaisonCode
	 */
	public void setTerminaisonCode(String pTerminaisonCode) {
		// The value is the raw code; the formatted record adds the double-call flag after it.
		this.mTerminaisonCode = pTerminaisonCode;
	}

}
