package app.notifications.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import notification.ui.NotifCenterRecyclerAdapter

/**
 * View holder without content in the notification list
 */
class PlaceholderNotifViewHolder(
    notifCenterRecyclerAdapter: NotifCenterRecyclerAdapter,
    v: View
) : RecyclerView.ViewHolder(v)
