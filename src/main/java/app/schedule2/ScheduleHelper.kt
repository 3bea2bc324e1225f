/*
 * Helpers for a weekly schedule screen: they map calendar days and ScheduleDay values to
 * Monday-based indices 0 to 6, round and format clock times, and draw a day's slots as blocks on a
 * horizontal bar. Slot times arrive as "Thh:mm:ss" strings and become seconds since midnight.
 * Those seconds, scaled against 86400, give each block's offset and width, so drawing goes through
 * renderBar, which waits for a measured bar.
 */
package app.schedule2

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog

import res.ArrayIds
import res.AttrIds
import res.DimenIds
import app.managers2.LayoutIds
import res.StringIds
import app.managers2.ViewIds

import com.orange.care.core.CoreApplication
import com.orange.care.mlb.model.ScheduleDay
import com.orange.care.mlb.model.ScheduleSlot
import com.orange.care.mlb.model.ScheduleType
import com.orange.ob1.utils.Ob1CoreUIUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

object ScheduleHelper {
    // Index of today in a week starting on Monday
    fun currentDayIndex(): Int = when (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
        Calendar.MONDAY -> 0
        Calendar.TUESDAY -> 1
        Calendar.WEDNESDAY -> 2
        Calendar.THURSDAY -> 3
        Calendar.FRIDAY -> 4
        Calendar.SATURDAY -> 5
        Calendar.SUNDAY -> 6
        else -> 0
    }

    fun dayIndex(scheduleDay: ScheduleDay): Int = when (scheduleDay) {
        ScheduleDay.MONDAY -> 0
        ScheduleDay.TUESDAY -> 1
        ScheduleDay.WEDNESDAY -> 2
        ScheduleDay.THURSDAY -> 3
        ScheduleDay.FRIDAY -> 4
        ScheduleDay.SATURDAY -> 5
        ScheduleDay.SUNDAY -> 6
    }

    /**
     * Any index outside 0..6 falls back to MONDAY.
     */
    fun dayFromIndex(position: Int): ScheduleDay = when (position) {
        0 -> ScheduleDay.MONDAY
        1 -> ScheduleDay.TUESDAY
        2 -> ScheduleDay.WEDNESDAY
        3 -> ScheduleDay.THURSDAY
        4 -> ScheduleDay.FRIDAY
        5 -> ScheduleDay.SATURDAY
        6 -> ScheduleDay.SUNDAY
        else -> ScheduleDay.MONDAY
    }

    fun currentTime(): String = formatRoundedTime(Calendar.getInstance())

