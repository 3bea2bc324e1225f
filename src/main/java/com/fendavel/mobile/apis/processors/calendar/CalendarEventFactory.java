/*
 * Loads the events of one calendar from the Android calendar provider and turns each row into a
 * CalendarEvent tagged with that calendar's color. The query selects rows by calendar id through a
 * bound argument, and columns are read by their position in PROJECTION.
 */
package com.fendavel.mobile.apis.processors.calendar;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.fendavel.common.utils.DList;
import com.fendavel.mobile.apis.responses.calendar.CalendarEvent;

public final class CalendarEventFactory {
    public static final String[] PROJECTION = new String[]{
            CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
            CalendarContract.Events.CALENDAR_ID
    };

    /**
     * The private constructor means the class is used only through its static method.
     */
    private CalendarEventFactory() {
    }

    public static DList<CalendarEvent> queryEvents(ContentResolver contentResolver, AndroidCalendar calendar) {
        DList<CalendarEvent> androidCalendars = new DList<CalendarEvent>();
        // The calendar id is bound to the placeholder as a selection argument rather than written
        // into the selection text.
        Cursor calendarEventCursor = contentResolver.query(CalendarContract.Events.CONTENT_URI,
                PROJECTION, "(calendar_id = ?)", new String[]{String.valueOf(calendar.getCalendarId())}, null);
        while (calendarEventCursor.moveToNext()) {
            long eventId = calendarEventCursor.getLong(0);
            String title = calendarEventCursor.getString(1);
            String location = calendarEventCursor.getString(2);
            // DTSTART and DTEND hold times as milliseconds since the epoch, read here as longs.
            long startDate = calendarEventCursor.getLong(3);
            long endDate = calendarEventCursor.getLong(4);
            long calendarId = calendarEventCursor.getLong(5);
            // The color comes from the calendar passed in, not from the event row.
            CalendarEvent e = new CalendarEvent(eventId, title, location, startDate, endDate, calendarId,
                    calendar.getColor());
            androidCalendars.add(e);
        }
        calendarEventCursor.close();
        return androidCalendars;
    }
}
