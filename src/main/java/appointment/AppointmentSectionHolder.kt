/*
 * View holder for appointment section rows that hands the adapter and view to
 * AppointmentsViewHolder; its bindItem is empty and leaves the view unchanged.
 */
package appointment

import android.view.View
import app.appointments.ui.AppointmentsRecyclerAdapter

class AppointmentSectionHolder(appointmentsRecyclerAdapter: AppointmentsRecyclerAdapter, v: View) : AppointmentsViewHolder(appointmentsRecyclerAdapter, v) {
    override fun bindItem(position: Int) {
    }

    companion object
}
