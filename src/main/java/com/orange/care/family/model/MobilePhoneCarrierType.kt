/*
 * Lists the carrier categories, each tied to the string that fromString matches without regard to
 * case.
 */
package com.orange.care.family.model

import java.io.Serializable

enum class MobilePhoneCarrierType(val nameValue: String): Serializable {

    NONE("NONE"),
    ORANGE_SOSH("ORANGE_SOSH"),
    OTHER("OTHER"),
    UNKNOWN("UNKNOWN");

    internal companion object {
        @JvmStatic
        fun fromString(type: String?): MobilePhoneCarrierType? {
            // Returns null for a null or unmatched string, such as "sosh"; "orange_sosh" gives
            // ORANGE_SOSH.
            return values().firstOrNull { type.equals(it.nameValue, ignoreCase = true) }
        }
    }
}
