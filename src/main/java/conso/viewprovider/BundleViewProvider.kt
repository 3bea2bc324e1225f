/*
 * Builds the summary card for one bundle of a family and appends it to a given parent. With a
 * bundle, it fills in the usage, quantity-left and additional texts, the alert icon, the top-up
 * button and an optional gauge, and sets accessibility descriptions. It then attaches the
 * collapsible details from BundleDetailsBuilder, wired to BundleDetailsToggle, and sets up the
 * user-activity button. With a null bundle it shows the family's partial message instead. Text
 * views with null or empty text are hidden through setTextOrHide. Top-up opens a link through
 * ConsoUiUtils, while user activity logs an analytics event and starts the user-activity screen in
 * "refill" mode.
 */
package conso.viewprovider

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.orange.care.conso.model.ButtonElement
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Equipment
import com.orange.care.conso.model.Family
import com.orange.care.conso.model.GaugeInfo
import com.orange.care.conso.ui.ConsumptionUserActivityActivity
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.AnimateProgressBar
import com.orange.ob1.utils.Ob1UIUtils

import app.common3.AppLogger
import app.common3.UiUtils

import com.orange.orangeetmoi.R
import conso.ui.ConsoUiUtils

// provide a view representation of a bundle

object BundleViewProvider {

    /**
     * Tag used for the verbose and error log lines of this object.
     */
    private const val TAG = "BundleViewProvider"

    // add the bundle view to the parent view
    @JvmStatic
    fun addBundleView(
        context: Context,
        parent: ViewGroup,
        contractId: String,
        equipment: Equipment,
        family: Family,
        bundle: ConsumptionBundle?,
        scrollView: ScrollView,
        startDate: String?
    ) {
        AppLogger.verbose(TAG, "addBundleView=" + bundle)
        val inflater = LayoutInflater.from(context)
        // Inflated against parent without attaching; the view is only added at the end, once every
        // child has been bound.
        val containerView =
            inflater.inflate(R.layout.layout_bundle_summary, parent, false)
        containerView.isFocusable = true
        val llToggleContent = containerView.findViewById<LinearLayout>(R.id.ll_toggle_content)
        val collapseLayout = containerView.findViewById<LinearLayout>(R.id.collapse_layout)

        val tvUsage =
            containerView.findViewById<TextView>(R.id.tv_usage_amount)
        val tvAmount =
            containerView.findViewById<TextView>(R.id.tv_left_amount)
        val tvAlertMessage = containerView.findViewById<TextView>(R.id.tv_alert)
        val ivAlert = containerView.findViewById<ImageView>(R.id.iv_alert)
        val tvAdditional =
            containerView.findViewById<TextView>(R.id.tv_additional)
        val llGaugeInfo = containerView.findViewById<View>(R.id.ll_gauge_info)
        val userActivityButton = containerView.findViewById<Button>(R.id.btn_user_activity)
        if (bundle != null) {
            llToggleContent.visibility = LinearLayout.VISIBLE
            // bundleSummary is asserted non-null for any non-null bundle here and in the calls
            // below.
            if (bundle.bundleSummary!!.usageText != null) {
                setTextOrHide(tvUsage, bundle.bundleSummary!!.usageText)
            } else {
                tvUsage.visibility = View.GONE
            }


            // Reused below for the gauge's content description, not only for the text.
            val amountText = buildQuantityLeftText(context, bundle)

            setTextOrHide(tvAmount, amountText)
            // The icon is only ever shown here; otherwise it keeps the visibility set in the
            // layout.
            if (bundle.bundleSummary!!.isDisplayAlertIcon) {
                ivAlert.visibility = View.VISIBLE
            }
            setTextOrHide(tvAdditional, bundle.bundleSummary!!.additionalText)
            bindTopupButton(
                context,
                bundle, containerView, contractId
            )
            if (bundle.bundleSummary!!.isDisplayGauge) {
                llGaugeInfo.visibility = View.VISIBLE
                bundle.gaugeInfo?.let {
                    // E.g. amount "2 Go" and gauge to "20 Go" give "2 Go" + the description string
                    // + "20 Go". This survives updateContentDescriptions only when tvUsage is
                    // empty, because that method touches just the first non-empty view.
                    tvAmount.contentDescription = amountText + context.getString(R.string.bundle_summary_quantity_progressbar_description) + it.to
                }
                // Passes true, so an AnimateProgressBar gets the uniform functional colors.
                bindGauge(context, llGaugeInfo, bundle.gaugeInfo, true)
            }
            updateContentDescriptions(context, bundle, tvUsage, tvAmount, tvAdditional)
            // The details section, and its toggle, exist only when the bundle has bundleDetails.
            if (bundle.bundleDetails != null) {
                addCollapsibleDetails(
                    context,
                    contractId,
                    equipment,
                    family,
                    bundle,
                    containerView,
                    collapseLayout,
                    scrollView,
                    startDate
                )
            }
            // The button is shown only when userActivityAccess is true; both false and null hide
            // it.
            bundle.userActivityAccess?.also {
                if (it) {
                    userActivityButton.visibility = View.VISIBLE
                    userActivityButton.setOnClickListener { view ->
                        openRefillDetail(
                                contractId, context, equipment, bundle, family, startDate, view
                        )
                    }
                } else {
                    userActivityButton.visibility = View.GONE
                }
            } ?: run {
                userActivityButton.visibility = View.GONE
            }
        } else {
            // Without a bundle the card keeps its toggle content as laid out and shows the
            // family's partial message as an alert.
            tvAlertMessage.visibility = View.VISIBLE
            tvAlertMessage.text = family.partialMessage
            // The alert image comes from a theme attribute, so it follows the current theme.
            ivAlert.setImageResource(
                UiUtils.getResourceIdFromAttr(
                    context,
                    R.attr.orangeColorPrimary
                )
            )
        }
        parent.addView(containerView)
    }

