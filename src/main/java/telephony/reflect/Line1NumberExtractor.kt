/*
 * Reads the phone number for the wrapper's SIM subscription by calling TelephonyManager methods
 * through the reflection helper. Up to four callInstance attempts are chained with the elvis
 * operator, each with a primary and a secondary method name. The chain stops at the first non-null
 * String.
 */
package telephony.reflect

import android.content.Context
import android.telephony.TelephonyManager
import app.reflection.ReflectionHelper
import telephony2.TelephonyManagerWrapper

class Line1NumberExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<TelephonyManager>
) : TelephonyReflectExtractor<String>(context, reflectionHelper) {

    override fun extract(source: TelephonyManagerWrapper): String? {
        // Without SIM information or a subscription ID, no reflective call is made and the result
        // is null.
        val subId = source.simInformation?.subscriptionId ?: return null
        // The order is getLine1Number with an int, getLine1Number with the ID widened to long,
        // then getLine1NumberForSubscriber with an int and then a long. For example, subId 3 is
        // passed first as 3 and then as 3L.
        return reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getLine1Number",
            secondaryMethod = "getLine1NumberInt",
            paramsType = INT_TYPES,
            params = arrayOf(subId)
        ) as String? ?: reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getLine1Number",
            secondaryMethod = "getLine1NumberLong",
            paramsType = LONG_TYPES,
            params = arrayOf(subId.toLong())
        ) as String? ?: reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getLine1NumberForSubscriber",
            secondaryMethod = "getLine1NumberForSubscriberInt",
            paramsType = INT_TYPES,
            params = arrayOf(subId)
        ) as String? ?: reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getLine1NumberForSubscriber",
            secondaryMethod = "getLine1NumberForSubscriberLong",
            paramsType = LONG_TYPES,
            params = arrayOf(subId.toLong())
        ) as String?
    }
}
