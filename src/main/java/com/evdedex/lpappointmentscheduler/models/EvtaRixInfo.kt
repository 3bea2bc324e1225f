package com.evdedex.lpappointmentscheduler.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.scheduler.AppointmentSchedulerOperations
import app.scheduler.AppointmentSelectionListener
import app.scheduler.AppointmentStrings
import app.scheduler2.CalendarUtils
import org.json.JSONObject
import java.util.Calendar

/**
 * The appointment scheduler's content, read from a "scheduleSlotList" message:
 * {"type": "scheduleSlotList", "title": ..., "slots": [{"id", "start", "end" (epoch seconds),
 * "title", "description", "imageUrl"}]}. It groups the slots by day (keys formatted with
 * R.string availableDateFormat), lays out the weeks from the first to the last slot, keeps the
 * slot the consumer selected and tells the selection listeners.
 */
class EvtaRixInfo private constructor(
    val title: String?,
    val slotsByDate: Map<String, List<AppointmentSlot>>,
    val visibleWeeks: List<Week>,
    private val operations: AppointmentSchedulerOperations?
) : Parcelable {

    private val listeners = LinkedHashSet<AppointmentSelectionListener>()

    var selectedSlot: AppointmentSlot? = null
        private set

    constructor(context: Context, json: JSONObject, operations: AppointmentSchedulerOperations) :
        this(json.optString("title").ifEmpty { null }, groupByDate(context, readSlots(json)),
            buildWeeks(context, readSlots(json)), operations)

    fun getOperations(): AppointmentSchedulerOperations? = operations

    fun addSelectionListener(listener: AppointmentSelectionListener) {
        listeners.add(listener)
    }

    fun removeSelectionListener(listener: AppointmentSelectionListener) {
        listeners.remove(listener)
    }

    fun selectSlot(slot: AppointmentSlot) {
        selectedSlot = slot
        listeners.toList().forEach { it.onSlotSelected(slot) }
    }

    fun clearSelection() {
        selectedSlot = null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(slotsByDate.size)
        slotsByDate.forEach { (date, slots) ->
            dest.writeString(date)
            dest.writeTypedList(slots)
        }
        dest.writeInt(visibleWeeks.size)
        visibleWeeks.forEach { week ->
            week.days.forEach { day ->
                dest.writeLong(day.calendar.timeInMillis)
                dest.writeInt(if (day.isSelectable) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        private fun readSlots(json: JSONObject): List<AppointmentSlot> {
            val array = json.optJSONArray("slots") ?: return emptyList()
            return (0 until array.length()).map { i ->
                val slot = array.getJSONObject(i)
                AppointmentSlot(
                    slot.getString("id"),
                    slot.getLong("start") * 1000,
                    slot.optLong("end", 0) * 1000,
                    slot.optString("title").ifEmpty { null },
                    slot.optString("description").ifEmpty { null },
                    slot.optString("imageUrl").ifEmpty { null }
                )
            }.sortedBy { it.startTime }
        }

        private fun dayKey(context: Context, calendar: Calendar): String =
            CalendarUtils.instance.formatDate(calendar, context.getString(AppointmentStrings.availableDateFormat), context)

        private fun groupByDate(context: Context, slots: List<AppointmentSlot>): Map<String, List<AppointmentSlot>> {
            val byDate = LinkedHashMap<String, MutableList<AppointmentSlot>>()
            for (slot in slots) {
                val calendar = Calendar.getInstance().apply { timeInMillis = slot.startTime }
                byDate.getOrPut(dayKey(context, calendar)) { ArrayList() }.add(slot)
            }
            return byDate
        }

        private fun buildWeeks(context: Context, slots: List<AppointmentSlot>): List<Week> {
            if (slots.isEmpty()) return emptyList()
            val byDate = groupByDate(context, slots)
            val day = Calendar.getInstance().apply {
                timeInMillis = slots.first().startTime
                set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                // back to the first day of its week (getFirstDay() is 0 for Sunday)
                while (get(Calendar.DAY_OF_WEEK) - 1 != CalendarUtils.instance.getFirstDay()) add(Calendar.DAY_OF_MONTH, -1)
            }
            val weeks = ArrayList<Week>()
            while (day.timeInMillis <= slots.last().startTime) {
                val days = (0 until 7).map {
                    val calendar = day.clone() as Calendar
                    day.add(Calendar.DAY_OF_MONTH, 1)
                    Day(calendar, byDate.containsKey(dayKey(context, calendar)))
                }
                weeks.add(Week(days))
            }
            return weeks
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<EvtaRixInfo> {
            override fun createFromParcel(source: Parcel): EvtaRixInfo {
                val title = source.readString()
                val byDate = LinkedHashMap<String, List<AppointmentSlot>>()
                repeat(source.readInt()) {
                    val date = source.readString() ?: ""
                    byDate[date] = source.createTypedArrayList(AppointmentSlot.CREATOR) ?: emptyList()
                }
                val weeks = (0 until source.readInt()).map {
                    Week((0 until 7).map {
                        val calendar = Calendar.getInstance().apply { timeInMillis = source.readLong() }
                        Day(calendar, source.readInt() == 1)
                    })
                }
                // The operations are the host's live object: a restored copy has none.
                return EvtaRixInfo(title, byDate, weeks, null)
            }

            override fun newArray(size: Int): Array<EvtaRixInfo?> = arrayOfNulls(size)
        }
    }
}
