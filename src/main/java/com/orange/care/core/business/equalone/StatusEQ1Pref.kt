/*
 * Three states stored as text under the data-collection preference.
 */
package com.orange.care.core.business.equalone

enum class StatusEQ1Pref {
    NA,
    ENABLED,
    DISABLED
}
