package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.enums.EQRadioBearer;
import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQDeviceKpiPart;

/**
 * Boot KPI: sent on each stage of the agent's life (boot, start, licence, opt-in, configuration
 * update...) with the device part, the SIM part and the user's best bearer when known.
 */
@DatabaseTable(tableName = "boot_kpi")
public class EQWelraTor extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "boot_id")
    private int mId;

    @DatabaseField(columnName = "boot_flag")
    private EQBootFlag mFlag;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references device_kpipart (device_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "device_kpipart")
    private EQDeviceKpiPart mDeviceKpiPart = new EQDeviceKpiPart();

    @DatabaseField(columnName = "boot_best_customer_bearer")
    private EQRadioBearer mBestCustomerBearer;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQWelraTor() {
    }

    public EQWelraTor(EQBootFlag pFlag) {
        super(EQService.BOOT, EQServiceMode.SLM, EQPriorirtyAggregate.BEARER);
        mFlag = pFlag;
    }

    public EQBootFlag getFlag() {
        return mFlag;
    }

    public EQDeviceKpiPart getDeviceKpiPart() {
        return mDeviceKpiPart;
    }

    public EQRadioBearer getBestCustomerBearer() {
        return mBestCustomerBearer;
    }

    public void setBestCustomerBearer(EQRadioBearer pBestCustomerBearer) {
        mBestCustomerBearer = pBestCustomerBearer;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public String getFormattedKpi() {
        return mDeviceKpiPart != null ? mDeviceKpiPart.formatKpi() : null;
    }
}
