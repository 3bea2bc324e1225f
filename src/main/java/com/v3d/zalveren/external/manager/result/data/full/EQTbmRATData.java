package com.v3d.zalveren.external.manager.result.data.full;

import com.v3d.zalveren.external.manager.result.data.EQCommonData;
import com.v3d.zalveren.external.manager.result.enums.EQNetworkGeneration;

/**
 * RAT event; it shares getAggBearerRadio and getEventId with EQTbmDATData and adds SIM slot and
 * netstat.
 */
public interface EQTbmRATData extends EQCommonData  {

    /**
     * This method returns the radio data used during this event.
     *
     * @return the radio data used during this event
     */
    public EQNetworkGeneration getAggBearerRadio();

    /**
     * This method returns the duration of this event.
     *
     * @return the duration of this event
     */
    @Override
    public long getDuration();

    /**
     * This method returns the sim slot Id used during this event.
     *
     * @return the sim slot Id used during this event
     */
    public int getSimSlotId();

    /**
     * This method returns the eventId of this event.
     *
     * @return the eventId of this event
     */
    public int getEventId();

    /**
     * This method returns the netstat code of this event.
     *
     * @return the netstat code of this event
     */
    public int getNetstat();
}
