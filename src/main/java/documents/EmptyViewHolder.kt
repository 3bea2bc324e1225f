/*
 * Placeholder row for the documents list; bind changes nothing, so the row shows only what its
 * inflated layout already contains.
 */
package documents

import android.content.Context
import app.view.binding.TextViewBinding
import documents.detail.adapter.DocumentsAdapter

class EmptyViewHolder(
    documentsRecyclerAdapter: DocumentsAdapter,
    private val vb: TextViewBinding,
    private val context: Context,
) : DocumentViewHolder(documentsRecyclerAdapter, vb) {

    override fun bind(position: Int) {
        // We don't display anything
    }
}
