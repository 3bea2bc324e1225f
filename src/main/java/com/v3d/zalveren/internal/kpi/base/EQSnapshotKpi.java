package com.v3d.zalveren.internal.kpi.base;

import android.os.Bundle;

import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQLorviNexPart;
import com.v3d.zalveren.internal.kpi.part.EQSimKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQWiFiKpiPart;

import java.io.Serializable;

/**
 * Class used to register snapshot KPI (Battery, WIFI, Radio...)
 *
 */
public class EQSnapshotKpi implements EQKpiInterface, Serializable {
    /**
     * Version identifier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Time stamp of the snapshot.
     */
    private Long mTimeStamp = null;

    /**
     * Battery part.
     */
    private final EQBatteryKpiPart mBatteryInfo = new EQBatteryKpiPart();

    /**
     * WiFi part.
     */
    private final EQWiFiKpiPart mWiFiInfo = new EQWiFiKpiPart();

    /**
     * LTE/3G/2G part.
     */
    private EQLorviNexPart mRadioInfo = new EQLorviNexPart();

    /**
     * SIM part.
     */
    private final EQSimKpiPart mSimInfo = new EQSimKpiPart();

    /**
     * GPS KPI or location at given snapshot
     */
    private final EQGpsKpiPart mGpsInfos = new EQGpsKpiPart();

    /**
     * Technologies infos (all the technologies present and if they are enabled or not)
     */
    private final EQTechnologyKpiPart mTechnologyInfo = new EQTechnologyKpiPart();

    /**
     * Empty Constructor.
     * It will create empty parts with default value
     */
    public EQSnapshotKpi() {
    }

    @Override
    public Bundle generateBundle() {
        // Puts the whole snapshot under the "DATA" key; every part must therefore be serializable,
        // or putting the bundle into a parcel fails.
        Bundle lResult = new Bundle();
        lResult.putSerializable("DATA", this);
        return lResult;
    }

    @Override
    public String toString() {
        // Fields are separated by ";", except that the timestamp is written straight against the
        // battery part; a null timestamp is written as "null".
        return new StringBuffer().append(mTimeStamp).append(mBatteryInfo).append(";")
        .append(mSimInfo).append(";").append(mRadioInfo)
        .append(";").append(mTechnologyInfo)
        .append(";").append(mWiFiInfo).append(";")
        .append(mGpsInfos).append(";")
                .toString();
    }

    @Override
    public String formatKpi() {
        // Snapshots have no formatted KPI line, so callers must handle null.
        return null;
    }

    /**
     * @return the battery infos
     */
    public EQBatteryKpiPart getBatteryInfo() {
        return mBatteryInfo;
    }

    /**
     * Get GPS infos
     *
     * @return GPS Infos
     */
    public EQGpsKpiPart getGpsInfos() {
        return mGpsInfos;
    }

    @Override
    public int getId() {
        // Snapshots are never persisted with an id, so -1 marks that no id exists.
        return -1;
    }

    /**
     * @return the mRadioInfo
     */
    public EQLorviNexPart getRadioInfo() {
        return mRadioInfo;
    }

    /**
     * @return the sim infos
     */
    public EQSimKpiPart getSimInfo() {
        return mSimInfo;
    }


    /**Returns technology infos
     * @return TechnologyKpiPart - technology infos.
     */
    public EQTechnologyKpiPart getTechnologyInfo() {
    	return mTechnologyInfo;
    }

    /**
     * @return the mTimeStamp
     */
    public Long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * @return the mWiFiInfo
     */
    public EQWiFiKpiPart getWiFiInfo() {
        return mWiFiInfo;
    }

    /**
     * @param pRadioInfos the radio infos to set
     */
    public void setRadioInfo(EQLorviNexPart pRadioInfos) {
        // Radio is the only part that can be replaced; the other parts are final and can only be
        // changed in place through their getters.
        mRadioInfo = pRadioInfos;
    }

    /**
     * @param pTimeStamp the mTimeStamp to set
     */
    public void setTimeStamp(Long pTimeStamp) {
        mTimeStamp = pTimeStamp;
    }
}
