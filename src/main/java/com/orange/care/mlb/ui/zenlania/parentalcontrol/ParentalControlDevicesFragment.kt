/*
 * Lists the devices of one contract for parental control, either as an empty state, a single list,
 * or a split between restricted and unrestricted devices, and swaps in an error layout on failure.
 * onCreateView passes the contract id from the arguments to the view model, and onResume starts a
 * load and observes the devices LiveData when there is no content view yet or the view model asks
 * for a refresh. Each load state toggles the host activity's filter and the content visibility.
 * Lists go through updateDevices, which rebuilds through buildView only when the list differs from
 * currentDevices.
 */
package com.orange.care.mlb.ui.zenlania.parentalcontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.business.retrofit.utils.DataSource
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.core.ui.BaseFragment
import com.orange.care.mlb.model.InternetRestrictionDevices
import com.orange.ob1.ui.Ob1FeedbackView
import app.core.resources.SpeedTestHolder.Companion.uiContext
import com.orange.care.mlb.R
import app.appointment.state.LoadResult
import app.common3.ContractIdUtils

class ParentalControlDevicesFragment : BaseFragment() {
    private val viewModel: ParentalControlVM by viewModels()

    // Views
    private var emptyContainer: View? = null
    private var titleView: TextView? = null
    private var devicesList: RecyclerView? = null
    private var unrestrictedTitleView: TextView? = null
    private var unrestrictedDevicesList: RecyclerView? = null
    private var adviceButton: View? = null
    private var emptyButton: View? = null

