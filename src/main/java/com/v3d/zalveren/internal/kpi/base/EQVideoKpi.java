package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQVideoKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;

/**
 * KPI of the video streaming service: the common KPI values and the EQVideoKpiPart.
 */
@DatabaseTable(tableName = "video_kpi")
public class EQVideoKpi extends EQKpiBaseFull {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references video_kpipart (video_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "video_kpipart")
    private EQVideoKpiPart mVideoKpiPart = new EQVideoKpiPart();

    @DatabaseField(generatedId = true, columnName = "video_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQVideoKpi() {
    }

    public EQVideoKpi(EQServiceMode pServiceMode) {
        super(EQService.VIDEO_STREAMING, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQVideoKpiPart getVideoKpiPart() {
        return mVideoKpiPart;
    }

    public void setVideoKpiPart(EQVideoKpiPart pVideoKpiPart) {
        mVideoKpiPart = pVideoKpiPart;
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
        return mVideoKpiPart != null ? mVideoKpiPart.formatKpi() : null;
    }

    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    public void setIpAddressKpiPart(EQIpAddressKpiPart pIpAddressKpiPart) {
        mIpAddressKpiPart = pIpAddressKpiPart;
    }
}
