package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQMailKpiPart;

/**
 * KPI of the mail service: the common KPI values and the EQMailKpiPart.
 */
@DatabaseTable(tableName = "mail_kpi")
public class EQMailKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references mail_kpipart (mail_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "mail_kpipart")
    private EQMailKpiPart mMailKpiPart = new EQMailKpiPart();

    @DatabaseField(generatedId = true, columnName = "mail_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQMailKpi() {
    }

    public EQMailKpi(EQServiceMode pServiceMode) {
        super(EQService.MAIL, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQMailKpiPart getMailKpiPart() {
        return mMailKpiPart;
    }

    public void setMailKpiPart(EQMailKpiPart pMailKpiPart) {
        mMailKpiPart = pMailKpiPart;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String getFormattedKpi() {
        return mMailKpiPart != null ? mMailKpiPart.formatKpi() : null;
    }

    @Override
    public long getDuration() {
        return getMailKpiPart().getDataTransferTime();
    }
}
