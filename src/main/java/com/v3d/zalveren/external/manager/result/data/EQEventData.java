package com.v3d.zalveren.external.manager.result.data;

/**
 * Interface implemented by all events data
 */
public interface EQEventData extends EQData {

    /**
     * The event timestamp (milliseconds since January 1, 1970)
     * @return Set to a timestamp (milliseconds since January 1, 1970)
     */
    long getDate();

}
