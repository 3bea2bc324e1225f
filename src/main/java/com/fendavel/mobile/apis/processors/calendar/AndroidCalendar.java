/*
 * Reads every calendar row from the Android calendar provider into immutable objects holding id,
 * account name, display name, owner account and color. queryCalendars runs one query with
 * PROJECTION and reads each column by its position in that array, so the two must stay in step.
 * Instances can only be made there, because the constructor is private.
 */
package com.fendavel.mobile.apis.processors.calendar;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.fendavel.common.utils.DList;

/**
 * A calendar of the calendar provider: id, display name, account name, owner account and color.
 */
public final class AndroidCalendar {

    /**
     * The order here fixes the indices read in queryCalendars: 0 id, 1 account name, 2 display
     * name, 3 owner account, 4 color.
     */
    public static final String[] PROJECTION = new String[]{
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.ACCOUNT_NAME,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.OWNER_ACCOUNT,
            CalendarContract.Calendars.CALENDAR_COLOR
    };

    private final long calendarId;
    private final String displayName;
    private final String accountName;
    private final String ownerName;
    private final String color;

    private AndroidCalendar(long calendarId, String displayName, String accountName, String ownerName, String color) {
        this.calendarId = calendarId;
        this.displayName = displayName;
        this.accountName = accountName;
        this.ownerName = ownerName;
        this.color = color;
    }

    public static DList<AndroidCalendar> queryCalendars(ContentResolver contentResolver) {
        DList<AndroidCalendar> calendars = new DList<AndroidCalendar>();

        // No selection, arguments or sort order are given, so every calendar the resolver exposes
        // comes back, in provider order.
        Cursor cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI, PROJECTION, null, null, null);
        while (cursor.moveToNext()) {
            long calendarId = cursor.getLong(0);
            // Display name is column 2 and account name column 1, following PROJECTION rather than
            // the constructor's argument order.
            String displayName = cursor.getString(2);
            String accountName = cursor.getString(1);
            String ownerName = cursor.getString(3);
            // CALENDAR_COLOR holds an integer color; getString returns it as text.
            String color = cursor.getString(4);
            AndroidCalendar androidCalendar = new AndroidCalendar(calendarId, displayName, accountName, ownerName, color);
            calendars.add(androidCalendar);
        }
        // The cursor is closed only after all rows have been copied into the list.
        cursor.close();
        return calendars;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getColor() {
        return color;
    }

    @Override
    public String toString() {
        // This is the only place displayName is used, since no getter returns it.
        return calendarId + " Display:" + displayName + " Account:" + accountName + " Owner:" + ownerName;
    }
}
