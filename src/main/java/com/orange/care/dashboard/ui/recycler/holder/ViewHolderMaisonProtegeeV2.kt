/*
 * Binds the second protected-home card from a DashboardMaisonProtegeeV2 item. The status, contract
 * type and contract id are filled first, then isActive decides whether the launch button is shown.
 * The button opens an app link built from this card's own package string resource, with a Play
 * Store details URL for it. Each bind also decodes the illustration from a theme attribute and
 * crops it, and the view event is sent last, after every view is filled.
 */
package com.orange.care.dashboard.ui.recycler.holder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.analytics.LinkProvider
import app.common3.UiUtils
import app.dashboard.holder.DashboardViewHolder
import app.core.resources.AttrIds
import com.orange.orangeetmoi.R
import app.core.resources.StringIds
import com.orange.care.app.data.common.link.App
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.BasicLink
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.dashboard.ui.recycler.data.DashboardMaisonProtegeeV2
import dashboard.DashboardRecyclerAdapter

class ViewHolderMaisonProtegeeV2(dashboardRecyclerAdapter: DashboardRecyclerAdapter, view: View) : DashboardViewHolder(dashboardRecyclerAdapter, view) {

    private val rootView: View = view

    override fun bind(position: Int) {
        val item = items[position]
        val protegeeItem = item as DashboardMaisonProtegeeV2?
        val statusView = rootView.findViewById<TextView>(R.id.maisonProtegeeV2Status)
        val contractType = rootView.findViewById<TextView>(R.id.maisonProtegeeV2ContractType)
        val internetAccess = rootView.findViewById<TextView>(R.id.maisonProtegeeV2ContractId)
        val appActivationButton = rootView.findViewById<View>(R.id.maisonProtegeeV2LaunchButton) as Button

        // Only isActive == true selects the active text; false, null or a null item select the
        // inactive one.
        statusView.text = context.getString(
                if (protegeeItem?.isActive == true) {
                    StringIds.maisonProtegeeV2Active
                } else {
                    StringIds.maisonProtegeeV2Inactive
                })
        contractType.text = SessionManager.contractsManager.getContractTypeName(SessionManager.contractsManager.getContractItem(protegeeItem?.cid))

        // The id text is written only when a cid exists; without one the TextView keeps the text
        // it already had.
        protegeeItem?.cid?.let { cid ->
            internetAccess.text = context.getString(StringIds.maisonProtegeeContractId, cid)
        }

        // A null isActive or a null item still shows the button, so the status can read inactive
        // while the button is visible.
        if (protegeeItem?.isActive != false) {
            appActivationButton.visibility = View.VISIBLE
            appActivationButton.setSafeClickListener {
                this.trackSelectContent(appActivationButton.text.toString(), protegeeItem?.cid)
                val link: BasicLink = Link()
                link.app = App()
                link.app!!.urlScheme = context.getString(StringIds.maisonProtegeeV2AppPackage)
                link.app!!.urlStore = "https://play.google.com/store/apps/details?id=${context.getString(StringIds.maisonProtegeeV2AppPackage)}"
                LinkProvider(link).launchDefaults(context)
            }
        } else {
            appActivationButton.visibility = View.GONE
        }

        // Only the left half of the illustration is displayed
        val openchannelImage = rootView.findViewById<AppCompatImageView>(R.id.maisonProtegeeV2Image)
        // The drawable id is resolved from a theme attribute, so the decoded image follows the
        // current theme. The bitmap is decoded again on every bind.
        val originBitmap = BitmapFactory.decodeResource(context.resources, UiUtils.getResourceIdFromAttr(context, AttrIds.maisonProtegeeV2Image))
        // This is integer division: a 600×300 bitmap gives width 300, and a 601-wide one also
        // gives 300, so the odd last column is dropped.
        val width = originBitmap.width / 2
        val height = originBitmap.height
        val matrix = Matrix()
        matrix.postTranslate((-width).toFloat(), 0f)
        // The kept area is the source rectangle from x 0 up to width, at full height; in the
        // 600×300 example that is the 300×300 left part.
        val halfBitmap = Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true)
        openchannelImage.setImageBitmap(halfBitmap)

        AnalyticsManager.sendViewItem(
                "maison_protegee_v2", "accueil_dashboard", "mp", null,
                "care_monocontrat_non_consultable", null, protegeeItem?.cid, null, null)
    }

    private fun trackSelectContent(itemId: String, cid: String?) {
        AnalyticsManager.sendSelectContent(
                "care_monocontrat_non_consultable", "maison_protegee_v2", "accueil_dashboard",
                "mp", null, null, cid, null, null
        )
    }

}
