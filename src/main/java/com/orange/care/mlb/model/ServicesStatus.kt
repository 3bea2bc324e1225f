/*
 * Holds per-service statuses read by Gson, each defaulting to UNANSWERED, plus partial, koInternet
 * and error flags that can be changed later. The companion turns equipment Action objects into a
 * comma-separated string of the service keys it declares. It returns null when there are no
 * actions or when an mlbKo action is present.
 */
package com.orange.care.mlb.model

import com.google.gson.annotations.SerializedName
import com.orange.care.equipment.model.Action

import java.io.Serializable

///// Class to present all services status /////
data class ServicesStatus(@SerializedName("internet") val internet: ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
                          @SerializedName("wifi") val wifi: ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
                          @SerializedName("voip") val voip: ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
                          @SerializedName("tv") val tv: ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
                          @SerializedName("standbyMode") val standbyMode : ServiceStatusEnum? = ServiceStatusEnum.UNANSWERED,
                          @SerializedName("partial") var partial : Boolean = false,
                          @SerializedName("koInternet") var koInternet : Boolean = false,
                          @SerializedName("error") var error : Boolean = false ) : Serializable {

    enum class ServiceStatusEnum {
        AVAILABLE,
        UNAVAILABLE,
        UNKNOWN,
        DISABLED,
        RESTRICTED,
        NOTSUBSCRIBED,
        UNANSWERED
    }

    companion object {
        const val INTERNET = "internet"
        const val WIFI = "wifi"
        const val VOIP = "voip"
        const val TV = "tv"

        private const val MLBINTERNET = "mlbInternetStatus"
        private const val MLBWIFI = "mlbWifiStatus"
        private const val MLBVOIP = "mlbVoipStatus"
        private const val MLBTV = "mlbTvStatus"
        private const val MLBKO = "mlbKo"

        fun getServicesFromActions(actions : List<Action>?) : String? {
            // A null or empty list fails the isNullOrEmpty check, and any mlbKo action also leads
            // to null. After this check, actions is smart-cast to non-null for the any calls
            // below.
            if (actions?.firstOrNull { it.id == MLBKO } == null && !actions.isNullOrEmpty()){
                // A set keeps each service key once, even if its action id appears several times.
                val services = HashSet<String>()
                if (actions.any { it.id == MLBINTERNET })
                    services.add(INTERNET)
                if (actions.any { it.id == MLBTV })
                    services.add(TV)
                if (actions.any { it.id == MLBVOIP })
                    services.add(VOIP)
                if (actions.any { it.id == MLBWIFI })
                    services.add(WIFI)
                // Keys are joined in HashSet iteration order, not in the order of the checks
                // above. For example, mlbTvStatus plus mlbWifiStatus can give "tv,wifi" or
                // "wifi,tv".
                var result = ""
                services.forEach {
                    result += "$it,"
                }
                // Drops the trailing comma. If no known status id matched, the empty result is
                // returned rather than null.
                if (result.isNotEmpty())
                    return result.removeSuffix(",")
                return result
            }
            return null
        }
    }
}
