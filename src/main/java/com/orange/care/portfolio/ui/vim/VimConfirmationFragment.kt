/*
 * Shows a confirmation screen whose action button opens the in-app "compte" link and then finishes
 * the host activity. Each time the fragment resumes, it logs a view event and asks the session's
 * account and contract managers to refresh.
 */
package com.orange.care.portfolio.ui.vim

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver

import app.analytics.LinkProvider
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds

import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener

class VimConfirmationFragment : Fragment(), LifecycleObserver {

    companion object {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The title is set here because the host activity is attached by this point.
        requireActivity().setTitle(StringIds.vimConfirmationTitle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null parent means layout params on the root XML element are not
        // resolved against the container.
        val root = inflater.inflate(LayoutIds.vimConfirmationLayout, null)
        root.findViewById<Button>(ViewIds.defaultActionButton).setSafeClickListener {
            // Opens the account page, then closes this flow
            LinkProvider(Link(inApp = "compte")).launchWithAnalyticsDefaults(requireContext())
            // activity is null if the fragment is detached, in which case finish is skipped.
            activity?.finish()
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(itemName = "verification_titulaire_confirmation")
        // accountManager is nullable, so a reload is asked for only when it exists, while
        // contracts are requested every time.
        if (SessionManager.accountManager != null) {
            SessionManager.accountManager!!.mustReload()
        }
        SessionManager.contractsManager.requestContracts()
    }
}
