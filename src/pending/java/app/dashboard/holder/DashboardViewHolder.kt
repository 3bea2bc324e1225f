package app.dashboard.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contract.LogoutEvent
import bus.BusProvider
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.ui.BottomNavigationActivity
import dashboard.DashboardRecyclerAdapter

/**
 * Base for dashboard rows; context and items are read through the adapter on each access, so a
 * holder always sees the adapter's current list.
 */
abstract class DashboardViewHolder(val adapter: DashboardRecyclerAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position: Int)

    val context: Context
        get() = adapter.context

    val items: List<Any>
        get() = adapter.items

    fun handleItemClick() {
        // Inside a BottomNavigationActivity a click navigates; from any other context it
        // unregisters push notifications and posts a LogoutEvent instead.
        if (context is BottomNavigationActivity) {
            (context as BottomNavigationActivity).navigateTo(UIUtils.getLoggedUserName())
        } else {
            SessionManager.pushNotifManager.unregister(context)
            BusProvider.post(LogoutEvent())
        }
    }

    companion object
}
