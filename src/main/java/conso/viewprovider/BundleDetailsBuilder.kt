/*
 * Builds the expandable detail view for one consumption bundle. A group layout is inflated, a root
 * layout holding a hidden text column is nested inside it, and both are filled from the bundle's
 * details. createBundleView is the plain entry point and passes forHF false to buildBundleLayout;
 * with forHF true an out-of-plan button is also added. Text rows go into the column in a fixed
 * order: additional-part labels, then detail texts, then additional-part values. A card from the
 * family's pushAster is appended last. Its button opens a link, while the out-of-plan button logs
 * an analytics event and starts the user-activity screen.
 */
package conso.viewprovider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import app.analytics.LinkProvider

import com.orange.care.conso.model.BundleDetails
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Family
import com.orange.care.conso.ui.ConsumptionUserActivityActivity
import com.orange.care.core.tools.analytics.AnalyticsManager

import com.orange.orangeetmoi.R
/**
 * Holds no state. Each call inflates a fresh view tree without a parent, so the caller must attach
 * the returned view itself, as BundleViewProvider does with its collapse layout.
 */
object BundleDetailsBuilder {

    // build the detail view of a bundle
    fun createBundleView(
        context: Context, contractId: String?, selectedEquipmentType: String?,
        consumptionBundle: ConsumptionBundle?, family: Family?, scrollView: ScrollView?, startDate: String?
    ): View {
        // Always passes forHF false, so views built here never get the out-of-plan button, and a
        // pushAster card keeps the margins from its layout.
        return buildBundleLayout(
            context, contractId, selectedEquipmentType,
            consumptionBundle, family, false, scrollView, startDate
        )
    }

    // receive a bundle and format it into a view layout
    fun buildBundleLayout(
        context: Context, contractId: String?,
        selectedEquipmentType: String?, consumptionBundle: ConsumptionBundle?,
        family: Family?, forHF: Boolean, scrollView: ScrollView?, startDate: String?
    ): View {
        val inflater = LayoutInflater.from(context)
        // Inflated with a null root, so the layout's own root layout params are dropped and the
        // view that receives it decides its sizing.
        val rootView = inflater.inflate(R.layout.bundle_group_layout, null) as LinearLayout
        val outerLinearLayout = inflater.inflate(R.layout.linearlayout_root, null)
        // Focusable so the details block can take focus on its own. It also keeps its own pressed
        // and focused state instead of copying the parent's.
        outerLinearLayout.isDuplicateParentStateEnabled = false
        outerLinearLayout.isFocusable = true
        rootView.addView(outerLinearLayout)

        val collapseLayout = outerLinearLayout.findViewById<View>(R.id.ll_detail_texts) as LinearLayout
        // Cleared and hidden first. Each helper below sets it VISIBLE only when it actually adds a
        // row, so a bundle with no texts leaves the column GONE.
        collapseLayout.removeAllViews()
        collapseLayout.visibility = LinearLayout.GONE

        // Collapsibles go into rootView after the text block, while text rows go into
        // collapseLayout. Without bundleDetails only the optional button and card are added.
        if (consumptionBundle?.bundleDetails != null) {
            CollapsibleViewProvider.addCollapsibles(
                context, consumptionBundle.bundleDetails!!.bundleCollapsibles,
                rootView, forHF, scrollView, contractId
            )
            // The order of these three calls is the order of the rows on screen. Labels come first
            // and values last, so a part's label and its state are not next to each other.
            addAdditionalPartLabels(
                consumptionBundle.bundleDetails!!, inflater, collapseLayout
            )
            addDetailTexts(consumptionBundle.bundleDetails!!, inflater, collapseLayout)
            addAdditionalPartValues(
                consumptionBundle.bundleDetails!!, inflater, collapseLayout
            )
        }

        // Only the forHF path offers the out-of-plan detail screen.
        if (forHF) {
            addOutOfPlanButton(
                context, inflater, rootView, contractId, selectedEquipmentType, consumptionBundle, family, startDate
            )
        }

        // Added after everything else, so the card always sits at the bottom of rootView.
        addPushAsterCard(family, inflater, rootView, forHF, context, contractId)
        return rootView
    }

    private fun addAdditionalPartLabels(
        consumptionBundleDetail: BundleDetails,
        inflater: LayoutInflater,
        llDetailTexts: LinearLayout
    ) {
        // A null or empty list adds nothing and leaves the column's visibility as it was.
        if (consumptionBundleDetail.additionalParts != null && !consumptionBundleDetail.additionalParts!!.isEmpty()) {
            consumptionBundleDetail.additionalParts!!.forEach {
                // A part is shown when either text is set; a missing one is left out, e.g. main
                // text "Extra" with no additional text gives "Extra".
                if (it.mainText != null || it.additionalText != null) {
                    val detailTextView = inflater.inflate(R.layout.bundle_detail_text_layout, null, false)
                    val tvDetailText = detailTextView.findViewById<TextView>(R.id.tv_detail_text)
                    val detailText = listOfNotNull(it.mainText, it.additionalText).joinToString(" ")
                    tvDetailText.text =
                        if (detailText.isNotEmpty() && detailText.length > 1) detailText.substring(0, 1)
                            .uppercase() + detailText.substring(1) else detailText.uppercase()
                    llDetailTexts.addView(detailTextView)
                    llDetailTexts.visibility = LinearLayout.VISIBLE
                }
            }
        }
    }

