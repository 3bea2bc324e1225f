package com.v3d.zalveren.external.manager.alerting;

/**
 * Period to use for alerting
 */
public enum EQAlertPeriod {
    /**
     * Declaration order fixes each ordinal, so new periods go at the end.
     */
    Day,
    SevenDays,
    LastThirtyDays,
    BillingPeriod
}
