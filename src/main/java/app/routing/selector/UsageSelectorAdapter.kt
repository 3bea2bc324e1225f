/*
 * Gives the usage selector its empty-state and footer texts and reports attach-contract and logout
 * clicks to analytics. Each handler sends one select-content event whose first and third values
 * are "selecteur_usage" and whose last value is empty; the two events differ only in the action
 * name.
 */
package app.routing.selector

import android.content.Context
import app.core.resources.StringIds
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.selector.BaseSelectorAdapter

class UsageSelectorAdapter(
    onClickListener: (Any) -> Unit,
    context: Context,
    logoutListener: () -> Unit
) : BaseSelectorAdapter(
    onClickListener,
    context,
    logoutListener
) {

    override val emptyTextRes: Int
        get() = StringIds.usage_selector_empty

    override val footerTextRes: Int
        get() = StringIds.usage_selector_footer

    override fun onAttachContractClick() {
        AnalyticsManager.sendSelectContent(
            "selecteur_usage",
            "rattacher_contrat",
            "selecteur_usage",
            ""
        )
    }

    override fun onLogoutClick() {
        AnalyticsManager.sendSelectContent(
            "selecteur_usage",
            "identification_autre_compte",
            "selecteur_usage",
            ""
        )
    }
}
