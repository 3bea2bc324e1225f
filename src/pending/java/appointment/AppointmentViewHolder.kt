package appointment

import adapters.AppointmentAdapter
import android.view.View
import androidx.fragment.app.h_2
import androidx.recyclerview.widget.RecyclerView

/**
 * Base for appointment rows; the fragment manager and items are read from the adapter on each
 * access, never cached.
 */
abstract class AppointmentViewHolder(appointmentViewRecyclerAdapter: AppointmentAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    val fragmentManager: h_2
        get() = adapter.getFragmentManager()

    /**
     * Live view of the adapter's current item list, so positions must be resolved at bind time.
     */
    val appointments: List<Any>
        get() = adapter.getItems()
    val adapter: AppointmentAdapter

    abstract fun bindItem(position: Int)

    init {
        adapter = appointmentViewRecyclerAdapter
    }
}
