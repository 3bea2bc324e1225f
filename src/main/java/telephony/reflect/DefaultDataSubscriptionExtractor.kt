/*
 * Finds the default data subscription ID by calling static SubscriptionManager methods through the
 * reflection helper. The wrapper passed to extract is never read.
 */
package telephony.reflect

import android.content.Context
import app.reflection.ReflectionHelper
import telephony2.TelephonyManagerWrapper

class DefaultDataSubscriptionExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<Class<*>>
) : SubscriptionReflectExtractor<Int>(context, reflectionHelper) {
    override fun extract(source: TelephonyManagerWrapper): Int? {
        return try {
            val clazz = Class.forName("android.telephony.SubscriptionManager")
            // getDefaultDataSubId is called only when getDefaultDataSubscriptionId yields null, so
            // the older name works as a fallback.
            reflectionHelper.callStatic<Int>(clazz, "getDefaultDataSubscriptionId")
                ?: reflectionHelper.callStatic<Int>(clazz, "getDefaultDataSubId")
        } catch (_: ClassNotFoundException) {
            null
        }
    }
}
