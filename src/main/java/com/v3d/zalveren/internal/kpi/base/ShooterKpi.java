package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.full.EQShooterData;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.naming.ShooterDataBaseNaming;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.internal.kpi.part.ShooterKpiPart;
import com.v3d.zalveren.internal.kpi.part.WifiAccessPointsKpiPart;

/**
 * KPI of a shooter (mScore throughput) test: the common KPI values, the shooter part, the IP
 * addresses and the Wi-Fi environment at the start and at the end of the test.
 */
@DatabaseTable(tableName = ShooterDataBaseNaming.TABLE_NAME)
public class ShooterKpi extends EQKpiBaseFull implements EQShooterData {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = ShooterDataBaseNaming.FIELD_ID)
    private int mId;

    @DatabaseField(canBeNull = false, columnName = ShooterDataBaseNaming.COLUMN_NAME_SHOOTER_KPI_PART,
            foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true,
            columnDefinition = "integer references shooter_kpipart (shooter_part_id) on delete cascade")
    private ShooterKpiPart mShooterKpiPart = new ShooterKpiPart();

    @DatabaseField(canBeNull = false, columnName = ShooterDataBaseNaming.COLUMN_NAME_SHOOTER_IP_KPI_PART,
            foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    @DatabaseField(canBeNull = false, columnName = ShooterDataBaseNaming.COLUMN_NAME_SHOOTER_WIFI_AP_KPI_PART,
            foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPart = new WifiAccessPointsKpiPart();

    @DatabaseField(canBeNull = false, columnName = ShooterDataBaseNaming.COLUMN_NAME_SHOOTER_WIFI_AP_KPI_PART_END,
            foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    private WifiAccessPointsKpiPart mWifiAccessPointKpiPartEnd = new WifiAccessPointsKpiPart();

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public ShooterKpi() {
    }

    public ShooterKpi(EQServiceMode pMode) {
        super(EQService.SHOOTER, pMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public ShooterKpiPart getShooterKpiPart() {
        return mShooterKpiPart;
    }

    public void setShooterKpiPart(ShooterKpiPart pShooterKpiPart) {
        mShooterKpiPart = pShooterKpiPart;
    }

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    public void setIpAddressKpiPart(EQIpAddressKpiPart pIpAddressKpiPart) {
        mIpAddressKpiPart = pIpAddressKpiPart;
    }

    public WifiAccessPointsKpiPart getWifiAccessPointKpiPart() {
        return mWifiAccessPointKpiPart;
    }

    public WifiAccessPointsKpiPart getWifiAccessPointKpiPartEnd() {
        return mWifiAccessPointKpiPartEnd;
    }

    @Override
    public int getId() {
        return mId;
    }

    /**
     * @return the elapsed time of the test, 0 when the shooter did not give it
     */
    @Override
    public long getSessionTime() {
        Long timeElapsed = getShooterKpiPart().getTimeElapsed();
        return timeElapsed != null ? timeElapsed : 0L;
    }

    @Override
    public long getActivityTimeA() {
        return getSessionTime();
    }

    @Override
    public long getDuration() {
        return getSessionTime();
    }

    /**
     * @return the end id of the test, 5 when it has none
     */
    @Override
    public int getTerminationCode() {
        Integer endId = getShooterKpiPart().getEndId();
        return endId != null ? endId : 5;
    }

    @Override
    public String getFormattedKpi() {
        return getShooterKpiPart().formatKpi() + ';' + getIpAddressKpiPart().formatKpi();
    }
}
