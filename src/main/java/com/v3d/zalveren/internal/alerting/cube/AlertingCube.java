package com.v3d.zalveren.internal.alerting.cube;

import android.database.Cursor;

import com.v3d.zalveren.external.manager.user.EQBillingPeriod;
import com.v3d.zalveren.internal.alerting.engine.alert.BaseAlert;

/**
 * A cube that an alert reads its consumption from.
 */
public interface AlertingCube
{
    /**
     * @param alert the alert whose period rule (and target, if any) selects the rows
     * @param billingPeriod the user's billing period, used by the BillingPeriod period rule
     * @param simSlot the SIM slot to count, null for all
     * @return a cursor with one row and a column RESULT holding the total, or null
     */
    Cursor queryByPeriodWithLimit(BaseAlert alert, EQBillingPeriod billingPeriod, Integer simSlot);

    /**
     * Same as {@link #queryByPeriodWithLimit} over all SIM slots.
     */
    default Cursor queryByPeriod(BaseAlert alert, EQBillingPeriod billingPeriod) {
        return queryByPeriodWithLimit(alert, billingPeriod, null);
    }
}
