/*
 * Base holder for AppointmentsRecyclerAdapter rows. It keeps its adapter and reads that adapter's
 * activity and items (which may contain nulls) on each access. Subclasses implement
 * bindItem(position).
 */
package appointment

import app.appointments.ui.AppointmentsRecyclerAdapter
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

abstract class AppointmentsViewHolder(
    appointmentsViewRecyclerAdapter: AppointmentsRecyclerAdapter,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {

    val fragmentManager: FragmentActivity
        get() = adapter.activity

    val appointments: List<Any?>
        get() = adapter.items
    val adapter: AppointmentsRecyclerAdapter

    abstract fun bindItem(position: Int)

    init {
        adapter = appointmentsViewRecyclerAdapter
    }
}
