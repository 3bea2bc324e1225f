/*
 * Lists the telco market segments and turns free text into one of them.
 */
package com.orange.care.dashboard.model

enum class TelcoMarketType {
    PRO,
    OBS,
    RES,
    VIP;

    companion object {
        @JvmStatic
        fun fromString(text: String?): TelcoMarketType? {
            if (text != null) {
                for (type in values()) {
                    if (text.equals(type.name, ignoreCase = true)) {
                        return type
                    }
                }
            }
            return null
        }
    }
}
