/*
 * Purpose details screen for required data: it hides the container and divider views, reports the
 * REQUIRED legal type, and fills its text views from the view model.
 */
package app.consent2

import android.content.Context
import android.view.View
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType

class EssentialDataFragment : PurposeDetailsFragment() {
    companion object {}

    override fun setupDetails() {
        containerView?.visibility = View.GONE
        dividerView?.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and needs ComponentProvider.buildComponent to have
        // run first.
        ComponentProvider.component.inject(this)
        super.onAttach(context)
    }

    override fun getLegalType(): TVVendorLegalType = TVVendorLegalType.REQUIRED

    override fun setupSwitch() {
        detailsView?.text = viewModel.z0()
    }

    override fun setupCheckBox() {
        subtitleView?.text = viewModel.l0().o().uppercase(viewModel.l0().b())
    }
}
