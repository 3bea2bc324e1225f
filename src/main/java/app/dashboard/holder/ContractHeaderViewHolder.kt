/*
 * Binds a dashboard header row for one contract, choosing between two layouts by the item's
 * section type. A "mobile" section fills the title row itself, with title text, an optional image
 * and an optional detail, and uses the brand image for the picto. Any other section hides that
 * row, shows the status view and passes the contract's data, an action list and a tracking name to
 * the status handler stored with the item; it uses the left picto image instead. Either way, the
 * contract's picto value then sets the chosen image's drawable, size and description.
 */
package app.dashboard.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common3.ImageLoader
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import com.orange.orangeetmoi.R
import com.orange.care.core.tools.UIUtils
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.dashboard.model.DashboardItemContract
import com.orange.care.dashboard.ui.recycler.data.DashboardItemHeader
import com.orange.care.equipment.ui.detail.holder.MlbStatusHandler
import com.orange.care.portfolio.model.PortfolioItemBrand
import dashboard.DashboardRecyclerAdapter

internal class ContractHeaderViewHolder(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View)
    : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Replaced on every bind. trackingName reads it, so trackingName must only run after bind has
     * set it.
     */
    internal lateinit var dashboardItem: DashboardItem
    internal var contract: DashboardItemContract? = null

    private val globalRow: LinearLayout = v.findViewById(R.id.dashboard_item_contract_header_ll_global)
    private val mainTitleRow: View = v.findViewById(R.id.dashboard_item_contract_header_rl_mainTitle)
    private val titleText: TextView = v.findViewById(R.id.dashboard_item_contract_header_tv_title)
    private val detailText: TextView = v.findViewById(R.id.dashboard_item_contract_header_tv_detail)
    private val brandImage: ImageView = v.findViewById(R.id.dashboard_item_contract_header_iv_brand)

    /**
     * Unlike the other views this one is nullable, so the non-mobile path reaches it through safe
     * calls and skips picto updates if the layout has no such view.
     */
    private var pictoImage: ImageView? = v.findViewById(R.id.dashboard_header_left_picto)
    private val contentImage: ImageView = v.findViewById(R.id.dashboard_item_contract_header_iv_img)
    private var mlbStatusHandler: MlbStatusHandler? = null

    private val mlbStatusView: View = v.findViewById(R.id.dashboard_item_contract_header_mlb_status)
    private val mlbStatusDivider: View = v.findViewById(R.id.dashboard_item_contract_header_mlb_status_divider)

    override fun bind(position: Int) {
        dashboardItem = (items[position] as DashboardItemHeader).item
        // When the item's handler is null, the non-mobile path still shows the status view but
        // passes it nothing to fill.
        mlbStatusHandler = (items[position] as DashboardItemHeader).mlbStatusHandler
        contract = dashboardItem.contract
        // Reset before branching because only the non-mobile path turns it back on, so a holder
        // reused for a mobile header does not keep it.
        mlbStatusView.visibility = View.GONE
        if (contract != null) {
            globalRow.visibility = View.VISIBLE
            var secondaryView: ImageView? = brandImage
            // Every section type other than exactly "mobile" takes the status-handler path, "home"
            // and "entertainment" included.
            if (dashboardItem.sectionType != "mobile") {
                mlbStatusView.visibility = View.VISIBLE
                mainTitleRow.visibility = View.GONE
                secondaryView = pictoImage
                // This is null when actionsKo is true, which is distinct from the empty list used
                // when the action lists themselves are missing. Entertainment sections take the TV
                // actions; all others take the merged internet actions.
                val mlbButtons = if (contract?.actionsKo == true) null else {
                        if (dashboardItem.sectionType == "entertainment")
                            contract?.mlbActions?.tvActions ?: emptyList()
                        else
                            contract?.mlbActions?.getInternetMerged() ?: emptyList()
                    }

                val needTitle = dashboardItem.sectionType != "entertainment"

                mlbStatusHandler?.let {
                    // The cid must be non-null here, or !! throws. A missing usage code falls back
                    // to a fixed default, and needTitle is false only for entertainment sections.
                    it.handleStatus(mlbStatusView, contract?.cid!!, "dashboard_accueil", contract?.usageCode
                            ?: "21001", null, mlbButtons, contract?.title?.text, null,
                            null, contract?.title?.imageUrl, 0,
                            trackingName(), mlbStatusDivider, contract?.itemContractInfo, UIUtils.getLoggedUserName(),
                            needTitle, if (!AbstractCoreSettings.isReleaseBuild) contract?.brand != PortfolioItemBrand.SOSH else contract?.brand == PortfolioItemBrand.SOSH, true)
                }
            } else {
                val debugMessage = "Do not use MlbStatusHandler for displaying " + contract?.title
                val title = contract?.title
                if (title == null) {
                    mainTitleRow.visibility = View.GONE
                } else if (TextUtils.isEmpty(title.text)) {
                    mainTitleRow.visibility = View.GONE
                } else {
                    mainTitleRow.visibility = View.VISIBLE
                    titleText.text = title.text
                    titleText.visibility = View.VISIBLE
                    // The title image is shown only when its URL is non-null and showImg is true;
                    // if either check fails, it is hidden.
                    if (null == title.imageUrl) {
                        contentImage.visibility = View.GONE
                    } else {
                        if (contract?.showImg == true) {
                            contentImage.visibility = View.VISIBLE
                            ImageLoader.loadImage(
                                title
                                    .imageUrl, contentImage, 0, context
                            )
                        } else {
                            contentImage.visibility = View.GONE
                        }
                    }

                    if (!TextUtils.isEmpty(title.detail)) {
                        detailText.text = title.detail
                        detailText.visibility = View.VISIBLE
                    } else {
                        detailText.visibility = View.GONE
                    }
                }
            }
            // Hidden first and shown only for a non-null picto, so a contract without one clears a
            // picto left by an earlier bind.
            secondaryView?.visibility = View.GONE
            val picto = contract?.picto
            if (picto != null) {
                secondaryView?.visibility = View.VISIBLE
                // Each of the two recognised values sets the drawable, makes the view a square of
                // its matching dimension and sets the accessibility description.
                if (picto == "SOSH") {
                    secondaryView?.setImageResource(
                        UiUtils.getResourceIdFromAttr(
                            context, R.attr.brand_picto_sosh
                        )
                    )
                    secondaryView?.layoutParams?.height = context.resources.getDimension(R.dimen.brand_picto_sosh_size)
                        .toInt()
                    secondaryView?.layoutParams?.width = context.resources.getDimension(R.dimen.brand_picto_sosh_size)
                        .toInt()
                    secondaryView?.contentDescription = context.getString(R.string.dashboard_tag_sosh)
                } else if (picto == "ORANGE") {
                    secondaryView?.setImageResource(
                        UiUtils.getResourceIdFromAttr(
                            context, R.attr.brand_picto_orange
                        )
                    )
                    secondaryView?.layoutParams?.height = context.resources.getDimension(R.dimen.brand_picto_orange_size)
                        .toInt()
                    secondaryView?.layoutParams?.width = context.resources.getDimension(R.dimen.brand_picto_orange_size)
                        .toInt()
                    secondaryView?.contentDescription = context.getString(R.string.dashboard_tag_orange)
                }
            }
        } else {
            // A header with no contract hides the whole row; binding a contract shows it again.
            globalRow.visibility = View.GONE
        }
    }

    /**
     * The "home" and "entertainment" section types each get their own tracking name; every other
     * type, "mobile" included, gets the mobile name.
     */
    private fun trackingName(): String {
        return if (dashboardItem.sectionType == "home") {
            "care_dashboard_maison"
        } else if (dashboardItem.sectionType == "entertainment") {
            "care_dashboard_tv-divertissement"
        } else {
            "care_dashboard_mobile"
        }
    }

    companion object

}
