/*
 * Shows a consumption report for one contract as a list of equipment rows, separator rows and an
 * optional offer, and opens sub-screens from those rows. requestReport hands the contract id to
 * the view model, starts a fetch and observes its reports LiveData. Each Success result is stored
 * and turned into a new adapter by buildRecyclerView, and each Failure swaps in an error layout.
 * The reloadPending flag is set before leaving for a usage screen or an offer link, so the next
 * onResume rebuilds from the stored report instead of fetching again.
 */
package com.orange.care.consumptionreport.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.LinkProvider
import app.appointment.state.LoadResult
import app.common3.AppLogger
import app.common3.ContractIdUtils
import com.orange.orangeetmoi.R
import app.dialog.GeoFilterDialogFragment
import com.orange.care.consumptionreport.model.ConsumptionReport
import com.orange.care.consumptionreport.model.Equipment
import com.orange.care.consumptionreport.model.Offer
import com.orange.care.consumptionreport.model.Usage
import com.orange.care.core.business.retrofit.erable.ErableException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment
import com.orange.care.core.ui.BottomNavigationActivity
import com.orange.ob1.ui.Ob1FeedbackView
import consumptionreport2.EquipmentActionListener

class BillBDCHomeFragment : BaseFragment(), EquipmentActionListener {
    /**
     * viewModels scopes the view model to this fragment, so it outlives configuration changes; its
     * consumptionId is overwritten with contractId on every request.
     */
    val viewModel by viewModels<ConsumptionReportViewModel>()
    /**
     * Holds the last report shown or restored from saved state; onUsageClicked dereferences it
     * with !!, so a usage click expects a report to have been shown.
     */
    private var consumptionReport: ConsumptionReport? = null

    // set when leaving for a sub-screen, so the report is not requested again on resume
    private var reloadPending: Boolean = false

    private var recyclerView: RecyclerView? = null
    private var adapter: BDCHomeRecyclerAdapter? = null
    /**
     * Falls back to an empty string when the arguments give no id, and is also sent as cid with
     * every analytics call.
     */
    private var contractId: String = ""

    /**
     * Runs before onResume, so contractId and the layout manager are ready when onResume first
     * calls requestReport.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setHasOptionsMenu(true)

        showLayout(R.layout.fragment_consumption_report_landing)
        requireActivity().setTitle(R.string.bdc_actionBar_default_title)

        contractId = ContractIdUtils.getContractId(arguments) ?: ""
        recyclerView = getContentView().findViewById(R.id.consumptionreport_recyclerview)

        // use a linear layout manager
        val layoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
    }

    /**
     * The observer of an earlier call is removed first, so only one stays on the reports LiveData,
     * which fetchReport keeps and feeds.
     */
    fun requestReport() {
        viewModel.consumptionId = contractId
        viewModel.fetchReport()
        viewModel.reports.removeObservers(viewLifecycleOwner)
        // The observer is bound to the view lifecycle, and a LiveData that already holds a value
        // delivers it at once, so a result from an earlier fetch is shown before the new one
        // arrives.
        viewModel.reports.observe(viewLifecycleOwner) {
            handleReportResult(it)
        }
    }

    /**
     * Any other LoadResult subtype leaves the current layout untouched.
     */
    private fun handleReportResult(result: LoadResult<ConsumptionReport>) {
        when (result) {
            is LoadResult.Success -> showReport(result.data)
            is LoadResult.Failure -> showError(result.exception)
            else -> {
                // Nothing to do
            }
        }
    }

    override fun onEquipmentSelected(equipment: Equipment?) {
        // A selection change only redraws the rows of the attached adapter and never refetches.
        adapter?.notifyDataSetChanged()
    }

    override fun onUsageClicked(equipment: Equipment, usage: Usage?, view: View) {
        // Set first, so that when this screen resumes after the sub-screen it reuses the stored
        // report.
        reloadPending = true
        usage?.summary?.let {
            AnalyticsManager.sendSelectContent("equipement",
                    it.title,
                    "bilan_communications",
                    "factures",
                    cid = contractId)
        }
        // Needs a usage with a summary; the chosen code is stored on the equipment before the
        // equipment goes to the usage screen.
        equipment.selectedUsageCode = usage?.summary!!.code
        val usageFragment = BillBDCUsageFragment.newInstance(equipment, consumptionReport!!.page, contractId)

        /*
         * Set up shared views for animation
         */
        val transImage = view.findViewById<ImageView>(R.id.row_usage_icon)
        // These names must match the ones given to addSharedElement below, so the transaction can
        // pair the icon and title with the usage screen's views.
        transImage.transitionName = resources.getString(R.string.bdc_details_image_transition_name)

        val transText = view.findViewById<TextView>(R.id.row_usage_title)
        transText.transitionName = resources.getString(R.string.bdc_usage_transition_text)

        AppLogger.warning(TAG, "transImage: $transImage")

        /*
         * begin transaction
         */
        val fm = requireFragmentManager()
        // Because the transaction is added to the back stack, going back returns to this fragment,
        // and its onResume then sees reloadPending.
        fm
            .beginTransaction()
            .replace(R.id.consumptionreport_container, usageFragment)
            .addToBackStack("transaction")
            .addSharedElement(
                transImage,
                resources.getString(R.string.bdc_details_image_transition_name)
            )
            .addSharedElement(transText, resources.getString(R.string.bdc_usage_transition_text))
            .commit()
    }

