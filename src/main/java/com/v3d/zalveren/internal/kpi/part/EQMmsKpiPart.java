package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

/**
 * Data part of a mms
 * 
 */
@DatabaseTable(tableName = EQMmsKpiPart.TABLE_NAME)
public class EQMmsKpiPart extends KpiPart {

	/**
	 * Part of the serialized form. Changing it breaks reading of instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	// -------------------------------------
	// >> Static fields
	// -------------------------------------
	// ======================================================
	/**
	 * Table name
	 * 
	 */
	public static final String TABLE_NAME = "mms_kpipart";

	/**
	 * Unique identifier
	 * 
	 */
	public static final String FIELD_ID = "mms_part_id";

	// ======================================================
	/**
	 * Direction incoming
	 * 
	 */
	public static final int DIRECTION_INCOMING = 1;

	/**
	 * Direction outgoing
	 * 
	 */
	public static final int DIRECTION_OUTGOING = 2;
	
	// ======================================================
	/**
	 * End id success
	 * 
	 */
	public static final int END_ID_SUCCESS = 1;

	/**
	 * End id C.A.F
	 * 
	 */
	public static final int END_ID_CAF = 2;

	/**
	 * End id Drop
	 * 
	 */
	public static final int END_ID_DROP = 3;

	/**
	 * End id Timeout
	 * 
	 */
	public static final int END_ID_TIMEOUT = 4;
	
	/**
	 * End id Cancel
	 * 
	 */
	public static final int END_ID_CANCEL = 5;

	// -------------------------------------
	// >> Members
	// -------------------------------------
	// ======================================================
	/**
	 * ID of the Part
	 * 
	 */
	@DatabaseField(columnName = FIELD_ID, generatedId = true)
	private int mId;

	/**
	 * End ID
	 * 
	 */
	@DatabaseField(columnName = "mms_end_id")
	private Integer mEndId = null;

	/**
	 * Extended code
	 * 
	 */
	@DatabaseField(columnName = "mms_extended_code")
	private Integer mExtendedCode = null;

	/**
	 * Terminaison code
	 * 
	 */
	@DatabaseField(columnName = "mms_terminaison_code")
	private String mTerminaisonCode = null;

	/**
	 * Direction. See static members for value definitions
	 * 
	 */
	@DatabaseField(columnName = "mms_direction")
	private Integer mDirection = null;

	/**
	 * Session time
	 * 
	 */
	@DatabaseField(columnName = "mms_session_time")
	private Long mSessionTime = null;

	/**
	 * PDPsetup time
	 * 
	 */
	@DatabaseField(columnName = "mms_pdp_setup_time")
	private Long mPDPSetupTime = null;

	/**
	 * Transfert time
	 * 
	 */
	@DatabaseField(columnName = "mms_transfer_time")
	private Long mTransfertTime = null;

	/**
	 * Network time
	 * 
	 */
	@DatabaseField(columnName = "mms_network_time")
	private Long mNetworkTime = null;

	/**
	 * Delivery time
	 * 
	 */
	@DatabaseField(columnName = "mms_delivery_time")
	private Long mDeliveryTime = null;

	/**
	 * Notification time
	 * 
	 */
	@DatabaseField(columnName = "mms_notification_time")
	private Long mNotificationTime = null;

	/**
	 * E2E time
	 * 
	 */
	@DatabaseField(columnName = "mms_e2e_time")
	private Long mE2ETime = null;

	/**
	 * PDPrelease time
	 * 
	 */
	@DatabaseField(columnName = "mms_pdp_release_time")
	private Long mPDPReleaseTime = null;

	/**
	 * Content length
	 * 
	 */
	@DatabaseField(columnName = "mms_content_length")
	private Integer mContentLength = null;

	/**
	 * Network retry
	 * 
	 */
	@DatabaseField(columnName = "mms_network_retry")
	private Integer mNetworkRetry = null;

	/**
	 * Device retry
	 * 
	 */
	@DatabaseField(columnName = "mms_device_retry")
	private Integer mDeviceRetry = null;

	/**
	 * Phone number
	 * 
	 */
	@DatabaseField(columnName = "mms_phone_number")
	private String mPhoneNumber = null;
	
	/**
	 * Phone number length
	 * 
	 */
	@DatabaseField(columnName = "mms_phone_number_length")
	private Integer mPhoneNumberLength = null;

	// -------------------------------------
	// >> Constructors
	// -------------------------------------
	/**
	 * Main constructor
	 */
	public EQMmsKpiPart() {

	}

	// -------------------------------------
	// >> Inherited methods
	// -------------------------------------

	@Override
	public int getId() {

		return mId;
	}

