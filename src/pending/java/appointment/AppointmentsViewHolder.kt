package appointment

import adapters.AppointmentsRecyclerAdapter
import android.view.View
import androidx.fragment.app.h_2
import androidx.recyclerview.widget.RecyclerView

/**
 * Same pattern as AppointmentViewHolder but for AppointmentsRecyclerAdapter, whose item list may
 * contain null entries.
 */
abstract class AppointmentsViewHolder(
    appointmentsViewRecyclerAdapter: AppointmentsRecyclerAdapter,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {

    val fragmentManager: h_2
        get() = adapter.getFragmentManager()

    /**
     * Items may be null; callers must check before use.
     */
    val appointments: List<Any?>
        get() = adapter.getItems()
    val adapter: AppointmentsRecyclerAdapter

    abstract fun bindItem(position: Int)

    init {
        adapter = appointmentsViewRecyclerAdapter
    }
}
