/*
 * Binds the dashboard card that invites the user to add a contract. It picks one of two setups
 * from the contracts manager's state. When hasVimEligibleState() is true, the button opens the
 * "verif" in-app link. Otherwise the button opens the contract credentials screen, and a family
 * avatar block that leads to the profile screen appears for items with a family. The hide-contract
 * link is decided separately after both branches. Every branch sends a view event, and every click
 * handler sends a select event before it navigates.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.orange.care.account.ui.profile.NewProfileActivity
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.ui.recycler.data.DashboardAddContract
import com.orange.care.portfolio.ui.add.ContractCredentialsActivity
import com.orange.ob1.ui.Ob1LinkButton
import com.orange.orangeetmoi.R
import app.analytics.LinkProvider
import app.dashboard.holder.DashboardViewHolder

class ViewHolderAddContract(dashboardRecyclerAdapter: DashboardRecyclerAdapter, val view: View) :
    DashboardViewHolder(dashboardRecyclerAdapter, view) {

    override fun bind(position: Int) {
        // The cast allows null, so a null item reaches the later hasFamily check through a safe
        // call and leaves the family block hidden.
        val item = items[position] as DashboardAddContract?
        val tvTitle = view.findViewById<View>(R.id.tv_dashboard_add_contract_title) as TextView
        val btnAttachContract = view.findViewById<View>(R.id.dashboard_add_contract_btn) as Button
        val btnHideContract = view.findViewById<View>(R.id.dash_delete_contract) as Ob1LinkButton
        val division = view.findViewById<View>(R.id.dashboard_divider) as View
        val containerFamily = view.findViewById<View>(R.id.container_add_contrat_family_avatar_layout) as ConstraintLayout

        // Both views are hidden first because holders are recycled. Only the non-restricted branch
        // with a family item turns them back on, so without this reset a family block from an
        // earlier bind could stay on screen.
        containerFamily.isVisible = false
        division.isVisible = false

        // The restricted state takes priority: in this branch the family block stays hidden even
        // when the item has a family.
        if (SessionManager.contractsManager.hasVimEligibleState()) {
            AnalyticsManager.sendViewItem(
                "gestion",
                "ajout_contrat_restreints",
                "ajout_contrat"
            )

            tvTitle.text = context.getString(R.string.contract_add_vim_title)
            btnAttachContract.text = context.getString(R.string.contract_add_vim_restrictions_btn)
            btnAttachContract.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_dashboard_ajout_contrat",
                    "lever_restrictions",
                    "ajout_contrat_restreints",
                    "lever_restrictions"
                )

                val link = Link()
                // Only the inApp route is set here, and launchWithAnalyticsDefaults gets just the
                // context, unlike the hide-contract call below that passes tracking values.
                link.inApp = "verif"
                LinkProvider(link).launchWithAnalyticsDefaults(context)
            }
        } else {
            AnalyticsManager.sendViewItem(
                "gestion",
                "ajout_contrat",
                "ajout_contrat"
            )

            tvTitle.text = context.getString(R.string.contract_add_title)
            btnAttachContract.text = context.getString(R.string.contract_add_btn)
            btnAttachContract.setSafeClickListener {
                AnalyticsManager.sendSelectContent(
                    "care_dashboard_ajout_contrat",
                    btnAttachContract.text.toString(),
                    "ajout_contrat",
                    "gerer_des_contrats"
                )
                context.startActivity(
                    ContractCredentialsActivity.createIntent(context)
                )
            }

            if (item?.hasFamily == true) {
                containerFamily.isVisible = true
                division.isVisible = true

                // These lookups use safe calls, so a layout without the avatar or member views
                // skips these steps without failing.
                view.findViewById<ImageView>(R.id.iv_family_avatar)?.isSelected = true

                SessionManager.contractsManager.getFamilyAvatar()?.let {
                    view.findViewById<ImageView>(R.id.iv_family_avatar)?.setImageResource(it.getIconForAvatar(context))
                }

                // The shown count is the member list size minus one; for example, 4 members gives
                // "+ 3". If getMembers2() returns null, the text is not touched.
                SessionManager.contractsManager.getMembers2()?.let {
                    view.findViewById<TextView>(R.id.tv_more_members)?.text =
                        "+ ${it.size - 1}"
                }

                containerFamily.setSafeClickListener {
                    AnalyticsManager.sendSelectContent(
                        "care_dashboard_ajout_contrat",
                        (context.resources.getString(R.string.family_view_title)),
                        "ajout_contrat",
                        "gerer_des_contrats"
                    )
                    context.startActivity(NewProfileActivity.createIntent(context))
                }
            }
        }

        // This runs for both branches above. The link is hidden when a contract selection is
        // needed; otherwise it launches the "retirer-contrat" route and tracks the button's own
        // label.
        if (SessionManager.contractsManager.needsContractSelection()) {
            btnHideContract.isVisible = false
        } else {
            btnHideContract.isVisible = true
            btnHideContract.setSafeClickListener {
                val actionLink = Link(inApp = "retirer-contrat")
                LinkProvider(actionLink).launchWithAnalyticsDefaults(
                    context,
                    "care_dashboard_ajout_contrat",
                    btnHideContract.text.toString(),
                    "gerer_des_contrats",
                    "ajout_contrat"
                )
            }
        }
    }
}
