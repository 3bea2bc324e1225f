package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQDataAppKpiPart;

/**
 * KPI of the data app service: the common KPI values and the EQDataAppKpiPart.
 */
@DatabaseTable(tableName = "data_app_kpi")
public class EQDataAppKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references data_app_kpipart (data_app_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "data_app_kpipart")
    private EQDataAppKpiPart mDataAppKpiPart = new EQDataAppKpiPart();

    @DatabaseField(generatedId = true, columnName = "data_app_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQDataAppKpi() {
    }

    public EQDataAppKpi(EQServiceMode pServiceMode) {
        super(EQService.DATA_APP, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQDataAppKpiPart getDataAppKpiPart() {
        return mDataAppKpiPart;
    }

    public void setDataAppKpiPart(EQDataAppKpiPart pDataAppKpiPart) {
        mDataAppKpiPart = pDataAppKpiPart;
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
        return mDataAppKpiPart != null ? mDataAppKpiPart.formatKpi() : null;
    }
}
