package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQNetstatKpiPart;

/**
 * KPI of the netstat service: the common KPI values and the EQNetstatKpiPart.
 */
@DatabaseTable(tableName = "netstat_kpi")
public class EQNetstatKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references netstat_kpipart (netstat_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "netstat_kpipart")
    private EQNetstatKpiPart mNetstatKpiPart = new EQNetstatKpiPart();

    @DatabaseField(generatedId = true, columnName = "netstat_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQNetstatKpi() {
    }

    public EQNetstatKpi(EQServiceMode pServiceMode) {
        super(EQService.NETSTAT, pServiceMode, EQPriorirtyAggregate.BEARER);
    }

    public EQNetstatKpiPart getNetstatKpiPart() {
        return mNetstatKpiPart;
    }

    public void setNetstatKpiPart(EQNetstatKpiPart pNetstatKpiPart) {
        mNetstatKpiPart = pNetstatKpiPart;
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
        return mNetstatKpiPart != null ? mNetstatKpiPart.formatKpi() : null;
    }

    public EQNetstatKpi(EQServiceMode pServiceMode, EQNetstatKpiPart pNetstatKpiPart) {
        this(pServiceMode);
        mNetstatKpiPart = pNetstatKpiPart;
    }
}