    private fun openRefillDetail(
        contractId: String, context: Context,
        equipment: Equipment,
        bundle: ConsumptionBundle?,
        family: Family,
        startDate: String?,
        view: View?
    ) {
        // Analytics is sent first with the contract id as cid, then the screen is opened for this
        // equipment's type.
        AnalyticsManager.sendSelectContent(
            "rechargement",
            "voir le detail",
            "suivi_conso",
            "suivi_conso",
            cid = contractId
        )
        context.startActivity(
                ConsumptionUserActivityActivity.createIntent(
                        context,
                        contractId,
                        equipment.type,
                        bundle,
                        family,
                        "refill",
                        startDate
                )
        )
    }

    private fun openTopupAction(
        context: Context, topupButton: ButtonElement, cid: String?, view: View?
    ) {
        // Delegates to ConsoUiUtils with fixed analytics labels and the contract id; the clicked
        // view is not used.
        ConsoUiUtils.openLink(
            context,
            topupButton.link,
            "details conso",
            "recharger",
            "suivi_conso",
            null,
            cid
        )
    }

    private fun addCollapsibleDetails(
        context: Context,
        contractId: String?,
        equipment: Equipment,
        family: Family,
        bundle: ConsumptionBundle?,
        containerView: View,
        collapseLayout: LinearLayout,
        scrollView: ScrollView,
        startDate: String?
    ) {
        // Built with forHF false and the equipment's type as the selected equipment type.
        val bundleDetails = BundleDetailsBuilder.createBundleView(
            context, contractId, equipment.type,
            bundle, family, scrollView, startDate
        )
        collapseLayout.addView(bundleDetails)
        // Starts collapsed; BundleDetailsToggle is what opens and closes it.
        collapseLayout.visibility = View.GONE
        BundleDetailsToggle.bindToggle(
            context,
            containerView,
            collapseLayout,
            bundle,
            equipment,
            scrollView,
            contractId
        )
    }

    private fun updateContentDescriptions(
        context: Context,
        bundle: ConsumptionBundle?,
        tvUsage: TextView,
        tvAmount: TextView,
        tvAdditional: TextView
    ) {
        // Sets at most one description: on usage if it has text, else on amount, else on
        // additional. E.g. empty usage, amount "5 Go" and a displayed gauge with to "10 Go" give
        // "5 Go" + the description string + "10 Go".
        if (!TextUtils.isEmpty(tvUsage.text)) {
            tvUsage.contentDescription = tvUsage.text
        } else if (!TextUtils.isEmpty(tvAmount.text)) {
            if (bundle!!.bundleSummary!!.isDisplayGauge && bundle.gaugeInfo != null) {
                tvAmount.contentDescription = (tvAmount.text.toString()
                        + context.getString(R.string.bundle_summary_quantity_progressbar_description)
                        + bundle.gaugeInfo!!.to)
            } else {
                tvAmount.contentDescription = tvAmount.text
            }
        } else if (!TextUtils.isEmpty(tvAdditional.text)) {
            tvAdditional.contentDescription = tvAdditional.text
        }
    }

