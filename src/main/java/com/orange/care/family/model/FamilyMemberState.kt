/*
 * A two-valued state with a case-insensitive lookup from text; null or unknown text maps to null
 * rather than to a default value.
 */
package com.orange.care.family.model

import java.io.Serializable

enum class FamilyMemberState(val nameValue: String) : Serializable {
    VISIBLE("VISIBLE"),
    HIDDEN("HIDDEN");

    companion object {
        @JvmStatic
        fun fromString(text: String?): FamilyMemberState? {
            text?.let { maintenanceStatus ->
                return values().firstOrNull {
                    maintenanceStatus.equals(it.nameValue, true)
                }
            }
            return null
        }
    }
}
