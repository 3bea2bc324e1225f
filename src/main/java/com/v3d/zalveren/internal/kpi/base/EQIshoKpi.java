package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQIshoKpiPart;

/**
 * KPI of the ISHO service: the common KPI values and the EQIshoKpiPart.
 */
@DatabaseTable(tableName = "isho_kpi")
public class EQIshoKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references isho_kpipart (isho_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "isho_kpipart")
    private EQIshoKpiPart mIshoKpiPart = new EQIshoKpiPart();

    @DatabaseField(generatedId = true, columnName = "isho_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQIshoKpi() {
    }

    public EQIshoKpi(EQServiceMode pServiceMode) {
        super(EQService.ISHO, pServiceMode, EQPriorirtyAggregate.BEARER);
    }

    public EQIshoKpiPart getIshoKpiPart() {
        return mIshoKpiPart;
    }

    public void setIshoKpiPart(EQIshoKpiPart pIshoKpiPart) {
        mIshoKpiPart = pIshoKpiPart;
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
        return mIshoKpiPart != null ? mIshoKpiPart.formatKpi() : null;
    }
}
