/*
 * Binds a Calypso dashboard card that runs in one of two states, chosen by the bound item's type.
 * A DashboardCalypso gives the closed state: only its redirect link is used, the card body is
 * hidden, and a header action calls handleItemClick. A DashboardItem gives the open state: the
 * card body is shown, and its redirect provides the link, title, body text and button label. Each
 * of these falls back to a string resource when missing. The isOpen flag set during bind is also
 * read by trackSelectContent at click time, so view and click events carry the same content type.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.dashboard.model.DashboardRedirect
import com.orange.care.dashboard.ui.recycler.data.DashboardCalypso
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import com.orange.orangeetmoi.R
import app.analytics.LinkProvider
import app.dashboard.holder.DashboardViewHolder

class ViewHolderCalypso(dashboardRecyclerAdapter: DashboardRecyclerAdapter, val v: View) :
    DashboardViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Kept on the holder and set again on every bind; true only while a DashboardItem is bound.
     */
    var isOpen = false

    override fun bind(position: Int) {
        val item = items[position]

        // A DashboardItem replaces this with its redirect button's link, which is null when the
        // redirect has no button. Any other item type leaves it null.
        var redirectLink: Link? = null
        if (item is DashboardCalypso) {
            redirectLink = item.redirectLink
        }

        var headerTitle: String? = null
        var btnText: String? = null
        var text: String? = null

        // The flag is reset before the type check so a recycled holder never keeps the previous
        // item's state.
        isOpen = false
        if (item is DashboardItem) {
            isOpen = true
            val redirectItem: DashboardRedirect? = item.redirect

            if (redirectItem != null) {
                redirectLink = redirectItem.button?.link
                headerTitle = redirectItem.title
                btnText = redirectItem.button?._text
                text = redirectItem.content
            }
        }

        val card = v.findViewById<View>(R.id.calypso_card)
        val tvTextHeaderTitle = v.findViewById<Ob1SubtitleBarBigTextView>(R.id.tv_calypso_header_title)
        val buttonLogout = v.findViewById<TextView>(R.id.tv_calypso_header_action)
        val button = v.findViewById<TextView>(R.id.tv_calypso_action)
        val tvText = v.findViewById<TextView>(R.id.tv_text)

        tvTextHeaderTitle.setLabel(headerTitle ?: context.getString(R.string.home_calypso_title))
        // The description is built from the view's text after setLabel, so it reflects the label
        // chosen just above.
        tvTextHeaderTitle.contentDescription = "${context.getString(R.string.calypso_description)} ${tvTextHeaderTitle.text}"

        // Closed state: the card body is hidden and the header action is shown, and its clicks are
        // tracked and then passed to handleItemClick. Open state: the reverse, with no header
        // listener set.
        if (!isOpen) {
            card.isVisible = false
            buttonLogout.isVisible = true
            buttonLogout.setSafeClickListener {
                trackSelectContent(buttonLogout.text.toString())
                handleItemClick()
            }
        } else {
            card.isVisible = true
            buttonLogout.isVisible = false
        }

        // This listener is attached in both states, and redirectLink is passed to LinkProvider
        // even when it is null.
        button.setSafeClickListener {
            trackSelectContent(button.text.toString())
            LinkProvider(redirectLink).launchDefaults(context)
        }

        tvText.text = text ?: context.getString(R.string.calypso_default_text)

        // The resource string is used only when there is no redirect button text.
        button.text = btnText ?: context.getString(R.string.calypso_action_text)

        // The content type uses the same condition as trackSelectContent, so events from one bind
        // agree.
        AnalyticsManager.sendViewItem("vue_contrat_caraibes", "dashboard_accueil",
            "contrat_caraibes", contentType = if (isOpen) "care_dashboard_caraibes_open" else "care_dashboard_caraibes_monotype_mobile")
    }

    private fun trackSelectContent(itemId: String) {
        AnalyticsManager.sendSelectContent(contentType = if(isOpen) "care_dashboard_caraibes_open" else "care_dashboard_caraibes_monotype_mobile",
                itemId = itemId,
                itemCategory = "dashboard_accueil",
                itemName = "contrat_caraibes")
    }
}
