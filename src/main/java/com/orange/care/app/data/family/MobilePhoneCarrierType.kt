package com.orange.care.app.data.family

import java.io.Serializable

/**
 * Carrier types; nameValue equals the constant name and is the text matched when parsing.
 */
enum class MobilePhoneCarrierType(val nameValue: String) : Serializable {
    NONE("NONE"),
    ORANGE_SOSH("ORANGE_SOSH"),
    OTHER("OTHER"),
    UNKNOWN("UNKNOWN");

    companion object {

        /**
         * This method turns a String object into a MobilePhoneCarrierType object.
         *
         * @param text the String to be converted to a MobilePhoneCarrierType
         * @return The matching MobilePhoneCarrierType object, or null if none matches
         */
        @JvmStatic
        fun fromString(text: String?): MobilePhoneCarrierType? {
            // Null input skips the search and returns null, so callers must handle null for both
            // missing and unmatched text.
            if (text != null) {
                for (carrier in MobilePhoneCarrierType.values()) {
                    // Case is ignored, so "orange_sosh" and "Orange_Sosh" both give ORANGE_SOSH.
                    if (text.equals(carrier.nameValue, ignoreCase = true)) {
                        return carrier
                    }
                }
            }
            return null
        }
    }
}
