/*
 * Shows the LegInt details of a purpose as a checkbox with a label and info text, filled from the
 * injected viewModel. A tap on the checkbox or its container passes the new checked state to
 * viewModel.c and swaps the info text between the Q0 and P0 results. setupDetails sets the
 * starting state from the value of a0.
 */
package app.consent2

import android.content.Context
import android.view.View

import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.mobile.DidomiToggle

internal class LegIntToggleFragment : PurposeDetailsFragment() {
    companion object

    /**
     * Reports the state the checkbox has after its own toggle, so the view model and info text
     * always follow the checkbox after the click.
     */
    private fun onToggleClicked(view: View) {
        viewModel.c(checkBox?.isChecked == true)
        infoView?.text = if (checkBox?.isChecked == true) {
            viewModel.Q0()
        } else {
            viewModel.P0()
        }
    }

    private fun onLabelClicked(view: View) {
        // Sends the container tap through performClick, so the checkbox flips and the listener set
        // in setupDetails runs.
        checkBox?.performClick()
    }

    //<editor-fold desc="PurposeDetailsFragment">

    override val legalType: TVVendorLegalType
        get() = TVVendorLegalType.LEGINT

    override fun setupSwitch() {
        detailsView?.text = viewModel.B0()
    }

    override fun setupCheckBox() {
        subtitleView?.apply {
            text = viewModel.l0().p().uppercase(viewModel.l0().b())
        }
    }

    override fun setupDetails() {
        dividerView?.visibility = View.GONE
        checkBox?.setOnClickListener { view -> onToggleClicked(view) }

        val toggleState = viewModel.a0().value
        // A null a0 value leaves the checkbox as it is.
        if (toggleState != null) {
            checkBox?.isChecked = toggleState != DidomiToggle.State.ENABLED
        }
        // The info text is also set here, because assigning isChecked in code does not fire the
        // click listener.
        infoView?.text = if (checkBox?.isChecked == true) {
            viewModel.Q0()
        } else {
            viewModel.P0()
        }

        labelView?.text = viewModel.O0()
        containerView?.setOnClickListener { view -> onLabelClicked(view) }
    }

    //</editor-fold>

    //<editor-fold desc="Dependency injection">

    override fun onAttach(context: Context) {
        // Inject dependencies
        ComponentProvider.component
            .inject(this)
        super.onAttach(context)
    }

    //</editor-fold>

}
