package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EldaTixKpiPart;

/**
 * KPI of the event questionnaire service: the common KPI values and the EldaTixKpiPart.
 */
@DatabaseTable(tableName = "event_questionnaire_kpi")
public class EldaTixKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references event_questionnaire_kpipart (event_questionnaire_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "event_questionnaire_kpipart")
    public EldaTixKpiPart mEldaTixKpiPart = new EldaTixKpiPart();

    @DatabaseField(generatedId = true, columnName = "event_questionnaire_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EldaTixKpi() {
    }

    public EldaTixKpi(EQServiceMode pServiceMode) {
        super(EQService.EVENT_QUESTIONNAIRE, pServiceMode, EQPriorirtyAggregate.BEARER);
    }

    public EldaTixKpiPart getEldaTixKpiPart() {
        return mEldaTixKpiPart;
    }

    public void setEldaTixKpiPart(EldaTixKpiPart pEldaTixKpiPart) {
        mEldaTixKpiPart = pEldaTixKpiPart;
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
        return mEldaTixKpiPart != null ? mEldaTixKpiPart.formatKpi() : null;
    }
}
