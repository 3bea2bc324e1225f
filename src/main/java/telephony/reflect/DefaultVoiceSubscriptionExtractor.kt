/*
 * Finds the default voice subscription ID by calling static SubscriptionManager methods through
 * the reflection helper. The wrapper passed to extract is never read.
 */
package telephony.reflect

import android.content.Context
import app.reflection.ReflectionHelper
import telephony2.TelephonyManagerWrapper

class DefaultVoiceSubscriptionExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<Class<*>>
) : SubscriptionReflectExtractor<Int>(context, reflectionHelper) {

    override fun extract(source: TelephonyManagerWrapper): Int? {
        return try {
            val clazz = Class.forName("android.telephony.SubscriptionManager")
            // getDefaultVoiceSubId is called only when getDefaultVoiceSubscriptionId yields null,
            // so either method name can supply the ID.
            reflectionHelper.callStatic<Int>(clazz, "getDefaultVoiceSubscriptionId")
                ?: reflectionHelper.callStatic<Int>(clazz, "getDefaultVoiceSubId")
        } catch (_: ClassNotFoundException) {
            null
        }
    }
}
