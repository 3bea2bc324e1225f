/*
 * View holder for appointment cards that hands the adapter and view to AppointmentsViewHolder; its
 * bindItem is empty and leaves the view unchanged.
 */
package appointment

import android.view.View
import app.appointments.ui.AppointmentsRecyclerAdapter

class AppointmentCardHolder(appointmentsRecyclerAdapter: AppointmentsRecyclerAdapter, v: View) : AppointmentsViewHolder(appointmentsRecyclerAdapter, v) {
    override fun bindItem(position: Int) {
    }

    companion object
}
