/*
 * Holds an application status (available, deprecated or forbidden) with its title, button,
 * close-button text, details and changelog; every field is nullable and mutable.
 */
package com.orange.care.portfolio.model

import com.orange.care.dashboard.model.DashboardButton
import java.io.Serializable

data class ApplicationStatus(
        var status: AppStatus? = null,
        var title: String? = null,
        var button: DashboardButton? = null,
        var buttonClose: String? = null,
        var details: String? = null,
        var changelog: String? = null
): Serializable {

    enum class AppStatus : Serializable {
        AVAILABLE,
        DEPRECATED,
        FORBIDDEN
    }
}
