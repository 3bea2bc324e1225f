/*
 * Binds the row shown when there are no unread notifications: tapping its message view's action
 * button calls the adapter's selectAllFilter. The position argument is ignored, so every bind sets
 * the same listener.
 */
package com.orange.care.notification.ui.recycler.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.ViewIds
import com.orange.care.core.tools.setSafeClickListener
import com.orange.ob1.ui.Ob1MessageView
import notification.ui.NotifCenterRecyclerAdapter

class ViewHolderEmptyUnread(private val adapter: NotifCenterRecyclerAdapter, v: View) : RecyclerView.ViewHolder(v) {
    private val messageView: Ob1MessageView = v.findViewById<Ob1MessageView>(ViewIds.message_view)

    fun bind(position: Int) {
        messageView.btAction.setSafeClickListener {
            adapter.selectAllFilter()
        }
    }
}
