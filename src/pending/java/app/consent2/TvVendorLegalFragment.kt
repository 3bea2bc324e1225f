/*
 * Vendor legal details screen of the ADDITIONAL type. It hides the container and divider, and
 * shows the vendor name and the language code uppercased with its locale.
 */
package app.consent2

import android.content.Context
import android.view.View
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType

class TvVendorLegalFragment : PurposeDetailsFragment() {
    override val legalType: TVVendorLegalType
        get() = TVVendorLegalType.ADDITIONAL

    override fun setupDetails() {
        containerView?.visibility = View.GONE
        dividerView?.visibility = View.GONE
    }

    override fun setupSwitch() {
        detailsView?.text = viewModel.getVendorName()
    }

    override fun setupCheckBox() {
        subtitleView?.text = viewModel.language.code.uppercase(viewModel.language.locale)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so injected fields are set before the base attach
        // code runs.
        ComponentProvider.component.inject(this)
        super.onAttach(context)
    }

    companion object
}
