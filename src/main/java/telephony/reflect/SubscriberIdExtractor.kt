/*
 * Reads the subscriber ID for the wrapper's SIM subscription by calling getSubscriberId through
 * the reflection helper. The int form is tried first, then the long form.
 */
package telephony.reflect

import android.content.Context
import android.telephony.TelephonyManager
import app.reflection.ReflectionHelper
import telephony2.TelephonyManagerWrapper

class SubscriberIdExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<TelephonyManager>
) : TelephonyReflectExtractor<String>(context, reflectionHelper) {

    override fun extract(source: TelephonyManagerWrapper): String? {
        // Nothing is called and null is returned when there is no SIM information or no
        // subscription ID.
        val subId = source.simInformation?.subscriptionId ?: return null
        // The long attempt runs only if the int attempt yields null. The subscription ID is
        // widened with toLong, so 5 becomes 5L.
        return reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSubscriberId",
            secondaryMethod = "getSubscriberIdInt",
            paramsType = INT_TYPES,
            params = arrayOf(subId)
        ) as String? ?: reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSubscriberId",
            secondaryMethod = "getSubscriberIdLong",
            paramsType = LONG_TYPES,
            params = arrayOf(subId.toLong())
        ) as String?
    }
}