	@Override
	public String toString() {
		// The field order in this semicolon-separated line is fixed and differs from the
		// declaration order. Session time is not included. Null fields go through
		// toNullableString.
		return 	StringUtils.toNullableString(mEndId) + ';' +
				StringUtils.toNullableString(mExtendedCode) + ';' +
				StringUtils.toNullableString(mTerminaisonCode) + ';' +
				StringUtils.toNullableString(mDirection) + ';' + 
				StringUtils.toNullableString(mContentLength) + ';' + 
				StringUtils.toNullableString(mNetworkRetry) + ';' +
				StringUtils.toNullableString(mDeviceRetry) + ';' +
				StringUtils.toNullableString(mPhoneNumber) + ';' +
				StringUtils.toNullableString(mPhoneNumberLength) + ';' +
				StringUtils.toNullableString(mPDPSetupTime) + ';' +
				StringUtils.toNullableString(mTransfertTime) + ';' +
				StringUtils.toNullableString(mNetworkTime) + ';' +
				StringUtils.toNullableString(mDeliveryTime) + ';' +
				StringUtils.toNullableString(mNotificationTime) + ';' +
				StringUtils.toNullableString(mE2ETime) + ';' +
				StringUtils.toNullableString(mPDPReleaseTime);
	}

	@Override
	public String formatKpi() {
		return toString();
	}

	// -------------------------------------
	// >> Getters / Setters
	// -------------------------------------
	/**
	 * Get content length
	 * 
	 * @return Content length
	 */	
	public Integer getContentLength() {
		// The plain getters turn a missing value into 0, so "not measured" and zero cannot be told
		// apart. Use the Proto getters when null must be kept.
		if (mContentLength != null)
			return mContentLength;
		
		return 0;
	}

	// ======================================================
	/**
	 * Get delivery time
	 * 
	 * @return Delivery time
	 */
	public Integer getDeliveryTime() {
		// Times are stored as Long but returned narrowed to int. Values beyond the int range wrap.
		if (mDeliveryTime != null)
			return mDeliveryTime.intValue();
		
		return 0;
	}

	// ======================================================
	/**
	 * Get device retry
	 * 
	 * @return Device retry
	 */	
	public Integer getDeviceRetry() {
		if (mDeviceRetry != null)
			return mDeviceRetry;
		
		return 0;
	}

	// ======================================================
	/**
	 * Get direction
	 * 
	 * @return Direction
	 */	
	public Integer getDirection() {
		if (mDirection != null)
			return mDirection;
		
		return 0;
	}

	// ======================================================
	/**
	 * Get E2E time
	 * 
	 * @return E2E time
	 */
	public Integer getE2ETime() {
		if (mE2ETime != null)
			return mE2ETime.intValue();
		
		return 0;
	}

	// ======================================================
	/**
	 * Get end ID
	 * 
	 * @return End ID
	 */	
	public Integer getEndId() {

		// Returns null when unset. Unlike most getters there is no 0 default.
		return mEndId;
	}

	// ======================================================
	/**
	 * Get extended code
	 * 
	 * @return Extended code
	 */	
	public Integer getExtendedCode() {

		return mExtendedCode;
	}

	// ======================================================
	/**
	 * Get network retry
	 * 
	 * @return Network retry
	 */
	public Integer getNetworkRetry() {
		if (mNetworkRetry != null)
			return mNetworkRetry;
		
		return 0;
	}

	// ======================================================
	/**
	 * Get network time
	 * 
	 * @return Network time
	 */
	public Integer getNetworkTime() {
		if (mNetworkTime != null)
			return mNetworkTime.intValue();
		
		return 0;
	}

	// ======================================================
	/**
	 * Get notification time
	 * 
	 * @return Notification time
	 */
	public Integer getNotificationTime() {
		if (mNotificationTime != null)
			return mNotificationTime.intValue();
		
		return 0;
	}

	// ======================================================
	/**
	 * Get PDP release time
	 * 
	 * @return PDP release time
	 */
	public Integer getPDPReleaseTime() {
		if (mPDPReleaseTime != null)
			return mPDPReleaseTime.intValue();
		
		return 0;
	}

	// ======================================================
	/**
	 * Get PDP setup time
	 * 
	 * @return PDP setup time
	 */	
	public Integer getPDPSetupTime() {
		if (mPDPSetupTime != null)
			return mPDPSetupTime.intValue();
		
		return 0;
	}
	
	// ======================================================
	/**
	 * Get phone number
	 * 
	 * @return Phone number
	 */	
	public String getPhoneNumber() {
		
		if (mPhoneNumber != null)
			return mPhoneNumber;
		
		// A missing phone number yields the literal two characters backslash and N rather than
		// null or an empty string.
		return "\\N";
	}

