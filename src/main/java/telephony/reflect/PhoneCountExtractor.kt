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
     * getPhoneCount is called without arguments, and the count is only asked for when SIM
     * information has a subscription ID.
     */
    override fun extract(source: TelephonyManagerWrapper): Int? {
        return source.simInformation?.subscriptionId?.let {
            reflectionHelper.callInstance(
                target = source.telephonyManager,
                methodName = "getPhoneCount",
                secondaryMethod = "getPhoneCount"
            ) as Int?
        }
    }
}
