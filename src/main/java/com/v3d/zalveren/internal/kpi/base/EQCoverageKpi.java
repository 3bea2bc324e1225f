package com.v3d.zalveren.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.full.EQCoverageData;
import com.v3d.zalveren.internal.kpi.EQKpiBaseFull;
import com.v3d.zalveren.internal.kpi.enums.EQPriorirtyAggregate;

/**
 * KPI of the coverage service: the radio (or Wi-Fi) coverage seen between the start and the end
 * parts of the common KPI values.
 */
@DatabaseTable(tableName = "coverage_kpi")
public class EQCoverageKpi extends EQKpiBaseFull implements EQCoverageData, Cloneable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true, columnName = "coverage_id")
    private int mId;

    /**
     * Needed by the database to build the KPI by reflection.
     */
    @Deprecated
    public EQCoverageKpi() {
    }

    public EQCoverageKpi(EQServiceMode pServiceMode) {
        super(EQService.COVERAGE, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
    }

    /**
     * A copy of the KPI, sharing its parts, to be completed for one SIM slot.
     */
    public EQCoverageKpi(EQCoverageKpi pKpi) {
        this(pKpi.getMode());
        setSessionId(pKpi.getSessionId());
        setScenarioId(pKpi.getScenarioId());
        setActivity(pKpi.getActivity());
        setGpsInfos(pKpi.getGpsInfos());
        setSimInfos(pKpi.getSimInfos());
        setBatteryInfoStart(pKpi.getBatteryInfoStart());
        setBatteryInfoEnd(pKpi.getBatteryInfoEnd());
        setRadioInfoStart(pKpi.getRadioInfoStart());
        setRadioInfoEnd(pKpi.getRadioInfoEnd());
        setWifiInfoStart(pKpi.getWifiInfoStart());
        setWifiInfoEnd(pKpi.getWifiInfoEnd());
        setTechnologyStart(pKpi.getTechnologyStart());
        setTechnologyEnd(pKpi.getTechnologyEnd());
        setNetworkInfos(pKpi.getNetworkInfos());
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return new EQCoverageKpi(this);
        }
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
        return null;
    }
}
