/*
 * Enumerates four dashboard categories, whose constant names are lowercase.
 */
package com.orange.care.dashboard.model

enum class DashboardCategory {
    home, entertainment, multisim, sim
}
