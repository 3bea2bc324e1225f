/*
 * Base holder for AppointmentAdapter rows. It keeps the adapter it was built with and reads the
 * activity and the data list from that adapter on every access. Subclasses only implement
 * bindItem(position).
 */
package appointment

import app.appointments.ui.AppointmentAdapter
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

abstract class AppointmentViewHolder(appointmentViewRecyclerAdapter: AppointmentAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Despite its name, this returns the adapter's FragmentActivity.
     */
    val fragmentManager: FragmentActivity
        get() = adapter.activity

    val appointments: List<Any>
        get() = adapter.data
    val adapter: AppointmentAdapter

    abstract fun bindItem(position: Int)

    init {
        adapter = appointmentViewRecyclerAdapter
    }
}
