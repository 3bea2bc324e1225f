/*
 * Binds a contract row by casting the adapter item at the position to ContractSection, then shows
 * its public number formatted as a phone number and its title.
 */
package documents

import android.content.Context
import app.common3.UiUtils
import app.view.binding.LinearTextPairBinding
import documents.detail.adapter.DocumentsAdapter

class DetailViewHolder(
    documentsRecyclerAdapter: DocumentsAdapter,
    private val vb: LinearTextPairBinding,
    private val context: Context,
) : DocumentViewHolder(documentsRecyclerAdapter, vb) {

    override fun bind(position: Int) {
        val item = getItems()[position] as DocumentsAdapter.ContractSection
        // A null publicNumber leaves the first text empty.
        vb.textOne.text = item.publicNumber?.let { UiUtils.formatPhoneNumber(it) }
        vb.textTwo.text = item.title
    }
}
