/*
 * Finds the default SMS subscription ID by calling static SubscriptionManager methods through the
 * reflection helper. The wrapper passed to extract is never read.
 */
package telephony.reflect

import android.content.Context
import app.reflection.ReflectionHelper
import telephony2.TelephonyManagerWrapper

class DefaultSmsSubscriptionExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<Class<*>>
) : SubscriptionReflectExtractor<Int>(context, reflectionHelper) {

    override fun extract(source: TelephonyManagerWrapper): Int? {
        return try {
            val clazz = Class.forName("android.telephony.SubscriptionManager")
            // getDefaultSmsSubId is tried only when getDefaultSmsSubscriptionId yields null, and
            // the first non-null Int wins.
            reflectionHelper.callStatic<Int>(clazz, "getDefaultSmsSubscriptionId")
                ?: reflectionHelper.callStatic<Int>(clazz, "getDefaultSmsSubId")
        } catch (_: ClassNotFoundException) {
            null
        }
    }
}
