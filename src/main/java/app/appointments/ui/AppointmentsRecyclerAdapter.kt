/*
 * Builds the appointments list screen. setAppointments stores the id and the existing flag, sorts
 * the appointments so those in terminal states come last, and calls rebuildItems, which flattens
 * them into header, card, message, section and footer row objects. When rdvId is non-empty and
 * existing is true, only appointments with that id appear, between an existing header and a
 * footer. Otherwise active appointments come first, then a no-appointment message, then a
 * done-section header and the past appointments. getItemViewType and onCreateViewHolder map each
 * row class to a view type and layout, and the message and footer holders also receive the first
 * sorted appointment or null.
 */
package app.appointments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import appointment.AppointmentCardHolder
import appointment.AppointmentSectionHolder
import appointment.AppointmentsViewHolder
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.account.ui.appointment.recycler.data.AppointmentsHeaderDone
import com.orange.care.account.ui.appointment.recycler.data.AppointmentsItem
import com.orange.care.account.ui.appointment.recycler.data.AppointmentsItemOld
import com.orange.care.account.ui.appointment.recycler.data.FooterExisting
import com.orange.care.account.ui.appointment.recycler.data.HeaderExisting
import com.orange.care.account.ui.appointment.recycler.data.NoAppointmentMessageView
import com.orange.care.account.ui.appointment.recycler.data.NoAppointmentTitle
import com.orange.care.account.ui.appointment.recycler.holder.ViewHolderAppointmentsFooterExisting
import com.orange.care.account.ui.appointment.recycler.holder.ViewHolderNewAppointmentExistingViewItem
import com.orange.care.account.ui.appointment.recycler.holder.ViewHolderNoAppointmentsView
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentState

