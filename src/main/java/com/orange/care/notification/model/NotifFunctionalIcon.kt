/*
 * Maps each notification icon category to its icon key string. It also finds the category for a
 * given key by a case-insensitive search over all entries.
 */
package com.orange.care.notification.model

import java.io.Serializable

enum class NotifFunctionalIcon constructor(val value: String) : Serializable {
    SUCCESS("icon-tick-circle"),
    ERROR("icon-error-severe"),
    INFO("icon-info"),
    WARNING("icon-warning-important"),
    NONE("aucun");

    companion object {
        @JvmStatic
        fun fromString(text: String?): NotifFunctionalIcon? {
            if (text != null) {
                for (value in NotifFunctionalIcon.values()) {
                    // Comparison ignores case, so "ICON-INFO" matches INFO. Null text, or text
                    // that matches no entry, falls through to null.
                    if (text.equals(value.value, ignoreCase = true)) {
                        return value
                    }
                }
            }
            return null
        }
    }
}
