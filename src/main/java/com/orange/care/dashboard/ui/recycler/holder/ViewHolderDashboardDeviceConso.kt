/*
 * Renders the consumption block of a dashboard device card. bind takes the DashboardDeviceConso at
 * the adapter position, stores its device and contract, and sets the title and analytics. It then
 * passes the device's consumption families to bindConsoFamilies, which inflates one line per
 * displayable family into consoItems. Families are sorted by descending family code, and each one
 * is routed to an error, rechargeable, credit, paid-communications or default binder. The
 * "horsForfait" and "credit_2" families never get a line of their own; they only feed sub-banners
 * on other lines. Every branch ends in handleGauge, which sets what tapping the card does, so bind
 * must have stored a non-null contract before any line is built.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.orange.care.app.data.common.link.App
import com.orange.care.conso.model.MainCredit
import com.orange.care.conso.ui.ConsumptionActivity
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.link.InAppRouter
import com.orange.care.dashboard.model.DashboardCategory
import com.orange.care.dashboard.model.DashboardContract
import com.orange.care.dashboard.model.DashboardDevice
import com.orange.care.dashboard.model.DashboardItemConso
import com.orange.care.dashboard.model.DashboardItemContractEquipment
import com.orange.care.dashboard.ui.recycler.data.DashboardDeviceConso
import com.orange.ob1.R
import com.orange.ob1.utils.Ob1CoreUIUtils
import app.common3.isNotNullOrEmpty
import conso.ui.ConsoUiUtils
import app.core.resources.AbstractCoreSettings
import app.core.resources.SpeedTestHolder
import dashboard.DashboardRecyclerAdapter
import app.analytics.LinkProvider
import app.core.resources.AttrIds
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import timber.log.Timber
import app.dashboard.holder.DeviceViewHolder

/**
 * View holder for the device consumption card; the base DeviceViewHolder supplies items, device,
 * itemLayout, titleView, context and trackingName, which are used here as they stand.
 */
