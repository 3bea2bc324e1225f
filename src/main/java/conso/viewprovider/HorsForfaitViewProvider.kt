/*
 * Inflates the summary row for a ConsumptionBundle into a parent ViewGroup. The bundle summary's
 * alert flag chooses the icon: an alert icon plus a clickable arrow, or a tinted icon with no
 * click listener. The arrow click logs an analytics selection and opens ConsumptionHFActivity with
 * the contract, equipment type, bundle, family and start date. The title is built from the
 * summary's stateText and mainText.
 */
package conso.viewprovider

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common3.AppLogger
import app.common3.UiUtils
import com.orange.orangeetmoi.R.attr as ColorRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.care.conso.model.ConsumptionBundle
import com.orange.care.conso.model.Family
import com.orange.care.conso.ui.ConsumptionHFActivity
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.ob1.utils.Ob1UIUtils
import kotlin.jvm.JvmStatic

object HorsForfaitViewProvider {

    private const val TAG = "HorsForfaitViewProvider"

    @JvmStatic
    fun addHorsForfaitView(context: Context, parent: ViewGroup, contractId: String?, selectedEquipmentType: String?, family : Family, consumptionBundle: ConsumptionBundle, startDate: String?) {
        val inflater = LayoutInflater.from(context)
        AppLogger.verbose(TAG, "addHorsForfaitView=" + consumptionBundle)

        val horsForfaitView = inflater.inflate(LayoutRes.u, parent, false)

        // Optimize TTS by concatenating description
        horsForfaitView.contentDescription = family.title + " " + family.dateText
        horsForfaitView.isFocusable = true

        val title = horsForfaitView.findViewById<TextView>(IdRes.K)
        val icon = horsForfaitView.findViewById<ImageView>(IdRes.I)
        val arrowView = horsForfaitView.findViewById<View>(IdRes.J)

        val bundleSummary = consumptionBundle.bundleSummary

        // A null bundleSummary throws here, before anything is added to the parent.
        if (bundleSummary!!.isDisplayAlertIcon) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(UiUtils.getResourceIdFromAttr(context, ColorRes.g))
            arrowView.visibility = View.VISIBLE
            // The listener is set only in this branch, so the detail screen can be opened only
            // from rows with the alert flag.
            arrowView.setOnClickListener { v -> startDetailActivity(contractId, context, selectedEquipmentType, consumptionBundle, family, startDate, v) }
        } else {
            icon.setImageResource(UiUtils.getResourceIdFromAttr(context, ColorRes.b))
            // The tint comes from a theme colour attribute resolved through Ob1UIUtils; the arrow
            // keeps its layout default visibility in this branch.
            icon.setColorFilter(Ob1UIUtils.getRessourceColor(context, ColorRes.k))
            icon.visibility = View.VISIBLE
        }

        // Title
        var titleText: String? = null
        // With stateText "S" and mainText "M" the title becomes "S M". With an empty mainText it
        // is just "S". With an empty stateText it is mainText alone, which may be null and then
        // leaves the TextView empty.
        if (!TextUtils.isEmpty(bundleSummary.stateText)) {
            // Prefixing "" makes titleText hold a String, so the append below works on a plain
            // string.
            titleText = "" + bundleSummary.stateText
            if (!TextUtils.isEmpty(bundleSummary.mainText)) {
                titleText += " " + bundleSummary.mainText
            }
        } else {
            titleText = bundleSummary.mainText
        }
        title.text = titleText


        parent.addView(horsForfaitView)
    }

    private fun startDetailActivity(contractId: String?, c: Context, selectedEquipmentType: String?, cb: ConsumptionBundle, fa: Family, startDate: String?, v: View) {
        AnalyticsManager.sendSelectContent("hors_forfait",
                "voir le detail", "suivi_conso", "suivi_conso",
                cid = contractId)

        // A null contractId throws at click time, after the analytics event has already been sent.
        c.startActivity(ConsumptionHFActivity
                .newIntent(c, contractId!!, selectedEquipmentType, null, cb, fa, startDate))
    }
}
