package com.v3d.zalveren.external.manager.result.data;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.common.EQBattery;
import com.v3d.zalveren.external.manager.result.data.common.EQLocation;
import com.v3d.zalveren.external.manager.result.data.common.EQRadio;
import com.v3d.zalveren.external.manager.result.data.common.EQSim;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

import java.util.Date;

/**
 * This Interface is base for all other EQ data object.</br>
 * It is link to a service and to its test
 */
public interface EQCommonData extends EQData
{
    /**
     * Period covered by the KPI
     * @return duration
     */
    long getDuration();

    /**
     * Date of the KPI
     * @return Date
     */
    Date getDate();

    /**
     * The EQ service attached to the kpi
     * @return EQService
     */
    EQService getService();

    /**
     * The test mode for this kpi
     * @return EQServiceMode
     */
    EQServiceMode getMode();

    /**
     * Returns the EQ battery beginning of the KPI
     * @return EQBattery
     */
    EQBattery getBatteryBegin();

    /**
     * Return the EQ battery end of the KPI
     * @return EQBattery
     */
    EQBattery getBatteryEnd();

    /**
     * Returns the EQ radio end of the KPI (Useful to know the Data Status for example)
     */
    EQRadio getRadioEnd();

    /**
     * Returns the Aggregated Technology end of the KPI
     */
    EQNetworkGeneration getAggregatedTechnologyEnd();

    /**
     * The EQ gps end of the KPI
     * @return EQLocation
     */
    EQLocation getLocation();

    /**
     * the EQ sim attached to this data
     * @return EQSim
     */
    EQSim getSim();

    /**
     * Returns the id of this Object
     */
    int getId();

}
