/*
 * Reads the SIM operator name for the wrapper's subscription through reflective TelephonyManager
 * calls. Three attempts are chained, and the first non-null String is returned.
 */
package telephony.reflect

import android.content.Context
import android.telephony.TelephonyManager
import app.reflection.ReflectionHelper
import telephony2.TelephonyManagerWrapper

class SimOperatorNameExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<TelephonyManager>
) : TelephonyReflectExtractor<String>(context, reflectionHelper) {

    override fun extract(source: TelephonyManagerWrapper): String? {
        // A missing SIM information object or subscription ID ends the lookup with null before any
        // reflection.
        val subId = source.simInformation?.subscriptionId ?: return null
        // The order is getSimOperatorName with an int, then with a long, then
        // getSimOperatorNameForSubscription with an int. The last attempt uses the same name as
        // both its primary and secondary method.
        return reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSimOperatorName",
            secondaryMethod = "getSimOperatorNameInt",
            paramsType = INT_TYPES,
            params = arrayOf(subId)
        ) as String? ?: reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSimOperatorName",
            secondaryMethod = "getSimOperatorNameLong",
            paramsType = LONG_TYPES,
            params = arrayOf(subId.toLong())
        ) as String? ?: reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSimOperatorNameForSubscription",
            secondaryMethod = "getSimOperatorNameForSubscription",
            paramsType = INT_TYPES,
            params = arrayOf(subId)
        ) as String?
    }
}
