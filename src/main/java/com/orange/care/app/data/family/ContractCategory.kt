/*
 * Contract categories whose Gson names and nameValue strings are identical, plus a
 * case-insensitive lookup from text.
 */
package com.orange.care.app.data.family

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmStatic

enum class ContractCategory constructor(val nameValue: String) {
    @SerializedName("OPEN") OPEN("OPEN"),
    @SerializedName("OPEN_ML") OPENML("OPEN_ML"),
    @SerializedName("OTHER") OTHER("OTHER");

    companion object {
        /**
         * Scans values in declaration order; null or unmatched text yields null, so "open_ml"
         * gives OPENML but "OPENML" gives null because it lacks the underscore.
         */
        @JvmStatic
        fun fromString(text: String?): ContractCategory? {
            if(null != text) {
                for (enum in ContractCategory.values()) {
                    if (text.equals(enum.nameValue, ignoreCase = true)) {
                        return enum
                    }
                }
            }
            return null
        }
    }
}
