/*
 * Binds the list row holding a button that loads older bills from a query URL, which is that row's
 * item. A tap sends analytics, swaps the button for a progress bar and asks the activity-scoped
 * BillsAndPaymentVM to fetch, then observes its oldBills result. Success and failure are both
 * written into the session's BillsAndPayment for this contract and handed back to the adapter,
 * which rebuilds its items. A later bind hides the progress bar and shows the button again.
 */
package com.orange.care.bill.ui.recycler.holder

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.appointment.state.LoadResult
import app.bill.viewholder.BillViewHolder
import app.core.resources.ViewIds
import com.orange.care.bill.business.BillsAndPaymentVM
import com.orange.care.bill.model.OldBillsResponse
import com.orange.care.bill.ui.recycler.BillListRecyclerAdapter
import com.orange.care.core.business.SessionManager
import com.orange.care.core.business.retrofit.erable.ErableEmptyBodyException
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener

class ViewHolderItemMoreBill(private val customerId: String, adapter: BillListRecyclerAdapter, v: View, val activity: FragmentActivity) : BillViewHolder(adapter, v) {
    private val moreButton: Button? = v.findViewById(ViewIds.moreBillsButton)
    private val progressBar: ProgressBar? = v.findViewById(ViewIds.moreBillsProgress)
    private val contractId: String = customerId
    lateinit var queryUrl: String
    /**
     * Scoped to the activity, so every holder in that activity shares one instance and its
     * oldBills data.
     */
    private val viewModel: BillsAndPaymentVM = ViewModelProvider(activity).get(BillsAndPaymentVM::class.java)

    override fun bind(position: Int) {
        progressBar?.visibility = View.GONE
        moreButton?.visibility = View.VISIBLE
        // The item at this position must be the String URL; any other type makes the cast throw
        // ClassCastException.
        queryUrl = items[position] as String
        moreButton?.setSafeClickListener {
            AnalyticsManager.sendSelectContent(
                    "information_facture", "afficher_plus_de_factures", "historique_facture",
                    "afficher_plus_de_factures", null, null, contractId, null, null
            )
            progressBar?.visibility = View.VISIBLE
            moreButton.visibility = View.GONE

            viewModel.apply {
                sessionId = contractId
                getHistoricBills(queryUrl)
                // The activity is the owner, so results arrive while it is alive; Loading does
                // nothing because the progress bar is already shown.
                oldBills.observe(activity, Observer { result ->
                    when (result) {
                        is LoadResult.Loading ->{}
                        is LoadResult.Success -> {
                            handleOldBills(result.data as OldBillsResponse)
                        }
                        is LoadResult.Failure -> {
                            handleError(result.exception)
                        }
                    }
                })
            }
        }
    }

    /**
     * An empty body counts as having no older bills and sets oldBills to null; any other failure
     * sets oldBillError before the adapter is refreshed.
     */
    private fun handleError(throwable: Throwable) {
        if (throwable is ErableEmptyBodyException) {
            handleOldBills(null)
        } else {
            SessionManager.getBillsAndPaymentManager(contractId).billsAndPayment?.oldBillError = true
            adapter.setBillsAndPayment(SessionManager.getBillsAndPaymentManager(contractId).billsAndPayment)
            adapter.updateItems()
        }
    }

    /**
     * If the session holds no BillsAndPayment, ?. skips the assignment, yet the adapter still
     * receives null and refreshes.
     */
    private fun handleOldBills(oldBillsResponse: OldBillsResponse?) {
        SessionManager.getBillsAndPaymentManager(contractId).billsAndPayment?.oldBills = oldBillsResponse
        adapter.setBillsAndPayment(SessionManager.getBillsAndPaymentManager(contractId).billsAndPayment)
        adapter.updateItems()
    }
}
