/*
 * Binds one banner row of the documents list from the adapter item at the bound position. It shows
 * that item's title and action. A tap first sends a select-content analytics event. It then either
 * starts a documents screen inside the app through the activity, or hands the link to LinkProvider
 * with the context.
 */
package com.orange.care.documents.ui.recycler.viewholder

import documents.detail.adapter.DocumentsAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.view.binding.InformationBannerBinding
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.documents.ui.DocumentsDetailActivity
import com.orange.care.documents.ui.DocumentsProofOfContractActivity
import documents.DocumentViewHolder
import app.analytics.LinkProvider

class ViewHolderInformationBanner(documentsRecyclerAdapter: DocumentsAdapter,
                                  private val vb: InformationBannerBinding,
                                  private val context: Context,
                                  private val activity: Activity) : DocumentViewHolder(documentsRecyclerAdapter, vb) {
    override fun bind(position: Int) {
        // The adapter must hold InformationBannerData at this position, or this cast throws
        // ClassCastException.
        val informationBannerData = getItems()[position] as DocumentsAdapter.InformationBannerData

        vb.banner.setLabel(informationBannerData.title)
        // The run block always executes, so the action value is passed to the banner unchanged
        // whatever it is.
        informationBannerData.action.run { vb.banner.setAction(this) }

        vb.banner.btAction.setOnSafeClickListener {
            // itemId is sent twice, as the second and fourth positional arguments, while cid is
            // passed by name.
            AnalyticsManager.sendSelectContent(informationBannerData.contentType,
                    informationBannerData.itemId,
                    informationBannerData.itemName,
                    informationBannerData.itemId,
                    cid = informationBannerData.cid)
            val link = informationBannerData.link
            val inApp = link?.inApp
            // All three conditions must hold to stay in the app: a link, an inApp route, and a
            // route containing mes-documents. For example, a null link or a route without that
            // fragment goes to the else branch.
            if (link != null && inApp != null && inApp.contains("mes-documents")) {
                // Only exact in-app routes pick a specific document type; anything else opens the default one
                val intent: Intent = when (inApp) {
                    "contrat/mes-documents/attestation-contrat" -> {
                        // Only this route opens its own activity; every other branch opens
                        // DocumentsDetailActivity and differs only in the EXTRA_DOCUMENT_TYPE
                        // integer.
                        Intent(activity, DocumentsProofOfContractActivity::class.java)
                    }
                    "contrat/mes-documents/assurances?infos=" -> {
                        // Matching uses the whole string, so the route ending in ?infos= and its
                        // bare form give different values (8 versus 3). A route with text after
                        // infos= matches neither and takes the else branch.
                        Intent(activity, DocumentsDetailActivity::class.java).apply {
                            putExtra("EXTRA_DOCUMENT_TYPE", 8)
                        }
                    }
                    "contrat/mes-documents/assurances" -> {
                        Intent(activity, DocumentsDetailActivity::class.java).apply {
                            putExtra("EXTRA_DOCUMENT_TYPE", 3)
                        }
                    }
                    "contrat/mes-documents/etalement-mobile?infos=" -> {
                        Intent(activity, DocumentsDetailActivity::class.java).apply {
                            putExtra("EXTRA_DOCUMENT_TYPE", 7)
                        }
                    }
                    "contrat/mes-documents/etalement-mobile" -> {
                        Intent(activity, DocumentsDetailActivity::class.java).apply {
                            putExtra("EXTRA_DOCUMENT_TYPE", 2)
                        }
                    }
                    "contrat/mes-documents/justificatifs-achat-mobile" -> {
                        Intent(activity, DocumentsDetailActivity::class.java).apply {
                            putExtra("EXTRA_DOCUMENT_TYPE", 1)
                        }
                    }
                    "contrat/mes-documents/contrats-et-avenants?infos=" -> {
                        Intent(activity, DocumentsDetailActivity::class.java).apply {
                            putExtra("EXTRA_DOCUMENT_TYPE", 5)
                        }
                    }
                    "contrat/mes-documents/contrats-et-avenants" -> {
                        Intent(activity, DocumentsDetailActivity::class.java).apply {
                            putExtra("EXTRA_DOCUMENT_TYPE", 0)
                        }
                    }
                    else -> {
                        // Any route containing mes-documents that is not listed above ends here.
                        // For example, contrat/mes-documents/autre opens the detail screen with
                        // type 6.
                        Intent(activity, DocumentsDetailActivity::class.java).apply {
                            putExtra("EXTRA_DOCUMENT_TYPE", 6)
                        }
                    }
                }
                // Starting from the activity means no new-task flag is needed for the launch.
                activity.startActivity(intent)
            } else {
                // Reached when the link is null, has no inApp route, or points outside
                // mes-documents; the link is passed as is, even when null.
                LinkProvider(informationBannerData.link).launchWithAnalyticsDefaults(context, cid = informationBannerData.cid)
            }
        }
    }
}
