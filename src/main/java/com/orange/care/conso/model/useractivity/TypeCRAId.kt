/*
 * Lists four activity kinds, each holding a lowercase string, and turns free text back into one of
 * them. fromString compares text to each nameValue, ignoring case.
 */
package com.orange.care.conso.model.useractivity

import java.io.Serializable

enum class TypeCRAId(val nameValue :String) : Serializable{
    ACHAT("achat"),DATA("data"),SMS("sms"),VOIX("voix");

    companion object {
        @JvmStatic
        fun fromString(text: String?): TypeCRAId? {
            if (text != null) {
                for (id in TypeCRAId.values()) {
                    if (text.equals(id.nameValue, ignoreCase = true)) {
                        return id
                    }
                }
            }
            // Null text or an unmatched value such as "mms" gives null rather than an exception.
            return null
        }
    }

}
