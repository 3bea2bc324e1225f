/*
 * Builds display text for a store's exceptional events from string resources. The message is
 * chosen by event type and by whether the start and end dates format to the same text. Several
 * events get a multi-line summary, and a single event gets a one-line message with a default
 * fallback. hasPartialClosure flags multi-day closures. CLOSURE and RENOVATION share the same
 * messages everywhere, and nothing here keeps state.
 */
package app.store.map

import android.content.Context
import app.common3.UiUtils
import com.orange.orangeetmoi.R.string as DialogStrings
import com.orange.care.rdv.model.store.ExceptionalEvent

object ExceptionalEventFormatter {

    @JvmStatic
    fun describeExceptionalEvents(context: Context, exceptionalEvents: ArrayList<ExceptionalEvent>): String {
        var desc = ""
        if (exceptionalEvents.size > 1) {
            val exceptionalEventIterator = exceptionalEvents.iterator()
            while (exceptionalEventIterator.hasNext()) {
                val exceptionalEvent = exceptionalEventIterator.next()
                val startDateString = UiUtils.formatLongDate(exceptionalEvent.startDate)
                val endDateString = UiUtils.formatLongDate(exceptionalEvent.endDate)
                // Day versus period is decided on the formatted strings, so two instants that
                // format to the same long date count as a single day.
                if (exceptionalEvent.type == ExceptionalEvent.Type.CLOSURE.id && startDateString == endDateString || exceptionalEvent.type == ExceptionalEvent.Type.RENOVATION.id && startDateString == endDateString
                ) {
                    desc += context.resources.getString(DialogStrings.exceptionalEventsClosureDay, startDateString)
                } else if (exceptionalEvent.type == ExceptionalEvent.Type.CLOSURE.id && startDateString != endDateString || exceptionalEvent.type == ExceptionalEvent.Type.RENOVATION.id && startDateString != endDateString
                ) {
                    desc += context.resources.getString(DialogStrings.exceptionalEventsClosurePeriod, startDateString, endDateString)
                } else if (exceptionalEvent.type == ExceptionalEvent.Type.OPENING.id && startDateString == endDateString) {
                    desc += context.resources.getString(DialogStrings.exceptionalEventsOpeningDay, startDateString)
                } else if (exceptionalEvent.type == ExceptionalEvent.Type.OPENING.id && startDateString != endDateString) {
                    desc += context.resources.getString(DialogStrings.exceptionalEventsOpeningPeriod, startDateString, endDateString)
                } else if (exceptionalEvent.type == ExceptionalEvent.Type.PERMANENT_CLOSURE.id) {
                    desc += context.resources.getString(DialogStrings.exceptionalEventsPermanentClosure, startDateString)
                }
                if (exceptionalEventIterator.hasNext()) {
                    desc += "\n"
                }
            }
        }
        return desc
    }

    @JvmStatic
    fun describeSingleExceptionalEvent(context: Context, exceptionalEvents: ArrayList<ExceptionalEvent>): String {
        if (exceptionalEvents.size == 1) {
            val startDateString: String?
            val endDateString: String?
            val exceptionalEvent = exceptionalEvents[0]
            startDateString = UiUtils.formatFrenchDate(exceptionalEvent.startDate)
            endDateString = UiUtils.formatFrenchDate(exceptionalEvent.endDate)
            return if (exceptionalEvent.type == ExceptionalEvent.Type.CLOSURE.id && (startDateString == endDateString)
                || (exceptionalEvent.type == ExceptionalEvent.Type.RENOVATION.id) && (startDateString == endDateString)
            ) {
                context.resources.getString(DialogStrings.exceptionalEventClosureDay, startDateString)
            } else if (exceptionalEvent.type == ExceptionalEvent.Type.CLOSURE.id && startDateString != endDateString || exceptionalEvent.type == ExceptionalEvent.Type.RENOVATION.id && startDateString != endDateString) {
                context.resources.getString(DialogStrings.exceptionalEventClosurePeriod, startDateString, endDateString)
            } else if (exceptionalEvent.type == ExceptionalEvent.Type.OPENING.id && startDateString == endDateString) {
                context.resources.getString(DialogStrings.exceptionalEventOpeningDay, startDateString)
            } else if (exceptionalEvent.type == ExceptionalEvent.Type.OPENING.id && startDateString != endDateString) {
                context.resources.getString(DialogStrings.exceptionalEventOpeningPeriod, startDateString, endDateString)
            } else if (exceptionalEvent.type == ExceptionalEvent.Type.PERMANENT_CLOSURE.id && !exceptionalEvent.startDate.isNullOrEmpty()) {
                context.resources.getString(DialogStrings.exceptionalEventPermanentClosure, startDateString)
            } else {
                context.resources.getString(DialogStrings.exceptionalEventDefault)
            }
        }
        return context.resources.getString(DialogStrings.exceptionalEventDefault)
    }

    @JvmStatic
    fun hasPartialClosure(exceptionalEvents: ArrayList<ExceptionalEvent>): Boolean {
        for (exceptionalEvent in exceptionalEvents) {
            val startDateString = UiUtils.formatLongDate(exceptionalEvent.startDate)
            val endDateString = UiUtils.formatLongDate(exceptionalEvent.endDate)
            if (exceptionalEvent.type == ExceptionalEvent.Type.CLOSURE.id && startDateString != endDateString
                || exceptionalEvent.type == ExceptionalEvent.Type.RENOVATION.id && startDateString != endDateString) {
                return true
            }
        }
        return false
    }
}
