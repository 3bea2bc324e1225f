/*
 * Reads the SIM operator's numeric code for the wrapper's subscription through reflective
 * TelephonyManager calls. Four attempts are chained, and the first non-null String is returned.
 */
package telephony.reflect

import android.content.Context
import android.telephony.TelephonyManager
import app.reflection.ReflectionHelper
import telephony2.TelephonyManagerWrapper

class SimOperatorNumericExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<TelephonyManager>
) : TelephonyReflectExtractor<String>(context, reflectionHelper) {

    override fun extract(source: TelephonyManagerWrapper): String? {
        // A missing SIM information object or subscription ID returns null before any reflective
        // call.
        val subId = source.simInformation?.subscriptionId ?: return null
        // The order is getSimOperatorNumeric with an int, then with a long, then getSimOperator
        // with an int and then with a long. For example, subId 2 is tried as 2, 2L, 2 and then 2L.
        return reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSimOperatorNumeric",
            secondaryMethod = "getSimOperatorNumericInt",
            paramsType = INT_TYPES,
            params = arrayOf(subId)
        ) as String? ?: reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSimOperatorNumeric",
            secondaryMethod = "getSimOperatorNumericLong",
            paramsType = LONG_TYPES,
            params = arrayOf(subId.toLong())
        ) as String? ?: reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSimOperator",
            secondaryMethod = "getSimOperatorInt",
            paramsType = INT_TYPES,
            params = arrayOf(subId)
        ) as String? ?: reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSimOperator",
            secondaryMethod = "getSimOperatorLong",
            paramsType = LONG_TYPES,
            params = arrayOf(subId.toLong())
        ) as String?
    }
}
