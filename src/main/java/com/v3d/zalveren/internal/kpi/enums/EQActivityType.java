package com.v3d.zalveren.internal.kpi.enums;

import java.io.Serializable;

/**
 * Activity described by the SDK
 * Value :
 *      - IN_VEHICLE
 *      - IN_BICYCLE
 *      - ON_FOOT
 *      - RUNNING
 *      - STILL
 *      - TILTING
 *      - WALKING
 *      - UNKNOWN : SDK version doesn't handle this information
 */
public enum EQActivityType implements Serializable {

    /**
     * Listed without explicit codes, so ordinal() and name() are the only identity; reordering
     * changes any ordinal-based persistence.
     */
    UNKNOWN,
    IN_VEHICLE,
    IN_BICYCLE,
    ON_FOOT,
    RUNNING,
    TILTING,
    STILL,
    WALKING

}
