package telephony.reflect

import android.content.Context
import android.telephony.TelephonyManager
import app.reflection.ReflectionHelper
import telephony2.TelephonyManagerWrapper

class SimStateExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<TelephonyManager>
) : TelephonyReflectExtractor<Int>(context, reflectionHelper) {
    override fun extract(source: TelephonyManagerWrapper): Int? {
        // Without SIM information neither the slot-based lookup nor the subscription-based lookup
        // can run.
        val simInfo = source.simInformation ?: return null
        if (simInfo.slotIndex != null) try {
            // Step one asks SubscriptionManager for the state by slot index; this needs slotIndex
            // to be non-null.
            val clazz = Class.forName("android.telephony.SubscriptionManager")
            val state1 = reflectionHelper.callStatic(
                clazz = clazz,
                methodName = "getSimStateForSlotIndex",
                secondaryMethod = "getSimStateForSlotIndexInteger",
                paramsType = INT_TYPES,
                params = arrayOf(simInfo.slotIndex!!)
            ) as Int?
            if (state1 != null) return state1
            // Passes the same slot value with the long parameter types; this runs only when the
            // int attempt gave null.
            val state2 = reflectionHelper.callStatic(
                clazz = clazz,
                methodName = "getSimStateForSlotIndex",
                secondaryMethod = "getSimStateForSlotIndexLong",
                paramsType = LONG_TYPES,
                params = arrayOf(simInfo.slotIndex!!)
            ) as Int?
            if (state2 != null) return state2
        } catch (_: ClassNotFoundException) {
            // SubscriptionManager is missing; fall back to TelephonyManager below
        }
        // This fallback runs when the slot lookups gave null or the class was missing, and it
        // needs a slot index.
        val slotIndex = simInfo.slotIndex ?: return null
        // Calls TelephonyManager.getSimState with the slot index passed as an int; the result
        // can be null.
        return reflectionHelper.callInstance(
            target = source.telephonyManager,
            methodName = "getSimState",
            secondaryMethod = "getSimStateInteger",
            paramsType = INT_TYPES,
            params = arrayOf(slotIndex)
        ) as Int?
    }
}
