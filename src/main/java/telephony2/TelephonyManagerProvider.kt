/*
 * Creates TelephonyManagerWrapper values from the system telephony service and yields null when
 * that service is absent. A missing slot count is filled by running the group's phone count
 * processor.
 */
package telephony2

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.telephony.TelephonyManager
import sim.SimInformation
import sim.kpi.SimKpiGroup

class TelephonyManagerProvider(
        private val context: Context,
        private val simSourceExtractor: SimKpiGroup<TelephonyManagerWrapper>
) : ContextWrapper(context) {

    /**
     * A subscription-scoped manager is made only on API levels above N and only when the SIM has a
     * subscription id.
     */
    fun createTelephonyManagerWrapper(simInformation: SimInformation?, simSlotCount: Int?): TelephonyManagerWrapper? = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.let { telephonyManager ->
        TelephonyManagerWrapper(
                telephonyManager,
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && simInformation?.subscriptionId != null)
                    telephonyManager.createForSubscriptionId(simInformation.subscriptionId!!)
                else
                    null,
                simInformation,
                simSlotCount ?: resolveSimSlotCount())
    }

    fun resolveSimSlotCount(): Int {
        // Passing 0 instead of null keeps this from recursing, and having no processor or no
        // result gives 0.
        return simSourceExtractor.getPhoneCount()?.compute(createTelephonyManagerWrapper(null, 0)) ?: 0
    }
}
