/*
 * Shows the bill and payment history for one contract as a vertical list. The contract id from the
 * fragment arguments keys both the view model and the session-level bills cache. On each resume
 * the cached data is rendered directly; when none is cached, the view model is asked to load it
 * and its LoadResult states are observed. Data reaches the list through updateBills, which sets up
 * the RecyclerView and adapter on first use and afterwards only swaps in new data.
 */
package com.orange.care.bill.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.appointment.state.LoadResult
import app.common3.ContractIdUtils
import app.core.resources.LayoutIds
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.care.bill.business.BillsAndPaymentVM
import com.orange.care.bill.model.bill.zoom.BillsAndPayment
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.ui.BaseFragment

/**
 * Fragment containing bill list (BillListFragment)
 */
class BillListFragment : BaseFragment() {

    /**
     * Created lazily by updateBills once non-null data arrives; null until then.
     */
    private var adapter: BillListRecyclerAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Contract id read in onCreateView; empty when the arguments carry none, and used as the cache
     * key for SessionManager.
     */
    private var sessionId: String = ""

    /**
     * Fragment-scoped view model obtained through the viewModels delegate.
     */
    private val viewModelDelegate = viewModels<BillsAndPaymentVM>()
    private val viewModel: BillsAndPaymentVM
        get() = viewModelDelegate.value

    companion object

    /**
     * Needs the fragment view to exist, since requireView throws otherwise; called from both
     * showBills and updateBills before the list is first filled.
     */
    fun setupRecyclerView() {
        setContentLayout(LayoutIds.fragmentBillList)
        recyclerView = requireView().findViewById(ViewIds.billsRecyclerView)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        setLoading(false)
        requireActivity().supportInvalidateOptionsMenu()
    }

    /**
     * The session id is handed to the view model before the base class builds the view, so it is
     * in place before any load request made in onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val contractId = ContractIdUtils.getContractIdFromBundle(arguments)
        sessionId = contractId ?: ""
        viewModel.sessionId = sessionId

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {

        super.onResume()

        if (activity != null) {
            // Analytics
            AnalyticsManager.sendViewItem("selecteur_facture", "historique_facture", "factures", cid = sessionId)
            requireActivity().setTitle(StringIds.billListTitle)
        }

        // A cached value is rendered at once; only a missing one triggers a fetch through the view
        // model.
        val billsAndPayment = SessionManager.getBillsAndPaymentManager(sessionId).billsAndPayment
        when (billsAndPayment) {
            null -> {
                SessionManager.getBillsAndPaymentManager(sessionId).billsAndPayment = null
                SessionManager.getBillsAndPaymentManager(sessionId).oldBillsResponse = null

                viewModel.getGetBillsAndPayment()
                viewModel.billsAndPayment.observe(viewLifecycleOwner) { state -> handleState(state) }
            }
            else -> {
                updateBills(SessionManager.getBillsAndPaymentManager(sessionId).billsAndPayment)
            }
        }
    }

    private fun handleState(state: LoadResult<*>) {
        // Loading states are ignored; a Success payload is cast to BillsAndPayment, which may be
        // null.
        when (state) {
            is LoadResult.Loading -> {
            }
            is LoadResult.Success -> showBills(state.data as BillsAndPayment?)
            is LoadResult.Failure -> showError(state.exception)
        }
    }

    /**
     * On the first call updateBills builds the adapter with the data, and setBillsAndPayment then
     * passes the same data again.
     */
    fun showBills(pBillsAndPayment: BillsAndPayment?) {
        if (adapter == null) {
            setupRecyclerView()
            updateBills(pBillsAndPayment)
        }
        adapter?.setBillsAndPayment(pBillsAndPayment)
    }

    fun showError(throwable: Throwable?) {
    }

    fun updateBills(billsAndPayment: BillsAndPayment?) {

        if (recyclerView == null)
            setupRecyclerView()

        // Null data leaves the list untouched, but setLoading(true) below still runs.
        if (billsAndPayment != null) {

            // update billsAndPayment
            billsAndPayment.oldBills = SessionManager.getBillsAndPaymentManager(sessionId).oldBillsResponse

            // Create the adapter on first use, otherwise update it
            if (adapter == null) {
                adapter = BillListRecyclerAdapter(this, requireContext(), billsAndPayment, sessionId, recyclerView!!)
                adapter!!.setHasStableIds(true)
                recyclerView!!.adapter = adapter
            }
            else {
                adapter!!.setBillsAndPayment(billsAndPayment)
            }
            adapter!!.notifyDataSetChanged()
        }
        setLoading(true)

    }

}
