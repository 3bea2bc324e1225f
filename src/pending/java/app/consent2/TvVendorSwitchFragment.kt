/*
 * Shows a TV vendor consent screen: it hides the container and sets the title, and a footer and
 * switch both start from the stored consent status. Switch changes are passed to viewModel.b and
 * rewrite the footer at once, and clicking the divider clicks the switch.
 */
package app.consent2

import android.content.Context
import android.view.View
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.ctv.DidomiTVSwitch
import io.didomi.sdk.view.mobile.DidomiToggle

/**
 * Vendor consent view (TV)
 */
class TvVendorSwitchFragment : PurposeDetailsFragment() {

    companion object

    override fun setupDetails() {
        getContainerView()?.visibility = View.GONE
        // Read once at setup; ENABLED is the only state counted as on, so any other state shows
        // the R0 footer and an unchecked switch.
        val status = viewModel.W().e()

        // Footer text follows the stored status, the same one the switch is re-set from
        // below.
        getFooterView()?.let { footerView ->
            footerView.text = if (status == DidomiToggle.State.ENABLED) {
                viewModel.S0()
            } else {
                viewModel.R0()
            }
        }

        getSwitchView()?.let {
            // detach the callback so restoring the state does not report a change
            it.callback = null
            it.isChecked = status == DidomiToggle.State.ENABLED
            it.callback = object : DidomiTVSwitch.SwitchListener {
                override fun onSwitchChanged(tvSwitch: DidomiTVSwitch, isChecked: Boolean) {
                    viewModel.b(isChecked)
                    // The footer text comes from isChecked at change time, not from the status
                    // read at setup.
                    getFooterView()?.let { footerView ->
                        footerView.text = if (isChecked) {
                            viewModel.S0()
                        } else {
                            viewModel.R0()
                        }
                    }
                }
            }
        }

        getTitleView()?.text = viewModel.J0()
        // forwardClick ignores the clicked view and performs a click on the switch view instead.
        getDividerView()?.setOnClickListener { forwardClick(it) }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, the same order as in the purpose detail fragment.
        ComponentHolder.component.c(this)
        super.onAttach(context)
    }

    override fun getLegalType() = TVVendorLegalType.CONSENT
    override fun setupSwitch() {
        getDetailsView()?.text = viewModel.x0()
    }

    override fun setupCheckBox() {
        getSubtitleView()?.let {
            // The text is upper-cased with l0().b() as the locale argument.
            it.text = viewModel.l0().m().uppercase(viewModel.l0().b())
        }
    }

    private fun forwardClick(view: View) {
        getSwitchView()?.callOnClick()
    }
}
