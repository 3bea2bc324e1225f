package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

/**
 * DAT aggregation event with bearer generation, data state and event id.
 */
public interface EQTbmDATData extends EQCommonData  {

    /**
     * This method returns the data generation during this event.
     *
     * @return the data generation during this event
     */
    public EQNetworkGeneration getAggBearerRadio();

    /**
     * This method returns the dataState of the aggregation.
     *
     * @return the dataState of the aggregation
     */
    public int getDataState();

    /**
     * This method returns the eventId of this event.
     *
     * @return the eventId of this event
     */
    public int getEventId();
}
