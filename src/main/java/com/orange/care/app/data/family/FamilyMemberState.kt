/*
 * Lists the visibility states of a family member; fromString matches text case-insensitively and
 * returns null for null or unknown input.
 */
package com.orange.care.app.data.family

import java.io.Serializable

enum class FamilyMemberState(val nameValue: String) : Serializable {

    VISIBLE("VISIBLE"),

    HIDDEN("HIDDEN");

    companion object {

        @JvmStatic
        fun fromString(text: String?): FamilyMemberState? {
            return text?.let {
                return values().firstOrNull { it.nameValue.equals(text, ignoreCase = true) }
            }
        }
    }
}
