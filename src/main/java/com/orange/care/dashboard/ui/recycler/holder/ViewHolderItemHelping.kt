/*
 * Binds a "helping" dashboard item into an Ob1RelationalPush view. It sets the title, up to three
 * labels and an image loaded at a width-adjusted URL. A click on the push's first child posts a
 * "click" capping event and then launches the item's link through LinkProvider. The three label
 * fields are shared state between setLabels and bind.
 */
package com.orange.care.dashboard.ui.recycler.holder

import app.analytics.LinkProvider
import android.view.View
import android.widget.ImageView
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardItemHelping
import com.orange.ob1.ui.Ob1RelationalPush
import app.common3.ImageLoader
import app.common3.UiUtils
import app.core.resources.ViewIds
import dashboard.DashboardRecyclerAdapter
import notification.NotifCenterModule
import app.dashboard.holder.DashboardViewHolder

class ViewHolderItemHelping(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View) : DashboardViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Scratch fields that setLabels fills on each bind. They are read immediately afterwards by
     * setTitleAndLabels.
     */
    private var firstLabel: String? = null
    private var secondLabel: String? = null
    private var thirdLabel: String? = null

    private val rootView = v
    /**
     * The holder's root view must itself be an Ob1RelationalPush, or construction throws on this
     * cast.
     */
    private val helpingPush = v as Ob1RelationalPush

    override fun bind(position: Int) {
        val imageView = helpingPush.findViewById<ImageView>(ViewIds.startIconView)
        (items[position] as DashboardItemHelping).apply {
            // Must run before setTitleAndLabels, which reads the fields it fills.
            setLabels(this.content)
            helpingPush.setTitleAndLabels(this.label, firstLabel, secondLabel, thirdLabel)
            ImageLoader.loadImage(UiUtils.buildImageUrlForWidth(this.imgUrl, context), imageView, 0, context)

            val link = this.link

            // The listener goes on the first child, not on the push view itself.
            helpingPush.getChildAt(0).setSafeClickListener {
                // The capping event is posted before the link launches, on every click.
                NotifCenterModule.notifCenterManager.postCappingIfTracked("click", this.code, this.advTracker, this.cid)
                LinkProvider(link).launch(
                    context,
                    "care_dashboard_top_helping",
                    this.code,
                    "zone_info",
                    "dashboard_accueil",
                    cid = this.cid

                )
            }
        }
    }

    /**
     * Copies at most the first three entries into the label fields. For example, ["a","b"] gives
     * a, b, null, and ["a","b","c","d"] gives a, b, c, dropping "d". Null or an empty list leaves
     * all three null.
     */
    private fun setLabels(itemHelpingLabels: ArrayList<String>?) {
        // Resetting first stops labels from an earlier item surviving when the new item has fewer
        // entries.
        firstLabel = null
        secondLabel = null
        thirdLabel = null
        if (itemHelpingLabels != null) {
            if (itemHelpingLabels.size == 1)
                firstLabel = itemHelpingLabels[0]
            if (itemHelpingLabels.size == 2) {
                firstLabel = itemHelpingLabels[0]
                secondLabel = itemHelpingLabels[1]
            }
            if (itemHelpingLabels.size > 2) {
                firstLabel = itemHelpingLabels[0]
                secondLabel = itemHelpingLabels[1]
                thirdLabel = itemHelpingLabels[2]
            }
        }
    }


}
