/*
 * Holds one comlink message (ids, title, header title, content, read status, reception and
 * expiration dates, receipt type) together with the state of the reception and read KPIs reported
 * for it. It is stored as an ORMLite row in comlink_kpipart and is Parcelable. Both KPI states are
 * plain ints meant to take the 100/101 and 200/201 constants declared here. writeToParcel and the
 * Parcel constructor mirror each other field for field, with -1 standing for a null date. The copy
 * constructor gives the copy its own Date instances, while the getters and setters hand over Date
 * references directly.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Comlink KPI Part(short) allowing to calculate COMLINK KPI
 */
@DatabaseTable(tableName = EQComlinkKpiPart.TABLE_NAME)
public class EQComlinkKpiPart extends KpiPart implements Parcelable
{
    /** Table name in DB **/
    public static final String TABLE_NAME = "comlink_kpipart";
    /** ID for table usage **/
    public static final String FIELD_ID = "comlink_part_id";
    /** PArt Id **/
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;
    /** COMLINK Kpi has been sent **/
    public static final int RECEPTION_KPI_SENT = 100;
    /** COMLINK Kpi has not been sent (Yet) **/
    public static final int RECEPTION_KPI_NOT_SENT = 101;
    /** READ Kpi has been sent **/
    public static final int READ_KPI_SENT = 200;
    /** READ Kpi has not been sent (Yet) **/
    public static final int READ_KPI_NOT_SENT = 201;
    /** COMLINK KPI has been ACKed **/
    public static final String ACK_FLAG = "ACK";
    /** COMLINK Message has been read **/
    public static final String READ_FLAG = "READ";
    /**
     * Message file key
     **/
    public static final String NEW_MESSAGES_FILE_KEY = "com.v3d.vallelix.newMessages";
    /**
     * Also exposed through the static getSerialversionuid accessor.
     */
    private static final long serialVersionUID = 1;

    /*************************** Internal attributes. ************************************/
    /** Message unique ID **/
    @DatabaseField(columnName = "comlink_message_id")
    private int mMessageID;
    /** message title **/
    @DatabaseField(columnName = "comlink_title")
    private String mTitle;
    /** message TypeHeader **/
    @DatabaseField(columnName = "comlink_header_title")
    private String mHeaderTitle;
    /** message content **/
    @DatabaseField(columnName = "comlink_content")
    private String mContent;
    /** message read status **/
    @DatabaseField(columnName = "comlink_readstatus")
    private int mReadStatus;
    /** Message reception date **/
    @DatabaseField(columnName = "comlink_receptiondate")
    private Date mReceptionDate;
    /** Message expiration date **/
    @DatabaseField(columnName = "comlink_expirationdate")
    private Date mExpirationDate;
    /** COMLINK KPI State  **/
    @DatabaseField(columnName = "comlink_receptionkpi_status")
    private int mReceptionKPIStatus;
    /** READ KPI State **/
    @DatabaseField(columnName = "comlink_readkpi_status")
    private int mReadKPIStatus;
    /** Receipt type **/
    @DatabaseField(columnName = "comlink_receipt_type")
    private String mReceiptType;

    /*************************** Constructors. ************************************/

    /**
     * Basic constructor
     */
    public EQComlinkKpiPart()
    {

    }

    /**
     * Constructor w/ parameters
     */
    public EQComlinkKpiPart(int pMessageID, String pTitle, String pContent, int pReadStatus, Date pReceptionDate,
                            Date pExpirationDate, int pReceptionKPIState, int pReadKPIState)
    {
        // mHeaderTitle and mReceiptType stay null, and mId stays 0 until the database assigns one.
        mMessageID = pMessageID;
        mTitle = pTitle;
        mContent = pContent;
        mReadStatus = pReadStatus;
        mReceptionDate = pReceptionDate;
        mExpirationDate = pExpirationDate;
        mReceptionKPIStatus = pReceptionKPIState;
        mReadKPIStatus = pReadKPIState;
    }

    /**
     * Copy constructor
     */
    public EQComlinkKpiPart(EQComlinkKpiPart toClone)
    {
        // mId is not copied, so the clone starts at 0 and is saved as a new row rather than
        // overwriting the source.
        mMessageID = toClone.mMessageID;
        mTitle = toClone.mTitle;
        mHeaderTitle = toClone.mHeaderTitle;
        mContent = toClone.mContent;
        mReadStatus = toClone.mReadStatus;
        // Date is mutable, so each date is rebuilt from its millisecond value to keep later
        // changes on one object from showing in the other; a null date stays null.
        if (toClone.mReceptionDate != null) {
            mReceptionDate = new Date(toClone.mReceptionDate.getTime());
        }
        if (toClone.mExpirationDate != null) {
            mExpirationDate = new Date(toClone.mExpirationDate.getTime());
        }
        mReceptionKPIStatus = toClone.mReceptionKPIStatus;
        mReadKPIStatus = toClone.mReadKPIStatus;
        // Strings are immutable, so sharing the reference with the source is enough.
        mReceiptType = toClone.mReceiptType;
    }