    fun showError(throwable: Throwable?) {
        showLayout(R.layout.fragment_consumption_report_generic_error)

        var errorText: String? = null
        var subtitle: String? = null
        // Only ErableException carries user-facing text; for any other throwable, or null, both
        // setters receive null.
        if (throwable is ErableException) {
            errorText = throwable.userMessage
            subtitle = throwable.userSubMessage
        }
        val feedbackView = requireView().findViewById<Ob1FeedbackView>(R.id.generic_error_fv_feeback)
        feedbackView.setTitleOrGenericMessage(errorText)
        feedbackView.setDescriptionOrGenericMessage(subtitle)

        val bottomNavigationActivity = activity as BottomNavigationActivity?
        bottomNavigationActivity?.setActionBarTitle("")
        setLoadingVisible(true)
    }

    fun showReport(report: ConsumptionReport?) {
        consumptionReport = report
        buildRecyclerView()
        setLoadingVisible(true)
    }

    fun buildRecyclerView() {
        consumptionReport?.let { report ->
            report.page?.let { page ->
                val title = page.title
                // change actionbar and subactionbar title
                requireActivity().setTitle(title!!.first)
                (activity as BottomNavigationActivity?)!!.setActionBarTitle(title.second)
            }

            // The list mixes types: Equipment rows, the Int 6 as a separator row, the Offer, or a
            // String placeholder when it is empty.
            val dataset = mutableListOf<Any>()
            for (idx in 0 until report.equipments.size) {
                dataset.add(report.equipments[idx])
                // Two equipments and no offer give [E1, 6, E2]. With an offer they give [E1, 6,
                // E2, 6, O].
                if (idx == report.equipments.size - 1 && report.offer == null) {
                    continue  // no separator after the last equipment when no offer follows
                }
                // separator row
                dataset.add(6)
            }
            // The offer is added only after at least one equipment, so a report with an offer but
            // no equipment still falls through to the empty placeholder.
            if (report.offer != null && dataset.isNotEmpty()) {
                dataset.add(report.offer!!)
            }
            AppLogger.verbose(TAG, "buildRecycleView size = ${dataset.size}")

            if (dataset.size == 0) {
                dataset.add(getString(R.string.bill_bdc_empty_title))
            }

            // A new adapter is built on each call, so onEquipmentSelected always notifies the one
            // currently attached.
            adapter = BDCHomeRecyclerAdapter(report, dataset, requireActivity(), this)
            recyclerView?.adapter = adapter
        }
    }

    /**
     * Opens the link of the clicked offer.
     */
    override fun showOffer(offer: Offer) {
        reloadPending = true
        // The title is copied onto the target before LinkProvider is built from it.
        offer.target?.setTitle(offer.title)
        val linkProvider = LinkProvider(offer.target)
        linkProvider.launchWithAnalyticsDefaults(requireActivity(),
                "votre offre actuelle",
                "votre offre actuelle",
                "bilan_communications",
                "factures",
                cid = contractId)
    }

    /**
     * Shows the filter dialog for the given equipment.
     */
    override fun onEquipmentDetails(equipment: Equipment) {
        AnalyticsManager.sendSelectContent("equipement", "filtrer",
                "bilan_communications",
                "factures",
                cid = contractId)
        GeoFilterDialogFragment.showGeoFilter(requireActivity(), this, equipment)
    }

    /**
     * Restores the report saved in onSaveInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // reloadPending starts false after recreation, so onResume still fetches; until that
            // result arrives, this restored report is what the other methods use.
            consumptionReport = savedInstanceState.getSerializable(TAG) as ConsumptionReport?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        AppLogger.warning(TAG, String.format("onSaveInstanceState %s", outState))
        consumptionReport?.let {
            // ConsumptionReport has to be Serializable for this; no entry is written when no
            // report is held.
            outState.putSerializable(TAG, it)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.sendViewItem(null,
                "bilan_communications",
                "factures", cid = contractId)
        AppLogger.warning(TAG, "onResume")

        // With no pending return it fetches. After a sub-screen it rebuilds from the stored
        // report, and it does nothing if no report is stored.
        if (!reloadPending) {
            AppLogger.warning(TAG, "make bdc request")
            requestReport()
        } else if (consumptionReport != null) {
            buildRecyclerView()
            setLoadingVisible(true)
        }
        // Cleared on every resume, so only the first resume after a sub-screen skips the fetch.
        reloadPending = false
    }

    fun navigateBack() {
        // Pops the activity's back stack when it has entries, otherwise closes the activity.
        val count = activity?.supportFragmentManager?.backStackEntryCount ?: 0
        if (count > 0) {
            activity?.supportFragmentManager?.popBackStack()
        } else {
            activity?.finish()
        }
    }

    companion object {
        private const val TAG = "BillBDCHomeFragment"
    }
}
