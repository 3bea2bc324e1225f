/*
 * Enum of four ids, each with a lowercase nameValue. fromString scans values() comparing
 * case-insensitively and returns null for null or unmatched text.
 */
package com.orange.care.app.data.useractivity

import java.io.Serializable

enum class TypeCRAId(val nameValue: String) : Serializable {
    ACHAT("achat"),
    DATA("data"),
    SMS("sms"),
    VOIX("voix");

    companion object {
        @JvmStatic
        fun fromString(text: String?): TypeCRAId? {
            if (text != null) {
                for (id in TypeCRAId.values()) {
                    // "Data" matches DATA; "datas" matches nothing, so null is returned.
                    if (text.equals(id.nameValue, ignoreCase = true)) {
                        return id
                    }
                }
            }
            return null
        }
    }
}
