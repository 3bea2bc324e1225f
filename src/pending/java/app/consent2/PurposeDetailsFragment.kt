/*
 * Base TV screen for a selected vendor's data-processing details. onCreateView inflates
 * fragment_tv_vendor_data and caches its views in nullable fields. It then binds, in order, the
 * vendor name, the checkbox, the switch, the action button and the details; subclasses fill in the
 * checkbox, switch and details through abstract hooks and name the legal type. The lateinit model
 * must be set before onCreateView, since binding reads it once the views are found. A click on the
 * action button, or a D-pad center release on it, opens a DataProcessingDialog for that legal
 * type, and onDestroyView clears every cached view.
 */
package app.consent2

import com.orange.orangeetmoi.R.anim as AnimRes

import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import io.didomi.sdk.DataProcessingDialog
import io.didomi.sdk.TvViewModel
import io.didomi.sdk.Vendor
import io.didomi.sdk.vendors.ctv.model.TVVendorLegalType
import io.didomi.sdk.view.ctv.DidomiTVSwitch

internal abstract class PurposeDetailsFragment : Fragment() {
    // TV UI elements
    protected var nameView: TextView? = null
    @JvmField protected var subtitleView: TextView? = null
    @JvmField protected var detailsView: TextView? = null
    @JvmField protected var containerView: View? = null
    @JvmField protected var checkBox: AppCompatCheckBox? = null
    @JvmField protected var labelView: TextView? = null
    @JvmField protected var infoView: TextView? = null
    @JvmField protected var dividerView: View? = null
    @JvmField protected var switchView: DidomiTVSwitch? = null
    @JvmField protected var titleView: TextView? = null
    @JvmField protected var footerView: TextView? = null
    protected var actionButton: Button? = null
    lateinit var model: TvViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(LayoutIds.fragment_tv_vendor_data, container, false)

        nameView = view.findViewById(ViewIds.tv_vendor_name)
        subtitleView = view.findViewById(ViewIds.tv_vendor_subtitle)
        detailsView = view.findViewById(ViewIds.tv_vendor_details)
        containerView = view.findViewById(ViewIds.tv_vendor_container)
        checkBox = view.findViewById(ViewIds.tv_vendor_checkbox)
        labelView = view.findViewById(ViewIds.tv_vendor_label)
        infoView = view.findViewById(ViewIds.tv_vendor_info)
        dividerView = view.findViewById(ViewIds.tv_vendor_divider)
        switchView = view.findViewById(ViewIds.tv_vendor_switch)
        titleView = view.findViewById(ViewIds.tv_vendor_title)
        footerView = view.findViewById(ViewIds.tv_vendor_footer)
        actionButton = view.findViewById(ViewIds.tv_vendor_button)

        // Binding starts only after every lookup above, so the hooks can rely on the getters; any
        // view whose id is missing from the layout stays null and is skipped by the null-safe
        // calls.
        bindVendorName()
        setupCheckBox()
        setupSwitch()
        setupActionButton()
        setupDetails()

        return view
    }

    protected abstract fun setupDetails()

    private fun setupActionButton() {
        actionButton?.run {
            text = model.getAdditionalInfoButtonText()
            // Both the click path and the key path end in showVendorInfo; the key listener serves
            // D-pad center on TV.
            setOnClickListener { onInfoClick(it) }
            setOnKeyListener { v, keyCode, event -> onInfoKey(v, keyCode, event) }
        }
    }

    protected abstract fun setupSwitch()

    protected abstract fun setupCheckBox()

    /**
     * Clearing the references keeps the old view hierarchy from being held while the fragment
     * outlives its view; after this every getter returns null until the next onCreateView.
     */
    override fun onDestroyView() {
        nameView = null
        subtitleView = null
        detailsView = null
        containerView = null
        checkBox = null
        labelView = null
        infoView = null
        dividerView = null
        switchView = null
        titleView = null
        footerView = null
        actionButton = null
        super.onDestroyView()
    }

    /**
     * These accessors expose the cached views to subclasses and return null before onCreateView or
     * after onDestroyView.
     */
    protected fun getInfoView(): TextView? {
        return infoView
    }

    protected fun onInfoClick(view: View) {
        showVendorInfo()
    }

    protected fun onInfoKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Acts on release only, so one press opens one dialog; any other key returns false and
        // keeps default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.action == KeyEvent.ACTION_UP) {
            showVendorInfo()
            return true
        }
        return false
    }

    private fun showVendorInfo() {
        val fragment = DataProcessingDialog()
        val args = Bundle()
        // The dialog receives the legal type as its toString text under the DATA_PROCESSING_TYPE
        // key.
        args.putString("DATA_PROCESSING_TYPE", getLegalType().toString())
        fragment.arguments = args

        // requireActivity throws IllegalStateException when the fragment is not attached. The
        // chain sets the four TV animations, targets tv_fragment_container and names the
        // back-stack entry TV_VENDOR_ADDITIONAL_INFO_FRAGMENT.
        requireActivity().supportFragmentManager.q()
            .setCustomAnimations(
                AnimRes.tv_enter,
                AnimRes.tv_exit,
                AnimRes.tv_pop_enter,
                AnimRes.tv_pop_exit
            )
            .s(
                ViewIds.tv_fragment_container,
                fragment
            )
            .addToBackStack("io.didomi.dialog.TV_VENDOR_ADDITIONAL_INFO_FRAGMENT")
            .k()
    }

    private fun bindVendorName() {
        nameView?.run {
            // Casting to a nullable Vendor means no selection leaves the name empty; a value of
            // another type would throw ClassCastException.
            val vendor = model.getSelectedVendor().getValue() as Vendor?

            text = vendor?.name
        }
    }

    protected fun getContainerView(): View? {
        return containerView
    }

    protected fun getCheckBox(): AppCompatCheckBox? {
        return checkBox
    }

    protected fun getSwitchView(): DidomiTVSwitch? {
        return switchView
    }

    protected fun getLabelView(): TextView? {
        return labelView
    }

    protected abstract fun getLegalType(): TVVendorLegalType

    protected fun getSubtitleView(): TextView? {
        return subtitleView
    }

    protected fun getDetailsView(): TextView? {
        return detailsView
    }

    protected fun getDividerView(): View? {
        return dividerView
    }

    protected fun getFooterView(): TextView? {
        return footerView
    }

    protected fun getTitleView(): TextView? {
        return titleView
    }
}
