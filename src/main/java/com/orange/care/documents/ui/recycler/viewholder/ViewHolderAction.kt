/*
 * Binds an action row of DocumentsAdapter, taking its item from the adapter's list by position. It
 * shows the title, and a tap sends a select-content analytics event and then navigates. When the
 * link's inApp path contains "mes-documents", exact path strings choose DocumentsDetailActivity
 * with an integer EXTRA_DOCUMENT_TYPE, or DocumentsProofOfContractActivity. Any other link,
 * including a null one, is handed to LinkProvider with the item's cid.
 */
package com.orange.care.documents.ui.recycler.viewholder

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.analytics.LinkProvider
import app.view.binding.ListItemBinding
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setSafeClickListener
import com.orange.care.documents.ui.DocumentsDetailActivity
import com.orange.care.documents.ui.DocumentsProofOfContractActivity
import documents.DocumentViewHolder
import documents.detail.adapter.DocumentsAdapter

/**
 * activity is used to start the in-app screens. context is used only by LinkProvider.
 */
class ViewHolderAction(documentsRecyclerAdapter: DocumentsAdapter, val vb: ListItemBinding, val context: Context,
                       val activity: Activity):
        DocumentViewHolder(documentsRecyclerAdapter, vb) {

    override fun bind(position: Int) {
        // The cast throws ClassCastException when the item at this position is not an Action, so
        // the adapter must pair this holder with Action items only.
        val item = getItems()[position] as DocumentsAdapter.Action
        vb.listItem.setTitle(item.title)
        // The listener is replaced on each bind and captures this item.
        vb.listItem.setSafeClickListener {
            // The event is sent before navigation on every tap, whichever branch runs. itemId is
            // passed both as the second and as the fourth argument.
            AnalyticsManager.sendSelectContent(item.contentType, item.itemId, item.itemName, item.itemId, cid =  item.cid)
            val link = item.link
            // Document links open the matching screen in the app, any other link is launched as is
            if (link?.inApp?.contains("mes-documents") == true) {
                // Matching uses exact string equality, so each "?infos=" path is its own case with
                // its own type. For example, "contrat/mes-documents/assurances?infos=" gives 8,
                // while "contrat/mes-documents/assurances" gives 3. "attestation-contrat" opens
                // the proof-of-contract screen with no extra. These pairs match those in
                // ViewHolderContractWithoutDocument, so a change here needs the same change there.
                when(item.link!!.inApp){
                    "contrat/mes-documents/contrats-et-avenants" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 0))
                    "contrat/mes-documents/justificatifs-achat-mobile" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 1))
                    "contrat/mes-documents/etalement-mobile" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 2))
                    "contrat/mes-documents/assurances" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 3))
                    "contrat/mes-documents/bon-transport" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 9))
                    "contrat/mes-documents/diagnostic-travaux" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 10))
                    "contrat/mes-documents/attestation-contrat" ->
                        activity.startActivity(Intent(activity, DocumentsProofOfContractActivity::class.java))
                    "contrat/mes-documents/assurances?infos=" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 8))
                    "contrat/mes-documents/etalement-mobile?infos=" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 7))
                    "contrat/mes-documents/bon-transport?infos=" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 11))
                    "contrat/mes-documents/diagnostic-travaux?infos=" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 12))
                    "contrat/mes-documents/contrats-et-avenants?infos=" ->
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 5))
                    else -> {
                        // Reached by any path that contains "mes-documents" but equals none of the
                        // listed strings, for example a listed path with extra query text. Such
                        // paths open the detail screen with type 6.
                        activity.startActivity(Intent(activity, DocumentsDetailActivity::class.java)
                                .putExtra("EXTRA_DOCUMENT_TYPE", 6))
                    }
                }
            } else {
                // Taken when link is null, has no inApp value, or that value lacks
                // "mes-documents".
                LinkProvider(item.link).launchWithAnalyticsDefaults(context, cid = item.cid)
            }
        }
    }
}