    /**
     * Adding 15 minutes and then rounding up gives the first quarter at least 15 minutes ahead:
     * 10:07 becomes 10:22, then 10:30.
     */
    fun nextQuarterHour(): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + 15)
        val time = formatRoundedTime(calendar)
        // Landing exactly on midnight, as from 23:45, reads as the end of today; 23:50 gives 00:15
        // and is unchanged.
        return if (time == "00:00") "24:00" else time
    }

    // Rounds up to the next quarter hour and formats as HH:mm
    fun formatRoundedTime(calendar: Calendar): String {
        val currentMinute = calendar.get(Calendar.MINUTE)
        // Mutates the passed calendar: minute 07 adds 15 - 7 = 8 to reach 15, and minute 30 adds
        // nothing.
        calendar.add(Calendar.MINUTE, if (currentMinute % 15 == 0) 0 else 15 - currentMinute % 15)
        // Seconds are cleared only after rounding, so 10:15:40 formats as 10:15.
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        return format.format(calendar.time)
    }

    // Converts a "Thh:mm:ss" value into seconds since midnight
    fun toSecondsOfDay(slotTime: String?): Int = if (slotTime.isNullOrEmpty() || !Regex("T[0-9]{2}:[0-9]{2}:[0-9]{2}").matches(slotTime)) 0 else { slotTime.substring(7).toInt() + 60 * slotTime.substring(4, 6).toInt() + 60 * 60 * slotTime.substring(1, 3).toInt() }

    /**
     * "HH:mm" inputs become "THH:mm:00"; "08:30" gives 30600 seconds. Equal times fail, anything
     * off-pattern counts as 0, and "24:00" gives 86400.
     */
    fun isValidRange(begin: String?, end: String?): Boolean = toSecondsOfDay(wrapTimestamp(begin)) < toSecondsOfDay(wrapTimestamp(end))

    fun wrapTimestamp(slotTime: String?): String = "T" + slotTime + ":00"

    /**
     * Reassigning layoutParams, not just changing width, makes the view lay out again on each
     * frame.
     */
    private fun applyAnimatedWidth(rl: RelativeLayout, valueWidth: ValueAnimator) {
        val value = valueWidth.animatedValue as Int
        val param = rl.layoutParams
        param.width = value
        rl.layoutParams = param
    }

    /**
     * Grows from 0 to targetWidth; the 1 ms duration reaches the final width almost at once.
     */
    fun animateWidth(rl: RelativeLayout, targetWidth: Int) { ValueAnimator.ofInt(0, targetWidth).apply { addUpdateListener { valueWidth -> applyAnimatedWidth(rl, valueWidth) }; duration = 1; start() } }

    /**
     * "T08:30:00" gives "08:30"; anything off-pattern gives "00:00".
     */
    fun formatStartTime(slotTime: String?): String = if (slotTime.isNullOrEmpty() || !Regex("T[0-9]{2}:[0-9]{2}:[0-9]{2}").matches(slotTime)) "00:00" else slotTime.substring(1, 6)

    /**
     * The hour is parsed to drop a leading zero, then padded to two digits, and zero minutes are
     * omitted: "T08:30:00" gives "08h30", "T14:00:00" gives "14h".
     */
    fun formatHoursMinutes(slotTime: String?): String { var hour: String = if (slotTime == null) 0.toString() else slotTime.substring(1, 3).takeIf { !it.isNullOrEmpty() }?.toInt().toString(); hour = if (hour == "0") "00" else if (hour.toInt() < 10) "${"0"}$hour" else hour; val minutes = if (slotTime == null) null else (if (slotTime.subSequence(4, 6) == "00") "" else slotTime.substring(4, 6)); return "${hour}${"h"}${minutes}" }

    fun formatSlotLabel(context: Context, currentDay: Int, scheduleSlot: ScheduleSlot): String { return context.getString(StringIds.slotDescription, context.resources?.getStringArray(ArrayIds.dayNames)?.get(currentDay), formatHoursMinutes((scheduleSlot.begin)), formatHoursMinutes((scheduleSlot.end))) }

    /**
     * Clears old children so repeated calls don't stack blocks, then draws only slots whose days
     * contain this index's day. Null days are skipped. It reads measuredWidth, so positionSlot
     * scales against the laid-out bar: at 864 px, 08:00–12:00 gets margin 288 and width 144.
     */
    private fun populateBar(rlBar: RelativeLayout, useLight: Boolean, schedules: ArrayList<ScheduleSlot>, day: Int) { rlBar.removeAllViews(); if (useLight) rlBar.setBackgroundColor(Ob1CoreUIUtils.getRessourceColor(rlBar.context, AttrIds.restrictedBarColor)); val daySlots = schedules.filter { slot -> slot.days?.contains(dayFromIndex(day)) == true }; daySlots.forEach { slot -> val view = LayoutInflater.from(rlBar.context).inflate(when(slot.type){ScheduleType.WIFI -> LayoutIds.wifiSlot; ScheduleType.INTERNET -> LayoutIds.internetSlot; else -> LayoutIds.standbySlot}, null) as RelativeLayout; positionSlot(view, rlBar.measuredWidth, slot); rlBar.addView(view) } }

    // Places the slot on the bar proportionally to its position within the 86400 seconds of a day
    fun positionSlot(rl: RelativeLayout, totalWidth: Int, slot: ScheduleSlot) { val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT); params.height = ViewGroup.LayoutParams.MATCH_PARENT; val left = toSecondsOfDay(slot.begin); val width = (toSecondsOfDay(slot.end) - left) * totalWidth / 86400; params.width = width; if (width < rl.context.resources.getDimensionPixelSize(DimenIds.slotIconMinWidth)) { rl.findViewById<ImageView>(ViewIds.slotIcon).visibility = View.INVISIBLE }; params.marginStart = left * totalWidth / 86400; rl.layoutParams = params; animateWidth(rl, width) }

    /**
     * post defers drawing until the bar is measured; isInternetRestriction picks the restricted
     * background.
     */
    fun renderBar(rlBar: RelativeLayout, position: Int, slots: ArrayList<ScheduleSlot>, isInternetRestriction: Boolean) { rlBar.post { populateBar(rlBar, isInternetRestriction, slots, position) } }
    /**
     * Cancelable, so back or an outside tap closes it with neither callback; onClickNegative may
     * be null.
     */
    fun showConfirmDialog(
        context: Context,
        titleId: Int,
        messageId: Int,
        positiveStrId: Int,
        negativeStrId: Int,
        onClickPositive: () -> Unit,
        onClickNegative: (() -> Unit)?
    ) {
        AlertDialog.Builder(context, CoreApplication.dialogTheme())
            .setCancelable(true)
            .setTitle(titleId)
            .setMessage(messageId)
            .setPositiveButton(positiveStrId) { _, _ -> onClickPositive() }
            .setNegativeButton(negativeStrId) { _, _ ->
                onClickNegative?.invoke()
            }
            .show()
    }

    fun showSnackbar(
        resId: Int,
        view: View,
        anchor: View? = null,
        duration: Int = 0,
        iconId: Int = AttrIds.snackbarIcon
    ) {
        Ob1CoreUIUtils.showOb1Snackbar(
            view,
            anchor,
            duration,
            Ob1CoreUIUtils.getRessourceValue(view.context, iconId),
            view.context.getString(resId)
        )
    }
}
