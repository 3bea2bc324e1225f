/*
 * Explains how the carbon footprint is computed, with texts swapped for the home-internet case.
 * The isInternet flag is seeded by the constructor, then set from saved state and finally from the
 * IS_INTERNET argument. It drives the texts shown, whether the mobile-info block is hidden, and
 * the analytics screen label. The binding is inflated in onCreateView but only set as content in
 * buildView, which onResume calls while no content view exists. trackBack lets the hosting
 * activity report back presses under the same label.
 */
package com.orange.care.conso.ui.mecn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.orange.care.core.AppRemoteConfig
import com.orange.care.core.business.SessionManager
import com.orange.care.core.model.link.Browser
import com.orange.care.core.model.link.Link
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.utils.Ob1UIUtils
import app.common3.AppLogger
import databinding.MecnComputeFragmentBinding
import app.analytics.LinkProvider
import com.orange.orangeetmoi.R.attr as ColorRes
import com.orange.orangeetmoi.R.string as StringRes
/**
 * pIsInternet only seeds the flag, since onCreateView overwrites it from the arguments before any
 * view is built.
 */
class MecnComputeFragment(pIsInternet: Boolean? = false) : BaseFragment() {


    // Fragment properties
    var isInternet : Boolean = pIsInternet ?: false

    // View Binding
    private lateinit var viewBinding: MecnComputeFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        savedInstanceState?.run {
            getBoolean("IS_INTERNET", false).let { isInternet = it }
        }

        // The fragment arguments always take precedence over the saved state
        val isFromInternet = requireArguments().getBoolean("IS_INTERNET")
        // getBoolean returns false when the key is absent, so an argument bundle without
        // IS_INTERNET turns a restored true back to false.
        isInternet = isFromInternet

        AppLogger.verbose(TAG, "onCreateView")
        // Inflated without attaching to the container; the root becomes the screen content only
        // later, in buildView.
        viewBinding = MecnComputeFragmentBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // Initialize contentView
        if (contentView == null) {
            buildView()
        }
    }

    fun buildView() {
        setContentView(viewBinding.root)

        viewBinding.mecnComputeFragmentHeader.ivIcon.setColorFilter(Ob1UIUtils.getRessourceColor(requireContext(), ColorRes.iconTintColor))

        // Only the internet case changes the layout: it swaps three texts and hides the
        // mobile-info block. Otherwise the layout's own texts stay.
        if (isInternet) {
            viewBinding.mecnComputeFragmentText1.setText(getText(StringRes.mecn_compute_internet_text1))
            viewBinding.mecnComputeFragmentText2.setText(getText(StringRes.mecn_compute_internet_text2))
            viewBinding.mecnComputeFragmentText3.setText(getText(StringRes.mecn_compute_internet_text3))
            viewBinding.mecnComputeFragmentMobileInfo.visibility = View.GONE
        }

        // Label is methode_calcul_box for internet and methode_calcul otherwise; the click handler
        // and trackBack repeat this same choice.
        AnalyticsManager.sendViewItem(
            "transverse",
            if (isInternet) "methode_calcul_box" else "methode_calcul",
            "empreinte_carbone"
        )

        val tvAdemeMethod = viewBinding.mecnComputeFragmentAdemeLink
        tvAdemeMethod.setSafeOnClickListener {
            // The URL is read from remote config at click time. The contract id is the session's
            // currently selected one, not a value passed to this fragment.
            LinkProvider(Link(browser = Browser(AppRemoteConfig.getString("carbon_ademe_method_url"))))
                .launchWithAnalyticsDefaults(requireContext(),
                    "empreinte_carbone",
                    "methode_ademe",
                    "methode_ademe",
                    if (isInternet) "methode_calcul_box" else "methode_calcul",
                    cid = SessionManager.contractsManager.getSelectedContractId()
                )
        }

        // Initialize toolbar
        setToolbarVisible(true)
    }

    /**
     * The host activity calls this before its own back handling. Unlike the view and click events,
     * it sends no contract id.
     */
    fun trackBack() {
        AnalyticsManager.sendSelectContent(
                "empreinte_carbone",
                "retour",
                if (isInternet) "methode_calcul_box" else "methode_calcul",
                "retour"
        )
    }

    /**
     * Uses the same IS_INTERNET key as the arguments; onCreateView reads it back before the
     * argument value overrides it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("IS_INTERNET", isInternet)
        super.onSaveInstanceState(outState)

    }

    companion object {
        private const val TAG = "MecnComputeFragment"
    }
}