    // State
    private var currentDevices: List<InternetRestrictionDevices>? = null

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cid must be set here, before super.onCreateView and before onResume, because
        // loadDevices and every analytics call below read it.
        viewModel.cid = ContractIdUtils.getContractIdFromBundle(arguments)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.clearHomelanState()
        // reload if view was not created or if it needs refreshing
        if (getContentView() == null || viewModel.needsDevicesRefresh()) {
            AnalyticsManager.sendViewItem("digital_home", "controle_parental_elbedex_liste_equipements",
                "controle_parental_elbedex_liste_equipements", cid = viewModel.cid)
            viewModel.loadDevices()
            // The observer is bound to viewLifecycleOwner, so it only delivers while the
            // fragment's view exists.
            viewModel.devices.observe(viewLifecycleOwner) { state ->
                val activity = activity as? ParentalControlDevicesActivity
                when (state) {
                    is LoadResult.Loading -> {
                        // Loading enables the filter and hides the content. Only a network-backed
                        // success or a failure disables it again, so a success from any other
                        // source leaves the filter enabled.
                        activity?.setFilterEnabled(true)
                        showContent(false)
                    }
                    is LoadResult.Success<*> -> {
                        // For example, a success from CACHE_WITH_NETWORK_ERROR disables the filter
                        // just like a NETWORK one, because no newer result is coming.
                        if (state.source == DataSource.NETWORK || state.source == DataSource.CACHE_WITH_NETWORK_ERROR) {
                            activity?.setFilterEnabled(false)
                        }
                        // The cast is unchecked, so it relies on the devices state always carrying
                        // a list of InternetRestrictionDevices.
                        @Suppress("UNCHECKED_CAST")
                        updateDevices(state.data as List<InternetRestrictionDevices>)
                    }
                    is LoadResult.Failure -> {
                        activity?.setFilterEnabled(false)
                        // A 204 response is treated as an empty list, so the user sees the empty
                        // state rather than the error layout.
                        if (state.code == 204) {
                            updateDevices(emptyList())
                        } else {
                            showError(state.exception)
                        }
                    }
                }
            }
        }
    }

    private fun buildView(devices: List<InternetRestrictionDevices>) {
        // Setting the layout replaces the previous content, so every view field is looked up again
        // on each rebuild.
        setContentLayout(R.layout.care_mlb_fragment_parental_control_devices)
        emptyContainer = getContentView().findViewById<View>(R.id.coreMlbEmptyData)
        titleView = getContentView().findViewById<TextView>(R.id.coreMlbTitle)
        devicesList = getContentView().findViewById<RecyclerView>(R.id.devicesList)
        unrestrictedTitleView = getContentView().findViewById<TextView>(R.id.unrestrictedTitle)
        unrestrictedDevicesList = getContentView().findViewById<RecyclerView>(R.id.unrestrictedDevicesList)
        adviceButton = getContentView().findViewById<View>(R.id.btn_advice)

        devicesList?.layoutManager = LinearLayoutManager(activity)
        unrestrictedDevicesList?.layoutManager = LinearLayoutManager(activity)
        // Without the empty check, an empty list would be shown as an empty list with the public
        // title instead of the empty container.
        if (devices.isEmpty()) {
            showEmptyState()
        } else {
            showAllDevices(devices)
        }
        // Both clicks send an analytics event first and then start an activity built for the same
        // cid; if uiContext is null, null is passed to startActivity.
        adviceButton?.setSafeClickListener {
            AnalyticsManager.sendSelectContent("controle_parental_elbedex_liste_equipements", "conseils_controle_parental_elbedex_liste_equipements",
                "controle_parental_elbedex_liste_equipements", "conseils_controle_parental_elbedex_liste_equipements",
                cid = viewModel.cid)
            startActivity(uiContext?.intentCidLinks(context, viewModel.cid))
        }
    }

    private fun showEmptyState() {
        emptyContainer?.visibility = View.VISIBLE
        unrestrictedTitleView?.visibility = View.GONE
        unrestrictedDevicesList?.visibility = View.GONE
        // emptyButton is only bound in the empty state, since the button belongs to the empty
        // container.
        emptyButton = getContentView().findViewById<View>(R.id.coreMlbEmptyButton)
        emptyButton?.setSafeClickListener {
            AnalyticsManager.sendSelectContent("controle_parental_elbedex_liste_equipements", "mon_reseau_local_controle_parental_elbedex_liste_equipements",
                "controle_parental_elbedex_liste_equipements", "mon_reseau_local_controle_parental_elbedex_liste_equipements",
                cid = viewModel.cid)
            startActivity(uiContext?.intentContractSummary(context, viewModel.cid))
        }
    }

    private fun showAllDevices(devices: List<InternetRestrictionDevices>) {
        emptyContainer?.visibility = View.GONE

        // For example, three devices where only one has internetRestrictions set go to the split
        // view: one device in the main list and two in the unrestricted list.
        if (devices.any { it.internetRestrictions != null }) { // Devices with at least one restrictions
            showSplitDevices(devices)
        } else {
            // When no device has restrictions, every device goes in the main list under the public
            // title and the second section stays hidden.
            titleView?.text = resources.getText(R.string.parental_control_public_devices_title)
            devicesList?.adapter = ParentalControlDevicesAdapter(context, viewModel.cid, devices)

            unrestrictedTitleView?.visibility = View.GONE
            unrestrictedDevicesList?.visibility = View.GONE
        }
    }

    private fun showSplitDevices(devices: List<InternetRestrictionDevices>) {
        // The main list gets the private title and holds only devices whose internetRestrictions
        // is not null.
        titleView?.text = resources.getText(R.string.parental_control_private_devices_title)
        devicesList?.adapter = ParentalControlDevicesAdapter(
            context,
            viewModel.cid,
            devices.filter { it.internetRestrictions != null }
        )

        // The unrestricted section appears only when at least one device has null
        // internetRestrictions; otherwise it is hidden, so a previous build cannot leave it
        // visible.
        if (devices.any { it.internetRestrictions == null }) { // Devices with no restrictions
            unrestrictedTitleView?.visibility = View.VISIBLE
            unrestrictedDevicesList?.visibility = View.VISIBLE

            unrestrictedTitleView?.text = resources.getText(R.string.parental_control_unrestricted_devices_title)
            unrestrictedDevicesList?.adapter =
                ParentalControlDevicesAdapter(context, viewModel.cid, devices.filter { it.internetRestrictions == null })
        } else {
            unrestrictedTitleView?.visibility = View.GONE
            unrestrictedDevicesList?.visibility = View.GONE
        }
    }

    private fun showError(throwable: Throwable) {
        // Swapping in the error layout discards the device views, so currentDevices is cleared and a
        // later identical list rebuilds them.
        currentDevices = null
        setContentLayout(R.layout.care_mlb_layout_load_error)
        // A throwable that is not an ErableException gives null for both the title and the
        // description.
        val errorMessage = (throwable as? ErableException)?.userMessage
        val specificMessage = (throwable as? ErableException)?.userSubMessage
        // requireView returns the fragment root, so the error view is looked up only after the
        // error layout has been set.
        with(requireView().findViewById<Ob1FeedbackView>(R.id.loadErrorTitle)) {
            setTitleOrGenericMessage(errorMessage)
            setDescriptionOrGenericMessage(specificMessage)
        }
        showContent(true)
    }

    /**
     * The list is compared with List equality, which depends on the element class's equals. If the
     * same list arrives from cache and then from the network, the view is not rebuilt, but
     * showContent(true) still runs. That call undoes the hiding done in the Loading state.
     */
    private fun updateDevices(devices: List<InternetRestrictionDevices>) {
        // rebuild the view only when the device list has effectively changed
        if (this.currentDevices != devices) {
            this.currentDevices = devices
            buildView(devices)
        }
        showContent(true)
    }
}
