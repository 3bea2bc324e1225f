package com.v3d.zalveren.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import app.net2.StringUtils;

/**
 * Sms kpi part
 */
@DatabaseTable(tableName = EQSmsKpiPart.TABLE_NAME)
public class EQSmsKpiPart extends KpiPart {


    /**
     * Direction received
     */
    public static final int DIRECTION_INCOMING = 1;

    /**
     * Direction sent
     */
    public static final int DIRECTION_OUTGOING = 2;
    
    /**
     * End id : sms send
     */
    public static final int END_ID_SUCCESS = 1;
    
    /**
     * End id : sms fail
     */
    public static final int END_ID_FAIL = 2;
    
    /**
     * End id: sms timeout
     */
    public static final int END_ID_TIMEOUT = 4;
    
    /**
     * End id : canceled by user
     */
    public static final int END_ID_CANCEL = 5;

    
    /**
     * Table name
     */
    public static final String TABLE_NAME = "sms_kpipart";
    
    /**
     * Column Short Code
     */
    private static final String COLUMN_SHORT_CODE = "sms_short_code";
    
    /**
     * Column Phone Number
     */
    private static final String COLUMN_PHONE_NUMBER = "sms_phone_number";
    
    /**
     * Column End Id
     */
    private static final String COLUMN_END_ID = "sms_end_id";
    
    /**
     * Column Extended code
     */
    private static final String COLUMN_EXTENDED_CODE = "sms_extended_code";
    
    /**
     * Column Terminaison code
     */
    private static final String COLUMN_TERMINAISON_CODE = "sms_terminaison_code";
    
    /**
     * Column direction
     */
    private static final String COLUMN_DIRECTION = "sms_direction";
    
    /**
     * Column size
     */
    private static final String COLUMN_SIZE = "sms_size";
    
    /**
     * Column parts
     */
    private static final String COLUMN_PARTS = "sms_parts";
    
    /**
     * Column sucess parts
     */
    private static final String COLUMN_PARTS_SUCCESS = "sms_parts_success";
    
    /**
     * Column network retries
     */
    private static final String COLUMN_NETWORK_RETRIES = "sms_network_retries";
    
    /**
     * Column retries
     */
    private static final String COLUMN_RETRIES = "sms_retries";
    
    /**
     * Column transfer time
     */
    private static final String COLUMN_TRANSFER_TIME = "sms_transfer_time";
    
    /**
     * Column e2e time
     */
    private static final String COLUMN_E2E_TIME = "sms_e2e_time";
    
    /**
     * Column device connection time
     */
    private static final String COLUMN_DEVICE_CONNECTION_TIME = "sms_device_connection_time";
    
    /**
     * Column network connection time
     */
    private static final String COLUMN_NETWORK_CONNECTION_TIME = "sms_network_connection_time";
    
    /**
     * Consumed time
     */
    private static final String COLUMN_CONSUMED_TIME = "sms_consumed_time";
    
    /**
     * Column timeout
     */
    private static final String COLUMN_TIMEOUT = "sms_timeout";
    
    /**
     * Id column name
     */
    public static final String FIELD_ID = "sms_part_id";

    /**
     * Version UID 
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Part id from the part DB
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId; 
    
    /**
     * End id
     */
    @DatabaseField(columnName = COLUMN_END_ID)
    private Integer mEndId = null;
    
    /**
     * Extended code
     */
    @DatabaseField(columnName = COLUMN_EXTENDED_CODE)
    private Integer mExtendedCode = null;
    
    /**
     * Terminaison code
     */
    @DatabaseField(columnName = COLUMN_TERMINAISON_CODE)
    private String mTerminaisonCode = null;
    
    /**
     * Direction
     */
    @DatabaseField(columnName = COLUMN_DIRECTION)
    private Integer mDirection = null;
    
    /**
     * Size
     */
    @DatabaseField(columnName = COLUMN_SIZE)
    private Long mSize = null;
    
    /**
     * Parts
     */
    @DatabaseField(columnName = COLUMN_PARTS)
    private Integer mParts = null;
    
    /**
     * Parts success
     */
    @DatabaseField(columnName = COLUMN_PARTS_SUCCESS)
    private Integer mPartsSuccess = null;
    
    /**
     * Network retries
     */
    @DatabaseField(columnName = COLUMN_NETWORK_RETRIES)
    private Integer mNetworkRetries = null;
    
    /**
     * Device retries
     */
    @DatabaseField(columnName = COLUMN_RETRIES)
    private Integer mRetries = null;
    
