package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQConnectionKpiPart;

/**
 * KPI of the connection service: the common KPI values and the EQConnectionKpiPart.
 */
@DatabaseTable(tableName = "connection_kpi")
public class EQConnectionKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references connection_kpipart (connection_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "connection_kpipart")
    private EQConnectionKpiPart mConnectionKpiPart = new EQConnectionKpiPart();

    @DatabaseField(generatedId = true, columnName = "connection_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQConnectionKpi() {
    }

    public EQConnectionKpi(EQServiceMode pServiceMode) {
        super(EQService.CONNECTION, pServiceMode, EQPriorirtyAggregate.BEARER);
    }

    public EQConnectionKpiPart getConnectionKpiPart() {
        return mConnectionKpiPart;
    }

    public void setConnectionKpiPart(EQConnectionKpiPart pConnectionKpiPart) {
        mConnectionKpiPart = pConnectionKpiPart;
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
        return mConnectionKpiPart != null ? mConnectionKpiPart.formatKpi() : null;
    }
}
