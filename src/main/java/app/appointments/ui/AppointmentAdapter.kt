/*
 * Turns one appointment into an ordered list of row objects for a RecyclerView, with one holder
 * type per row class. setAppointment stores the appointment and calls rebuildItems only when it
 * differs from the current one. rebuildItems uses the appointment's nature and state to decide
 * which message row comes before the detail row and whether a supplementary row follows it.
 * getItemViewType maps each row object to a view-type constant, onCreateViewHolder inflates the
 * matching layout, and each holder receives the adapter itself and, when bound, only a position.
 */
package app.appointments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import appointment.AppointmentViewHolder
import com.orange.care.appointment.R.layout as LayoutIds
import com.orange.care.account.ui.appointment.recycler.data.AppointmentMessage
import com.orange.care.account.ui.appointment.recycler.data.AppointmentMessageCompact
import com.orange.care.account.ui.appointment.recycler.data.AppointmentSuppl
import com.orange.care.account.ui.appointment.recycler.holder.ViewHolderAppointmentDetail
import com.orange.care.account.ui.appointment.recycler.holder.ViewHolderAppointmentSuppl
import com.orange.care.account.ui.appointment.recycler.holder.ViewHolderMessage
import com.orange.care.account.ui.appointment.recycler.holder.ViewHolderMessageCompact
import com.orange.care.rdv.model.appointment.AppointmentGetResponse
import com.orange.care.rdv.model.appointment.AppointmentNatureType
import com.orange.care.rdv.model.appointment.AppointmentState

class AppointmentAdapter(
    val activity: FragmentActivity,
    appointment: AppointmentGetResponse,
    private val recyclerView: RecyclerView,
) : RecyclerView.Adapter<AppointmentViewHolder>() {

    /**
     * Nullable so that the first setAppointment call, made from init, always rebuilds.
     */
    private var appointment: AppointmentGetResponse? = null
    /**
     * Display order is list order; rebuildItems clears and refills this same list instead of
     * replacing it.
     */
    val data = arrayListOf<Any>()

    init {
        setAppointment(appointment)
    }

    override fun onBindViewHolder(holder: AppointmentViewHolder, position: Int) = holder.bindItem(position)
    /**
     * The id is the row object's hashCode widened to Long, so ids are only as distinct as those
     * hashCodes; RecyclerView uses them only when stable ids are enabled.
     */
    override fun getItemId(position: Int) = data[position].hashCode().toLong()
    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int): Int {
        // A row of any other class yields 999, which onCreateViewHolder has no branch for.
        return when (data[position]) {
            is AppointmentMessage -> VIEW_TYPE_MESSAGE
            is AppointmentMessageCompact -> VIEW_TYPE_MESSAGE_COMPACT
            is AppointmentGetResponse -> VIEW_TYPE_APPOINTMENT
            is AppointmentSuppl -> VIEW_TYPE_SUPPL_INFORMATION
            else -> 999
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppointmentViewHolder {
        // Stays unassigned for an unmapped view type, so reading it at return throws
        // UninitializedPropertyAccessException.
        lateinit var vh: AppointmentViewHolder
        when (viewType) {
            // attachToRoot is false because RecyclerView attaches holder views itself.
            VIEW_TYPE_MESSAGE -> vh = ViewHolderMessage(this, LayoutInflater.from(parent.context).inflate(LayoutIds.appointment_message_view, parent, false))
            VIEW_TYPE_MESSAGE_COMPACT -> vh = ViewHolderMessageCompact(this, LayoutInflater.from(parent.context).inflate(LayoutIds.appointment_message_view_compact, parent, false))
            VIEW_TYPE_APPOINTMENT -> vh = ViewHolderAppointmentDetail(this, LayoutInflater.from(parent.context).inflate(LayoutIds.appointment_detail_item, parent, false))
            VIEW_TYPE_SUPPL_INFORMATION -> vh = ViewHolderAppointmentSuppl(this, LayoutInflater.from(parent.context).inflate(LayoutIds.appointment_suppl_item, parent, false))
        }

        return vh
    }

    /**
     * At most one message row is added, because the message conditions exclude each other by
     * nature and state. Examples: STORE with passed gives [MessageCompact, appointment, Suppl];
     * STORE with closed gives [Message, appointment]; CALLBACK with customerCancel gives [Message,
     * appointment]. The detail row is always added.
     */
    private fun rebuildItems() {
        // (Re)Build items list based on current appointment
        appointment?.let { appointment ->
            data.clear()
            // Null when appointmentType is null; then no message branch matches and only the
            // detail row and possibly the supplementary row remain.
            val nature = appointment.appointmentType?.nature

            // AppointmentMessageCompact
            if (nature == AppointmentNatureType.STORE && appointment.state == AppointmentState.passed) {
                data.add(AppointmentMessageCompact(appointment))
            }

            // AppointmentMessage
            if ((nature == AppointmentNatureType.STORE && appointment.state == AppointmentState.closed)) {
                data.add(AppointmentMessage(appointment))
            }
            if ((nature == AppointmentNatureType.PHONE_TEAM || nature == AppointmentNatureType.PHONE_SELLER)
                && (appointment.state == AppointmentState.inprogress || appointment.state == AppointmentState.passed || appointment.state == AppointmentState.closed)
            ) {
                data.add(AppointmentMessage(appointment))
            }
            if (nature == AppointmentNatureType.CALLBACK
                && (appointment.state == AppointmentState.inprogress
                        || appointment.state == AppointmentState.closed
                        || appointment.state == AppointmentState.customerCancel
                        || appointment.state == AppointmentState.technicalIssueCancel
                        || appointment.state == AppointmentState.unreachableCustomer)
            ) {
                data.add(AppointmentMessage(appointment))
            }

            // AppointmentGetResponse
            data.add(appointment)

            // AppointmentSuppl (supplementary info)
            if (appointment.state != AppointmentState.closed
                && appointment.state != AppointmentState.customerCancel
                && appointment.state != AppointmentState.technicalIssueCancel
                && appointment.state != AppointmentState.unreachableCustomer
            ) {
                // Added for every state except closed, customerCancel, technicalIssueCancel and
                // unreachableCustomer, and always last.
                data.add(AppointmentSuppl(appointment))
            }
        }
    }

    fun setAppointment(appointment: AppointmentGetResponse) {
        // Uses AppointmentGetResponse's equals, so passing an equal appointment leaves data
        // untouched.
        if (this.appointment == null || this.appointment != appointment) {
            this.appointment = appointment

            rebuildItems()
        }
    }

    companion object {
        /**
         * View types must stay distinct from each other and from 999.
         */
        const val VIEW_TYPE_APPOINTMENT = 4
        const val VIEW_TYPE_MESSAGE = 2
        const val VIEW_TYPE_MESSAGE_COMPACT = 3
        const val VIEW_TYPE_SUPPL_INFORMATION = 5
    }
}
