/*
 * Builds the trust badge elements: the library's default permission elements, two account data
 * elements and, when the operator check passes, a custom data-collection element. A null context
 * yields an empty list. termList returns a lazily created term list.
 */
package solvevan

import android.content.Context
import app.common3.AppLogger
import com.orange.orangeetmoi.R
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.equalone.StatusEQ1Pref
import com.orange.care.core.tools.NetworkUtils
import com.orange.care.core.ui.otb.OtbManager
import com.orange.essentials.otb.manager.TrustBadgeElementFactory
import com.orange.essentials.otb.model.Term
import com.orange.essentials.otb.model.TrustBadgeElement
import com.orange.essentials.otb.model.type.AppUsesPermission
import com.orange.essentials.otb.model.type.ElementType
import com.orange.essentials.otb.model.type.GroupType
import com.orange.essentials.otb.model.type.UserPermissionStatus

class CustomBadgeFactory(private val context: Context?) {
    private var terms: MutableList<Term>? = null
    val termList: List<Term>
        get() {
            if (terms == null) {
                terms = ArrayList(5)
            }
            return terms!!
        }

    fun buildBadgeElements(): List<TrustBadgeElement> {
        var badgeElements: MutableList<TrustBadgeElement> = ArrayList()

        if (context != null) {
            // initialise elements
            try {
                // If the defaults fail, the error is logged and the empty list is kept, so the
                // business-specific elements are still added.
                badgeElements = TrustBadgeElementFactory.getDefaultPermissionElements(context)
            } catch (e: Exception) {
                AppLogger.error(
                    TAG,
                    "Error while initialising default elts for SolveVan",
                    e,
                )
            }

            // additions that are business-specific
            badgeElements.add(
                TrustBadgeElementFactory.build(context, GroupType.ACCOUNT_CREDENTIALS, ElementType.APP_DATA, AppUsesPermission.TRUE, false),
            )
            badgeElements.add(
            TrustBadgeElementFactory.build(context, GroupType.ACCOUNT_INFO, ElementType.APP_DATA, AppUsesPermission.TRUE, false),
            )
            // Its body text is formatted with the remote config value "confidentiality_url".
            val badgeElement: TrustBadgeElement = TrustBadgeElementFactory.build(
                context,
                GroupType.CUSTOM_DATA,
                ElementType.APP_DATA,
                context.resources.getString(R.string.otb_eq1_badge_tittle),
                context.resources.getString(
                    R.string.trust_badge_customDataCollect_body,
                    AppRemoteConfig.getString("confidentiality_url"),
                ),
                true,
            )
            badgeElement.setIconId(R.drawable.identity_orange_otb)
            badgeElement.setAppUsesPermission(AppUsesPermission.TRUE)
            // reflect the current data collection preference
            try {
                // GRANTED only when allowDataCollect is ENABLED. Any exception from the status or
                // operator check is logged at verbose level and leaves this element out.
                badgeElement.setUserPermissionStatus(if (StatusEQ1Pref.ENABLED === OtbManager.allowDataCollect) UserPermissionStatus.GRANTED else UserPermissionStatus.NOT_GRANTED)
                // The element is added only when the operator test passes.
                if (NetworkUtils.getInstance().testOperator(context)) {
                    badgeElements.add(badgeElement)
                }
            } catch (e: Exception) {
                AppLogger.verbose(TAG, "avoid crash with $e")
            }
        }
        return badgeElements
    }

    /**
     * TAG labels this class's log messages.
     */
    companion object BadgeFactoryCompanion {
        private const val TAG: String = "CustomBadgeFactory"
    }
}
