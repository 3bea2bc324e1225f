package com.orange.care.app.business.equalone;

/**
 * EQOne agreement
 */
public enum StatusEQ1Pref{
    /**
     * No answer recorded yet, as written by resetDataCollect.
     */
    NA,
    ENABLED,    //Customer agree enable EQ1
    DISABLED    //Customer disagree enable EQ1
}
