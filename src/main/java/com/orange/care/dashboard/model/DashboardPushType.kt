/*
 * Lists the push kinds by their lowercase wire strings and turns a string into a kind, with
 * UNKNOWN for null or unmatched input.
 */
package com.orange.care.dashboard.model

import kotlin.jvm.JvmStatic

/**
 * value holds the hyphenated lowercase string, which can differ from the constant name, e.g.
 * WHO_USES_IT is "who-uses-it".
 */
enum class DashboardPushType(val value: String) {
    ALERT("alert"),
    WARNING("warning"),
    INFO("info"),
    MEGAPUSH("megapush"),
    RELATIONAL("relational"),

    REDIRECT("redirect"),
    WHO_USES_IT("who-uses-it"),
    CHANGE_OFFER("change-offer"),
    CHANGE_MOBILE("change-mobile"),
    COMMERCIAL("commercial"),
    UNKNOWN("unknown");
    companion object {
        // Case-insensitive lookup by value; falls back to UNKNOWN
        @JvmStatic
        fun fromString(name: String?) = if (name == null) UNKNOWN else values().firstOrNull() {
                // "WARNING" matches WARNING, but "who_uses_it" matches nothing and yields UNKNOWN.
                it.value.equals(name, ignoreCase = true)
            } ?: UNKNOWN
    }
}
