package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQApplicationKpiPart;

/**
 * KPI of the application service: the common KPI values and the EQApplicationKpiPart.
 */
@DatabaseTable(tableName = "application_kpi")
public class EQApplicationKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references application_kpipart (application_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "application_kpipart")
    private EQApplicationKpiPart mApplicationKpiPart = new EQApplicationKpiPart();

    @DatabaseField(generatedId = true, columnName = "application_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQApplicationKpi() {
    }

    public EQApplicationKpi(EQServiceMode pServiceMode) {
        super(EQService.APPLICATION, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQApplicationKpiPart getApplicationKpiPart() {
        return mApplicationKpiPart;
    }

    public void setApplicationKpiPart(EQApplicationKpiPart pApplicationKpiPart) {
        mApplicationKpiPart = pApplicationKpiPart;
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
        return mApplicationKpiPart != null ? mApplicationKpiPart.formatKpi() : null;
    }
}
