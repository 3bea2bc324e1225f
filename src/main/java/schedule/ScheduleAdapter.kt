/*
 * Binds a list of ScheduleSlot values to Ob1ListItem rows in a RecyclerView. Each row shows a
 * label that ScheduleHelper formats for currentDay, plus a title and icon chosen by the slot type,
 * and a tap opens the slot screen. The internetRestriction flag chooses which pair of analytics
 * names is sent and is passed on to the slot screen. setEditable turns tap handling off while it
 * is true, and because the flag is read only inside the click listener, a change applies on the
 * next tap without rebinding.
 */
package schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common3.UiUtils
import app.core.resources.SpeedTestHolder
import app.managers2.ColorRes
import app.managers2.LayoutIds
import app.managers2.LayoutRes
import app.managers2.ResourceIds2
import app.schedule2.ScheduleHelper
import com.orange.care.core.business.SessionManager
import com.orange.care.core.tools.analytics.AnalyticsManager
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleType
import com.orange.ob1.ui.Ob1ListItem

class ScheduleAdapter(val currentDay: Int, val slots: List<ScheduleSlot>,
                      val internetRestriction: Boolean) : RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder>() {

    /**
     * Starts false, so rows open the slot screen on tap until setEditable(true) is called.
     */
    private var editable: Boolean = false
    fun setEditable(value: Boolean) {
        editable = value
    }

    override fun getItemCount(): Int {
        return slots.size
    }

    override fun onBindViewHolder(holder: ScheduleViewHolder, position: Int) {
        // This is set on every bind because a recycled holder keeps whatever state its previous
        // row left.
        holder.listItem.ivDrawableLeft.visibility = View.VISIBLE

        holder.listItem.setDescription(ScheduleHelper.formatSlotLabel(holder.listItem.context, currentDay, slots[position]))
        // The slot type picks both the title and the value later passed to getResourceIdFromAttr;
        // a type outside these three sets no title and yields 0.
        val color = when (slots[position].type) {
            ScheduleType.STANDBY -> {
                holder.listItem.setTitle(holder.listItem.resources?.getString(ResourceIds2.standbyTitle))
                ColorRes.standbyIcon
            }
            ScheduleType.WIFI -> {
                holder.listItem.setTitle(holder.listItem.context?.resources?.getString(ResourceIds2.wifiTitle))
                ColorRes.wifiIcon
            }
            ScheduleType.INTERNET -> {
                holder.listItem.setTitle(holder.listItem.context?.resources?.getString(ResourceIds2.internetTitle))
                ColorRes.internetIcon
            }

            else -> 0
        }
        holder.listItem.ivDrawableLeft.setImageResource(UiUtils.getResourceIdFromAttr(holder.listItem.context, color))

        // Each bind replaces the previous listener, and the new one keeps this bind's position for
        // the slot lookup below.
        holder.listItem.setOnClickListener{
            // editable is read at tap time, not at bind time, so rows bound earlier still follow
            // the current value.
            if(!editable) {

                // The restriction flag decides which pair of analytics names is sent; both include
                // the current contract id.
                if (internetRestriction) {
                    AnalyticsManager.sendSelectContent(
                        "journalier_controle_parental_elbedex_equipement",
                        "modifier_plage_journalier_controle_parental_elbedex_equipement",
                        "journalier_controle_parental_elbedex_equipement",
                        "modifier_plage_journalier_controle_parental_elbedex_equipement",
                        cid = SessionManager.contractsManager.currentContractId()
                    )
                } else {
                    AnalyticsManager.sendSelectContent(
                        "planifier_journalier_elbedex",
                        "modifier_plage_planifier_journalier_elbedex",
                        "planifier_journalier_elbedex",
                        "modifier_plage_planifier_journalier_elbedex",
                        cid = SessionManager.contractsManager.currentContractId()
                    )
                }

                // The slot screen receives the current contract id, the tapped slot's id, null and
                // the restriction flag, and its intent comes from SpeedTestHolder's UI context.
                holder.listItem.context.startActivity(
                    SpeedTestHolder.getUiContext()?.intentAppointmentSlot(
                        holder.listItem.context, SessionManager.contractsManager.currentContractId(), slots.get(position).id,
                        null, internetRestriction
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.schedulingItem, parent, false)
        return ScheduleViewHolder(view)
    }

    class ScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The list item is looked up once, when the holder is created, so every bind reuses it.
         */
        val listItem: Ob1ListItem = itemView.findViewById(LayoutIds.schedulingItemListRoot)
    }
}
