/*
 * Holds a store's weekly opening slots, filled by Gson from the JSON keys monday to sunday, and
 * turns them into display text and a live open/closed status. getHashMapDays builds a Day-keyed
 * map from the weekday lists that are not null. Callers pass that map with a day offset, where 0
 * is today, to getDayOfWeekRelativeOpeningHours or getStoreStatus. Offsets are resolved against
 * the device calendar by getDayOfWeekRelative, and slot times are pinned onto today's date by
 * getCurrentDayTime before they are compared with the clock.
 */
package com.orange.care.rdv.model.store

import android.content.Context
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import app.common3.UiUtils
import com.orange.orangeetmoi.R.string as StoreStrings
data class OperationalHours(
    @SerializedName("monday")
    var monday: java.util.ArrayList<OpenedTime>? = null,
    @SerializedName("tuesday")
    var tuesday: java.util.ArrayList<OpenedTime>? = null,
    @SerializedName("wednesday")
    var wednesday: java.util.ArrayList<OpenedTime>? = null,
    @SerializedName("thursday")
    var thursday: java.util.ArrayList<OpenedTime>? = null,
    @SerializedName("friday")
    var friday: java.util.ArrayList<OpenedTime>? = null,
    @SerializedName("saturday")
    var saturday: java.util.ArrayList<OpenedTime>? = null,
    @SerializedName("sunday")
    var sunday: java.util.ArrayList<OpenedTime>? = null
) : Serializable {
    /**
     * CLOSE_SOON replaces OPENED when closing falls within TIME_BEFORE_CLOSE_SOON minutes of now.
     */
    enum class StoreStatus { OPENED, CLOSED, CLOSE_SOON }

    companion object {
        const val UPDATE_OPERATIONAL_HOURS_FROM_EVENT = false

        // Timing in minutes used to compute if we should display CLOSE_SOON
        const val TIME_BEFORE_CLOSE_SOON = 45
    }

    /**
     * id matches the serialized weekday keys; resId is the localized day name read by
     * getDayOfWeekRelativeString.
     */
    enum class Day(val id: String, @StringRes val resId: Int) {
        MONDAY("monday", StoreStrings.monday),
        TUESDAY("tuesday", StoreStrings.tuesday),
        WEDNESDAY("wednesday", StoreStrings.wednesday),
        THURSDAY("thursday", StoreStrings.thursday),
        FRIDAY("friday", StoreStrings.friday),
        SATURDAY("saturday", StoreStrings.saturday),
        SUNDAY("sunday", StoreStrings.sunday)
    }

    /**
     * Only hour and minute are copied onto a fresh Calendar, so the result is always today's date
     * with the current seconds kept. For example, "T18:00" read at 14:12:37 gives today at
     * 18:00:37. A string not matching 'T'HH:mm throws ParseException to the caller.
     */
    fun getCurrentDayTime(time: String): Date {
        val timeFormat: SimpleDateFormat = SimpleDateFormat("'T'HH:mm", Locale.FRANCE)
        val sdfTime: Date = timeFormat.parse(time)
        val now: Calendar = Calendar.getInstance()
        val timePls: Calendar = Calendar.getInstance()
        timePls.time = sdfTime
        now.set(Calendar.HOUR_OF_DAY, timePls.get(Calendar.HOUR_OF_DAY))
        now.set(Calendar.MINUTE, timePls.get(Calendar.MINUTE))
        return now.time
    }

    /**
     * Calendar handles month and year rollover, and negative offsets work too. For example, on a
     * Friday, position 2 lands on Sunday. The else branch covers Calendar.SUNDAY.
     */
    fun getDayOfWeekRelative(position: Int): Day {
        val now: Calendar = Calendar.getInstance()
        now.add(Calendar.DAY_OF_MONTH, position)
        return when (now.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> Day.MONDAY
            Calendar.TUESDAY -> Day.TUESDAY
            Calendar.WEDNESDAY -> Day.WEDNESDAY
            Calendar.THURSDAY -> Day.THURSDAY
            Calendar.FRIDAY -> Day.FRIDAY
            Calendar.SATURDAY -> Day.SATURDAY
            else -> Day.SUNDAY
        }
    }

    fun getDayOfWeekRelativeOpeningHours(
        context: Context,
        map: HashMap<Day, java.util.ArrayList<OpenedTime>>,
        position: Int,
        exceptionalEvents: ArrayList<ExceptionalEvent>?
    ): String {
        var openingHours = ""

        // Exceptional events are evaluated but not applied to the opening hours
        isExceptionnalClosure(position, exceptionalEvents)
        isPermanentClosure(position, exceptionalEvents)
        isExceptionnalOpening(position, exceptionalEvents)

        // A day with no entry in the map, or with an empty list, leaves openingHours empty, so the
        // closed label is used below.
        map[getDayOfWeekRelative(position)]?.iterator()?.let { openedTimeIterator ->
            openingHours = getOpenedTime(openedTimeIterator)
        }

        if (openingHours.isEmpty()) {
            openingHours = context.getString(StoreStrings.store_closed)
        }
        return openingHours
    }

    fun getDayOfWeekRelativeString(context: Context, position: Int): String =
        context.getString(getDayOfWeekRelative(position).resId)

    /**
     * Days whose list is null get no key, so a lookup for them returns null, which both formatting
     * and status treat as closed.
     */
    fun getHashMapDays(): HashMap<Day, java.util.ArrayList<OpenedTime>> {
        val map: HashMap<Day, java.util.ArrayList<OpenedTime>> = HashMap()
        monday?.let { map.put(Day.MONDAY, monday!!) }
        tuesday?.let { map.put(Day.TUESDAY, tuesday!!) }
        wednesday?.let { map.put(Day.WEDNESDAY, wednesday!!) }
        thursday?.let { map.put(Day.THURSDAY, thursday!!) }
        friday?.let { map.put(Day.FRIDAY, friday!!) }
        saturday?.let { map.put(Day.SATURDAY, saturday!!) }
        sunday?.let { map.put(Day.SUNDAY, sunday!!) }
        return map
    }

    /**
     * The separator is added only between entries. For example, two slots give "A / B", one slot
     * gives "A", and an empty iterator gives "".
     */
    fun getOpenedTime(openedTimeIterator: Iterator<OpenedTime>): String {
        var openingHours = ""
        while (openedTimeIterator.hasNext()) {
            val openedTime: OpenedTime = openedTimeIterator.next()
            openingHours += openedTime.getTimeSlot()
            if (openedTimeIterator.hasNext()) {
                openingHours += " / "
            }
        }
        return openingHours
    }

    fun getStoreStatus(
        map: HashMap<Day, java.util.ArrayList<OpenedTime>>,
        exceptionalEvents: ArrayList<ExceptionalEvent>?
    ): StoreStatus {
        val currentDay = getDayOfWeekRelative(0)
        var storeStatus = StoreStatus.OPENED

        // Exceptional events are evaluated but not applied to the status
        isPermanentClosure(0, exceptionalEvents)
        isExceptionnalClosure(0, exceptionalEvents)
        isExceptionnalOpening(0, exceptionalEvents)

        // The result depends only on today's slots, looked up through the single-list overload.
        storeStatus = getStoreStatus(map[currentDay])
        return storeStatus
    }

    /**
     * The target instant is now shifted by position days, with the time of day kept. Both bounds
     * are strict, so an instant equal to start or end does not match. Events with a null start or
     * end date are skipped. Returns true at the first CLOSURE or RENOVATION event whose window
     * contains the instant.
     */
    fun isExceptionnalClosure(position: Int, exceptionalEvents: ArrayList<ExceptionalEvent>?): Boolean {
        val currentTime: Calendar = Calendar.getInstance()
        currentTime.add(Calendar.DAY_OF_MONTH, position)
        val today: Date = currentTime.time
        exceptionalEvents?.forEach { exceptionalEvent ->
            val startDate = exceptionalEvent.startDate?.let { UiUtils.parseIsoDateTime(it) }
            val endDate = exceptionalEvent.endDate?.let { UiUtils.parseIsoDateTime(it) }
            if ((exceptionalEvent.type == ExceptionalEvent.Type.CLOSURE.id || exceptionalEvent.type == ExceptionalEvent.Type.RENOVATION.id) &&
                startDate != null && endDate != null && today.after(startDate) && today.before(endDate)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Same window test as isExceptionnalClosure, matching only events of type OPENING.
     */
    fun isExceptionnalOpening(position: Int, exceptionalEvents: ArrayList<ExceptionalEvent>?): Boolean {
        val currentTime: Calendar = Calendar.getInstance()
        currentTime.add(Calendar.DAY_OF_MONTH, position)
        val today: Date = currentTime.time
        exceptionalEvents?.forEach { exceptionalEvent ->
            val startDate = exceptionalEvent.startDate?.let { UiUtils.parseIsoDateTime(it) }
            val endDate = exceptionalEvent.endDate?.let { UiUtils.parseIsoDateTime(it) }
            if (exceptionalEvent.type == ExceptionalEvent.Type.OPENING.id && startDate != null && endDate != null && today.after(startDate) && today.before(endDate)) {
                return true
            }
        }
        return false
    }

    /**
     * Same window test again, matching only PERMANENT_CLOSURE events.
     */
    fun isPermanentClosure(position: Int, exceptionalEvents: ArrayList<ExceptionalEvent>?): Boolean {
        val currentTime: Calendar = Calendar.getInstance()
        currentTime.add(Calendar.DAY_OF_MONTH, position)
        val today: Date = currentTime.time
        exceptionalEvents?.forEach { exceptionalEvent ->
            val startDate = exceptionalEvent.startDate?.let { UiUtils.parseIsoDateTime(it) }
            val endDate = exceptionalEvent.endDate?.let { UiUtils.parseIsoDateTime(it) }
            if (exceptionalEvent.type == ExceptionalEvent.Type.PERMANENT_CLOSURE.id && startDate != null && endDate != null && today.after(startDate) && today.before(endDate)
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The status starts as CLOSED, and the storeStatus guard stops re-checking once any slot has
     * matched, so the first slot containing now decides the result. Slots with a null or empty
     * from or to are ignored. A slot whose times fail to parse is logged and skipped while the
     * others are still checked.
     */
    fun getStoreStatus(openedTimeList: java.util.ArrayList<OpenedTime>?): StoreStatus {
        var storeStatus = StoreStatus.CLOSED
        if (openedTimeList != null) {
            val iterator: Iterator<OpenedTime> = openedTimeList.iterator()
            while (iterator.hasNext()) {
                val openedTime: OpenedTime = iterator.next()
                if (!(openedTime.from == null || openedTime.from.isEmpty()) && !(openedTime.to == null || openedTime.to.isEmpty()) && storeStatus === StoreStatus.CLOSED) {
                    try {
                        val from: Date = getCurrentDayTime(openedTime.from)
                        val to: Date = getCurrentDayTime(openedTime.to)
                        val currentTime: Calendar = Calendar.getInstance()
                        val now: Date = currentTime.time
                        // Both comparisons are strict. For a slot T09:00 to T19:00, a time of
                        // 09:00 exactly is not inside the slot.
                        if (now.after(from) && now.before(to)) {
                            storeStatus = StoreStatus.OPENED
                            // This adds 45 minutes to the current time. Worked through for a slot
                            // closing at 19:00: at 18:30 the sum is 19:15, which is not before
                            // 19:00, so the status is CLOSE_SOON. At 18:14 the sum is 18:59, which
                            // is still before 19:00, so the status stays OPENED.
                            currentTime.add(Calendar.MINUTE, TIME_BEFORE_CLOSE_SOON)
                            val nowSum: Date = currentTime.time
                            if (nowSum.before(to) == false) {
                                storeStatus = StoreStatus.CLOSE_SOON
                            }
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        return storeStatus
    }
}
