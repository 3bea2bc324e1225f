/*
 * Gson fills this Serializable data class from one family of consumption data: its title and
 * dates, a list of bundles, optional push and carbon footprint objects, and a familyCode whose
 * known values are listed as companion constants.
 */
package com.orange.care.conso.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * JSON keys differ from two property names: bundles fills consumptionBundles and
 * familyCarbonFootprint fills carbonFootprint, so renaming these properties must keep their
 * annotations.
 */
data class Family(
    @SerializedName("title") var title: String? = null,
    @SerializedName("date") var date: String? = null,
    @SerializedName("dateText") var dateText: String? = null,
    @SerializedName("partialMessage") var partialMessage: String? = null,
    @SerializedName("bundles") var consumptionBundles: ArrayList<ConsumptionBundle>? = null,
    @SerializedName("familyCode") var familyCode: String? = null,
    @SerializedName("familyType") var familyType: String? = null,
    @SerializedName("pushAster") var pushAster: PushAster? = null,
    @SerializedName("familyCarbonFootprint") var carbonFootprint: CarbonFootprint? = null
): Serializable {

    /**
     * Compile-time constants, so they can serve as when branches on familyCode.
     */
    companion object {
        const val FAMILY_CODE_VOICE = "communicationsDansLeForfait"
        const val FAMILY_CODE_MOBILE_INTERNET = "internetMobile"
        const val FAMILY_CODE_PAID_COMS = "communicationsPayantes"
        const val FAMILY_CODE_OUT_BUNDLE = "horsForfait"
        const val FAMILY_CODE_RECHARGEABLE_ACCOUNT = "compteRechargeable"
        const val FAMILY_CODE_CREDIT = "credit"
        const val FAMILY_CODE_CREDIT_2 = "credit_2"
        const val FAMILY_CODE_ERROR = "error"
    }
}
