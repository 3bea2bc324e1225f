/*
 * Inflates one card into a parent ViewGroup and fills its title, themed icon and button. Clicking
 * the button logs an analytics selection and then starts ConsumptionUserActivityActivity with the
 * contract, the equipment type, the start date and the "communication" value. The icon is tinted
 * with appColor only when that value is non-zero.
 */
package conso.viewprovider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.common3.UiUtils
import com.orange.orangeetmoi.R.attr as ColorRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
import com.orange.orangeetmoi.R.string as StringRes
import com.orange.care.conso.ui.ConsumptionUserActivityActivity
import com.orange.care.core.tools.analytics.AnalyticsManager
import kotlin.jvm.JvmStatic

object CommunicationViewProvider {

    @JvmStatic
    fun addCommunicationView(context: Context, parent: ViewGroup, contractId: String?, selectedEquipmentType: String?, appColor: Int, startDate: String?) {
        // attachToRoot is false so the card gets layout params from the parent, then is attached
        // explicitly once it is fully configured.
        val communicationView = LayoutInflater.from(context).inflate(LayoutRes.x, parent, false)

        communicationView.isFocusable = true

        val title = communicationView.findViewById<TextView>(IdRes.Q)
        val icon = communicationView.findViewById<ImageView>(IdRes.L)
        val infos = communicationView.findViewById<TextView>(IdRes.N)
        val button = communicationView.findViewById<Button>(IdRes.M)

        val resourceId = UiUtils.getResourceIdFromAttr(context, ColorRes.c)
        // A result of 0 means the theme attribute did not resolve to a resource; in that case
        // neither the image nor the tint is applied here.
        if (resourceId != 0) {
            icon.setImageResource(resourceId)
            if (appColor != 0) {
                icon.setColorFilter(appColor)
            }
        }

        title.visibility = View.VISIBLE
        icon.visibility = View.VISIBLE

        title.setText(StringRes.K)
        icon.setImageResource(UiUtils.getResourceIdFromAttr(context, ColorRes.c))

        // Only for the "elbedex" equipment type does the button get an alternate label and show
        // the extra info text.
        if ("elbedex" == selectedEquipmentType) {
            button.setText(StringRes.h)
            infos.visibility = View.VISIBLE
        }
        // The button is shown for every equipment type; only its label and the info text depend on
        // the check above.
        button.visibility = View.VISIBLE

        button.setOnClickListener { v -> startCommunicationActivity(contractId, context, selectedEquipmentType, startDate, v) }

        parent.addView(communicationView)
    }

    /**
     * Analytics is sent before the activity starts. The two null arguments and the "communication"
     * value are fixed for this entry point.
     */
    private fun startCommunicationActivity(contractId: String?, c: Context, selectedEquipmentType: String?, startDate: String?, v: View) {
        AnalyticsManager.sendSelectContent(
                "detail_de_vos_communications",
                "voir le detail", "suivi_conso", "suivi_conso",
                cid = contractId)

        c.startActivity(ConsumptionUserActivityActivity.createIntent(c, contractId, selectedEquipmentType, null, null, "communication", startDate))
    }
}
