package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.internal.kpi.enums.EQActivityConnectionStatus;
import com.v3d.zalveren.internal.kpi.enums.EQActivityType;

import app.net2.StringUtils;

/**
 * KPI Part containing Activity connection status information
 */
@DatabaseTable(tableName = EQActivityKpiPart.TABLE_NAME)
public class EQActivityKpiPart extends KpiPart implements Parcelable {

    public static final String TABLE_NAME = "activity_kpipart";
    public static final String FIELD_ID = "activity_part_id";

    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    /**
     * The timestamp for the activity.
     */
    @DatabaseField(columnName = "activity_part_timestamp")
    private Long mTimestamp = null;

    /**
     * The type of the activity.
     */
    @DatabaseField(columnName = "activity_part_type")
    private EQActivityType mActivityType = EQActivityType.UNKNOWN;

    /**
     * The variation confidence.
     */
    @DatabaseField(columnName = "activity_part_confidence")
    private int mConfidence = 0;

    /**
     * The connection status.
     */
    @DatabaseField(columnName = "activity_part_connection_status")
    private EQActivityConnectionStatus mActivityConnectionStatus = EQActivityConnectionStatus.UNKNOWN;

    /**
     * Public Constructor
     *
     * @param pttc: the {@link EQActivityKpiPart} instance to initialize this new instance
     */
    public EQActivityKpiPart(EQActivityKpiPart pttc) {
        // Copy constructor; the id is copied too, so the copy shares its database identity with
        // the source.
        mId = pttc.mId;
        mActivityType = pttc.mActivityType;
        mConfidence = pttc.mConfidence;
        mTimestamp = pttc.mTimestamp;
        mActivityConnectionStatus = pttc.mActivityConnectionStatus;
    }

    /**
     * public Constructor
     */
    public EQActivityKpiPart() {
    }

    /**
     * Only the connection status is set; the type keeps UNKNOWN and the timestamp stays null.
     */
    public EQActivityKpiPart(EQActivityConnectionStatus mActivityConnectionStatus) {
        this.mActivityConnectionStatus = mActivityConnectionStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    /**
     * @return the {@link EQActivityConnectionStatus} of this {@link EQActivityKpiPart}
     */
    public EQActivityConnectionStatus getActivityConnectionStatus() {
        return mActivityConnectionStatus;
    }

    /**
     * @return the {@link EQActivityType} of this {@link EQActivityKpiPart}
     */
    public EQActivityType getActivityType() {
        return mActivityType;
    }

    /**
     * @return the confidence of this {@link EQActivityKpiPart}
     */
    public int getConfidence() {
        return mConfidence;
    }

    @Override
    public int getId() {
        return mId;
    }

    public EQActivityConnectionStatus getProtoActivityConnectionStatus() {
        return mActivityConnectionStatus;
    }

    public EQActivityType getProtoActivityType() {
        return mActivityType;
    }

    public int getProtoConfidence() {
        return mConfidence;
    }

    public Long getProtoTimestamp() {
        return mTimestamp;
    }

    /**
     * @return the timestamp of the activity event, 0 if not set
     */
    public Long getTimestamp() {
        // Unlike getProtoTimestamp, this turns a null timestamp into 0.
        return mTimestamp != null ? mTimestamp : 0;
    }

    /**
     * @return the timestamp of the activity event in seconds, 0 if not set
     */
    public Long getTimestampInSeconds() {
        // Integer division truncates milliseconds, e.g. 1500 gives 1; null gives 0.
        return mTimestamp != null ? mTimestamp / 1000 : 0;
    }

    /**
     * Set the associated {@link EQActivityConnectionStatus}, ignored when null
     *
     * @param connectionStatus the connection status
     */
    public void setActivityConnectionStatus(EQActivityConnectionStatus connectionStatus) {
        // A null status keeps the current value, so the field stays non-null through this setter.
        if(connectionStatus!=null) {
            mActivityConnectionStatus = connectionStatus;
        }
    }

    /**
     * Set the {@link EQActivityType} of this {@link EQActivityKpiPart}
     *
     * @param type: the {@link EQActivityType}
     */
    public void setActivityType(EQActivityType type) {
        mActivityType = type;
    }

    /**
     * @param confidence the confidence of this {@link EQActivityKpiPart}
     */
    public void setConfidence(int confidence) {
        mConfidence = confidence;
    }

    /**
     * @param timestamp: the timestamp of the activity variation
     */
    public void setTimestamp(Long timestamp) {
        mTimestamp = timestamp;
    }

    @Override
    public String toString() {
        // Fields are joined with ';' in a fixed order of type ordinal, confidence, timestamp and
        // connection status; formatKpi returns this string, so the order is part of its output.
        return mActivityType.ordinal() + ";" +
                StringUtils.toNullableString(mConfidence) + ";" +
                StringUtils.toNullableString(mTimestamp) + ";" +
                (mActivityConnectionStatus == null ? StringUtils.toNullableString( EQActivityConnectionStatus.NOT_AVAILABLE.getCode()) : mActivityConnectionStatus.getCode());
    }

    // ------------------------------------------------------------
    // ---------------- Timestamp Convertion ----------------------
    // ------------------------------------------------------------

    /**
     * @return the timestamp in string format
     */
    public String getProtoTimestampInString() {
        // Returns null, not "0", when no timestamp is set.
        return mTimestamp != null ? String.valueOf(mTimestamp) : null;
    }

    /**
     * @return the timestamp of the Activity event in seconds
     */
    public String getProtoTimestampInSeconds() {
        // Returns null, not "0", when no timestamp is set; 1500 gives "1".
        return mTimestamp != null ? String.valueOf(mTimestamp / 1000) : null;
    }

    // ---------------------------------------------------------------------------------------------
    // Parcelable
    // ---------------------------------------------------------------------------------------------
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeInt(mConfidence);
        // A null timestamp is written as 0, so after a round trip it comes back as 0 and not null.
        dest.writeLong((mTimestamp == null) ? 0 : mTimestamp);
        dest.writeInt(mActivityType.ordinal());
        // The connection status is not null-checked here, unlike in toString, so a part built with
        // a null status cannot be written.
        dest.writeInt(mActivityConnectionStatus.getCode());
    }

    /**
     * Constructor used to rebuild object
     *
     * @param in the parcel
     */
    public EQActivityKpiPart(Parcel in) {
        mId = in.readInt();
        mConfidence = in.readInt();
        // The timestamp is always non-null after unparcelling, even when the written side held
        // null.
        mTimestamp = in.readLong();
        // The type travels as its ordinal, so reordering EQActivityType values breaks reading
        // parcels already written.
        mActivityType = EQActivityType.values()[in.readInt()];
        mActivityConnectionStatus = EQActivityConnectionStatus.getConnectionStatusFromCode(in.readInt());
    }

    public static final Creator<EQActivityKpiPart> CREATOR = new Creator<EQActivityKpiPart>() {
        @Override
        public EQActivityKpiPart createFromParcel(Parcel in) {
            return new EQActivityKpiPart(in);
        }

        @Override
        public EQActivityKpiPart[] newArray(int size) {
            return new EQActivityKpiPart[size];
        }
    };
}
