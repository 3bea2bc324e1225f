/*
 * Turns a vertical string into one of four enum constants by matching it against each constant's
 * value, ignoring case.
 */
package com.orange.care.portfolio.model

enum class ContractVertical(var value: String) {

    HOME("home"), MOBILE("mobile"), SECURITE("securite"), UNKNOWN("unknown");

    companion object {
        fun fromString(string: String): ContractVertical {
            var result = UNKNOWN
            for (vertical in ContractVertical.values()) {
                // For example, "Mobile" gives MOBILE, while any string matching no value gives
                // UNKNOWN.
                if (string.equals(vertical.value, true)) {
                    result = vertical
                    break
                }
            }
            return result
        }
    }
}
