/*
 * Shows the session's contracts, filtered, and returns the one the user taps. onViewCreated sets
 * up the RecyclerView with a ContractAdapter, then copies the filtering function and the filter
 * from the hosting SelectContractActivity and loads the list. The host must be that activity, or
 * the casts throw. A tap sets result code 133 with the contract's cid under "CONTRACT_ITEM" and
 * finishes the activity.
 */
package com.orange.care.app.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.orange.care.app.business.SessionManager
import com.orange.care.app.data.dashboard.ContractItem
import com.orange.orangeetmoi.R.layout as LayoutIds
import com.orange.orangeetmoi.R.id as ViewIds
import g.m.b.i.p.b.MessagingPaneFragment

/**
 * Fragment : contracts list selection
 */
open class SelectContractFragment : MessagingPaneFragment() {

    open lateinit var filterContracts: (List<ContractItem>, String?) -> List<ContractItem>

    private var adapter: ContractAdapter? = null

    /**
     * filterContracts must be assigned before this runs, or the lateinit read throws. Before the
     * adapter exists, the filtered list is dropped.
     */
    fun loadContracts(filter: String?) {
        val contracts = SessionManager.contractsManager.getContracts()!!.toMutableList()
            .let { filterContracts(it, filter) }
        adapter?.updateContracts(contracts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContentLayout(LayoutIds.fragment_select_contract)

        setToolbarEnabled(true)

        activity?.intent?.getStringExtra("TITLE")?.let { title ->
            activity?.title = title
        }

        requireView().findViewById<RecyclerView>(ViewIds.shop_rv_select_contract).run {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
            // The same adapter is set on the RecyclerView and kept in the fragment's field through
            // also, which is how loadContracts reaches it.
            adapter = ContractAdapter { contract ->
                val intent = Intent()
                intent.putExtra("CONTRACT_ITEM", contract.cid)
                activity?.setResult(133, intent)
                activity?.finish()
            }.also { this@SelectContractFragment.adapter = it }
        }

        // Runs after the adapter is created, so the loadContracts call that follows can push the
        // filtered list into it.
        filterContracts = (requireActivity() as SelectContractActivity).filterContracts
        loadContracts((requireActivity() as SelectContractActivity).filter)
    }

}