    /**
     * Reads must follow exactly the order used by writeToParcel; any change to one needs the same
     * change to the other, or every later field is misread.
     */
    public EQComlinkKpiPart(Parcel in) {
        mId = in.readInt();
        mMessageID = in.readInt();
        mTitle = in.readString();
        mHeaderTitle = in.readString();
        mContent = in.readString();
        mReadStatus = in.readInt();
        long readLong = in.readLong();
        // -1 is the null marker written by writeToParcel; any other value is milliseconds since
        // the epoch and becomes a new Date.
        mReceptionDate = readLong==-1?null:new Date(readLong);
        readLong = in.readLong();
        mExpirationDate = readLong==-1?null:new Date(readLong);
        // The KPI states are read back as raw ints and are not checked against the SENT and
        // NOT_SENT constants.
        mReceptionKPIStatus = in.readInt();
        mReadKPIStatus = in.readInt();
        mReceiptType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mMessageID);
        dest.writeString(mTitle);
        dest.writeString(mHeaderTitle);
        dest.writeString(mContent);
        dest.writeInt(mReadStatus);
        // Dates are flattened to epoch milliseconds, with -1L for null, because the Parcel
        // constructor decodes them with readLong.
        dest.writeLong(mReceptionDate!=null?mReceptionDate.getTime():-1L);
        dest.writeLong(mExpirationDate!=null?mExpirationDate.getTime():-1L);
        dest.writeInt(mReceptionKPIStatus);
        dest.writeInt(mReadKPIStatus);
        dest.writeString(mReceiptType);
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; it delegates to the Parcel
     * constructor and sizes arrays for typed array unparceling.
     */
    public static final Parcelable.Creator<EQComlinkKpiPart> CREATOR = new Parcelable.Creator<EQComlinkKpiPart>() {
        @Override
        public EQComlinkKpiPart createFromParcel(Parcel in) {
            return new EQComlinkKpiPart(in);
        }

        @Override
        public EQComlinkKpiPart[] newArray(int size) {
            return new EQComlinkKpiPart[size];
        }
    };

    /**
     * Returns the same constant as serialVersionUID, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    //Getters

    /**
     * Gets mMessageID.
     */
    public int getProtoMessageID()
    {
        // Returns the same value as getMessageID.
        return mMessageID;
    }

    /**
     * Gets mMessageID.
     */
    public int getMessageID()
    {
        return mMessageID;
    }

    /**
     * Gets mReceiptType.
     */
    public String getProtoReceiptType() {
        // Returns the same value as getReceiptType.
        return mReceiptType;
    }

    /**
     * Gets mReceiptType.
     */
    public String getReceiptType() {
        return mReceiptType;
    }

    /**
     * Gets mTitle.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Gets mContent.
     */
    public String getContent() {
        return mContent;
    }

    /**
     * Gets mReadStatus.
     */
    public int getReadStatus() {
        return mReadStatus;
    }

    /**
     * Gets mReceptionDate.
     */
    public Date getReceptionDate() {
        // Returns the stored Date itself, so mutating the result changes this part; use the copy
        // constructor when an independent object is needed.
        return mReceptionDate;
    }

    /**
     * Gets mExpirationDate.
     */
    public Date getExpirationDate() {
        return mExpirationDate;
    }

    /**
     * Gets mReceptionKPIStatus.
     */
    public int getReceptionKPIStatus() {
        // Expected to hold RECEPTION_KPI_SENT or RECEPTION_KPI_NOT_SENT, but the int setter
        // accepts any value.
        return mReceptionKPIStatus;
    }

    /**
     * Gets mReadKPIStatus.
     */
    public int getReadKPIStatus() {
        // Expected to hold READ_KPI_SENT or READ_KPI_NOT_SENT, under the same unchecked int as the
        // reception state.
        return mReadKPIStatus;
    }

    //Setters

    /**
     * Sets mMessageID.
     */
    public void setMessageID(int pMessageID) {
        mMessageID = pMessageID;
    }

    /**
     * Sets mReceiptType.
     */
    public void setReceiptType(String pReceiptType)
    {
        mReceiptType = pReceiptType;
    }

    /**
     * Sets mTitle.
     */
    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    /**
     * Sets mContent.
     */
    public void setContent(String pContent) {
        mContent = pContent;
    }

    /**
     * Sets mReadStatus.
     */
    public void setReadStatus(int pReadStatus) {
        mReadStatus = pReadStatus;
    }

    /**
     * Sets mReceptionDate.
     */
    public void setReceptionDate(Date pReceptionDate) {
        // Keeps the caller's Date reference rather than a copy, so later changes to it by the
        // caller show up here.
        mReceptionDate = pReceptionDate;
    }

    /**
     * Sets mExpirationDate.
     */
    public void setExpirationDate(Date pExpirationDate) {
        mExpirationDate = pExpirationDate;
    }

    /**
     * Sets mReceptionKPIStatus.
     */
    public void setReceptionKPIStatus(int pReceptionKPIStatus) {
        mReceptionKPIStatus = pReceptionKPIStatus;
    }

    /**
     * Sets mReadKPIStatus.
     */
    public void setReadKPIStatus(int pReadKPIStatus) {
        mReadKPIStatus = pReadKPIStatus;
    }

    @Override
    public String formatKpi() {
        // Returns null, whereas the battery part returns its level string.
        return null;
    }

    @Override
    public int getId() {
        // 0 until the row has been inserted and the database has generated an id.
        return mId;
    }

    @Override
    public String toString() {
        // Includes every field, message content among them; the dates use Date.toString, and null
        // strings print as null inside the quotes.
        return "EQComlinkKpiPart{" +
                "mId=" + mId +
                ", mMessageID=" + mMessageID +
                ", mTitle='" + mTitle + '\'' +
                ", mHeaderTitle='" + mHeaderTitle + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mReadStatus=" + mReadStatus +
                ", mReceptionDate=" + mReceptionDate +
                ", mExpirationDate=" + mExpirationDate +
                ", mReceptionKPIStatus=" + mReceptionKPIStatus +
                ", mReadKPIStatus=" + mReadKPIStatus +
                ", mReceiptType='" + mReceiptType + '\'' +
                '}';
    }
}