    /**
     * Builds the value rows from each part's state, with the same first-letter capitalization as
     * the labels.
     */
    private fun addAdditionalPartValues(
        consumptionBundleDetail: BundleDetails,
        inflater: LayoutInflater,
        llDetailTexts: LinearLayout
    ) {
        if (consumptionBundleDetail.additionalParts != null && !consumptionBundleDetail.additionalParts!!.isEmpty()) {
            consumptionBundleDetail.additionalParts!!.forEach {
                // Parts with a null state are skipped, so the number of value rows can differ from
                // the number of label rows.
                val detailText = it.state
                if (detailText != null) {
                    val detailTextView = inflater.inflate(R.layout.bundle_detail_text_layout, null, false)
                    val tvDetailText = detailTextView.findViewById<TextView>(R.id.tv_detail_text)
                    tvDetailText.text = detailText
                    tvDetailText.text =
                        if (detailText.isNotEmpty() && detailText.length > 1) detailText.substring(0, 1)
                            .uppercase() + detailText.substring(1) else detailText.uppercase()
                    llDetailTexts.addView(detailTextView)
                    llDetailTexts.visibility = LinearLayout.VISIBLE
                }
            }
        }
    }

    private fun addDetailTexts(
        consumptionBundleDetail: BundleDetails,
        inflater: LayoutInflater,
        llDetailTexts: LinearLayout
    ) {
        // Unlike the parts above, every entry becomes a row here, including null ones.
        if (consumptionBundleDetail.detailTexts != null && !consumptionBundleDetail.detailTexts!!.isEmpty()) {
            consumptionBundleDetail.detailTexts!!.forEach {
                val detailTextView = inflater.inflate(R.layout.bundle_detail_text_layout, null, false)
                val tvDetailText = detailTextView.findViewById<TextView>(R.id.tv_detail_text)
                // A null entry becomes an empty row, yet it still makes the column visible.
                val detailText = it ?: ""
                tvDetailText.text = if (detailText.isNotEmpty() && detailText.length > 1) detailText.substring(
                    0,
                    1
                )
                    .uppercase() + detailText.substring(1) else detailText.uppercase()
                llDetailTexts.addView(detailTextView)
                llDetailTexts.visibility = LinearLayout.VISIBLE
            }
        }
    }

    private fun addOutOfPlanButton(
        context: Context, inflater: LayoutInflater, rootView:
        LinearLayout, contractId: String?, selectedEquipmentType: String?,
        consumptionBundle: ConsumptionBundle?,
        family: Family?, startDate: String?
    ) {
        // Inflated against rootView without attaching, so its LinearLayout params come from
        // rootView; the view is then added explicitly below.
        val outOfPlanButton = inflater.inflate(R.layout.layout_button_out_of_plan, rootView, false)
        outOfPlanButton.findViewById<Button>(R.id.btn_out_of_plan).setOnClickListener { view ->
            openOutOfPlanDetail(
                    contractId, context, selectedEquipmentType, consumptionBundle, family, startDate, view
            )
        }
        rootView.addView(outOfPlanButton)

    }

    private fun openOutOfPlanDetail(
        contractId: String?, context: Context,
        selectedEquipmentType: String?, consumptionBundle: ConsumptionBundle?,
        family: Family?, startDate: String?, view: View
    ) {
        // The analytics event is sent before the activity starts and carries the contract id as
        // cid.
        AnalyticsManager.sendSelectContent(
            "detail", "voir le detail du hors forfait",
            "hors_forfait", "suivi_conso", cid = contractId
        )

        // "outofplan" selects the activity's mode; BundleViewProvider opens the same activity with
        // "refill".
        context.startActivity(
            ConsumptionUserActivityActivity.createIntent(
                context, contractId, selectedEquipmentType, // equipment.type
                consumptionBundle, family, "outofplan", startDate
            )
        )
    }

    private fun addPushAsterCard(
        family: Family?, inflater: LayoutInflater, rootView:
        LinearLayout, forHF: Boolean, context: Context, contractId: String?
    ) {
        // No pushAster means no card is added at all.
        if (family?.pushAster != null) {
            val pushAsterCard = inflater.inflate(R.layout.bundle_pushaster_card_layout, rootView, false)
            if (forHF) {
                // This cast holds because the card was inflated with rootView, a LinearLayout, as
                // parent. Only forHF cards get the vertical margins.
                val params = pushAsterCard.layoutParams as LinearLayout.LayoutParams
                val margins = context.resources.getDimensionPixelSize(R.dimen.bundle_margin_horizontal)
                params.setMargins(0, margins, 0, margins)
                pushAsterCard.layoutParams = params
            }

            // The card's alert area is always hidden in this view.
            pushAsterCard.findViewById<View>(R.id.ll_alert).visibility = LinearLayout.GONE

            val pushAster = family.pushAster
            pushAsterCard.findViewById<TextView>(R.id.tv_pushaster_title).text = pushAster!!.title
            pushAsterCard.findViewById<Button>(R.id.btn_pushaster_action).text = family.pushAster!!.actionLabel

            // Without a link the button still shows its label, but tapping it does nothing.
            if (pushAster.link != null) {
                pushAsterCard.findViewById<Button>(R.id.btn_pushaster_action).setOnClickListener { view
                    ->
                    openPushAsterLink(
                            family, context, contractId, view
                    )
                }
            }

            rootView.addView(pushAsterCard)
        }
    }

    private fun openPushAsterLink(
        family: Family, context: Context,
        contractId: String?, view: View
    ) {
        // family.pushAster is read again at click time, so the link comes from whatever pushAster
        // the family holds when the button is tapped.
        val linkProvider = LinkProvider(family.pushAster!!.link)
        linkProvider.launchWithAnalyticsDefaults(
            context, cid = contractId
        )
    }
}
