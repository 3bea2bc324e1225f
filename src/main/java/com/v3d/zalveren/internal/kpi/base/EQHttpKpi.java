package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQIpAddressKpiPart;
import com.v3d.zalveren.external.manager.result.data.full.EQHttpData;

/**
 * KPI of the http service: the common KPI values and the EQHttpKpiPart.
 */
@DatabaseTable(tableName = "http_kpi")
public class EQHttpKpi extends EQKpiBaseFull implements EQHttpData {

    private static final long serialVersionUID = 1L;

    @DatabaseField(canBeNull = false, columnDefinition = "integer references http_kpipart (http_part_id) on delete cascade", foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = "http_kpipart")
    private EQHttpKpiPart mHttpKpiPart = new EQHttpKpiPart();

    @DatabaseField(generatedId = true, columnName = "http_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQHttpKpi() {
    }

    public EQHttpKpi(EQServiceMode pServiceMode) {
        super(EQService.HTTP, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    public EQHttpKpiPart getHttpKpiPart() {
        return mHttpKpiPart;
    }

    public void setHttpKpiPart(EQHttpKpiPart pHttpKpiPart) {
        mHttpKpiPart = pHttpKpiPart;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public long getDuration() {
        return getSessionTime();
    }

    @Override
    public String getFormattedKpi() {
        return mHttpKpiPart != null ? mHttpKpiPart.formatKpi() : null;
    }

    private EQIpAddressKpiPart mIpAddressKpiPart = new EQIpAddressKpiPart();

    public EQIpAddressKpiPart getIpAddressKpiPart() {
        return mIpAddressKpiPart;
    }

    @Override
    public long getSessionTime() {
        Long sessionTime = getHttpKpiPart().getSessionTime();
        return sessionTime != null ? sessionTime : 0L;
    }

    @Override
    public int getTerminationCode() {
        Integer endId = getHttpKpiPart().getEndId();
        return endId != null ? endId : 0;
    }

    /**
     * @return the activity time: the transfer time of the request
     */
    @Override
    public long getActivityTimeA() {
        Long transferTime = getHttpKpiPart().getTransferTime();
        return transferTime != null ? transferTime : 0L;
    }
}
