/*
 * Binds a CommonMessageView into this holder's view, which must itself be an Ob1MessageView,
 * always with WARNING status. The action button launches the message's link with fixed analytics
 * labels, using the context given to the constructor rather than a fragment's.
 */
package com.orange.care.compref.ui.recycler.viewholder

import android.content.Context
import android.view.View
import app.analytics.LinkProvider
import app.compref.holders.PreferenceViewHolder
import elnetra.ElneTraAdapter
import com.orange.care.compref.model.CommonMessageView
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1MessageView

internal class ViewHolderMessageView(
        elneTraRecyclerAdapter: ElneTraAdapter,
        view: View,
        val context: Context)
    : PreferenceViewHolder(elneTraRecyclerAdapter, view) {
    private val messageView:Ob1MessageView = view as Ob1MessageView

    override fun bind(position: Int) {
        val message = items[position] as CommonMessageView
        messageView.setTitle(message.title)
        messageView.setStatus(Ob1MessageView.MessageStatus.WARNING)
        messageView.setAction(message.action)
        // The listener is replaced on every bind, so a recycled holder opens the link of the
        // message it was last bound to.
        messageView.btAction.setSafeClickListener {
            LinkProvider(message.link).launchWithAnalyticsDefaults(
                context,
                "moyens_contact_pref_com",
                "ajouter_moyens_contact",
                "moyens_contact_pref_com",
                "preferences"
            )
        }
    }
}
