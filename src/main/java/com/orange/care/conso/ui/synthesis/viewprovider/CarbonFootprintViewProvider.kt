/*
 * Builds the carbon-footprint banner and appends it to the given parent in one static call. The
 * call inflates the layout, sets its top margin and accessibility text, and fills the banner title
 * when a volume exists. It then wires the action button to open MecnMainActivity with the same
 * arguments, sends a page analytics event, and adds the view last.
 */
package com.orange.care.conso.ui.synthesis.viewprovider

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.common3.AppLogger
import app.common3.CommonUtils
import app.common3.UiUtils
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.care.conso.model.CarbonFootprint
import com.orange.care.conso.ui.mecn.MecnMainActivity
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1InformationBanner
import kotlin.jvm.JvmStatic
import androidx.core.text.HtmlCompat

object CarbonFootprintViewProvider {

    /**
     * Add a Carbon Footprint View
     * @param contractId : contract ID associated with the footprint
     */
    @JvmStatic
    fun addCarbonFootprintView(context: Context, parent: ViewGroup,
                               contractId: String?,
                               footprint: CarbonFootprint?,
                               isInternetFootprint: Boolean?,
                               usageCode: String?,
                               usageLine: String?) {

        val layoutInflater = LayoutInflater.from(context)

        AppLogger.verbose("CarbonFootprintViewProvider", "addCarbonFootprintView=" + footprint)
        val layoutResId = LayoutRes.carbon_footprint
        val carbonFootprintLayout = layoutInflater.inflate(layoutResId, parent, false)
        // set margin
        val layoutParams = carbonFootprintLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = CommonUtils.dpToPx(context, 15f)
        carbonFootprintLayout.layoutParams = layoutParams

        // This is set before the null check below, so it is built from the footprint fields as
        // they are. Making the layout focusable lets accessibility services read the whole banner
        // as one element.
        carbonFootprintLayout.contentDescription = "${footprint?.displayCarbonText} ${footprint?.carbonVolume}${footprint?.carbonUnits}"
        carbonFootprintLayout.isFocusable = true

        val ll : Ob1InformationBanner = carbonFootprintLayout.findViewById(IdRes.carbon_footprint_banner)
        val tvTitle = ll.tvTitle
        val button = ll.btAction

        // set static content
        if (footprint != null && footprint.carbonVolume != null) {
            // The volume becomes an Int before a text is chosen. For example, 1500 goes to the
            // kilogram branch through formatThousandsTrimmed, 250 becomes "250 g" with a
            // non-breaking space, and 0 gives "0 g".
            val carbonVolume = footprint.carbonVolume.toInt()
            val carbonVolumeStr = if (carbonVolume >= 1000) {
                UiUtils.formatThousandsTrimmed(carbonVolume) + "\u00A0kg"
            } else if (carbonVolume == 0) {
                "0 g"
            } else if (carbonVolume < 0) {
                "moins d'1&nbsp;g"
            } else {
                "${carbonVolume}\u00A0${"g"}"
            }

            tvTitle.visibility = View.VISIBLE
            // Only an explicit false gives the sentence with the formatted reset date. True and
            // null both take the bold per-year sentence.
            val carbonStr = if (isInternetFootprint == false) {
                HtmlCompat.fromHtml("${footprint.displayCarbonText} <b>$carbonVolumeStr</b> depuis le ${CommonUtils.formatDayMonthHtml(footprint.reinitDate)}.", 0)
            } else {
                HtmlCompat.fromHtml("<b>${footprint.displayCarbonText} $carbonVolumeStr par an.</b>", 0)
            }
            tvTitle.text = carbonStr
        }

        // set clickable content
        setSafeClickListener(button) {
            // stats
            AnalyticsManager.sendSelectContent("empreinte_carbone", "en_savoir_plus", "detail_suivi_conso", (if (isInternetFootprint == true) "box" else "mobile"), cid = contractId)

            // go MECN
            val intent: Intent = MecnMainActivity.createIntent(context, contractId, footprint, isInternetFootprint, usageCode, usageLine)
            context.startActivity(intent)
        }
        // stats page
        AnalyticsManager.sendSelectContent("empreinte_carbone", if (isInternetFootprint == true) "ancrage_mecn_box" else "ancrage_mecn", "suivi_conso", (if (isInternetFootprint == true) "ancrage_mecn_box" else "ancrage_mecn"), cid = contractId)

        // The view is attached only after its text, click listener and analytics call are set up,
        // so the page event goes out each time the banner is built.
        parent.addView(carbonFootprintLayout)
    }
}
