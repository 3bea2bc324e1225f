/*
 * Describes one consumption family read by Gson: its title, date texts, bundle list under the JSON
 * key bundles, a code, a type and an optional push item. The companion holds fixed code strings.
 */
package com.orange.care.app.data.conso

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class Family(
        @SerializedName("title") var title: String? = null,
        @SerializedName("date") var date: String? = null,
        @SerializedName("dateText") var dateText: String? = null,
        @SerializedName("partialMessage") var partialMessage: String? = null,
        @SerializedName("bundles") var consumptionBundles: ArrayList<ConsumptionBundle>? = null,
        @SerializedName("familyCode") var familyCode: String? = null,
        @SerializedName("familyType") var familyType: String? = null,
        @SerializedName("pushAster") var pushAster: PushAster? = null
) : Serializable {
    /**
     * These const vals are inlined at each use site, and Family's own code never compares
     * familyCode with them.
     */
    companion object {
        const val FAMILY_CODE_RECHARGEABLE_ACCOUNT = "compteRechargeable"

        const val FAMILY_CODE_MOBILE_INTERNET = "internetMobile"
        const val FAMILY_CODE_PAID_COMS = "communicationsPayantes"
        const val FAMILY_CODE_OUT_BUNDLE = "horsForfait"
        const val FAMILY_CODE_CREDIT = "credit"

        const val FAMILY_CODE_ERROR = "error"
    }
}
