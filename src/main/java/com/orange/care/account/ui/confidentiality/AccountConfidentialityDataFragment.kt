/*
 * Builds the confidentiality-data content on the first resume and wires two buttons. The modify
 * button sends a select-content analytics event, then opens the system app-details settings for
 * the package that TrustBadgeManager names. That step is tagged through the trust badge event
 * tagger when one is set. The close button finishes the host activity.
 */
package com.orange.care.account.ui.confidentiality

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.essentials.otb.event.EventType
import com.orange.essentials.otb.manager.TrustBadgeManager
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.AppLogger

class AccountConfidentialityDataFragment : BaseFragment() {

    companion object {}

    private fun gotoPermissions() {
        val applicationInfoIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        applicationInfoIntent.addCategory(Intent.CATEGORY_DEFAULT)
        // The "package:" URI tells the app-details settings screen which application to open.
        applicationInfoIntent.data = Uri.parse("package:" + TrustBadgeManager.applicationPackageName)
        val tagger = TrustBadgeManager.eventTagger
        // Tagging is skipped when no event tagger is set.
        tagger?.tag(EventType.SOLVEVAN_GO_TO_SETTINGS)
        requireContext().startActivity(applicationInfoIntent)
    }

    fun buildView() {
        setContentLayout(LayoutIds.confidentialityDataLayout)
        val btModify: TextView? = getContentView()?.findViewById(ViewIds.btModify)
        btModify?.let {
            it.setOnSafeClickListener {
                // Uses the host activity's title as the analytics category, which is null when no
                // activity is attached.
                val categoryName = activity?.title?.toString()
                val actionDetail = btModify.text.toString()
                AnalyticsManager.sendSelectContent(
                    itemCategory = categoryName,
                    contentType = actionDetail,
                    itemName = "confidentialite",
                    itemId = actionDetail
                )
                gotoPermissions()
            }
        }
        val button = getContentView()?.findViewById<Button>(ViewIds.btClose)
        button?.let {
            it.setOnSafeClickListener {
                activity?.finish()
            }
        }
        showContent(true)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.verbose("AccountConfidentialityDataFragment", "onResume")
        // Builds only once, so later resumes keep the existing content and listeners.
        if (getContentView() == null) {
            buildView()
        }
    }
}
