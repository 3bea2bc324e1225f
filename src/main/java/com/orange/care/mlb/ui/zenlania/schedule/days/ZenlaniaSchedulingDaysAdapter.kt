/*
 * Lists one row per entry of the week days string array. Each row has a short day label, a
 * schedule bar drawn by ScheduleHelper from the shared slot list, and a click that opens that
 * day's schedule screen. Row count and labels both come from the array through the nullable
 * context, so a null context yields an empty list. The row position serves as the day index for
 * both the bar and the opened screen.
 */
package com.orange.care.mlb.ui.zenlania.schedule.days

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common3.AppLogger
import app.core.resources.SpeedTestHolder
import res.Layouts
import res.StringArrays
import res.ViewIds
import app.schedule2.ScheduleHelper
import com.orange.care.core.tools.setOnSafeClickListener
import com.orange.care.mlb.model.ScheduleSlot

class ZenlaniaSchedulingDaysAdapter(val contractId: String?, val slots: ArrayList<ScheduleSlot>, private val context: Context?, private val isInternetRestricted: Boolean) : RecyclerView.Adapter<ZenlaniaSchedulingDaysAdapter.DayViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layouts.schedulingDayItem, parent, false)
        return DayViewHolder(view)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {

        // With seven days, row 0 shows only the top rule and row 6 only the bottom one, while a
        // single-row list would show both.
        if (position == 0) {
            holder.lineTop.visibility = View.VISIBLE
        } else {
            holder.lineTop.visibility = View.GONE
        }
        if (position == itemCount - 1) {
            holder.lineBottom.visibility = View.VISIBLE
        } else {
            holder.lineBottom.visibility = View.GONE
        }

        val resources = context?.resources
        val daysArray = resources?.getStringArray(StringArrays.weekDays)
        val dayString = daysArray?.get(position)

        val shortDay = if ((context != null) && (resources != null) && (daysArray != null) && (dayString != null))
            // Keeps the first three characters of the day name, so "Monday" becomes "Mon" and is
            // displayed as "Mon.".
            dayString.substring(0, 3) else null

        holder.dayText.text = "$shortDay."

        // The whole slot list is passed on every bind, together with the row position.
        ScheduleHelper.renderBar(holder.barLayout, position, slots, isInternetRestricted)

        holder.clickArea.setOnSafeClickListener { openItem(position) }
    }


    /**
     * Opens the schedule screen of the clicked day
     */
    private fun openItem(position: Int) {
        AppLogger.verbose(TAG,"Click on item $position")

        context?.let {
            // The intent carries the contract id, the row position as the day, and the restriction
            // flag.
            context.startActivity(SpeedTestHolder.getUiContext()?.intentInternetRestrictionSchedule(context, contractId, position, isInternetRestricted))
        }
    }

    /**
     * Returns the number of entries in the week days array
     */
    override fun getItemCount(): Int {

        context?.let {
            val daysArray = context.resources.getStringArray(StringArrays.weekDays)
            // The count depends only on the array size, not on how many slots exist.
            if (daysArray != null) {
                return daysArray.size
            }
        }
        return 0
    }

    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val lineTop: View = itemView.findViewById(ViewIds.itemDayHourRuleTop)
        val lineBottom: View = itemView.findViewById(ViewIds.itemDayHourRuleBottom)
        val dayText: TextView = itemView.findViewById(ViewIds.itemDayTv)
        val clickArea: View = itemView.findViewById(ViewIds.itemDaySelector)
        val barLayout: RelativeLayout = itemView.findViewById(ViewIds.itemDayBarRl)
    }

    companion object {
        private const val TAG = "ZenlaniaSchedulingDaysAdapter"
    }
}
