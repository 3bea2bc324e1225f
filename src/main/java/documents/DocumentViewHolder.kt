/*
 * Base class for the document list rows; each holder keeps the adapter and binding, and its bind
 * reads the item by position from the adapter's current data.
 */
package documents

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import documents.detail.adapter.DocumentsAdapter

abstract class DocumentViewHolder(
    protected val documentsRecyclerAdapter: DocumentsAdapter,
    itemBinding: ViewBinding,
) : RecyclerView.ViewHolder(itemBinding.root) {

    abstract fun bind(position: Int)

    protected fun getItems(): List<Any> {
        return documentsRecyclerAdapter.getData()
    }
}
