/*
 * Shows a popup layout with a link text and a close button, built once on the first resume.
 * Tapping the link opens the privacy policy page through LinkProvider with analytics details and
 * then closes the host activity; the close button only finishes the activity.
 */
package com.orange.care.account.ui.confidentiality

import android.widget.Button
import android.widget.TextView
import app.analytics.LinkProvider
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.appointment.R.string as StringIds
import com.orange.care.appointment.R.id as ViewIds
import app.common3.AppLogger
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment

class AccountConfidentialityNetworkPopupFragment: BaseFragment() {

    companion object {
        private const val TAG: String = "AccountConfidentialityNetworkPopupFragment"
    }

    fun buildView() {
        setContentLayout(LayoutIds.fragment_account_confidentiality_network_popup)

        // Read once and passed as both analytics labels of the link launch.
        val linkText = requireContext().getString(StringIds.account_confidentiality_network_link)

        fun openPrivacyPolicyURL() {
            val browser = Browser()
            browser.url = "https://privacy.example/pages-juridiques/donnees-personnelles.html"
            val dataLink = Link()
            dataLink.browser = browser

            LinkProvider(dataLink).launchWithAnalyticsDefaults(requireContext(),
                    activity?.title?.toString(), linkText, linkText, "confidentialite")

            activity?.finish()
        }

        // The safe calls skip wiring a listener when the content view or the target view is
        // missing.
        getContentView()?.findViewById<TextView>(ViewIds.account_confidentiality_network_link_view)?.setSafeOnClickListener {
            openPrivacyPolicyURL()
        }
        getContentView()?.findViewById<Button>(ViewIds.account_confidentiality_network_close)?.setSafeOnClickListener {
            activity?.finish()
        }

        showContent(true)
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug(TAG, "onResume")

        // Built only when no content view exists yet, so later resumes keep the same views and
        // listeners.
        if (getContentView() == null) {
            buildView()
        }
    }
}
