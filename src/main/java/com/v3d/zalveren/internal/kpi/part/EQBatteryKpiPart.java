/*
 * Holds a battery sample for a KPI (level, level status and power mode), stores it as an ORMLite
 * row in battery_kpipart, and carries it across Android Parcels. The level is a nullable Integer.
 * Status and power mode default to UNKNOWN and are persisted as enum integers. The getters give
 * two views of the same data: getBatteryLevel turns a missing level into 0, while the Proto
 * getters return null for a missing or UNKNOWN value. writeToParcel and the Parcel constructor
 * must keep the same field order: id, level, status ordinal, power mode ordinal.
 */
package com.v3d.zalveren.internal.kpi.part;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.manager.result.data.common.EQBattery;
import com.v3d.zalveren.external.manager.result.enums.EQBatteryPowerMode;
import com.v3d.zalveren.external.manager.result.enums.EQBatteryStatus;

import app.net2.StringUtils;

/**
 * Battery part of a KPI.
 * <p />
 * The only purpose of kpi parts is to store a portion of a KPI in temporary structure related to kpi calculation.
 * <p />
 * Each kpi part class contains strictly the required parameters to calculate the starting KPI. Once these parts are
 * inserted in database, they can be independently updated by its own calculation proces
 */
@DatabaseTable(tableName = EQBatteryKpiPart.TABLE_NAME)
public class EQBatteryKpiPart extends KpiPart implements EQBattery
{
    public static final String FIELD_ID = "battery_part_id";
    public static final String TABLE_NAME = "battery_kpipart";
    private static final long serialVersionUID = 1;

    /**
     * Reuses the creator declared on the EQBattery interface instead of one built around this
     * class's Parcel constructor.
     */
    public static final Parcelable.Creator<EQBatteryKpiPart> CREATOR = EQBattery.CREATOR;

    /**
     * Generated by the database, so it stays 0 until the row is inserted.
     */
    @DatabaseField(generatedId = true, columnName = FIELD_ID)
    private int mId;

    /**
     * Null means no level is known: getBatteryLevel then reports 0 and getProtoBatteryLevel
     * reports null.
     */
    @DatabaseField(columnName = "battery_battery_level")
    private Integer mBatteryLevel             = null;

    /**
     * ENUM_INTEGER persists the enum ordinal, so reordering EQBatteryStatus constants changes the
     * meaning of stored rows and parcels.
     */
    @DatabaseField(columnName = "battery_level_status", dataType = DataType.ENUM_INTEGER)
    private EQBatteryStatus mBatteryLevelStatus = EQBatteryStatus.UNKNOWN;

    @DatabaseField(columnName = "battery_powermode", dataType = DataType.ENUM_INTEGER)
    private EQBatteryPowerMode mBatteryPowerMode = EQBatteryPowerMode.UNKNOWN;

    /**
     * Status and power mode keep their UNKNOWN defaults.
     */
    public EQBatteryKpiPart(Integer mBatteryLevel) {
        super();
        this.mBatteryLevel = mBatteryLevel;
    }

    /**
     * Unlike the setters, this passes null straight through, so either enum field can end up null;
     * writeToParcel encodes that case as -1.
     */
    public EQBatteryKpiPart(Integer mBatteryLevel, EQBatteryStatus mBatteryLevelStatus, EQBatteryPowerMode mBatteryPowerMode) {
        super();
        this.mBatteryLevel = mBatteryLevel;
        this.mBatteryLevelStatus = mBatteryLevelStatus;
        this.mBatteryPowerMode = mBatteryPowerMode;
    }

    /**
     * Copy constructor
     * @param pPart Source part
     */
    public EQBatteryKpiPart(EQBatteryKpiPart pPart)
    {
        // mId is not copied, so the copy starts at 0 and is treated as a new row.
        mBatteryLevel = pPart.mBatteryLevel;
        mBatteryLevelStatus = pPart.mBatteryLevelStatus;
        mBatteryPowerMode = pPart.mBatteryPowerMode;
    }

    public EQBatteryKpiPart(Parcel in) {
        mId = in.readInt();
        mBatteryLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        int status = in.readInt();
        // -1 is the null marker written by writeToParcel; any other value indexes values(), so 2
        // gives the third constant.
        mBatteryLevelStatus = status==-1?null:EQBatteryStatus.values()[status];
        int powerMode = in.readInt();
        mBatteryPowerMode = powerMode==-1?null:EQBatteryPowerMode.values()[powerMode];
    }

    /**
     * Simple constructor
     */
    public EQBatteryKpiPart(){
        super();
    }

    // Getters
    @Override
    public int getId(){
        return mId;
    }

    public EQBatteryPowerMode getBatteryPowerMode() { return mBatteryPowerMode; }

    @Override
    public int getBatteryLevel() {
        // A missing level and a real level of 0 both come back as 0 here.
        return mBatteryLevel != null ? mBatteryLevel : 0;
    }

    public Integer getProtoBatteryLevel() {
        return mBatteryLevel;
    }

    public EQBatteryStatus getBatteryStatus() {
        return mBatteryLevelStatus;
    }

    /**
     * Null and UNKNOWN both give null; otherwise the ordinal, so a constant at index 3 yields 3.
     */
    public Integer getProtoBatteryLevelStatus() { return mBatteryLevelStatus == null || mBatteryLevelStatus.equals(EQBatteryStatus.UNKNOWN) ? null : mBatteryLevelStatus.ordinal(); }

    public Integer getProtoBatteryPowerMode() { return mBatteryPowerMode == null || mBatteryPowerMode.equals(EQBatteryPowerMode.UNKNOWN) ? null : mBatteryPowerMode.ordinal(); }

    public void setBatteryLevel(Integer pLevel){
        this.mBatteryLevel = pLevel;
    }

    /**
     * Null becomes UNKNOWN, so this setter never leaves the field null.
     */
    public void setBatteryLevelStatus(EQBatteryStatus pStatus) {
        if(pStatus == null)
            this.mBatteryLevelStatus = EQBatteryStatus.UNKNOWN;
        else
            this.mBatteryLevelStatus = pStatus;
    }

    public void setBatteryPowerMode(EQBatteryPowerMode pPowerMode) {
        if (pPowerMode == null)
            mBatteryPowerMode = EQBatteryPowerMode.UNKNOWN;
        else
            mBatteryPowerMode = pPowerMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeValue(mBatteryLevel);
        // The -1 written for null must match the check in the Parcel constructor.
        dest.writeInt(mBatteryLevelStatus==null?-1:mBatteryLevelStatus.ordinal());
        dest.writeInt(mBatteryPowerMode==null?-1:mBatteryPowerMode.ordinal());
    }

    @Override
    public String formatKpi() {
        return toString();
    }

    @Override
    public String toString() {
        // Only the level is rendered; status and power mode do not appear in formatKpi output.
        return StringUtils.toNullableString(mBatteryLevel);
    }


}
