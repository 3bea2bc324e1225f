package documents

import android.content.Context
import app.view.binding.LinearTextAltBinding
import documents.detail.adapter.DocumentsAdapter

class LabelViewHolder(
    documentsRecyclerAdapter: DocumentsAdapter,
    private val vb: LinearTextAltBinding,
    private val context: Context,
) : DocumentViewHolder(documentsRecyclerAdapter, vb) {

    override fun bind(position: Int) {
        // Assumes a Section at this position; any other item type throws ClassCastException.
        val item = getItems()[position] as DocumentsAdapter.Section
        vb.text.setText(item.title)
    }
}
