/*
 * Base for every dashboard row holder: subclasses implement bind(position) by reading
 * items[position], and both items and context come from the owning adapter. handleItemClick is a
 * shared click action whose effect depends on which activity hosts the adapter.
 */
package app.dashboard.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.contract.LogoutEvent
import bus.BusProvider
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.UIUtils
import com.orange.care.core.ui.BaseActivity
import com.orange.care.core.ui.BottomNavigationActivity
import dashboard.DashboardRecyclerAdapter

abstract class DashboardViewHolder(val adapter: DashboardRecyclerAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position: Int)

    val context: Context
        get() = adapter.context

    /**
     * This is a getter, so each access returns adapter.data as it is now, and position must index
     * the adapter's current list.
     */
    val items: List<Any>
        get() = adapter.data

    fun handleItemClick() {
        // Inside a BottomNavigationActivity a click opens the change-account dialog; from any other
        // context it unregisters push notifications and posts a LogoutEvent instead.
        if (context is BottomNavigationActivity) {
            (context as BottomNavigationActivity).buildDefaultAuthentDialog(UIUtils.getLoggedUserName(), BaseActivity.DISPLAY_SOURCE.DASHBOARD)
        } else {
            SessionManager.pushNotifManager.onAccountChanged(context)
            BusProvider.post(LogoutEvent())
        }
    }

    companion object
}
