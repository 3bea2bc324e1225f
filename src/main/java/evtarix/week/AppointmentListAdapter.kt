package evtarix.week

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.models.EvtaRixInfo
import com.orange.orangeetmoi.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The free slots of the selected day. Tapping one selects it in the scheduler's info, which tells
 * the selection listeners; the selected slot is highlighted.
 */
class AppointmentListAdapter(private val appointmentInfo: EvtaRixInfo) :
    ListAdapter<AppointmentSlot, AppointmentListAdapter.SlotViewHolder>(SlotDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder =
        SlotViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.lp_appointment_slot_item, parent, false))

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val slot = getItem(position)
        val context = holder.itemView.context
        val format = SimpleDateFormat(context.getString(R.string.lp_appointment_time_format), Locale.getDefault())
        holder.time.text = if (slot.endTime > 0) {
            format.format(Date(slot.startTime)) + " - " + format.format(Date(slot.endTime))
        } else {
            format.format(Date(slot.startTime))
        }
        holder.title.text = slot.title ?: ""
        holder.title.visibility = if (slot.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        val selected = appointmentInfo.selectedSlot == slot
        holder.itemView.setBackgroundColor(
            if (selected) ContextCompat.getColor(context, R.color.lp_appointment_selected_slot) else 0
        )
        holder.itemView.setOnClickListener {
            appointmentInfo.selectSlot(slot)
            notifyDataSetChanged()
        }
    }

    class SlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val time: TextView = view.findViewById(R.id.slotTime)
        val title: TextView = view.findViewById(R.id.slotTitle)
    }

    private object SlotDiff : DiffUtil.ItemCallback<AppointmentSlot>() {
        override fun areItemsTheSame(oldItem: AppointmentSlot, newItem: AppointmentSlot) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: AppointmentSlot, newItem: AppointmentSlot) = oldItem == newItem
    }
}
