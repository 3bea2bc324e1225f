/*
 * Base class for extractors that reflectively call TelephonyManager instance methods. The helper
 * is typed to TelephonyManager, and the companion holds the parameter-type arrays that subclasses
 * pass as paramsType.
 */
package telephony.reflect

import android.content.Context
import android.telephony.TelephonyManager
import app.reflection.ReflectionHelper
import sim.kpi.SimIndicatorBase

abstract class TelephonyReflectExtractor<O : Any>(
    context: Context,
    val reflectionHelper: ReflectionHelper<TelephonyManager>
) : SimIndicatorBase<O>(context) {

    companion object {
        /**
         * INT_TYPES matches a method taking an int, and LONG_TYPES matches one taking a long.
         * Subclasses pick one to match the int or toLong argument they pass.
         */
        val INT_TYPES: Array<Class<*>> = arrayOf(Int::class.javaPrimitiveType!!)
        val LONG_TYPES: Array<Class<*>> = arrayOf(Long::class.javaPrimitiveType!!)
    }
}
