/*
 * Ignores the wrapper and returns the system default data subscription id from
 * SubscriptionManager, which is INVALID_SUBSCRIPTION_ID when no default is set.
 */
package telephony3

import android.content.Context
import android.telephony.SubscriptionManager
import sim.kpi.SimIndicatorBase
import telephony2.TelephonyManagerWrapper

internal class DataSubscriptionIdExtractor internal constructor(context: Context) : SimIndicatorBase<Int>(context) {

    override fun extract(source: TelephonyManagerWrapper): Int? {
        return SubscriptionManager.getDefaultDataSubscriptionId()
    }
}