class AppointmentsRecyclerAdapter(
    val activity: FragmentActivity,
    appointments: MutableList<AppointmentGetResponse>,
    private val recyclerView: RecyclerView,
    rdvId: String?,
    isExisting: Boolean
) : RecyclerView.Adapter<AppointmentsViewHolder>() {

    /**
     * Holds the sorted copy made in setAppointments, not the caller's list.
     */
    private var appointments: List<AppointmentGetResponse>? = null // Full list of appointments
    val items = arrayListOf<Any>() // Items to display from this list
    private var rdvId: String? = null // Identify "existing" appointment when refresh
    private var existing = false // is Existing Appointment?

    init {
        setAppointments(appointments, rdvId, isExisting)
    }

    override fun onBindViewHolder(holder: AppointmentsViewHolder, position: Int) = holder.bindItem(position)
    /**
     * The id is the row object's hashCode widened to Long; RecyclerView uses it only when stable
     * ids are enabled.
     */
    override fun getItemId(position: Int) = items[position].hashCode().toLong()
    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // AppointmentsItem and AppointmentsItemOld share one view type and layout, so the holder
        // must tell them apart itself.
        return when (items[position]) {
            is NoAppointmentTitle -> VIEW_TYPE_HEADER
            is NoAppointmentMessageView -> VIEW_TYPE_NO_APPOINTMENT_VIEW
            is AppointmentsHeaderDone -> VIEW_TYPE_HEADER_DONE
            is AppointmentsItem, is AppointmentsItemOld -> VIEW_TYPE_APPOINTMENT
            is FooterExisting -> VIEW_TYPE_FOOTER_EXISTING
            is HeaderExisting -> VIEW_TYPE_HEADER_EXISTING
            else -> 999
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentsViewHolder {
        // Stays unassigned for an unmapped view type, so return vh throws
        // UninitializedPropertyAccessException.
        lateinit var vh: AppointmentsViewHolder
        when (viewType) {
            VIEW_TYPE_HEADER -> vh = AppointmentCardHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.appointments_empty_title, parent, false))
            VIEW_TYPE_HEADER_EXISTING -> vh = AppointmentCardHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.appointments_header_existing, parent, false))
            VIEW_TYPE_HEADER_DONE -> vh = AppointmentSectionHolder(this, LayoutInflater.from(parent.context).inflate(LayoutIds.appointments_section_view, parent, false))
            VIEW_TYPE_APPOINTMENT -> vh = ViewHolderNewAppointmentExistingViewItem(this, LayoutInflater.from(parent.context).inflate(LayoutIds.appointment_card, parent, false))
            // After sorting, element 0 is a non-terminal appointment whenever at least one exists.
            VIEW_TYPE_NO_APPOINTMENT_VIEW -> vh = ViewHolderNoAppointmentsView(this, if (!appointments.isNullOrEmpty()) appointments?.get(0) else null, LayoutInflater.from(parent.context).inflate(LayoutIds.no_appointment_message_view, parent, false))
            VIEW_TYPE_FOOTER_EXISTING -> vh = ViewHolderAppointmentsFooterExisting(this, if (!appointments.isNullOrEmpty()) appointments?.get(0) else null, LayoutInflater.from(parent.context).inflate(LayoutIds.appointments_footer_existing, parent, false))
            else -> {}
        }
        return vh
    }

    /**
     * Example with [A inprogress, B closed, C passed] and existing false: sorting gives [A, C, B],
     * and the rows become [NoAppointmentTitle, Item A, Item C, NoAppointmentMessageView,
     * HeaderDone, ItemOld B]. The no-appointment message row is added even when active rows exist.
     * With existing true and rdvId equal to C's id, the rows are [HeaderExisting, Item C,
     * FooterExisting]. An empty rdvId counts as no id.
     */
    private fun rebuildItems() {
        // (Re)Build items list based on current appointments list
        items.clear()

        // Display or not some items
        val displayExisting = rdvId != null && rdvId!!.isNotEmpty() && existing

        // Header
        if (displayExisting) items.add(HeaderExisting()) else items.add(NoAppointmentTitle())

        // Existing section
        appointments?.forEach { appointment ->
            if (displayExisting) {
                // Every appointment whose id equals rdvId is added, so no match leaves only the
                // header and footer.
                if (appointment.id == rdvId) {
                    items.add(AppointmentsItem(appointment))
                }
            } else {
                // Same terminal-state set as AppointmentStateComparator and the old section below,
                // so each appointment lands in exactly one section.
                if (appointment.state != AppointmentState.closed
                    && appointment.state != AppointmentState.cancelled
                    && appointment.state != AppointmentState.customerCancel
                    && appointment.state != AppointmentState.technicalIssueCancel
                    && appointment.state != AppointmentState.unreachableCustomer
                ) {
                    items.add(AppointmentsItem(appointment))
                }
            }
        }

        // No appointment message
        if (!displayExisting) {
            items.add(NoAppointmentMessageView())
        }

        // Old section
        var hasOld = false
        // A second pass over the same sorted list; because terminal appointments were sorted last,
        // the old rows keep their relative order.
        appointments?.forEach { appointment ->
            if (!displayExisting) {
                if (appointment.state == AppointmentState.closed || appointment.state == AppointmentState.cancelled
                    || appointment.state == AppointmentState.customerCancel || appointment.state == AppointmentState.technicalIssueCancel
                    || appointment.state == AppointmentState.unreachableCustomer
                ) {
                    // The section header is added lazily, so no header appears when there are no
                    // terminal appointments.
                    if (!hasOld) {
                        items.add(AppointmentsHeaderDone())
                        hasOld = true
                    }
                    items.add(AppointmentsItemOld(appointment))
                }
            }
        }

        // Footer for existing appointment
        if (displayExisting) {
            items.add(FooterExisting())
        }
    }

    /**
     * sortedWith returns a new list and leaves the argument unmodified. Unlike AppointmentAdapter,
     * this method rebuilds on every call, even for the same data.
     */
    fun setAppointments(appointments: MutableList<AppointmentGetResponse>, rdvId: String?, isExisting: Boolean) {
        // Reset
        this.rdvId = rdvId
        this.existing = isExisting

        // Sort appointments list by status
        val sortedAppointments = appointments.sortedWith(AppointmentStateComparator())
        this.appointments = sortedAppointments

        rebuildItems()
    }

    companion object {
        /**
         * View types must stay distinct from each other and from 999.
         */
        const val VIEW_TYPE_APPOINTMENT = 4
        const val VIEW_TYPE_FOOTER_EXISTING = 7
        const val VIEW_TYPE_HEADER_EXISTING = 6
        const val VIEW_TYPE_HEADER = 2
        const val VIEW_TYPE_HEADER_DONE = 3
        const val VIEW_TYPE_NO_APPOINTMENT_VIEW = 5
    }

    /**
     * Orders by a single boolean: whether the appointment is in a terminal state.
     */
    private class AppointmentStateComparator : Comparator<AppointmentGetResponse> {
        override fun compare(appointment1: AppointmentGetResponse, appointment2: AppointmentGetResponse): Int {
            // Move final state appointment to bottom of list
            val o1Closed = appointment1.state == AppointmentState.closed || appointment1.state == AppointmentState.cancelled
                    || appointment1.state == AppointmentState.customerCancel || appointment1.state == AppointmentState.technicalIssueCancel
                    || appointment1.state == AppointmentState.unreachableCustomer
            val o2Closed = appointment2.state == AppointmentState.closed || appointment2.state == AppointmentState.cancelled
                    || appointment2.state == AppointmentState.customerCancel || appointment2.state == AppointmentState.technicalIssueCancel
                    || appointment2.state == AppointmentState.unreachableCustomer
            // Boolean.compareTo orders false before true, so for A inprogress and B closed,
            // false.compareTo(true) is negative and A comes first. Equal groups compare as 0, and
            // the stable sort in sortedWith keeps their original order.
            return o1Closed.compareTo(o2Closed)
        }
    }
}
