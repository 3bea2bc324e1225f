/*
 * Shows a Footnote title in the root's tvTitle view; bind casts the adapter item at that position,
 * so any other item type throws ClassCastException.
 */
package documents

import android.content.Context
import app.view.binding.SingleMessageBinding
import documents.detail.adapter.DocumentsAdapter

class TitleViewHolder(
    documentsRecyclerAdapter: DocumentsAdapter,
    private val vb: SingleMessageBinding,
    private val context: Context,
) : DocumentViewHolder(documentsRecyclerAdapter, vb) {

    override fun bind(position: Int) {
        val item = getItems()[position] as DocumentsAdapter.Footnote
        vb.root.tvTitle.text = item.title
    }
}
