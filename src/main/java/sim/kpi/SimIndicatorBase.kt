package sim.kpi

import android.content.Context
import android.telephony.TelephonyManager
import indicator.core.IndicatorExtractor
import telephony2.TelephonyManagerWrapper

/**
 * Base class for [IndicatorExtractor] that reads [TelephonyManager] + optional connectivity
 */
abstract class SimIndicatorBase<O: Any>
    /**
     * Constructor for the base SIM extractor
     * @param context context
     */
    protected constructor(protected val context: Context) : IndicatorExtractor<TelephonyManagerWrapper, O> {

    /**
     * Returns the [TelephonyManager] to use from a [TelephonyManagerWrapper]
     * @param wrapper [TelephonyManagerWrapper]
     * @return [TelephonyManagerWrapper.getTelephonyManagerForSubId] or [TelephonyManagerWrapper.getTelephonyManager] or null (if not a single SIM card, but no subId detected)
     */
    protected fun getTelephonyManager(wrapper: TelephonyManagerWrapper): TelephonyManager? {
        // Prefers the per-subscription manager; when it is missing, the default manager is used
        // only for a single-slot device or when no SIM information is present, otherwise null
        // avoids reading another SIM's data.
        return wrapper.telephonyManagerForSubId ?:
            // If single SIM card: fall back on default sim, else no correspondence possible between the TelephonyManager (which is inferred from SIM card), and default sim...
            if (wrapper.simSlotCount != 1 && wrapper.simInformation != null) null
            else wrapper.telephonyManager
    }
}
