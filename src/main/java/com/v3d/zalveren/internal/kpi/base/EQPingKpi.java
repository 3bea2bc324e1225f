package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQPingKpiPart;

/**
 * KPI of the ping service: the common KPI values and the EQPingKpiPart.
 */
@DatabaseTable(tableName = "ping_kpi")
public class EQPingKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references ping_kpipart (ping_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "ping_kpipart")
    private EQPingKpiPart mPingKpiPart = new EQPingKpiPart();

    @DatabaseField(generatedId = true, columnName = "ping_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQPingKpi() {
    }

    public EQPingKpi(EQServiceMode pServiceMode) {
        super(EQService.PING, pServiceMode, EQPriorirtyAggregate.BEARER);
    }

    public EQPingKpiPart getPingKpiPart() {
        return mPingKpiPart;
    }

    public void setPingKpiPart(EQPingKpiPart pPingKpiPart) {
        mPingKpiPart = pPingKpiPart;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public long getDuration() {
        Long pingTime = getPingKpiPart().getPingTime();
        return pingTime != null ? pingTime : 0L;
    }

    @Override
    public String getFormattedKpi() {
        return mPingKpiPart != null ? mPingKpiPart.formatKpi() : null;
    }
}
