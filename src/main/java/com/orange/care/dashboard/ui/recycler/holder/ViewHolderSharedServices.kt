/*
 * Fills the shared-services dashboard card from a DashboardSharedServices item by walking its
 * service list and switching on each type. A SHARE_TV entry fills the embedded dashboard item view
 * and passes its link to sendListItemAnalytics, which picks analytics tags by whether the session
 * has contract items. A PUSH_APP_TV entry shows the app block and lets sendPushAnalytics wire the
 * launch button to a store link. Each helper sends its view event at bind time and sets a click
 * listener that launches the link with matching tags.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.dashboard.holder.DashboardViewHolder
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardItemContractEquipment
import com.orange.care.dashboard.model.DashboardSharedServiceType
import com.orange.care.dashboard.ui.recycler.data.DashboardSharedServices
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R
import app.core.resources.StringIds

class ViewHolderSharedServices(dashboardRecyclerAdapter: DashboardRecyclerAdapter, val v: View) :
        DashboardViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Embedded item row reused by every SHARE_TV entry; each such entry replaces or clears its
     * click listener.
     */
    val viewDashboardItem = v.findViewById<View>(R.id.view_dashboard_item)

    val btLaunchAppTv = v.findViewById<Button>(R.id.bt_launch_app_tv)

    override fun bind(position: Int) {
        // Unchecked cast to a nullable type: null leaves the app block hidden, while a non-null
        // item of another type throws ClassCastException.
        val dashboardSharedServicesVal = items[position] as DashboardSharedServices?

        val title = v.findViewById<TextView>(R.id.shared_services_title)

        // These views are looked up again on every bind instead of being held in fields.
        val bottomItemSeparator = v.findViewById<View>(R.id.bottom_item_separator)

        val titleService = v.findViewById<TextView>(R.id.title_service)
        val item = v.findViewById<ConstraintLayout>(R.id.app_tv_item)
        val appTvName = v.findViewById<TextView>(R.id.app_tv_name)
        val appTvDescription = v.findViewById<TextView>(R.id.app_tv_description)
        val appTvImage = v.findViewById<AppCompatImageView>(R.id.app_tv_image)

        dashboardSharedServicesVal?.let {
            title.text = "Services partagés"
        }

        // Reset on every bind so a recycled holder hides the app block, its title and separator
        // unless a PUSH_APP_TV entry shows them again.
        item.visibility = View.GONE
        titleService.visibility = View.GONE
        bottomItemSeparator.visibility = View.GONE

        // Bind Push SharedApp / SharedTV
        dashboardSharedServicesVal?.sharedServices?.forEach  {
            when (it.type) {
                DashboardSharedServiceType.SHARE_TV ->{

                    viewDashboardItem?.findViewById<TextView>(R.id.dashboard_item_tv_name)?.apply {
                        text = it.name
                    }

                    viewDashboardItem?.findViewById<TextView>(R.id.dashboard_new_item_tv_labels)?.apply {
                        visibility = View.VISIBLE
                        text = it.description
                    }

                    // Associate link
                    sendListItemAnalytics(it.link)
                }
                // Only this type makes the app block, its title and the separator visible.
                DashboardSharedServiceType.PUSH_APP_TV -> {
                    item.visibility = View.VISIBLE
                    titleService.visibility = View.VISIBLE
                    bottomItemSeparator.visibility = View.VISIBLE

                    appTvName.text = it.name
                    appTvDescription.text = it.description
                    appTvImage.setImageResource(UiUtils.getResourceIdFromAttr(context, DashboardItemContractEquipment.getIconForId(it.imageId)))
                    sendPushAnalytics()
                }
                null -> {}
            }
        }
    }

    /**
     * Tags depend on hasNoContractItems: the nsru set when the session has no contract items, the
     * titulaire set otherwise; the view event is sent in both branches even when link is null, and
     * only the click listener needs a link.
     */
    fun sendListItemAnalytics(link: Link?){
        // A null link clears any click listener from an earlier bind.
        if (link == null) viewDashboardItem.setOnClickListener(null)
        if (SessionManager.contractsManager.hasNoContractItems()) {
            link?.let {
                viewDashboardItem.setSafeClickListener {
                    LinkProvider(link).launch(context,
                            "care_hp_services_partages_nsru",
                            "services_partages_tv_orange_nsru",
                            "services_partages_tv_orange_nsru",
                            "dashboard_accueil")
                }
            }
            //setup analytics access
            AnalyticsManager.sendSelectContent(
                    "care_hp_services_partages_nsru",
                    "vue_services_partages_tv_orange_nsru",
                    "dashboard_accueil",
                    "vue_services_partages_tv_orange_nsru")
        } else {
            link?.let {
                viewDashboardItem.setSafeClickListener {
                    LinkProvider(link).launch(context,
                            "care_hp_services_partages_titulaire",
                            "services_partages_tv_orange_titulaire",
                            "services_partages_tv_orange_titulaire",
                            "dashboard_accueil")
                }

            }
            //setup analytics access
            AnalyticsManager.sendSelectContent(
                    "care_hp_services_partages_titulaire",
                    "vue_services_partages_tv_orange_titulaire",
                    "dashboard_accueil",
                    "vue_services_partages_tv_orange_titulaire")
        }
    }

    /**
     * Runs once per PUSH_APP_TV entry on each bind, so its view event is sent on every rebind, not
     * only on a tap.
     */
    fun sendPushAnalytics() {
        // The store link is built from the button and the launch_app_tv string; the listener set
        // on the same button just after replaces the one from the previous bind.
        val link = UIUtils.createStoreLink(context, null, btLaunchAppTv, StringIds.launch_app_tv, 0,0, false, null)

        btLaunchAppTv.setSafeClickListener {
            LinkProvider(link).launch(context,
                    "care_hp_services_partages_nsru_push_lancer_appli",
                    "lancer_appli_nsru",
                    "lancer_appli_nsru",
                    "dashboard_accueil")
        }
        //setup analytics access
        AnalyticsManager.sendSelectContent(
                "care_hp_services_partages_nsru_push_lancer_appli",
                "vue_lancer_appli_nsru",
                "dashboard_accueil",
                "vue_lancer_appli_nsru")
    }
}
