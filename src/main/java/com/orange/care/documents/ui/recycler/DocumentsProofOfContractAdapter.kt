/*
 * Shows a list of contracts as tappable rows and reports the tapped contract to a caller-supplied
 * lambda. setContracts replaces the adapter's own list and redraws it. RecyclerView then creates a
 * ProofOfContractViewHolder per row and binds it through onBindViewHolder. Each bind fills the row
 * from one Contract and attaches a click handler that captures that contract. Address labels are
 * resolved with the context passed to the adapter, not the parent view's context.
 */
package com.orange.care.documents.ui.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ListItemBinding2
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.documents.model.Contract
import app.common3.UiUtils

/**
 * clickListener is shared by every row. The context is handed to each holder and used only to turn
 * an address type into a string.
 */
class DocumentsProofOfContractAdapter(private val clickListener: ((Contract) -> Unit), private val context: Context) :
    RecyclerView.Adapter<DocumentsProofOfContractAdapter.ProofOfContractViewHolder>() {

    /**
     * Holds one inflated ListItemBinding2 and rewrites all of its fields on every bind, so a
     * recycled row shows only the current contract.
     */
    class ProofOfContractViewHolder(private val viewBinding: ListItemBinding2, val context: Context) : RecyclerView.ViewHolder(viewBinding.root) {

        //----------------------------------
        // Public methods
        //----------------------------------
        fun bind(contract: Contract, clickListener: ((Contract) -> Unit)): ListItemBinding2 {
            viewBinding.valueView.text = contract.label
            viewBinding.titleView.text = UiUtils.normalizePhoneNumber(contract.publicNumber)
            // The title is cleared when no address type exists, so a recycled row never keeps the
            // title of a previous contract.
            viewBinding.documentsProofOfContractItemCli.tvTitle.text = contract.address?.type?.let { context.getString(it.getStringId()) }
            // A missing address sets this text to null, which clears the view even though it is
            // made visible below.
            viewBinding.documentsProofOfContractItemCli.tvDescriptionSecondary.text = contract.address?.value
            // Visibility is set on every bind, so a row hidden elsewhere is shown again once it is
            // recycled.
            viewBinding.documentsProofOfContractItemCli.ivChevron.visibility = View.VISIBLE
            viewBinding.documentsProofOfContractItemCli.tvDescriptionSecondary.visibility = View.VISIBLE

            // The listener is replaced on each bind and captures this contract, so a tap on a
            // recycled row reports the contract it now shows.
            viewBinding.documentsProofOfContractItemCli.setSafeClickListener { clickListener(contract) }
            // onBindViewHolder ignores the returned binding.
            return viewBinding
        }
    }

    //----------------------------------
    // Protected fields
    //----------------------------------
    protected val contracts = ArrayList<Contract>()

    //----------------------------------
    // Public methods
    //----------------------------------

    override fun onBindViewHolder(proofOfContractViewHolder: ProofOfContractViewHolder, position: Int) {
        // The position must be below contracts.size, which is the count getItemCount reports.
        proofOfContractViewHolder.bind(contracts[position], clickListener)
    }

    override fun getItemCount(): Int = contracts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProofOfContractViewHolder =
        ProofOfContractViewHolder(ListItemBinding2.inflate(LayoutInflater.from(parent.context), parent, false), context)

    //----------------------------------
    // Utils
    //----------------------------------
    fun setContracts(listData: List<Contract>) {
        contracts.clear()
        contracts.addAll(listData)
        // Every row is redrawn because there is no diff. Passing an empty list leaves zero rows.
        notifyDataSetChanged()
    }
}
