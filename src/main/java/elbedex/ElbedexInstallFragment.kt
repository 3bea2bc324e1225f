/*
 * Lets the user see Elbedex install models through a radio-settings layout backed by
 * ElbedexAdapter. onViewCreated must run first: it builds the binding and the adapter that
 * refreshModels uses, reads the isAllowed argument and restores the two checked flags. onResume
 * then shows the content and calls refreshModels, which picks a catalog list from the flags.
 * onSaveInstanceState writes the flags under the same keys onViewCreated reads back. In release
 * builds the choice controls are hidden and the default list replaces the choice.
 */
package elbedex

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.resources.AbstractCoreSettings
import com.orange.care.core.business.authent.AuthentManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import bindings.RadioSettingsBinding

/**
 * Lets the user choose ADSL or fibre and lists the matching Elbedex models.
 */
class ElbedexInstallFragment : BaseFragment() {

    lateinit var viewBinding: RadioSettingsBinding
    lateinit var elbeDexModelsRecyclerAdapter: ElbedexAdapter

    /**
     * When both flags are false, the ADSL list is loaded but radioContainer is hidden.
     */
    var adslChecked = false
    var fibreChecked = false
    private var isAllowed = false

    public override fun onResume() {
        // Without a content view, refreshModels is skipped.
        if (getContentView() == null) {
            setContentShown(false)
        } else {
            setContentShown(true)
            refreshModels()
        }
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isAdslChecked", adslChecked)
        outState.putBoolean("isFibreChecked", fibreChecked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view is inflated without a parent and installed through setRootView; the view passed
        // in is not used.
        viewBinding = RadioSettingsBinding.inflate(layoutInflater)
        arguments?.let {
            if (it.containsKey("isAllowed")) {
                isAllowed = it.getBoolean("isAllowed", false)
            }
        }
        setRootView(viewBinding.root)

        // Only keys present in the bundle override the false defaults.
        savedInstanceState?.let { bundle ->
            if (bundle.containsKey("isAdslChecked")) {
                adslChecked = bundle.getBoolean("isAdslChecked")
            }
            if (bundle.containsKey("isFibreChecked")) {
                fibreChecked = bundle.getBoolean("isFibreChecked")
            }
        }

        // Exposes this fragment to the layout as its viewModel.
        viewBinding.viewModel = this

        elbeDexModelsRecyclerAdapter = ElbedexAdapter()
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = elbeDexModelsRecyclerAdapter
        }
        viewBinding.recyclerView.isNestedScrollingEnabled = false

        if (AbstractCoreSettings.isReleaseBuild()) {
            viewBinding.subtitleBar.visibility = View.GONE
            viewBinding.radioGroup.visibility = View.GONE
        }

        AnalyticsManager.sendViewItem("installer_elbedex", "type_elbedex", "carrefour_installation_elbedex")
    }

    fun refreshModels() {
        // Fibre wins when both flags are true. For example, fibre checked with a session identity
        // but isAllowed false gives fibreModels, which has four entries and no Elbedex 7.
        elbeDexModelsRecyclerAdapter.setModels(when {
            fibreChecked -> {
                // Elbedex 7 shows only when a session identity exists and the argument allowed it.
                if (AuthentManager.peekInstance().hasSessionIdentity() && isAllowed) {
                    ElbedexCatalog.fibreModelsWithLb7
                } else {
                    ElbedexCatalog.fibreModels
                }
            }
            else -> ElbedexCatalog.adslModels
        })

        viewBinding.radioContainer.visibility = if (!adslChecked && !fibreChecked) View.GONE else View.VISIBLE

        // Release builds discard the list chosen above, so setModels runs twice and radioContainer
        // is always visible.
        if (AbstractCoreSettings.isReleaseBuild()) {
            elbeDexModelsRecyclerAdapter.setModels(ElbedexCatalog.defaultModels)
            viewBinding.radioContainer.visibility = View.VISIBLE
        }
    }

    companion object

}
