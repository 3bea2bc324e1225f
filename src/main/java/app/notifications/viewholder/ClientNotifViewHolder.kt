/*
 * Binds the header row of the notification list: the title text is read from a string resource
 * through the adapter's context, made visible, and the row's separator is hidden.
 */
package app.notifications.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.StringIds
import app.core.resources.ViewIds
import com.orange.ob1.ui.Ob1ListItem
import notification.ui.NotifCenterRecyclerAdapter

/**
 * View holder du titre de la liste des notifications
 */
class ClientNotifViewHolder(
    notifCenterRecyclerAdapter: NotifCenterRecyclerAdapter,
    v: View
) : RecyclerView.ViewHolder(v) {

    private val item: Ob1ListItem = v.findViewById(ViewIds.item_notif_cli_notif)
    private val adapter = notifCenterRecyclerAdapter

    fun bindTitle(position: Int) {
        // The adapter supplies the context, so this holder keeps no context of its own.
        item.tvTitle.text = adapter.context.getString(StringIds.notif_client_title)
        item.tvTitle.visibility = View.VISIBLE
        item.showSeparator(false)
    }
}