    // receive a gaugeInfo object and update gauge color and progression text
    @SuppressLint("NewApi")
    private fun bindGauge(
        context: Context,
        llGaugeInfo: View,
        gaugeInfo: GaugeInfo?,
        useFunctionnalColor: Boolean
    ) {
        val progressBar = llGaugeInfo.findViewById<ProgressBar>(R.id.pb_gauge)
        val uiUtils = UiUtils
        // The color code is stored without its leading "#". It is parsed twice: first with green
        // as the fallback, then directly with "#" added. If the direct parse throws, the earlier
        // value stays and the error is logged.
        var gaugeColor = uiUtils.parseColorOrDefault(
            gaugeInfo!!.color!!,
            uiUtils.greenColor
        )
        try {
            gaugeColor = Color.parseColor("#" + gaugeInfo.color)
        } catch (e: IllegalArgumentException) {
            AppLogger.error(TAG, "incorrect color code " + gaugeInfo.color, e)
        }
        // Use XML cutted ProgressDrawable
        progressBar.progressDrawable =
            llGaugeInfo.resources.getDrawable(R.drawable.toggle_green_progress_drawable)
        // MULTIPLY tints the green drawable with the gauge color.
        progressBar.progressDrawable
            .setColorFilter(gaugeColor, PorterDuff.Mode.MULTIPLY)

        // Use function colors for Animated Progressbar
        if (useFunctionnalColor && progressBar is AnimateProgressBar) {
            // All three colors are the same regular orange, so an animated bar shows one color
            // whatever its progress.
            progressBar.useFunctionnalColors = (true)
            val ressourceColor =
                Ob1UIUtils.getRessourceColor(context, R.attr.regular_orange)
            progressBar.setColors(ressourceColor, ressourceColor, ressourceColor)
        }
        // Add labels on progress bar
        val tvToLabel = llGaugeInfo.findViewById<TextView>(R.id.tv_gauge_to_label)
        val tvFromLabel = llGaugeInfo.findViewById<TextView>(R.id.tv_gauge_from_label)
        // A scale of 1000 with percent times 10, e.g. percent 42 gives 420 of 1000, a bar filled
        // to 42%.
        progressBar.max = 1000
        progressBar.progress = gaugeInfo.percent!!.toInt() * 10
        progressBar.visibility = View.VISIBLE
        // tv_gauge_to_label is the gauge's start (left) label and tv_gauge_from_label its end one,
        // so the lower bound goes into the first and the upper bound into the second.
        tvToLabel.text = gaugeInfo.from
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip both labels; the upper bound
        // is spoken through the amount's description instead.
        ViewCompat.setImportantForAccessibility(tvToLabel, 2)
        tvFromLabel.text = gaugeInfo.to
        ViewCompat.setImportantForAccessibility(tvFromLabel, 2)
    }

    /**
     * Hides the view for null or empty text and makes it visible otherwise, overriding the
     * visibility set in the layout.
     */
    private fun setTextOrHide(usage: TextView, text: String?) {
        if (text != null && !text.isEmpty()) {
            usage.text = text
            usage.visibility = View.VISIBLE
        } else {
            usage.visibility = View.GONE
        }
    }

    private fun bindTopupButton(
        context: Context,
        bundle: ConsumptionBundle,
        containerView: View,
        cid: String?
    ) {
        val btn = containerView.findViewById<Button>(R.id.btn_topup)
        // With no bundleDetails or no top-up button, the button is hidden.
        if (bundle.bundleDetails != null && bundle.bundleDetails!!.topupButton != null) {
            val topupButton =
                bundle.bundleDetails!!.topupButton
            btn.text = topupButton!!.text
            btn.setOnClickListener { view -> openTopupAction(context, topupButton, cid, view) }
        } else {
            btn.visibility = View.GONE
        }
    }

    /**
     * quantityLeftText, when set, is returned as-is. Otherwise mainText is used when non-empty,
     * then the formatted main credit, and the result is prefixed by stateText if there is one. A
     * null summary gives null, which hides the amount view.
     */
    private fun buildQuantityLeftText(context: Context, bundle: ConsumptionBundle): String? {
        val bundleSummary = bundle.bundleSummary
        if (bundleSummary != null) {
            if (bundleSummary.quantityLeftText != null) {
                return bundleSummary.quantityLeftText
            }
            val mainText = bundleSummary.mainText ?: ""
            val mainCredit = bundleSummary.mainCredit
            val formattedMainCredit =
                ConsoUiUtils.formatMainCredit(context, mainCredit)
            var quantityLeftText =
                if (TextUtils.isEmpty(formattedMainCredit) || mainText.isNotEmpty()) mainText else formattedMainCredit
            val stateText = bundleSummary.stateText
            if (stateText != null) {
                // stateText is prefixed with a space, e.g. "Actif" and "3 €" give "Actif 3 €";
                // with no stateText the result is left as computed above.
                quantityLeftText =
                    if (!TextUtils.isEmpty(quantityLeftText))
                        "$stateText $quantityLeftText"
                    else
                        stateText
            }
            return quantityLeftText
        }
        return null
    }

}
