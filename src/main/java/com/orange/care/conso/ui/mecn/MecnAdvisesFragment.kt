/*
 * Builds the advice screen from a layout of seven bulleted items and one action button, and
 * reports the view to analytics. onCreateView restores the contract id and footprint from saved
 * state and then overwrites both from the fragment arguments. The view is built lazily in
 * onResume, the first time no content view exists. The button's label and target come from the
 * footprint's eco-tips link, and a click opens that link with analytics tagged by the contract id.
 */
package com.orange.care.conso.ui.mecn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.orange.care.conso.model.CarbonFootprint
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeOnClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.ob1.ui.Ob1BulletedListItem
import app.common3.AppLogger
import app.common3.ContractIdUtils
import app.common3.UiUtils
import app.analytics.LinkProvider
import com.orange.orangeetmoi.R.attr as ColorRes
import com.orange.orangeetmoi.R.id as IdRes
import com.orange.orangeetmoi.R.layout as LayoutRes
class MecnAdvisesFragment : BaseFragment() {


    private var contractId: String? = null
    private var footprint: CarbonFootprint? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.verbose(TAG, "onCreateView")
        // The values read here are replaced straight away by the argument reads below.
        savedInstanceState?.run {
            contractId = getString("contractId")
            footprint = getSerializable("footprint") as CarbonFootprint?
        }
        // The fragment arguments always take precedence over the saved state
        contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        // requireArguments throws IllegalStateException when the fragment has no arguments, so it
        // must be created with a bundle. A bundle without "FOOTPRINT" leaves footprint null.
        footprint = (requireArguments().getSerializable("FOOTPRINT") as CarbonFootprint?)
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
        setContentView(LayoutRes.mecn_advises_fragment)

        // Apply Font Style
        contentView.findViewById<Ob1BulletedListItem>(IdRes.mecn_advises_fragment_bp1).run {
            setBulletTextAppearance(this)
        }

        contentView.findViewById<Ob1BulletedListItem>(IdRes.mecn_advises_fragment_bp2).run {
            setBulletTextAppearance(this)
        }

        contentView.findViewById<Ob1BulletedListItem>(IdRes.mecn_advises_fragment_bp3).run {
            setBulletTextAppearance(this)
        }

        contentView.findViewById<Ob1BulletedListItem>(IdRes.mecn_advises_fragment_bp4).run {
            setBulletTextAppearance(this)
        }

        contentView.findViewById<Ob1BulletedListItem>(IdRes.mecn_advises_fragment_bp5).run {
            setBulletTextAppearance(this)
        }

        contentView.findViewById<Ob1BulletedListItem>(IdRes.mecn_advises_fragment_bp6).run {
            setBulletTextAppearance(this)
        }

        contentView.findViewById<Ob1BulletedListItem>(IdRes.mecn_advises_fragment_bp7).run {
            setBulletTextAppearance(this)
        }

        AnalyticsManager.sendViewItem(
                "transverse",
                "conseils_mecn",
                "empreinte_carbone",
                cid = contractId
        )

        val btAction = contentView.findViewById<Button>(IdRes.mecn_advises_fragment_bt_action)
        // Uses safe calls, so a null footprint or a missing eco-tips link leaves the button
        // without text instead of throwing.
        btAction.text = footprint?.linkOrangeEcoTips?.title
        btAction.setSafeOnClickListener {
            // Read when the button is clicked rather than when the view is built. A missing link
            // hands null to LinkProvider.
            val link = footprint?.linkOrangeEcoTips?.link
            LinkProvider(link).launchWithAnalyticsDefaults(requireActivity(),
                    "empreinte_carbone",
                    "en_savoir_plus_ecogestes",
                    "en_savoir_plus_ecogestes",
                    "conseils_mecn", cid = contractId)
        }

        // Initialize toolbar
        setToolbarVisible(true)
    }

    /**
     * Uses the lowercase keys contractId and footprint, which are the ones onCreateView reads
     * back; they differ from the "FOOTPRINT" argument key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("contractId", contractId)
        outState.putSerializable("footprint", footprint)
        super.onSaveInstanceState(outState)
    }

    /**
     * Resolves the textAppearanceBulletItem theme attribute to a style id and applies it to the
     * item's content text. Does nothing while context is null, that is, when the fragment is not
     * attached.
     */
    private fun setBulletTextAppearance(item: Ob1BulletedListItem) {
        context?.let {
            item.tvContent.setTextAppearance(UiUtils.getResourceIdFromAttr(it, ColorRes.textAppearanceBulletItem))
        }
    }

    companion object {
        private const val TAG = "MecnAdvisesFragment"
    }
}
