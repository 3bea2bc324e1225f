/*
 * Shows a BigSection title; bind casts the adapter item at that position, so any other item type
 * there throws ClassCastException.
 */
package documents

import android.content.Context
import app.view.binding.LinearTextBinding
import documents.detail.adapter.DocumentsAdapter

class TextViewHolder(
    documentsRecyclerAdapter: DocumentsAdapter,
    private val vb: LinearTextBinding,
    private val context: Context,
) : DocumentViewHolder(documentsRecyclerAdapter, vb) {

    override fun bind(position: Int) {
        val item = getItems()[position] as DocumentsAdapter.BigSection
        vb.text.setText(item.title)
    }
}
