/*
 * Base class for extractors that call static SubscriptionManager methods by reflection. It keeps a
 * helper with any type parameter and shares primitive parameter-type arrays through its companion.
 */
package telephony.reflect

import android.content.Context
import app.reflection.ReflectionHelper
import sim.kpi.SimIndicatorBase

abstract class SubscriptionReflectExtractor<O : Any>(
    context: Context,
    val reflectionHelper: ReflectionHelper<*>
) : SimIndicatorBase<O>(context) {
    companion object {
        /**
         * Each array describes one primitive parameter for reflective lookups. javaPrimitiveType
         * is non-null for Int and Long, so the !! cannot fail.
         */
        val INT_TYPES: Array<Class<*>> = arrayOf(Int::class.javaPrimitiveType!!)
        val LONG_TYPES: Array<Class<*>> = arrayOf(Long::class.javaPrimitiveType!!)
    }
}
