/*
 * Fills a dashboard card that replaces content the user cannot view. Each call to bind sets the
 * title and its spoken description, sends one view event, hides the logout button and all three
 * action buttons, then shows only those buttons that have a link, and fills the body text. The
 * private helpers turn clientType, and the current contract's market type or subtype, into the
 * analytics labels used by both the view event and the click events.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.dashboard.model.DashboardButton
import com.orange.care.dashboard.model.DashboardForbidden
import com.orange.care.dashboard.model.TelcoMarketType
import com.orange.care.portfolio.model.PortfolioItemType
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView
import dashboard.DashboardRecyclerAdapter
import app.dashboard.holder.DashboardViewHolder
import app.analytics.LinkProvider
import com.orange.orangeetmoi.R
import app.core.resources.StringIds

class ViewHolderForbidden(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    val rootView: View = v

    public override fun bind(position: Int) {
        // The item at this position must be a DashboardForbidden, or the cast throws.
        val dashboardForbidden = items[position] as DashboardForbidden
        val titleTextView = rootView.findViewById<Ob1SubtitleBarBigTextView>(R.id.forbiddenTitle)

        // A null title clears the label from the previous bind.
        titleTextView.setLabel("")
        dashboardForbidden.title?.let {
            titleTextView.setLabel(it)
        }
        val cType = getContentType(dashboardForbidden.clientType)

        val name = getViewName(dashboardForbidden.clientType)
        val section = getSection(dashboardForbidden.clientType)
        val segment = getClientSegment(dashboardForbidden.clientType)
        // Sent on every bind, so a card that is bound again sends a new view event.
        AnalyticsManager.sendViewItem(name, section, segment, contentType = cType)


        titleTextView.contentDescription = context.getString(StringIds.titleDescriptionPrefix) + " " + titleTextView.text

        //Handle clicks
        val buttonLogout = rootView.findViewById<TextView>(R.id.buttonLogout)
        buttonLogout.setSafeOnClickListener {
            trackSelectContent(buttonLogout.text.toString(), dashboardForbidden.clientType)
            handleItemClick()
        }
        buttonLogout.visibility = View.GONE

        val button = rootView.findViewById<Button>(R.id.button)
        val button1 = rootView.findViewById<Button>(R.id.button1)
        val button2 = rootView.findViewById<Button>(R.id.button2)
        // All three are reset to GONE because bindButton only ever sets VISIBLE, so a recycled
        // holder would otherwise keep buttons from an item with more entries.
        button.visibility = View.GONE
        button1.visibility = View.GONE
        button2.visibility = View.GONE

        dashboardForbidden.buttons?.let {
            // Only the first three entries are ever shown.
            if (it.isNotEmpty()) bindButton(button, it[0], dashboardForbidden.clientType)
            if (it.size > 1) bindButton(button1, it[1], dashboardForbidden.clientType)
            if (it.size > 2) bindButton(button2, it[2], dashboardForbidden.clientType)
        }

        val forbiddenText = rootView.findViewById<TextView>(R.id.forbiddenText)
        forbiddenText.text = ""
        dashboardForbidden.text?.let { lines ->
            var str = ""
            // Every line gets a trailing newline, so two lines "a" and "b" become "a\nb\n". A null
            // text list clears the previous bind's text.
            lines.forEach {
                str += it + "\n"
            }
            forbiddenText.text = str
        }
    }

    /**
     * Only "MULTIBAL" changes the result; "SOSH", null and any other value all give
     * "care_monocontrat_non_consultable".
     */
    private fun getContentType(clientType: String?): String {
        return if (clientType == "MULTIBAL") {
            "care_compte_secondaire"
        } else {
            "care_monocontrat_non_consultable"
        }
    }

    /**
     * The current contract wins in this order: PRO, then OBS, then PARNASSE. For example, a PRO
     * contract with clientType "SOSH" gives "pro". With no match, "MULTIBAL" and "SOSH" are
     * mapped, and any other value, null included, is returned as it is.
     */
    private fun getClientSegment(clientType: String?): String? {
        // Check if we are on a pro or obs msisdn
        SessionManager.contractsManager.getCurrentContract()?.let {
            if (it.telco?.marketType == TelcoMarketType.PRO) return "pro"
        }
        SessionManager.contractsManager.getCurrentContract()?.let {
            if (it.telco?.marketType == TelcoMarketType.OBS) return "obs"
        }
        SessionManager.contractsManager.getCurrentContract()?.telco?.subType?.let {
            if (it == PortfolioItemType.PARNASSE) return "parnasse"
        }
        return if (clientType == "MULTIBAL") {
            "compte_secondaire"
        } else if (clientType == "SOSH") {
            "sosh"
        } else clientType
    }

    /**
     * Uses the same order as getClientSegment, with "vue_" names. For example, with no PRO, OBS or
     * PARNASSE contract, "MULTIBAL" gives "vue_compte_secondaire" and "FOO" gives "FOO".
     */
    private fun getViewName(clientType: String?): String? {
        // Check if we are on a pro or obs msisdn
        SessionManager.contractsManager.getCurrentContract()?.let {
            if (it.telco?.marketType == TelcoMarketType.PRO) return "vue_pro"
        }
        SessionManager.contractsManager.getCurrentContract()?.let {
            if (it.telco?.marketType == TelcoMarketType.OBS) return "vue_obs"
        }
        SessionManager.contractsManager.getCurrentContract()?.telco?.subType?.let {
            if (it == PortfolioItemType.PARNASSE) return "vue_parnasse"
        }
        return if (clientType == "MULTIBAL") {
            "vue_compte_secondaire"
        } else if (clientType == "SOSH") {
            "vue_sosh_only"
        } else clientType
    }

    /**
     * Every clientType, null included, gives "accueil_dashboard".
     */
    private fun getSection(clientType: String?): String? {
        return if (clientType == "MULTIBAL") {
            "accueil_dashboard"
        } else {
            "accueil_dashboard"
        }
    }

    /**
     * The text is set even when link is null, but the button then stays GONE and gets no new
     * listener.
     */
    private fun bindButton(button: Button, dashboardButton: DashboardButton, clientType: String?) {
        button.text = dashboardButton.displayText
        dashboardButton.link?.let { linkIt ->
            button.visibility = View.VISIBLE
            button.setSafeOnClickListener {
                trackSelectContent(dashboardButton.displayText, clientType)
                LinkProvider(linkIt).launch(context)
            }
        }
    }

    private fun trackSelectContent(text: String, clientType: String?) {
        // The segment is worked out again at click time, so it reflects the contract that is
        // current when the user taps, not when the card was bound.
        AnalyticsManager.sendSelectContent(contentType = getContentType(clientType), itemId = text, itemName = getSection(clientType), itemCategory = getClientSegment(clientType))
    }

    companion object
}