    /**
     * Phone number
     */
    @DatabaseField(columnName = COLUMN_PHONE_NUMBER)
    private String mPhoneNumber = null;
    
    /**
     * Short code
     */
    @DatabaseField(columnName = COLUMN_SHORT_CODE)
    private Integer mShortCode = null;
    
    /**
     * Transfer time
     */
    @DatabaseField(columnName = COLUMN_TRANSFER_TIME)
    private Long mTransferTime = null;

    /**
     * E2e time
     */
    @DatabaseField(columnName = COLUMN_E2E_TIME)
    private Long mE2eTime = null;

    /**
     * Device connection time
     */
    @DatabaseField(columnName = COLUMN_DEVICE_CONNECTION_TIME)
    private Long mDeviceConnectionTime = null;

    /**
     * Network connection time
     */
    @DatabaseField(columnName = COLUMN_NETWORK_CONNECTION_TIME)
    private Long mNetworkConnectionTime = null;

    /**
     * Consumed time
     */
    @DatabaseField(columnName = COLUMN_CONSUMED_TIME)
    private Long mConsumedTime = null;

    /**
     * Timeout
     */
    @DatabaseField(columnName = COLUMN_TIMEOUT)
    private Integer mTimeout = null;

    
    /**
     * Get the consumed time
     * @return 0 if null
     */
    public Long getConsumedTime() {
        // Returns 0 for an unset value so callers can unbox without a null check;
        // getProtoConsumedTime keeps the null.
        Long lConsumed = 0L;
        if(mConsumedTime != null) {
            lConsumed = mConsumedTime;
        }
        return lConsumed;
    }

    /**
     * Get the device connection time
     * @return 0 if null
     */
    public Integer getDeviceConnectionTime() {
        // The stored Long is narrowed with intValue, so a value beyond the int range wraps instead
        // of failing.
        Integer lConnection = 0;
        if(mDeviceConnectionTime != null) {
            lConnection = mDeviceConnectionTime.intValue();
        }
        return lConnection;
    }
    
    /**
     * Get the e2e time
     * @return 0 if null
     */
    public Integer getE2eTime() {
        // Narrowed to int like the connection time; unset reads as 0, while getProtoE2eTime
        // returns null for it.
        Integer lE2e = 0;
        if(mE2eTime != null) {
            lE2e = mE2eTime.intValue();
        }
        return lE2e;
    }
    
    /**
     * Get the network connection time
     * @return 0 if null
     */
    public Integer getNetworkConnectionTime() {
        // Narrowed to int; unset reads as 0, while getProtoNetworkConnectionTime returns null for
        // it.
        Integer lTime = 0;
        if(mNetworkConnectionTime != null) {
            lTime = mNetworkConnectionTime.intValue();
        }
        return lTime;
    }
    
    /**
     * Get the network retries
     * @return 0 if null
     */
    public Integer getNetworkRetries() {
        Integer lretries = 0;
        if(mNetworkRetries != null) {
            lretries = mNetworkRetries;
        }
        return lretries;
    }
    
    /**
     * Get the parts
     * @return 0 if null
     */
    public Integer getParts() {
        Integer lParts = 0;
        if(mParts != null) {
            lParts = mParts;
        }
        return lParts;
    }

    /**
     * Get the parts success
     * @return 0 if null
     */
    public Integer getPartsSuccess() {
        Integer lPartSuccess = 0;
        if(mPartsSuccess != null) {
            lPartSuccess = mPartsSuccess;
        }
        return lPartSuccess;
    }
    
    /**
     * Get the device connection time for proto
     * @return null if not set
     */
    public Integer getProtoDeviceConnectionTime() {
        // Unlike getDeviceConnectionTime, unset stays null here so the proto form can omit the
        // field.
        Integer lConnection = null;
        if(mDeviceConnectionTime != null) {
            lConnection = mDeviceConnectionTime.intValue();
        }
        return lConnection;
    }

    /**
     * Get the e2e time for proto
     * @return null if not set
     */
    public Integer getProtoE2eTime() {
        Integer lE2e = null;
        if(mE2eTime != null) {
            lE2e = mE2eTime.intValue();
        }
        return lE2e;
    }
    
    /**
     * Get the network connection time for proto
     * @return null if not set
     */
    public Integer getProtoNetworkConnectionTime() {
        Integer lTime = null;
        if(mNetworkConnectionTime != null) {
            lTime = mNetworkConnectionTime.intValue();
        }
        return lTime;
    }
    