	// ======================================================
	/**
	 * Get ProtoContent length
	 * 
	 * @return ProtoContent length
	 */	
	public Integer getProtoContentLength() {

		// Returns the raw value, so null means the content length was never set.
		return mContentLength;
	}

	// ======================================================
	/**
	 * Get ProtoDelivery time
	 * 
	 * @return ProtoDelivery time
	 */
	public Integer getProtoDeliveryTime() {
		// Returns null when unset, so absence is kept. Set values are narrowed from long to int.
		if (mDeliveryTime != null)
			return mDeliveryTime.intValue();
		
		return null;
	}

	// ======================================================
	/**
	 * Get ProtoDevice retry
	 * 
	 * @return ProtoDevice retry
	 */	
	public Integer getProtoDeviceRetry() {
		
		return mDeviceRetry;
	}

	// ======================================================
	/**
	 * Get ProtoDirection
	 * 
	 * @return ProtoDirection value
	 */	
	public Integer getProtoDirection() {

		return mDirection;
	}

	// ======================================================
	/**
	 * Get ProtoE2E time
	 * 
	 * @return ProtoE2E time
	 */
	public Integer getProtoE2ETime() {
		if (mE2ETime != null)
			return mE2ETime.intValue();
		
		return null;
	}

	// ======================================================
	/**
	 * Get ProtoEnd ID
	 * 
	 * @return ProtoEnd ID
	 */	
	public Integer getProtoEndId() {

		return mEndId;
	}

	// ======================================================
	/**
	 * Get ProtoExtended code
	 * 
	 * @return ProtoExtended code
	 */	
	public Integer getProtoExtendedCode() {

		return mExtendedCode;
	}

	// ======================================================
	/**
	 * Get ProtoNetwork retry
	 * 
	 * @return ProtoNetwork retry
	 */
	public Integer getProtoNetworkRetry() {
		
		return mNetworkRetry;
	}

	// ======================================================
	/**
	 * Get ProtoNetwork time
	 * 
	 * @return ProtoNetwork time
	 */
	public Integer getProtoNetworkTime() {
		if (mNetworkTime != null)
			return mNetworkTime.intValue();
		
		return null;
	}

	// ======================================================
	/**
	 * Get ProtoNotification time
	 * 
	 * @return ProtoNotification time
	 */
	public Integer getProtoNotificationTime() {
		if (mNotificationTime != null)
			return mNotificationTime.intValue();
		
		return null;
	}

	// ======================================================
	/**
	 * Get ProtoPDP release time
	 * 
	 * @return ProtoPDP release time
	 */
	public Integer getProtoPDPReleaseTime() {
		if (mPDPReleaseTime != null)
			return mPDPReleaseTime.intValue();
		
		return null;
	}

	// ======================================================
	/**
	 * Get ProtoPDP setup time
	 * 
	 * @return ProtoPDP setup time
	 */	
	public Integer getProtoPDPSetupTime() {
		if (mPDPSetupTime != null)
			return mPDPSetupTime.intValue();
		
		return null;
	}

	// ======================================================
	/**
	 * Get ProtoPhone number
	 * 
	 * @return ProtoPhone number
	 */
	public String getProtoPhoneNumber() {

		return mPhoneNumber;
	}

	// ======================================================
	/**
	 * Get ProtoPhone number length
	 * 
	 * @return ProtoPhone number length
	 */
	public Integer getProtoPhoneNumberLength() {

		return mPhoneNumberLength;
	}

	// ======================================================
	/**
	 * Get ProtoSession time
	 * 
	 * @return ProtoSession time
	 */	
	public Long getProtoSessionTime() {

		// Session time is the only time kept as a Long in the Proto getters. The others are
		// narrowed to Integer.
		return mSessionTime;
	}

	// ======================================================
	/**
	 * Get ProtoTransfer time
	 * 
	 * @return ProtoTransfer time
	 */
	public Integer getProtoTransfertTime() {
		if (mTransfertTime != null)
			return mTransfertTime.intValue();
		
		return null;
	}

	// ======================================================
	/**
	 * Get ProtoTerminaison code
	 * 
	 * @return ProtoTerminaison code
	 */	
	public String getProtoTerminaisonCode() {

		return mTerminaisonCode;
	}
	
	// ======================================================
	/**
	 * Get phone number length
	 * 
	 * @return Phone number length
	 */
	public Integer getPhoneNumberLength() {
		
		if (mPhoneNumberLength != null)
			return mPhoneNumberLength;
		
		return 0;
	}	

