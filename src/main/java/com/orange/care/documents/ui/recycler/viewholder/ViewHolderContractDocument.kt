/*
 * Binds a contract document row. It shows the document's name and a formatted date, and a tap
 * sends an analytics event and opens the document's url in a PDF dialog.
 */
package com.orange.care.documents.ui.recycler.viewholder

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.common3.UiUtils
import app.view.binding.ListItemAltBinding
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.documents.ui.DocumentPDFDialogFragment
import documents.DocumentViewHolder
import documents.detail.adapter.DocumentsAdapter

class ViewHolderContractDocument(documentsRecyclerAdapter: DocumentsAdapter, val vb: ListItemAltBinding, val context: Context):
        DocumentViewHolder(documentsRecyclerAdapter, vb) {

    override fun bind(position: Int){
        val item = getItems()[position] as DocumentsAdapter.ContractDocument
        vb.listItem.setTitle(item.name)
        // In this pattern the quoted 'T' and 'Z' are literal characters, so the trailing Z is not
        // read as a zone offset.
        vb.listItem.setDescription(UiUtils.formatDate(null, item.date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))
        vb.listItem.setSafeClickListener {
            // itemName is sent as null here, unlike in ViewHolderAction.
            AnalyticsManager.sendSelectContent(item.contentType, item.itemId, null, item.itemCategory, cid =  item.cid)
            // The cast throws on tap unless the context given to this holder is a
            // FragmentActivity.
            DocumentPDFDialogFragment.show(context as FragmentActivity, item.url)
        }
    }
}