    /**
     * Get the retries
     * @return 0 if null
     */
    public Integer getRetries() {
        Integer lRetries = 0;
        if(mRetries != null) {
            lRetries = mRetries;
        }
        return lRetries;
    }

    /**
     * Get the short code
     * @return 0 if null
     */
    public Integer getShortCode() {
        // Unset reads as 0, so a real short code of 0 and a missing one look the same through this
        // getter.
        Integer lCode = 0;
        if(mShortCode != null) {
            lCode = mShortCode;
        }
        return lCode;
    }
    
    /**
     * Get the size
     * @return 0 if null
     */
    public Long getSize() {
        Long lSize = 0L;
        if(mSize != null) {
            lSize = mSize;
        }
        return lSize;
    }
    
    /**
     * Get the timeout
     * @return 0 if null
     */
    public Integer getTimeout() {
        Integer lTimeout = 0;
        if(mTimeout != null) {
            lTimeout = mTimeout;
        }
        return lTimeout;
    }
    
    /**
     * Get the transfer time
     * @return 0 if null
     */
    public Long getTransferTime() {
        Long lTransfer = 0L;
        if(mTransferTime != null) {
            lTransfer = mTransferTime;
        }
        return lTransfer;
    }
    
    /**
     * Increment by 1 the value mNetworkRetries
     * if this value is null, init value to 1
     */
    public void incNetworkRetries() {
        // Starting from 0 means the first increment on an unset counter yields 1.
        if(mNetworkRetries == null) {
            mNetworkRetries = 0;
        }
        mNetworkRetries ++;
    }
    
    
    /**
     * Increment by 1 the value mRetries
     * if this value is null, init value to 1
     */
    public void incRetries() {
        // Starting from 0 means the first increment on an unset counter yields 1.
        if(mRetries == null) {
            mRetries = 0;
        }
        mRetries ++;
    }
    
    /**
     * Set the number of retries
     * @param pRetries : retries
     */
    public void setRetries(Integer pRetries) {
        // The 0 set here is always overwritten by the next line, so passing null leaves the count
        // null.
        if(mRetries == null) {
            mRetries = 0;
        }
        mRetries = pRetries;
    }

    /**
     * Sixteen fields joined by semicolons, so the output has fifteen separators; mTimeout is not
     * part of it. Any change to order or count changes the line layout that formatKpi emits.
     */
    @Override
    public String toString() {
        // Add delimiters Between fields
        return StringUtils.toNullableString(mEndId) + ";" + 
                StringUtils.toNullableString(mExtendedCode) + ";" + 
                StringUtils.toNullableString(mTerminaisonCode) + ";" + 
                StringUtils.toNullableString(mDirection) + ";" + 
                StringUtils.toNullableString(mSize) + ";" + 
                StringUtils.toNullableString(mParts) + ";" + 
                StringUtils.toNullableString(mPartsSuccess) + ";" + 
                StringUtils.toNullableString(mNetworkRetries) + ";" + 
                StringUtils.toNullableString(mRetries) + ";" + 
                StringUtils.toNullableString(mPhoneNumber) + ";" + 
                StringUtils.toNullableString(mShortCode) + ";" + 
                StringUtils.toNullableString(mTransferTime) + ";" + 
                StringUtils.toNullableString(mE2eTime) + ";" + 
                StringUtils.toNullableString(mDeviceConnectionTime) + ";" + 
                StringUtils.toNullableString(mNetworkConnectionTime) + ";" + 
                StringUtils.toNullableString(mConsumedTime);
    }

    @Override
    public String formatKpi() {
        return toString();
    }
    
    /**
     * @return the mDirection
     */
    public Integer getDirection() {
        return mDirection;
    }

    /**
     * @return the mEndId
     */
    public Integer getEndId() {
        return mEndId;
    }

