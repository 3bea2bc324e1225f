/*
 * Lists five quality levels, and value() gives each a number.
 */
package com.orange.labs.mrusagequality.model;

public enum Quality {
    UNKNOW,
    NOT_COMPUTED,
    BAD,
    MEDIUM,
    GOOD;

    public int value() {
        switch(this) {
            case BAD:
                return 1;
            case MEDIUM:
                return 3;
            case GOOD:
                return 5;
            case NOT_COMPUTED:
                return 7;
            // UNKNOW lands here, so BAD gives 1, MEDIUM 3, GOOD 5, NOT_COMPUTED 7 and UNKNOW 0.
            default:
                return 0;
        }
    }
}