class ViewHolderDashboardDeviceConso(dashboardRecyclerAdapter: DashboardRecyclerAdapter, v: View
) : DeviceViewHolder(dashboardRecyclerAdapter, v) {

    /**
     * Container that receives one inflated dashboard_conso_line per rendered family; it is emptied
     * and refilled on every bind.
     */
    private val consoItems: LinearLayout = v.findViewById(R.id.ll_consoItems)
    /**
     * Set in bind and read with !! in handleGauge calls, so it must be non-null whenever at least
     * one family line is rendered.
     */
    private var contract: DashboardContract? = null

    /**
     * Resets the card before filling it. itemLayout starts hidden and becomes visible only when
     * the device has a consoFamilies list. device is dereferenced with !!, so the
     * DashboardDeviceConso item must carry a device.
     */
    override fun bind(position: Int) {
        super.bind(position)
        val deviceConso = items[position] as DashboardDeviceConso
        device = deviceConso.item
        contract = deviceConso.contract
        // Hidden first so that a recycled card with no families does not show stale content from
        // an earlier position.
        itemLayout.visibility = View.GONE
        titleView.text = (context.getString(StringIds.dashboard_conso_title))
        consoItems.visibility = View.VISIBLE
        val isSim = device?.category == DashboardCategory.sim
        // This link listener is attached before the families are bound; handleGauge later acts on
        // the same itemLayout once per rendered line, so the family lines have the last say on
        // click handling.
        if (device?.link != null) {
            itemLayout.setSafeClickListener {
                Timber.d("link is ${this.device?.link}")
                LinkProvider(device?.link).launchWithAnalyticsDefaults(context, trackingName, titleView.text.toString(),
                        device?.equipmentId, "dashboard_accueil")
            }
        }
        // A null family list skips line building entirely, leaving itemLayout GONE.
        device!!.consoFamilies?.let { families ->
            itemLayout.visibility = View.VISIBLE
            bindConsoFamilies(families, isSim)
        }
        // Sent on every bind, using the title text read back from the view.
        AnalyticsManager.sendSelectContent(trackingName, "vue_${titleView.text}", "dashboard_accueil", device?.equipmentId)
    }

    /**
     * Builds the family lines. consoItems is hidden first and shown again only when a line is
     * added, so a list holding only "horsForfait" or "credit_2" families leaves it hidden. Each
     * family needs a non-null familyCode, because every code comparison uses !!.
     */
    private fun bindConsoFamilies(consoFamilies: ArrayList<DashboardItemConso>?, isSim: Boolean) {
        // hide all views
        consoItems.visibility = View.GONE
        consoFamilies?.let {
            // loop on families to insert conso line, gauge or error
            consoItems.removeAllViews()
            val inflater = LayoutInflater.from(context)
            // The out-of-package family is looked up once, outside the loop, so the rechargeable,
            // credit and internetMobile lines can all reuse it as a sub-banner.
            val horsForfaitFamily = it.find { family -> "horsForfait".equals(family.familyCode!!, true) }
            val creditRechargeableFamily = it.find { family -> "credit_2".equals(family.familyCode!!, true) }
            // True only when the out-of-package summary explicitly flags the alert icon; a missing
            // family, bundle or summary gives false.
            val displayAlertIcon = horsForfaitFamily?.bundle?.bundleSummary?.isDisplayAlertIcon == true
            // The comparator sorts by family code in descending, case-sensitive order. For
            // example, internetMobile, error, credit, compteRechargeable and
            // communicationsPayantes come out in exactly that order.
            for (family in it.sortedWith(FamilyCodeComparator())) {
                // These two families are consumed as sub-banners of other lines and never get a
                // line of their own.
                if ("horsForfait".equals(family.familyCode!!, true) || "credit_2".equals(family.familyCode!!, true)) {
                    continue
                }
                Timber.d("using $family")
                // create new line
                val lineItem = inflater.inflate(LayoutIds.dashboard_conso_line, consoItems, false) as LinearLayout
                val progressBar = lineItem.findViewById<View>(R.id.pb_conso_gauge) as ProgressBar
                val baseWarning = lineItem.findViewById<View>(R.id.iv_conso_warning) as ImageView
                val leftText = lineItem.findViewById<View>(R.id.tv_conso_left) as TextView
                val leftDetails = lineItem.findViewById<View>(R.id.tv_conso_left_details) as TextView
                val rightText = lineItem.findViewById<View>(R.id.tv_conso_right) as TextView
                // line to sub-banner if 'hors forfait'
                val llHorsForfait = lineItem.findViewById<View>(R.id.ll_hors_forfait) as LinearLayout
                val tvHorsForfait = lineItem.findViewById<View>(R.id.tv_hors_forfait) as TextView
                val ivHorsForfait = lineItem.findViewById<View>(R.id.iv_hors_forfait) as ImageView
                progressBar.visibility = View.VISIBLE
                leftText.visibility = View.VISIBLE
                baseWarning.visibility = View.GONE
                tvHorsForfait.visibility = View.GONE
                ivHorsForfait.visibility = View.GONE
                llHorsForfait.visibility = View.GONE
                // Default left text. Binders that return early without setting text, such as a
                // gauge with no bundle, leave this long title in place.
                leftText.text = (family.titleLong)
                leftDetails.visibility = View.GONE
                rightText.visibility = View.GONE

                when {
                    "error".equals(family.familyCode!!, true) -> {
                        Timber.d("Use case family ERROR, isSim $isSim")

                        bindErrorState(context, family, progressBar, baseWarning, leftText, rightText, itemLayout)

                    }

                    "compteRechargeable".equals(family.familyCode!!, true) -> {
                        Timber.d("Use case family RECHARGEABLE, isSim $isSim")
                        // Exact, case-sensitive match on "SeuilAtteint". When it matches, a text
                        // status replaces the gauge.
                        if (family.bundle?.bundleCode == "SeuilAtteint") {
                            bindFamilyText(progressBar, baseWarning, leftText, rightText, family, isSim)
                        } else {
                            bindGauge(progressBar, baseWarning, leftText, rightText, family, isSim)
                        }

                        // clickable defaults to true when the family does not say.
                        handleGauge(contract!!, device, context = context, clickable = family.clickable
                                ?: true, layout = itemLayout)
                        horsForfaitFamily?.let {
                            bindOutOfPackage(context, it, displayAlertIcon, tvHorsForfait, ivHorsForfait, llHorsForfait)
                        }
                    }

                    "credit".equals(family.familyCode!!, true) -> {
                        Timber.d("Use case family CREDIT, isSim $isSim")
                        // Becomes true when a "credit_2" family exists. Its banner then takes the
                        // sub-line slot, the gauge text drops the second-line wording, and the
                        // out-of-package banner is skipped.
                        var displayOutOfCredit = false
                        if (creditRechargeableFamily != null) {
                            bindCreditFamily(llHorsForfait, ivHorsForfait, tvHorsForfait, creditRechargeableFamily)
                            displayOutOfCredit = true
                        }
                        if (family.bundle != null) {
                            // bundleCode is read with !!, so a credit bundle must carry a code.
                            // "EPUISE", compared ignoring case, switches to the text status.
                            if ("EPUISE".equals(family.bundle!!.bundleCode!!, true)) {
                                bindFamilyText(progressBar, baseWarning, leftText, rightText, family, isSim)
                            } else {
                                bindGauge(progressBar, baseWarning, leftText, rightText, family, isSim, !displayOutOfCredit)
                            }
                        } else {
                            bindGauge(progressBar, baseWarning, leftText, rightText, family, isSim, !displayOutOfCredit)
                        }

                        handleGauge(contract!!, device, context = context, clickable = family.clickable
                                ?: true, layout = itemLayout)
                        // Runs after the binders, so a credit line never shows the progress bar,
                        // even when bindGauge made it visible.
                        progressBar.visibility = View.GONE
                        // Hors forfait
                        if (!displayOutOfCredit) {
                            horsForfaitFamily?.let {
                                bindOutOfPackage(context, it, displayAlertIcon, tvHorsForfait, ivHorsForfait, llHorsForfait)
                            }
                        }
                    }

                    "communicationsPayantes".equals(family.familyCode!!, true) -> {
                        Timber.d("Use case PAID COMMS, isSim $isSim")
                        // null is passed as the layout, so bindBundleState's layout visibility
                        // change has no effect on this path.
                        bindBundleState(progressBar, baseWarning, leftText, null, family)
                    }

                    else -> {
                        Timber.d("Use case ELSE family code ${family.familyCode}, isSim $isSim")
                        // Only "internetMobile" gets the out-of-package banner by default; other
                        // unknown codes just get their state.
                        bindDefaultFamily(context, family, horsForfaitFamily, baseWarning, leftText, rightText, progressBar, itemLayout, displayAlertIcon,
                                tvHorsForfait, ivHorsForfait, llHorsForfait, "internetMobile".equals(family.familyCode!!, true), isSim)
                    }
                }

                // todo : what if we have error and 'hors forfait' to be displayed???
                // add line to items
                consoItems.addView(lineItem)
                // Both statements run once per line. The card's accessibility text ends up as the
                // title, a comma, and the left text of the last line added.
                consoItems.visibility = View.VISIBLE
                itemLayout.contentDescription = titleView.text.toString() + ", " + leftText.text
            }
        }
    }

    /**
     * Fills the sub-banner from the "credit_2" family. When its bundle code equals "EPUISE"
     * ignoring case, it shows the warning icon and the exhausted text in bold alert style.
     * Otherwise it shows the amount formatted from the bundle summary's main credit. The else
     * branch does not reset style because the line was just inflated.
     */
    private fun bindCreditFamily(llOut: View, ivOut: ImageView, tvOut: TextView, dashboardItemConso: DashboardItemConso?) {
        llOut.visibility = View.VISIBLE
        tvOut.visibility = View.VISIBLE
        if (dashboardItemConso?.bundle != null && "EPUISE".equals(dashboardItemConso.bundle!!.bundleCode!!, true)) {
            ivOut.visibility = View.VISIBLE
            tvOut.setTextAppearance(R.style.textstyle_oBodyBigBold)
            tvOut.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, AttrIds.text_alert))
            tvOut.text = context.getString(StringIds.conso_out_of_credit_exhausted)
        } else {
            tvOut.text = context.getString(StringIds.conso_out_of_credit_amount, ConsoUiUtils.formatMainCredit(context, dashboardItemConso?.bundle?.bundleSummary?.mainCredit))
        }
    }

    /**
     * Sets the state of families with no dedicated branch. The out-of-package banner is optional
     * and drawn first, then exactly one of three states is chosen: "LIBI" (exact match) gives the
     * empty state, present gaugeInfo gives a gauge, and anything else gives a text status.
     */
    private fun bindDefaultFamily(context: Context, dashboardItemConso: DashboardItemConso, outItemConso: DashboardItemConso?, baseWarning: ImageView, tvLeft: TextView,
                                  tvRight: TextView, progressBar: ProgressBar, layout: View?, hasAlert: Boolean?,
                                  tvHorsForfait: TextView?, ivHorsForfait: ImageView?, llHorsForfait: View?, displayHfByDefault: Boolean?, isSim: Boolean) {

        if (displayHfByDefault == true) {
            bindOutOfPackage(context, outItemConso, hasAlert, tvHorsForfait, ivHorsForfait, llHorsForfait)
        }

        when {
            dashboardItemConso.bundle?.bundleCode == "LIBI" -> {
                bindEmptyState(progressBar, baseWarning, tvLeft, tvRight)
            }
            dashboardItemConso.bundle?.gaugeInfo != null -> {
                bindGauge(progressBar, baseWarning, tvLeft, tvRight, dashboardItemConso, isSim)
            }
            else -> {
                bindFamilyText(progressBar, baseWarning, tvLeft, tvRight, dashboardItemConso, isSim)
            }
        }

        handleGauge(contract!!, device, context = context, clickable = dashboardItemConso.clickable
                ?: true, layout = layout)

    }

    /**
     * Shows the out-of-package sub-line. The amount comes from the summary's main credit only when
     * hasAlert is true and a summary exists. Otherwise it is a zero currency amount, so a family
     * whose alert flag is unset shows zero even if it carries a value.
     */
    private fun bindOutOfPackage(context: Context, outItemConso: DashboardItemConso?, hasAlert: Boolean?,
                                 tvHorsForfait: TextView?, ivHorsForfait: ImageView?, llHorsForfait: View?) {
        tvHorsForfait?.visibility = View.VISIBLE
        var horsForfait = 0f
        val bundleSummary = if (outItemConso?.bundle?.bundleSummary != null) outItemConso.bundle!!.bundleSummary else null
        val mainCreditString = if (null != bundleSummary && true == hasAlert) {
            ConsoUiUtils.formatMainCredit(context, bundleSummary.mainCredit)
        } else {
            ConsoUiUtils.formatMainCredit(context, MainCredit(com.orange.care.conso.model.Unit.CURRENCY, (horsForfait)))
        }

        llHorsForfait?.visibility = View.VISIBLE
        tvHorsForfait?.text = context.resources.getString(StringIds.conso_out_of_package_amount, mainCreditString)
        ivHorsForfait?.visibility = if (true == hasAlert) View.VISIBLE else View.GONE
        // setTextAppearance can replace the text color from the style, so each setTextColor is
        // applied after its matching appearance. The alert pair overrides the default pair when
        // hasAlert is true.
        tvHorsForfait?.setTextAppearance(R.style.textstyle_oBodyBig)
        tvHorsForfait?.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, AttrIds.text_default))
        if (true == hasAlert) {
            Timber.d("horsForfait bold with amount $mainCreditString")
            tvHorsForfait?.setTextAppearance(R.style.textstyle_oBodyBigBold)
            tvHorsForfait?.setTextColor(Ob1CoreUIUtils.getRessourceColor(context, AttrIds.text_alert))
        }
    }

    /**
     * Used for the "LIBI" bundle code: the gauge is reset to 0 without animation and hidden, and
     * only the empty-state message remains.
     */
    private fun bindEmptyState(progressBar: ProgressBar, baseWarning: ImageView, tvLeft: TextView, tvRight: TextView) {
        progressBar.setProgress(0, false)
        progressBar.visibility = View.GONE
        baseWarning.visibility = View.GONE
        tvRight.visibility = View.GONE
        tvLeft.setText(StringIds.conso_empty_state)
        itemLayout.contentDescription = tvLeft.text
    }

    /**
     * Text status used when no gauge applies; the warning icon is always shown. For example, a
     * "credit" family with isSim false matches neither credit-specific branch nor isSim, so it
     * falls to the exhausted text.
     */
    private fun bindFamilyText(progressBar: ProgressBar, baseWarning: ImageView, tvLeft: TextView, tvRight: TextView, dashboardItemConso: DashboardItemConso, isSim: Boolean) {
        baseWarning.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        tvRight.visibility = View.GONE
        when {
            "internetMobile".equals(dashboardItemConso.familyCode!!, true) -> {
                when {
                    // With a bundle, only "SeuilAtteint" (ignoring case, code required non-null)
                    // gives the threshold text; any other code gives the SIM status text whatever
                    // isSim is.
                    dashboardItemConso.bundle != null -> {
                        when {
                            "SeuilAtteint".equals(dashboardItemConso.bundle!!.bundleCode!!, true) -> {
                                tvLeft.setText(StringIds.conso_threshold_reached)
                            }
                            else -> {
                                tvLeft.setText(StringIds.conso_status_sim)
                            }
                        }
                    }
                    else -> {
                        tvLeft.setText(StringIds.conso_status_exhausted)
                    }
                }
            }
            "credit".equals(dashboardItemConso.familyCode!!, true) && isSim -> {
                tvLeft.setText(StringIds.conso_credit_sim)
            }
            "compteRechargeable".equals(dashboardItemConso.familyCode!!, true) -> {
                tvLeft.setText(StringIds.conso_rechargeable_account)
            }
            "communicationsDansLeForfait".equals(dashboardItemConso.familyCode!!, true) -> {
                tvLeft.setText(StringIds.conso_included_communications)
            }
            isSim -> {
                tvLeft.setText(StringIds.conso_status_sim)
            }
            else -> {
                tvLeft.setText(StringIds.conso_status_exhausted)
            }
        }
        itemLayout.contentDescription = tvLeft.text
    }

    /**
     * Draws a gauge line. The warning is hidden, and with no bundle only the bar is hidden, so the
     * caller's left text stays. hasSecondLine is false only when a credit_2 banner already
     * occupies the sub-line.
     */
    private fun bindGauge(progressBar: ProgressBar, baseWarning: ImageView, tvLeft: TextView, tvRight: TextView,
                          dashboardItemConso: DashboardItemConso, isSim: Boolean, hasSecondLine: Boolean = true) {
        val mainCredit = dashboardItemConso.bundle?.bundleSummary?.mainCredit
        baseWarning.visibility = View.GONE
        if (dashboardItemConso.bundle != null) {
            when {
                dashboardItemConso.bundle!!.gaugeInfo != null -> {
                    dashboardItemConso.bundle!!.gaugeInfo!!.let { gaugeInfo ->
                        progressBar.setProgress(gaugeInfo.percent!!, true)
                        progressBar.visibility = View.VISIBLE
                        if (isNotNullOrEmpty(gaugeInfo.to)) {
                            tvRight.text = (gaugeInfo.to)
                            tvRight.visibility = View.VISIBLE
                        }
                    }
                }
                else -> progressBar.visibility = View.GONE
            }
            // Worked case: credit, isSim true and hasSecondLine true gives the second-line amount;
            // with a credit_2 banner present, hasSecondLine is false and the plain gauge amount is
            // used. A "compteRechargeable" family overrides both with its own amount string.
            var text = if ("credit".equals(dashboardItemConso.familyCode!!, true) && isSim && hasSecondLine) {
                context.resources.getString(StringIds.conso_credit_second_line_amount, ConsoUiUtils.formatMainCredit(context, mainCredit))
            } else {
                context.resources.getString(StringIds.conso_gauge_amount, ConsoUiUtils.formatMainCredit(context, mainCredit))
            }
            if ("compteRechargeable".equals(dashboardItemConso.familyCode!!, true)) {
                text = context.resources.getString(StringIds.conso_rechargeable_amount, ConsoUiUtils.formatMainCredit(context, mainCredit))
            }

            tvLeft.text = text
        } else {
            progressBar.visibility = View.GONE
        }
        itemLayout.contentDescription = tvLeft.text
    }

    /**
     * Text state for paid communications. handleGauge runs first, without a layout. With no
     * bundle, the caller's title stays as left text and the accessibility text is not updated
     * here.
     */
    private fun bindBundleState(progressBar: ProgressBar, ivWarning: ImageView, tvLeft: TextView, layout: View?, dashboardItemConso: DashboardItemConso) {
        val mainCredit = dashboardItemConso.bundle?.bundleSummary?.mainCredit
        tvLeft.visibility = View.VISIBLE
        // default state
        layout?.visibility = View.VISIBLE
        ivWarning.visibility = View.GONE
        progressBar.visibility = View.GONE
        handleGauge(contract!!, device, context = context, clickable = dashboardItemConso.clickable
                ?: true)

        when {
            dashboardItemConso.bundle != null -> {
                when {
                    "EPUISE".equals(dashboardItemConso.bundle!!.bundleCode!!, true) -> {
                        tvLeft.setText(StringIds.conso_status_exhausted)
                        ivWarning.visibility = View.VISIBLE
                    }
                    else -> {
                        when {
                            "communicationsPayantes".equals(dashboardItemConso.familyCode!!, true) -> {
                                // The amount replaces the title only when both summary and main
                                // credit exist. Any non-zero credit value also raises the warning
                                // icon.
                                if (dashboardItemConso.bundle!!.bundleSummary != null && mainCredit != null ) {
                                    tvLeft.visibility = View.VISIBLE
                                    val text = context.resources.getString(StringIds.conso_paid_communications_amount, ConsoUiUtils.formatMainCredit(context, mainCredit))
                                    tvLeft.text = text
                                    if (mainCredit.getValue() != 0) {
                                        ivWarning.visibility = View.VISIBLE
                                    }
                                }
                            }
                            else -> {
                                if (mainCredit != null) {
                                    tvLeft.text = context.resources.getString(StringIds.conso_amount, ConsoUiUtils.formatMainCredit(context, mainCredit))
                                } else {
                                    tvLeft.text = context.resources.getString(StringIds.conso_default_message)
                                }
                            }
                        }
                    }
                }
                itemLayout.contentDescription = tvLeft.text
            }
        }
    }

    /**
     * Orders by family code in reverse natural order by swapping the arguments to compareValues.
     */
    private class FamilyCodeComparator : Comparator<DashboardItemConso> {
        override fun compare(item: DashboardItemConso, item2: DashboardItemConso): Int = compareValues(item2.familyCode, item.familyCode)
    }

    /**
     * Error line: shows the summary's mainText, or the default message when there is no summary or
     * text, always with the warning icon and without the gauge or right label.
     */
    private fun bindErrorState(context: Context, dashboardItemConso: DashboardItemConso, progressBar: ProgressBar, ivWarning: ImageView, tvLeft: TextView, tvRight: TextView, layout: View?) {
        val bundleSummary = dashboardItemConso.bundle?.bundleSummary
        progressBar.visibility = View.GONE
        tvRight.visibility = View.GONE
        val defaultMsg = context.resources.getString(StringIds.conso_default_message)
        val customMsg = bundleSummary?.mainText ?: defaultMsg
        ivWarning.visibility = View.VISIBLE
        tvLeft.text = customMsg
        handleGauge(contract!!, device, context = context, clickable = dashboardItemConso.clickable
                ?: true, layout = layout)
    }

    /**
     * Sets the card's tap action. A non-clickable family clears the listener and returns before
     * any routing. Otherwise, a device link that stays inside the app opens the consumption screen
     * or an equipment route, and any other case launches a conso link built on the app scheme.
     */
    private fun handleGauge(dashboardContract: DashboardContract, dashboardDevice: DashboardDevice? = null, equipment: DashboardItemContractEquipment? = null,
                            context: Context, contentType: String? = null, itemId: String? = null, itemName: String? = null, itemCategory: String? = null,
                            clickable: Boolean, layout: View? = null) {
        // true only when the device has a link that stays inside the app
        val isInApp = dashboardDevice != null && dashboardDevice.link != null && !dashboardDevice.link!!.isOtherAppLink()
        Timber.d("handleGauge, clickable $clickable, isInApp from device link $isInApp, link ${dashboardDevice?.link}, device ${dashboardDevice}")
        if (!clickable) {
            itemLayout.setOnClickListener(null)
            return
        }
        if (isInApp) {
            if (equipment == null) {
                itemLayout.setSafeClickListener {
                    AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory, null, null, dashboardContract.cid)
                    context.startActivity(ConsumptionActivity.newIntent(context, dashboardContract.cid, dashboardDevice?.equipmentId))
                }
            } else {
                itemLayout.setSafeClickListener {
                    // This is a substring test on the comma-separated text, so for example "52" or
                    // "53" matches and opens consumption for the equipment summary id.
                    if (equipment.usageType == null || equipment.usageType!! in "51,52,53,56") {
                        context.startActivity(ConsumptionActivity.newIntent(context, dashboardContract.cid, equipment.idSummaryEquipment))
                    } else {
                        when {
                            equipment.usageType == "71" -> LinkProvider(InAppRouter.buildLink("mlb/map", dashboardContract.cid)).launchWithAnalyticsDefaults(context, null, null, null, null, null, dashboardContract.cid)
                            equipment.usageType == "72" -> LinkProvider(InAppRouter.buildLink("mlb/standby", dashboardContract.cid)).launchWithAnalyticsDefaults(context, null, null, null, null, null, dashboardContract.cid)
                            equipment.usageType == "73" -> LinkProvider(InAppRouter.buildLink("mlb/wifi", dashboardContract.cid)).launchWithAnalyticsDefaults(context, null, null, null, null, null, dashboardContract.cid)
                            else -> context.startActivity(SpeedTestHolder.intentFactory()!!.intentEquipment(context, dashboardContract.cid, equipment.usageCode))
                        }
                    }
                }
            }
        } else {
            val appStoreUrl = if (AbstractCoreSettings.isReleaseBuild()) context.getString(StringIds.conso_app_scheme_release)
                                                               else context.getString(StringIds.conso_app_scheme_debug)
            val equId = if (dashboardDevice != null && dashboardDevice.equipmentId != null) dashboardDevice.equipmentId else ""
            val scheme = appStoreUrl + "://conso/" + dashboardContract.cid + "/" + equId
            Timber.d("build conso link app with scheme : $scheme")
            itemLayout.setSafeClickListener {
                AnalyticsManager.sendSelectContent(contentType, itemId, itemName, itemCategory, null, null, dashboardContract.cid)
                LinkProvider(Link(App(scheme))).launchDefaults(context)
            }
        }
    }

    companion object
}
