package com.v3d.zalveren.external.manager.result.enums;

import java.io.Serializable;

/**
 * 5G NR state of the serving cell, in the order of the state values the device reports (0 none,
 * 1 restricted, 2 not restricted, 3 connected).
 */
public enum EQNrStatus implements Serializable {

    NONE,

    RESTRICTED,

    NOT_RESTRICTED,

    CONNECTED;

    /**
     * @return the status of the given state value, or null when it is null or unknown
     */
    public static EQNrStatus getValue(Integer value) {
        EQNrStatus[] values = values();
        if (value != null && value >= 0 && value < values.length) {
            return values[value];
        }
        return null;
    }
}
