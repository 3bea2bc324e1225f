package telephony.reflect

import android.content.Context
import android.telephony.TelephonyManager
import app.reflection.ReflectionHelper
import telephony2.TelephonyManagerWrapper

class PhoneCountExtractor(
    context: Context,
    reflectionHelper: ReflectionHelper<TelephonyManager>
) : TelephonyReflectExtractor<Int>(context, reflectionHelper) {
    /**
     * The subscription ID is passed as the single int argument, and the count is only asked for
     * when SIM information has one.
     */
    override fun extract(source: TelephonyManagerWrapper): Int? {
        return source.simInformation?.subscriptionId?.let { subId ->
            reflectionHelper.callInstance(
                target = source.telephonyManager,
                methodName = "getPhoneCount",
                secondaryMethod = "getPhoneCount",
                paramsType = INT_TYPES,
                params = arrayOf(subId)
            ) as Int?
        }
    }
}
