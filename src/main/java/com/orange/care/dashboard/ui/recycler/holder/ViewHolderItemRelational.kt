/*
 * Binds a relational recommendation entry into an Ob1ListItem, or hides the row when the item has
 * no relational data. bind sets layout margins by position and shows or hides the title,
 * description and left icon according to which fields are present. It wires a tap that reports
 * select analytics, posts a click capping event and launches the link. It also reports a display
 * event on every bind. buildRecoCode produces the code used by both the click and display events.
 */
package com.orange.care.dashboard.ui.recycler.holder

import dashboard.DashboardRecyclerAdapter
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.model.DashboardItem
import com.orange.care.reco.model.RecoStructure
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.utils.Ob1UIUtils
import app.common3.ImageLoader
import app.dashboard.holder.DashboardViewHolder
import app.analytics.LinkProvider
import notification.NotifCenterModule
import app.core.resources.AttrIds
import app.core.resources.DimenRes

class ViewHolderItemRelational(
    dashboardRecyclerAdapter: DashboardRecyclerAdapter,
    view: View,
    context: Context
) : DashboardViewHolder(dashboardRecyclerAdapter, view) {

    private val listItem = view as Ob1ListItem

    override fun bind(position: Int) {
        val relational = (items[position] as DashboardItem).relational
        relational?.let {
            listItem.visibility = View.VISIBLE

            // New layout params are assigned on every bind. Only position 0 gets the top margin
            // from relational_top_margin. Other positions are set back to zero, so a recycled row
            // that once sat at position 0 loses that margin.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (position == 0) {
                val topMargin = context.resources.getDimensionPixelSize(DimenRes.relational_top_margin)
                layoutParams.setMargins(0, topMargin, 0, 0)
                listItem.layoutParams = layoutParams
            } else {
                layoutParams.setMargins(0, 0, 0, 0)
                listItem.layoutParams = layoutParams
            }

            if (relational.label != null) {
                listItem.tvTitle.visibility = View.VISIBLE
                listItem.tvTitle.text = relational.label
            } else {
                listItem.tvTitle.visibility = View.GONE
                listItem.tvTitle.text = ""
            }

            // Unlike the title, a hidden description keeps its earlier text. The color is
            // reapplied from the theme attribute each time the description is shown.
            if (relational.content != null) {
                listItem.tvDescription.visibility = View.VISIBLE
                listItem.tvDescription.text = relational.content
                listItem.tvDescription.setTextColor(Ob1UIUtils.getRessourceColor(context, AttrIds.description_text_color))
            } else {
                listItem.tvDescription.visibility = View.GONE
            }

            // The left icon is shown only when an image resolves; without one it is hidden.
            if (relational.getImgResParsed(context) != null) {
                // getImgResParsed is called again at each use, here and in the click and display
                // events, rather than stored.
                ImageLoader.loadImage(relational.getImgResParsed(context), listItem.ivDrawableLeft, 0, context)
                listItem.ivDrawableLeft.visibility = View.VISIBLE
            } else {
                listItem.ivDrawableLeft.visibility = View.GONE
            }

            // Without a link the listener is cleared, so a recycled row does not keep an earlier
            // listener.
            if (relational.link != null) {
                listItem.setSafeClickListener {
                    // Analytics uses the title text shown on screen, which is empty if label
                    // was null and the title hidden.
                    AnalyticsManager.sendSelectContent(SCREEN, listItem.tvTitle.text.toString(), "dashboard_accueil", "zone_entrees", cid = relational.cid)
                    // Click capping is posted before the link launches, with the same code and
                    // image as the display event.
                    NotifCenterModule.getManager().postCappingWithImage("click", AnalyticsManager.topRelationnelSource, buildRecoCode(relational), relational.getImgResParsed(context), relational.advTracker, relational.cid)
                    LinkProvider(relational.link!!).launchWithAnalyticsDefaults(context, cid = relational.cid)
                }
            } else {
                listItem.setOnClickListener(null)
            }
            // Display is reported on each bind that has relational data, whether or not a link
            // exists.
            AnalyticsManager.sendAdvise("display", AnalyticsManager.topRelationnelSource, buildRecoCode(relational), relational.getImgResParsed(context), relational.advTracker)
        } ?: run { listItem.visibility = View.GONE }
    }

    /**
     * Example: code "A" with secondaryCode "B" gives "A,B". A null secondaryCode gives "A". A null
     * code gives null whatever secondaryCode holds.
     */
    private fun buildRecoCode(recoStructure: RecoStructure): String? {
        return if (recoStructure.code != null && recoStructure.secondaryCode != null) {
            recoStructure.code + "," + recoStructure.secondaryCode
        } else {
            recoStructure.code
        }
    }

    companion object {
        const val SCREEN = "care_dashboard_entrees"
    }
}
