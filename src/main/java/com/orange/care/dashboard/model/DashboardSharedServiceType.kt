package com.orange.care.dashboard.model

/**
 * Kinds of services shared with the user by another contract holder.
 */
enum class DashboardSharedServiceType(val value: String) {
    SHARE_TV("share-tv"),
    PUSH_APP_TV("push-app-tv");

    companion object {
        // Case-insensitive lookup by value or name; null for a type the app does not know
        @JvmStatic
        fun fromString(name: String?): DashboardSharedServiceType? = values().firstOrNull {
            it.value.equals(name, ignoreCase = true) || it.name.equals(name, ignoreCase = true)
        }
    }
}
