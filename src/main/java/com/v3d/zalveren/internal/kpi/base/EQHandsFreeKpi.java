package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQHandsFreeKpiPart;
import com.v3d.zalveren.internal.handsfreedetection.cube.HandsFreeDetectionModel;

/**
 * KPI of the handsfree detection service: the common KPI values and the EQHandsFreeKpiPart.
 */
@DatabaseTable(tableName = "handsfree_kpi")
public class EQHandsFreeKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references handsfree_kpipart (handsfree_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "handsfree_kpipart")
    private EQHandsFreeKpiPart mHandsFreeKpiPart = new EQHandsFreeKpiPart();

    @DatabaseField(generatedId = true, columnName = "handsfree_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQHandsFreeKpi() {
    }

    public EQHandsFreeKpi(EQServiceMode pServiceMode) {
        super(EQService.HANDSFREE_DETECTION, pServiceMode, EQPriorirtyAggregate.BEARER);
    }

    public EQHandsFreeKpiPart getHandsFreeKpiPart() {
        return mHandsFreeKpiPart;
    }

    public void setHandsFreeKpiPart(EQHandsFreeKpiPart pHandsFreeKpiPart) {
        mHandsFreeKpiPart = pHandsFreeKpiPart;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public long getDuration() {
        return getHandsFreeKpiPart() != null && getHandsFreeKpiPart().getDuration() != null ? getHandsFreeKpiPart().getDuration() : 0L;
    }

    @Override
    public String getFormattedKpi() {
        return mHandsFreeKpiPart != null ? mHandsFreeKpiPart.formatKpi() : null;
    }

    /**
     * A KPI of the hands-free use the detection aggregated (the screen state is not part of it).
     */
    public EQHandsFreeKpi(HandsFreeDetectionModel pModel) {
        this(EQServiceMode.SLM);
        mHandsFreeKpiPart = new EQHandsFreeKpiPart(pModel.getCallStatus(), null, pModel.getCount(),
                pModel.getDuration(), pModel.getHandsFreeType(), pModel.getProximityType(), pModel.getTimestamp());
    }
}
