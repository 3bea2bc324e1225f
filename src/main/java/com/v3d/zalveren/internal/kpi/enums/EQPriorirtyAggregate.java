package com.v3d.zalveren.internal.kpi.enums;

/**
 * Type of aggregation that will be applied on the data consolidate in tableKpi. Option are :
 *      - BEARER : since the main interface is still in BEARER mode (radio, wifi, network), only data from this bearer will be aggregate.
 *              This option must be enable if user priority on BEARER mode is responsible of user choice on mobile data.
 *              For exemple, if he manually selected only WIFI.
 *      - BEARER_AND_WIFI :  in some case, user may activate WIFI naturally (connect to wifi network) and accord its priority which BEARER.
 *                 Or, the main connection might be another interface as WIFI, while radio or network connection wil be used for specific applications.
 *                 In that case, application manually enable cellular data of the bearer network.
 *
 */

public enum EQPriorirtyAggregate {


    /**
     * Declared without values; ordinal() and name() are the only identity, so reordering affects
     * anything persisted by ordinal.
     */
    BEARER,
    BEARER_AND_WIFI


}
