/*
 * Binds a service-outage item into a list item. The title comes from the failed service code, and
 * the description depends on the contract's brand and the PROD flag. A click opens a help webview
 * whose URL comes from remote config for that service, or opens the speed-test hub for "internet".
 * openWebview builds a Link around that URL and launches it through LinkProvider, tagged with the
 * displayed title.
 */
package com.orange.care.dashboard.ui.recycler.holder

import app.analytics.LinkProvider
import android.graphics.Typeface
import android.view.View
import com.orange.care.app.data.common.link.Webview
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.ui.recycler.data.DashboardKoZenlania
import com.orange.care.portfolio.model.PortfolioItemBrand
import com.orange.ob1.ui.Ob1ListItem
import app.core.resources.AbstractCoreSettings
import app.core.resources.SpeedTestHolder
import dashboard.DashboardRecyclerAdapter
import app.core.resources.StringIds
import app.dashboard.holder.DashboardViewHolder

class ViewHolderItemKoZenlania(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {
    private val listItem = v as Ob1ListItem

    /**
     * Items at this position must be DashboardKoZenlania; unknown service codes fall back to the
     * internet title.
     */
    override fun bind(position: Int) {
        (items[position] as DashboardKoZenlania).apply {
            // "internet" and any unknown code both map to the internet title.
            val title = context.getString(
                when (this.serviceKo) {
                    "tv" -> StringIds.serviceTv
                    "voip" -> StringIds.servicePhone
                    "wifi" -> StringIds.serviceInternetWifi
                    "internet" -> StringIds.serviceInternet
                    else -> StringIds.serviceInternet
                }
            )

            // With no contract found for the cid, the brand falls back to ORANGE.
            val item = SessionManager.contractsManager.getContractItem(this.cid)
            val description = when (item?.brand ?: PortfolioItemBrand.ORANGE) {
                // Outside PROD, both brands get the same generic description; only PROD picks the
                // SOSH or Orange text.
                PortfolioItemBrand.SOSH -> context.getString(if (AbstractCoreSettings.PROD) StringIds.eventIssueSoshDescription else StringIds.eventIssueDescription)
                else -> context.getString(if (AbstractCoreSettings.PROD) StringIds.eventIssueOrangeDescription else StringIds.eventIssueDescription)
            }

            listItem.setTitle(title)
            // Bold is applied on top of the current typeface, so the existing family is kept.
            listItem.tvTitle.setTypeface(listItem.tvTitle.typeface, Typeface.BOLD)
            listItem.setDescription(description)
            listItem.setSafeClickListener {
                // The same service code is checked again at click time. Every value except
                // "internet" opens a webview with its own remote-config key, and unknown codes use
                // the default key.
                when (this.serviceKo) {
                    "tv" -> openWebview(
                        AppRemoteConfig.getString("convergence_tv_ko"),
                        title, this
                    )
                    "voip" -> openWebview(
                        AppRemoteConfig.getString("convergence_telephone_ko"),
                        title, this
                    )
                    "wifi" -> openWebview(
                        AppRemoteConfig.getString("convergence_internet_wifi_ko"),
                        title, this
                    )
                    "internet" -> context.startActivity(SpeedTestHolder.getUiContext()?.intentTypeHub(context, ""))
                    else -> openWebview(
                        AppRemoteConfig.getString("convergence_depanner_defaut"),
                        title, this
                    )

                }
            }
        }
    }

    /**
     * The cfsid is appended as "&cfsid=" + value. A configured URL "u?x=1" with cfsid "42"
     * therefore becomes "u?x=1&cfsid=42", so the configured URL is expected to already hold a
     * query string.
     */
    private fun openWebview(urlTest: String, title: String, item: DashboardKoZenlania) {
        val link = Link().apply {
            webview = Webview(
                url = urlTest + "&cfsid=" + item.cfsid,
                title = title,
                cid = item.cid
            )
        }
        // The tracking label is read from the list item's title text, which bind set to the same
        // title.
        LinkProvider(link).launch(
            context,
            "care_dashboard_info",
            listItem.tvTitle.text.toString(),
            "zone_info",
            "dashboard_accueil",
            cid = item.cid
        )
    }

}
