/*
 * Shows a mixed list of consumption-report rows in a RecyclerView: String items become message
 * banners, Offer items become tappable offer rows, and Equipment items become either a short
 * no-consumption notice or a full block of per-usage bar charts. getItemViewType picks a row type
 * from each item's runtime class, onCreateViewHolder inflates the matching layout, and each
 * holder's onBindViewHolder reads its item back from the shared mDataset by position. Taps on
 * filters, usages and offers go to the optional listener, and nothing is called when that listener
 * is null.
 */
package com.orange.care.consumptionreport.ui

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.orange.care.consumptionreport.model.ConsumptionReport
import com.orange.care.consumptionreport.model.Equipment
import com.orange.care.consumptionreport.model.Offer
import com.orange.care.consumptionreport.model.Usage
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.ob1.ui.Ob1ListItem
import com.orange.ob1.ui.Ob1MessageView

import app.common3.UiUtils
import consumptionreport.UsageChartHelper
import consumptionreport2.EquipmentActionListener
import com.orange.orangeetmoi.R
internal class BDCHomeRecyclerAdapter(private val mConsumptionReport: ConsumptionReport,
                                      private val mDataset: List<Any>,
                                      private val mContext: FragmentActivity,
                                      private val mGeoFilterDialogCallback: EquipmentActionListener?)
    : RecyclerView.Adapter<BDCHomeRecyclerAdapter.BaseViewHolder2>() {




    /**
     * An Equipment with a null or empty noConsumptionLabel gets the chart row (2), and any label
     * text sends it to the notice row (1). An Int item is returned as its own type, so a dataset
     * entry of 6 becomes a thin divider row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = mDataset[position]) {
            is String -> ITEM_MESSAGE
            is Offer -> ITEM_OFFER
            is Equipment -> if (TextUtils.isEmpty(item.noConsumptionLabel)) ITEM_BDC_VIEW else ITEM_BDC_MESSAGE
            is Int -> item
            else -> 5
        }
    }

    override fun getItemCount() = mDataset.size

    /**
     * Each holder casts mDataset[position] to the class that getItemViewType saw, so the list must
     * still hold the same item at that position when binding happens.
     */
    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) = holder.onBindViewHolder(position)


    /**
     * Each view type maps to exactly one layout. Inflating with attachToRoot false leaves
     * attaching the view to the RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        return when (viewType) {
            ITEM_BDC_MESSAGE -> EquipmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cr2_no_consumption_equipment, parent, false))
            ITEM_BDC_VIEW -> ViewHolderBdc(LayoutInflater.from(parent.context).inflate(R.layout.list_item_bdc_equipment, parent, false))
            ITEM_MESSAGE -> MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_message_view, parent, false))
            ITEM_OFFER -> ViewHolderOffer(LayoutInflater.from(parent.context).inflate(R.layout.list_item_bdc_offer, parent, false))
            ITEM_BDC_VIEW_THIN_DIVIDER -> ThinDividerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_separator_thin, parent, false))
            else -> null!!
        }
    }

    /**
     * These are the view-type ids and only need to be distinct. ITEM_BDC_VIEW_THIN_DIVIDER also
     * matches raw Int entries in the dataset.
     */
    companion object {
        private const val ITEM_MESSAGE = 3
        private const val ITEM_BDC_VIEW = 2
        private const val ITEM_BDC_VIEW_THIN_DIVIDER = 6
        private const val ITEM_BDC_MESSAGE = 1
        private const val ITEM_OFFER = 4
    }

    /**
     * Lets the adapter bind every row through one abstract call. Being inner gives subclasses
     * access to mDataset, mContext and the listener.
     */
    abstract inner class BaseViewHolder2(v: View?) : RecyclerView.ViewHolder(v!!) {
        abstract fun onBindViewHolder(position: Int)
    }

    /**
     * Inflates one usage row under the parent without attaching it, fills it from usage.summary,
     * and feeds its chart with bars built from the summary graphics in the page's colour. It
     * dereferences mConsumptionReport.page, so callers check page first, as ViewHolderBdc does.
     */
    private fun buildUsageView(bdcEquipmentLayout: LinearLayout, usage: Usage, equipmentId: String?): View {
        val usageView = LayoutInflater.from(mContext).inflate(R.layout.list_item_usage_detail, bdcEquipmentLayout, false)

        val barData: BarData?
        val colorValue = mConsumptionReport.page!!.colorValue

        // When the summary has no graphics, barData stays null and the chart is given null data.
        barData = usage.summary!!.graphics?.let { UsageChartHelper.buildBarData(it, colorValue) }

        val usageBarChart: BarChart = usageView.findViewById(R.id.usage_chart)
        val usageTitle = usageView.findViewById<TextView>(R.id.usage_title)
        val usageText = usageView.findViewById<TextView>(R.id.usage_text)
        val usageIcon = usageView.findViewById<ImageView>(R.id.usage_icon)

        usageTitle.text = usage.summary!!.title
        usageTitle.contentDescription = usage.summary!!.title
        usageText.text = usage.summary!!.consumptionLabel
        // Screen readers hear the consumption label followed by a comma and the localised details
        // text.
        usageText.contentDescription = (usage.summary!!.consumptionLabel+", "+ mContext.resources.getString(R.string.core_details))


        // The icon is chosen from the summary code together with the equipment id, then tinted
        // with the theme's orangeColor attribute.
        usageIcon.setImageResource(UsageChartHelper.getUsageColor(mContext, usage.summary!!.code, equipmentId))
        usageIcon.setColorFilter(UiUtils.getColorFromAttr(mContext, R.attr.orangeColor))
        UsageChartHelper.styleChart(usageBarChart)
        usageBarChart.setData(barData)
        return usageView
    }

    /**
     * Row for equipment that has a no-consumption label: it shows only the id and that label.
     */
    private inner class EquipmentViewHolder(v: View) : BaseViewHolder2(v) {
        val equipmentId: TextView = v.findViewById(R.id.bdc_equipment_id)
        private val noConsumptionLabel: TextView = v.findViewById(R.id.bdc_equipment_no_com)

        override fun onBindViewHolder(position: Int) {
            val equipment = mDataset[position] as Equipment
            equipmentId.text = equipment.id
            noConsumptionLabel.text = equipment.noConsumptionLabel
        }
    }

    private inner class ViewHolderBdc(v: View) : BaseViewHolder2(v) {
        var equipmentId: TextView = v.findViewById(R.id.bdc_equipment_id)
        var filterView: TextView = v.findViewById(R.id.bdc_equipment_filter)
        var filterView2: TextView = v.findViewById(R.id.bdc_equipment_filter2)
        var usageLayout: LinearLayout = v.findViewById(R.id.bdc_usage_layout)
        var filterLayout: RelativeLayout = v.findViewById(R.id.bdc_equipment_filter_layout)
        var filterImage: ImageView = v.findViewById(R.id.bdc_equipment_filter_img)


        override fun onBindViewHolder(position: Int) {
            val equipment = mDataset[position] as Equipment


                // Only a null or empty label gets this far through getItemViewType, because any
                // other label is routed to ITEM_BDC_MESSAGE. So for rows of this type, the check
                // always passes.
                if (TextUtils.isEmpty(equipment.noConsumptionLabel)) {
                    equipmentId.text = equipment.id

                    // The image is hidden first because holders are recycled, and it is shown
                    // again only when the equipment has more than one geographical filter.
                    filterImage.visibility = View.GONE

                    // With two or more filters, a tap on the filter area asks the listener to show
                    // equipment details. With fewer, the click listener and the drawables are
                    // cleared, so a recycled row keeps no stale tap target.
                    if (equipment.geographicalFilters.size > 1) {
                        filterImage.visibility = View.VISIBLE
                        filterLayout.setSafeOnClickListener {
                            mGeoFilterDialogCallback?.onEquipmentDetails(equipment)
                        }
                    } else {
                        filterLayout.setOnClickListener(null)
                        filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }

                    // The default of the first filter is written back into the Equipment, so later
                    // binds reuse it. geographicalFilters must be non-empty when nothing is
                    // selected yet.
                    if (equipment.selectedFilter == null) {
                        equipment.selectedFilter = equipment.geographicalFilters[0]
                    }
                    val filter = equipment.selectedFilter
                    // The nested filter's label goes in the first view, and the selection's own
                    // label goes in filterView2.
                    filterView.text = filter!!.filter!!.label
                    filterView.contentDescription = filterView.context.resources.getString(R.string.core_details) + " - " + filter.filter!!.label

                    filterView2.text = filter.label


                    // Usage rows are built only when a page exists, because buildUsageView reads
                    // its colour. removeAllViews drops the rows left from the holder's previous
                    // bind.
                    if (mConsumptionReport.page != null) {
                        val usages = filter.usages
                        usageLayout.removeAllViews()
                        for (i in usages.indices) {
                            val usage = usages[i]
                            val usageView = buildUsageView(usageLayout, usage, equipment.id)

                            // Only the last usage hides its separator: with three usages, only i
                            // == 2 does.
                            if (i == usages.size - 1) {
                                usageView.findViewById<View>(R.id.usage_separator).visibility = View.GONE
                            }
                            // The listener receives the equipment, the usage and the tapped row
                            // view.
                            usageView.setSafeOnClickListener {
                                mGeoFilterDialogCallback?.onUsageClicked(equipment, usage, usageView)
                            }
                            usageLayout.addView(usageView)
                        }
                    }

                }



        }
    }

    /**
     * Shows a String dataset item as the title of the message view.
     */
    private inner class MessageViewHolder(v: View) : BaseViewHolder2(v) {

        var messageView: Ob1MessageView

        init {
            messageView = v.findViewById(R.id.ob1_common_message_view)
        }

        override fun onBindViewHolder(position: Int) {
            val message = mDataset[position] as String
            messageView.setTitle(message)
        }
    }

    /**
     * Offer row with a title, a bold label, a tinted advantages icon, a chevron and a description.
     * A tap forwards the offer to the listener.
     */
    private inner class ViewHolderOffer(v: View) : BaseViewHolder2(v) {
        val title: TextView = v.findViewById(R.id.bdc_offer_title)
        val listItem: Ob1ListItem = v.findViewById(R.id.cfe_status)
        val container: View = v.findViewById(R.id.bdc_segmented_icon_text_cv)

        override fun onBindViewHolder(position: Int) {
            val offer = mDataset[position] as Offer
            title.text = offer.title
            listItem.tvTitle.text = offer.label
            // Passing the current typeface keeps its family while forcing bold.
            listItem.tvTitle.setTypeface(listItem.tvTitle.getTypeface(), Typeface.BOLD)
            listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(mContext, R.attr.iconAdvantages))
            listItem.ivDrawableLeft.setColorFilter(UiUtils.getColorFromAttr(mContext, R.attr.orangeColor))
            listItem.ivDrawableLeft.visibility = View.VISIBLE

            listItem.showChevron(true)
            listItem.setDescription(offer.detailLabel)
            listItem.setSafeOnClickListener {
                mGeoFilterDialogCallback?.showOffer(offer)
            }
        }
    }

    /**
     * Used for Int dataset entries equal to 6. Its layout carries no data.
     */
    private inner class ThinDividerViewHolder(v: View) : BaseViewHolder2(v) {
        @Suppress("EmptyFunctionBlock")
        override fun onBindViewHolder(position: Int) {
            // a thin separator line, nothing to bind
        }
    }


}
