/*
 * Derives the analytics strings for dashboard pushes: a category tag, a combined push code, and a
 * source label chosen by push type and category. Each function accepts null and then returns a
 * fallback instead of failing.
 */
package app.dashboard.holder

import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.dashboard.model.DashboardCategory
import com.orange.care.dashboard.model.DashboardItemMegapush
import com.orange.care.dashboard.model.DashboardPush
import com.orange.care.dashboard.model.DashboardPushType

object PushAnalytics {

    fun getCategoryTag(push: DashboardPush?): String {
        return when (push?.category) {
            DashboardCategory.sim, DashboardCategory.multisim -> "care_dashboard_mobile"
            DashboardCategory.home -> "care_dashboard_maison"
            DashboardCategory.entertainment -> "care_dashboard_tv-divertissement"
            else -> "care_dashboard_maison"
        }
    }

    /**
     * Both codes are joined with a comma only when both are present: code A1 and secondary B2 give
     * "A1,B2". With no secondary code the result is just the code, and a null push or null code
     * gives null.
     */
    fun buildPushCode(dashboardPush: DashboardPush?): String? {
        return if (dashboardPush?.code != null && dashboardPush.secondaryCode != null) {
            "${dashboardPush.code},${dashboardPush.secondaryCode}"
        } else {
            dashboardPush?.code
        }
    }

    /**
     * Follows the same joining rule as buildPushCode, but for megapush items.
     */
    fun buildMegapushCode(dashboardPush: DashboardItemMegapush?): String? {
        return if (dashboardPush?.code != null && dashboardPush.secondaryCode != null) {
            "${dashboardPush.code},${dashboardPush.secondaryCode}"
        } else {
            dashboardPush?.code
        }
    }

    fun getAnalyticsLabel(dashboardPush: DashboardPush?): String {
        // COMMERCIAL and CHANGE_OFFER also split on category, with the mobile source as the
        // fallback. A null push or any type not listed gives an empty string.
        return when (dashboardPush?.type) {
            DashboardPushType.RELATIONAL -> AnalyticsManager.topRelationnelSource
            DashboardPushType.COMMERCIAL -> if (dashboardPush?.category == DashboardCategory.home) {
                AnalyticsManager.merchantHomeSource
            } else if (dashboardPush?.category == DashboardCategory.entertainment) {
                "care-digital_accueil-app_marchand_divertissement"
            } else {
                AnalyticsManager.merchantMobileSource
            }
            DashboardPushType.MEGAPUSH -> AnalyticsManager.megapushSource
            DashboardPushType.CHANGE_MOBILE -> AnalyticsManager.merchantMobileChangeMobileSource
            DashboardPushType.CHANGE_OFFER -> if (dashboardPush?.category == DashboardCategory.home) {
                AnalyticsManager.merchantChangeOfferHomeSource
            } else {
                AnalyticsManager.merchantChangeOfferMobileSource
            }
            else -> ""
        }
    }
}
