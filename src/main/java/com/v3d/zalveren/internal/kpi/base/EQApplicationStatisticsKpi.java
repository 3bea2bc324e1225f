package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQApplicationStatisticsKpiPart;

/**
 * KPI of the applications statistics service: the common KPI values and the EQApplicationStatisticsKpiPart.
 */
@DatabaseTable(tableName = "applicationstatistics_kpi")
public class EQApplicationStatisticsKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references applicationstatistics_kpipart (applicationstatistics_kpipart_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "applicationstatistics_kpipart")
    private EQApplicationStatisticsKpiPart mApplicationStatisticsKpiPart = new EQApplicationStatisticsKpiPart();

    @DatabaseField(generatedId = true, columnName = "applicationstatistics_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQApplicationStatisticsKpi() {
    }

    public EQApplicationStatisticsKpi(EQServiceMode pServiceMode) {
        super(EQService.APPLICATIONS_STATISTICS, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQApplicationStatisticsKpiPart getApplicationStatisticsKpiPart() {
        return mApplicationStatisticsKpiPart;
    }

    public void setApplicationStatisticsKpiPart(EQApplicationStatisticsKpiPart pApplicationStatisticsKpiPart) {
        mApplicationStatisticsKpiPart = pApplicationStatisticsKpiPart;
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
        return mApplicationStatisticsKpiPart != null ? mApplicationStatisticsKpiPart.formatKpi() : null;
    }
}
