/*
 * Binds a DashboardOption into a contract option row whose itemLayout and titleView come from
 * DeviceViewHolder. bind hides the row and all three labels first. It then maps the option's
 * category to an analytics category string. Only for a non-null option does it show the row with
 * the name, the description and a tap handler that opens the option link.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.TextView
import app.analytics.LinkProvider
import app.dashboard.holder.DeviceViewHolder
import com.orange.care.dashboard.model.DashboardCategory
import com.orange.care.dashboard.model.DashboardOption
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R

class ViewHolderDashboardContractOption(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) :
    DeviceViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Nullable lookups inside itemLayout, so each label is only touched when the layout contains
     * it.
     */
    val labelOne: TextView? = itemLayout.findViewById(R.id.dashboard_new_item_tv_labels)
    val labelTwo: TextView? = itemLayout.findViewById(R.id.dashboard_new_item_tv_labels2)
    val labelThree: TextView? = itemLayout.findViewById(R.id.dashboard_new_item_tv_labels3)

    override fun bind(position: Int) {
        // Everything starts hidden, so a null item leaves the row hidden and a recycled row drops
        // the labels from its previous option.
        itemLayout.visibility = View.GONE
        labelOne?.visibility = View.GONE
        labelTwo?.visibility = View.GONE
        labelThree?.visibility = View.GONE

        val option = items[position] as DashboardOption?
        val category = option?.category
        // sim and multisim share the mobile tag, and a null or unlisted category also falls back
        // to it. For example, entertainment maps to "care_dashboard_tv-divertissement".
        val catLabel = when (category) {
            DashboardCategory.sim, DashboardCategory.multisim -> { "care_dashboard_mobile" }
            DashboardCategory.home -> { "care_dashboard_maison" }
            DashboardCategory.entertainment -> { "care_dashboard_tv-divertissement" }
            else -> { "care_dashboard_mobile" }
        }
        option?.let {
            itemLayout.visibility = View.VISIBLE
            titleView.text = option.name

            // Only the first label is ever filled. labelTwo and labelThree stay hidden for every
            // option.
            option.description?.let {
                labelOne?.visibility = View.VISIBLE
                labelOne?.text = it
            }

            // The analytics label is the title text read at tap time, which this bind has set to
            // the option name.
            setSafeClickListener {
                LinkProvider(option.link)
                    .launchWithAnalyticsDefaults(
                        context,
                        catLabel,
                        titleView.text.toString(),
                        "gerer_des_contrats",
                        "dashboard_accueil"
                    )
            }

            itemLayout.contentDescription = titleView.text.toString()
        }
    }
}
