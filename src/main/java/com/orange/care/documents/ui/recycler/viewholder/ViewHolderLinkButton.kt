/*
 * Binds a plain link row: the button shows the LinkAction's text, and a tap passes its link and
 * analytics fields to LinkProvider.
 */
package com.orange.care.documents.ui.recycler.viewholder

import documents.detail.adapter.DocumentsAdapter
import android.content.Context
import app.view.binding.LinkButtonBinding
import com.orange.care.core.tools.setOnSafeClickListener
import documents.DocumentViewHolder
import app.analytics.LinkProvider

class ViewHolderLinkButton(documentsRecyclerAdapter: DocumentsAdapter,
                          private val vb: LinkButtonBinding,
                          private val context: Context) : DocumentViewHolder(documentsRecyclerAdapter, vb) {
    override fun bind(position: Int) {
        // The item at this position must be a LinkAction, or the cast throws.
        val link = getItems()[position] as DocumentsAdapter.LinkAction
        vb.root.text = link.text

        vb.root.setOnSafeClickListener {
            // The analytics fields are passed in the order contentType, itemId, itemCategory,
            // itemName, with cid given by name.
            LinkProvider(link.link).launchWithAnalyticsDefaults(context,
                    link.contentType, link.itemId, link.itemCategory,
                    link.itemName, cid = link.cid)
        }
    }
}