	// ======================================================
	/**
	 * Get session time
	 * 
	 * @return Session time
	 */	
	public Long getSessionTime() {
		// Unlike the other time getters this one keeps long precision and defaults to 0L.
		if (mSessionTime != null)
			return mSessionTime;
		
		return 0L;
	}

	// ======================================================
	/**
	 * Get terminaison code
	 * 
	 * @return Terminaison code
	 */	
	public String getTerminaisonCode() {

		return mTerminaisonCode;
	}

	// ======================================================
	/**
	 * Get transfer time
	 * 
	 * @return Transfer time
	 */
	public Integer getTransferTime() {
		if (mTransfertTime != null)
			return mTransfertTime.intValue();
		
		return 0;
	}
	
	// ======================================================
	/**
	 * Set content length
	 * 
	 * @param contentLength Content length
	 */	
	public void setContentLength(Integer contentLength) {

		mContentLength = contentLength;
	}

	// ======================================================
	/**
	 * Set delivery time
	 * 
	 * @param deliveryTime Delivery time
	 */
	public void setDeliveryTime(Long deliveryTime) {

		mDeliveryTime = deliveryTime;
	}

	// ======================================================
	/**
	 * Set device retry
	 * 
	 * @param deviceRetry Device retry
	 */	
	public void setDeviceRetry(Integer deviceRetry) {

		mDeviceRetry = deviceRetry;
	}

	// ======================================================
	/**
	 * Set direction
	 * 
	 * @param direction Direction
	 */	
	public void setDirection(Integer direction) {

		mDirection = direction;
	}

	// ======================================================
	/**
	 * Set E2E time
	 * 
	 * @param e2eTime E2E time
	 */
	public void setE2ETime(Long e2eTime) {

		mE2ETime = e2eTime;
	}

	// ======================================================
	/**
	 * Set end ID
	 * 
	 * @param endId End ID
	 */	
	public void setEndId(Integer endId) {

		mEndId = endId;
	}

	// ======================================================
	/**
	 * Set extended code
	 * 
	 * @param extendedCode Extended code
	 */	
	public void setExtendedCode(Integer extendedCode) {

		mExtendedCode = extendedCode;
	}

	// ======================================================
	/**
	 * Set network retry
	 * 
	 * @param networkRetry Network retry
	 */
	public void setNetworkRetry(Integer networkRetry) {

		mNetworkRetry = networkRetry;
	}

	// ======================================================
	/**
	 * Set network time
	 * 
	 * @param networkTime Network time
	 */
	public void setNetworkTime(Long networkTime) {

		mNetworkTime = networkTime;
	}

	// ======================================================
	/**
	 * Set notification time
	 * 
	 * @param notificationTime Notification time
	 */
	public void setNotificationTime(Long notificationTime) {

		mNotificationTime = notificationTime;
	}

	// ======================================================
	/**
	 * Set PDP release time
	 * 
	 * @param PDPReleaseTime PDP release time
	 */
	public void setPDPReleaseTime(Long PDPReleaseTime) {

		mPDPReleaseTime = PDPReleaseTime;
	}

	// ======================================================
	/**
	 * Set PDP setup time
	 * 
	 * @param PDPSetupTime PDP setup time
	 */	
	public void setPDPSetupTime(Long PDPSetupTime) {

		mPDPSetupTime = PDPSetupTime;
	}
	
	// ======================================================
	/**
	 * Set phone number + phone number length
	 * 
	 * @param phoneNumber Phone number
	 */
	public void setPhoneNumber(String phoneNumber) {

		// The length is updated only for a non-null number. Setting null keeps the previous
		// length, so the two fields can disagree.
		mPhoneNumber = phoneNumber;
		
		if (phoneNumber != null)
			mPhoneNumberLength = mPhoneNumber.length();
	}

	// ======================================================
	/**
	 * Set session time
	 * 
	 * @param sessionTime Session time
	 */	
	public void setSessionTime(Long sessionTime) {

		mSessionTime = sessionTime;
	}

	// ======================================================
	/**
	 * Set terminaison code
	 * 
	 * @param terminaisonCode Terminaison code
	 */	
	public void setTerminaisonCode(String terminaisonCode) {

		mTerminaisonCode = terminaisonCode;
	}

	// ======================================================
	/**
	 * Set transfer time
	 * 
	 * @param transferTime Transfer time
	 */
	public void setTransferTime(Long transferTime) {

		mTransfertTime = transferTime;
	}
	
	// ======================================================
	/**
	 * Set extended code
	 * 
	 * @param extendedCode Extended code
	 */	
	public void setpExtendedCode(Integer extendedCode) {

		// Writes the same field as setExtendedCode.
		mExtendedCode = extendedCode;
	}
}