    /**
     * @return the mExtendedCode
     */
    public Integer getExtendedCode() {
        return mExtendedCode;
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * @return the mPhoneNumber
     */
    public String getPhoneNumber() {
        String lPhone;
        if (mPhoneNumber != null) {
            lPhone = mPhoneNumber;
        }
        else {
            // A null number becomes the two characters backslash and N; getProtoPhoneNumber keeps
            // the null.
            lPhone = "\\N";
        }
        return lPhone;
    }
    /**
     * @return the mConsumedTime
     */
    public Long getProtoConsumedTime() {
        return mConsumedTime;
    }

    /**
     * @return the mDirection
     */
    public Integer getProtoDirection() {
        return mDirection;
    }

    /**
     * @return the mEndId
     */
    public Integer getProtoEndId() {
        return mEndId;
    }

    /**
     * @return the mExtendedCode
     */
    public Integer getProtoExtendedCode() {
        return mExtendedCode;
    }

    /**
     * @return the mNetworkRetries
     */
    public Integer getProtoNetworkRetries() {
        return mNetworkRetries;
    }

    /**
     * @return the mParts
     */
    public Integer getProtoParts() {
        return mParts;
    }

    /**
     * @return the mPartsSuccess
     */
    public Integer getProtoPartsSuccess() {
        return mPartsSuccess;
    }

    /**
     * @return the mPhoneNumber
     */
    public String getProtoPhoneNumber() {
        return mPhoneNumber;
    }

    /**
     * @return the mRetries
     */
    public Integer getProtoRetries() {
        return mRetries;
    }

    /**
     * @return the mShortCode
     */
    public Integer getProtoShortCode() {
        return mShortCode;
    }

    /**
     * @return the mSize
     */
    public Long getProtoSize() {
        return mSize;
    }

    /**
     * @return the mTerminaisonCode
     */
    public String getProtoTerminaisonCode() {
        return mTerminaisonCode;
    }

    /**
     * @return the mTransferTime
     */
    public Long getProtoTransferTime() {
        return mTransferTime;
    }

    /**
     * @return the mTerminaisonCode
     */
    public String getTerminaisonCode() {
        return mTerminaisonCode;
    }

    /**
     * @param pConsumedTime the mConsumedTime to set
     */
    public void setConsumedTime(Long pConsumedTime) {
        mConsumedTime = pConsumedTime;
    }

    /**
     * @param pDeviceConnectionTime the mDeviceConnectionTime to set
     */
    public void setDeviceConnectionTime(Long pDeviceConnectionTime) {
        mDeviceConnectionTime = pDeviceConnectionTime;
    }

    /**
     * @param pDirection the mDirection to set
     */
    public void setDirection(Integer pDirection) {
        mDirection = pDirection;
    }


    /**
     * @param pE2eTime the mE2eTime to set
     */
    public void setE2eTime(Long pE2eTime) {
        mE2eTime = pE2eTime;
    }

    /**
     * @param pEndId the mEndId to set
     */
    public void setEndId(Integer pEndId) {
        mEndId = pEndId;
    }

    /**
     * @param pExtendedCode the mExtendedCode to set
     */
    public void setExtendedCode(Integer pExtendedCode) {
        mExtendedCode = pExtendedCode;
    }

    /**
     * @param pNetworkConnectionTime the mNetworkConnectionTime to set
     */
    public void setNetworkConnectionTime(Long pNetworkConnectionTime) {
        mNetworkConnectionTime = pNetworkConnectionTime;
    }

    /**
     * @param pNetworkRetries the mNetworkRetries to set
     */
    public void setNetworkRetries(Integer pNetworkRetries) {
        mNetworkRetries = pNetworkRetries;
    }

    /**
     * @param pParts the mParts to set
     */
    public void setParts(Integer pParts) {
        mParts = pParts;
    }

    /**
     * @param pPartsSuccess the mPartsSuccess to set
     */
    public void setPartsSuccess(Integer pPartsSuccess) {
        mPartsSuccess = pPartsSuccess;
    }

    /**
     * @param pPhoneNumber the mPhoneNumber to set
     */
    public void setPhoneNumber(String pPhoneNumber) {
        mPhoneNumber = pPhoneNumber;
    }

    /**
     * @param pShortCode the mShortCode to set
     */
    public void setShortCode(Integer pShortCode) {
        mShortCode = pShortCode;
    }

    /**
     * @param pSize the mSize to set
     */
    public void setSize(Long pSize) {
        mSize = pSize;
    }
    
    /**
     * @param pTerminaisonCode the mTerminaisonCode to set
     */
    public void setTerminaisonCode(String pTerminaisonCode) {
        mTerminaisonCode = pTerminaisonCode;
    }
    
    /**
     * @param pTimeout the mTimeout to set
     */
    public void setTimeout(Integer pTimeout) {
        mTimeout = pTimeout;
    }

    /**
     * @param pTransferTime the mTransferTime to set
     */
    public void setTransferTime(Long pTransferTime) {
        mTransferTime = pTransferTime;
    }
    
}
