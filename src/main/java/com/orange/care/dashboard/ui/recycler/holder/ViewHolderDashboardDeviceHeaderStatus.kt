/*
 * Binds a dashboard row showing one device and an optional status block, all taken from the
 * DashboardDeviceHeaderStatus at the bound position. bind fills the title, labels, image,
 * accessibility description and click link, then hands the row to the MlbStatusHandler when one is
 * present. When there is no device, the whole row is hidden instead. Because views are reused,
 * bind resets the status view, labels and click listener before setting them again.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import app.analytics.LinkProvider
import app.common3.UiUtils
import app.core.resources.AbstractCoreSettings
import app.dashboard.holder.DeviceViewHolder
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.ui.recycler.data.DashboardDeviceHeaderStatus
import com.orange.care.equipment.ui.detail.holder.MlbStatusHandler
import com.orange.care.portfolio.model.PortfolioItemBrand
import dashboard.DashboardRecyclerAdapter
import com.orange.orangeetmoi.R

class ViewHolderDashboardDeviceHeaderStatus(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DeviceViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Replaced on each bind with the item's handler, which may be null; the status block is drawn
     * only when it is not null.
     */
    var statusHandler: MlbStatusHandler? = null

    private val otherElementsLayout = v.findViewById<RelativeLayout>(R.id.dashboard_item_rl_other_elts)
    private val labelsView = v.findViewById<TextView>(R.id.dashboard_new_item_tv_labels)
    private val deviceImage = v.findViewById<ImageView>(R.id.dashboard_new_item_iv_deviceImg)
    private val statusView: View = v.findViewById(R.id.dashboard_item_v_status)

    override fun bind(position: Int) {
        super.bind(position)

        // Every read casts the item again, so an item of any other type throws ClassCastException.
        this.device = (items[position] as DashboardDeviceHeaderStatus).item
        val contract = (items[position] as DashboardDeviceHeaderStatus).contract
        statusHandler = (items[position] as DashboardDeviceHeaderStatus).mlbStatusHandler
        val useYour = (items[position] as DashboardDeviceHeaderStatus).useYour

        // Reset on every bind so a reused row never keeps the status view of an earlier item.
        statusView.visibility = View.GONE

        if (device != null) {

            //Show all titleVue, imageVue & labelVue
            otherElementsLayout.visibility = View.VISIBLE

            val actions = device?.actions
            // True unless the section equals "entertainment", ignoring case; it is passed as
            // statusForDash below.
            val isAllowCopy = !"entertainment".equals(device?.section, true)
            // Analytics category, e.g. section "mobile" gives "zone_mobile"; a null section gives
            // "zone_null" through string concatenation.
            val itemCategory = "zone_" + device?.section

            //set name and number
            titleView.visibility = View.VISIBLE
            // E.g. useYour true, name "X" and a non-null id gives "Votre X" plus a newline and the
            // formatted number; a null id adds nothing.
            titleView.text = (if(useYour) "Votre ${device?.name}" else device?.name) + (if (device?.id == null) "" else "\n${UiUtils.formatPhoneNumber(device?.id)}")

            //multiple lines of information below number
            labelsView.visibility = View.GONE
            device?.content?.let {
                labelsView.visibility = View.VISIBLE
                // Each entry is followed by a newline, so the text ends with one; an empty list
                // still shows the label, with empty text.
                val buffer = StringBuffer()
                for (data in it) {
                    buffer.append(data).append("\n")
                }
                labelsView.text = buffer.toString()
            }

            //loading image view
            loadImage(device?.imageUrl, deviceImage)
            // Built after the labels are set so the description matches the visible text; when
            // labels are hidden only the title is used.
            itemLayout.contentDescription = if (labelsView.visibility == View.VISIBLE) "${titleView.text}, ${labelsView.text}" else titleView.text

            // The click listener is cleared first and only set again when a link exists, so a
            // recycled row without a link keeps no earlier listener.
            itemLayout.setOnClickListener(null)
            device?.link?.let {
                itemLayout.setSafeClickListener {
                    // device, link and title are read when the click happens, not at bind time, so
                    // a later rebind of this holder changes what is launched.
                    LinkProvider(device?.link).launchWithAnalyticsDefaults(context, trackingName, titleView.text.toString(), itemCategory, DASHBOARD_ZONE)
                }
            }

            // The status view is shown only here; contract.cid is read directly, so the contract
            // must not be null when a handler exists.
            statusHandler?.apply {
                statusView.visibility = View.VISIBLE
                // testIsInApp is true for a SOSH contract in a release build, or for a non-SOSH
                // contract in any other build.
                handleStatus(itemLayout, contract.cid, DASHBOARD_ZONE, "21001", pActions = actions, title = null, usageCategoryLabel = null,
                        usageLine = null, imgUrl = device?.imageUrl, bigResourceIconId = 0, dashboardContentTypeValue = trackingName,
                        statusBottomDividerValue = null, pItemContractInfo = null, loginName = UIUtils.getLoggedUserName(),
                        statusForDash = isAllowCopy,
                        testIsInApp = (AbstractCoreSettings.isReleaseBuild && contract.brand == PortfolioItemBrand.SOSH)
                                || (!AbstractCoreSettings.isReleaseBuild && contract.brand != PortfolioItemBrand.SOSH),
                        isDisplayForDashboard = true
                )
            }

        } else {
            //Hide the whole item when there is no device
            itemLayout.visibility = View.GONE
        }
    }

    /**
     * Loads a device image into a view, or hides the view when the URL is null or empty.
     */
    private fun loadImage(iconUrl : String?, imageView: ImageView) {
        //reset filters from previous loading
        imageView.colorFilter = null
        // The color filter is cleared first because a reused view may still carry one from an
        // earlier load.
        if (iconUrl.isNullOrEmpty()) {
            imageView.visibility  = View.GONE
        } else {
            imageView.visibility  = View.VISIBLE
            // Passes 0 as the placeholder argument.
            UiUtils.loadImageWithPlaceholder(context, imageView , iconUrl, 0)
        }
    }

    companion object {
        /**
         * Zone name sent with both the link analytics and the status handler.
         */
        private const val DASHBOARD_ZONE = "dashboard_accueil"
    }
}
