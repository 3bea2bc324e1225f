/*
 * Answers a calendar read request in three steps: list the device's calendars, keep those owned by
 * an account registered on the device with one calendar per account name, then query each kept
 * calendar's events and add those overlapping the request's time range to the response.
 * filterVisibleCalendars compares owners with AccountManager account names, and
 * filterEventsByRange relies on isWithinRange for inclusive bounds.
 */
package com.fendavel.mobile.apis.processors.calendar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

import com.fendavel.common.utils.DList;
import com.fendavel.mobile.ChatClient;
import com.fendavel.mobile.apis.processors.AbstractAndroidProcessor;
import com.fendavel.mobile.apis.requests.calendar.MobileReadCalendarRequest;
import com.fendavel.mobile.apis.responses.calendar.CalendarEvent;
import com.fendavel.mobile.apis.responses.calendar.MobileReadCalendarResponse;

import java.util.Date;

public final class AndroidReadCalendarProcessor extends AbstractAndroidProcessor<MobileReadCalendarRequest,
        MobileReadCalendarResponse> {

    /**
     * Filter calendar, which are not in the Android phones account list.
     * We hide calendars, which are subscribed by another account. Otherwise we will receive duplicates
     */
    private DList<AndroidCalendar> filterVisibleCalendars(Context context, DList<AndroidCalendar> calendars) {
        // A calendar whose owner is not the name of an account on the device is skipped entirely.
        DList<String> accountNames = getAccountNames(AccountManager.get(context).getAccounts());
        DList<AndroidCalendar> visibleCalendar = new DList<AndroidCalendar>();
        for (AndroidCalendar calendar : calendars) {
            if (accountNames.contains(calendar.getOwnerName())) {
                // calendar belongs to device account
                boolean calendarNumberExists = false;
                // A kept calendar with the same account name blocks the new one, unless the new
                // one's owner equals its own account name; then the earlier entry is dropped and
                // the new one takes its place. Example: kept account a owner b, then account a
                // owner a replaces it; a later account a owner c is not added.
                for (AndroidCalendar existingCalendar : visibleCalendar) {
                    if (existingCalendar.getAccountName().equals(calendar.getAccountName())) {
                        calendarNumberExists = true;
                        if (calendar.getOwnerName().equals(calendar.getAccountName())) {
                            // calendar replaces the existing one
                            visibleCalendar.remove(existingCalendar);
                            calendarNumberExists = false;
                            // Iteration stops right after the removal, so the list is not
                            // traversed again once it has changed.
                            break;
                        }
                    }
                }
                if (!calendarNumberExists)
                    visibleCalendar.add(calendar);
            }
        }
        return visibleCalendar;
    }

    /**
     * Returns a new list and leaves the input list unchanged.
     */
    private DList<CalendarEvent> filterEventsByRange(DList<CalendarEvent> events, MobileReadCalendarRequest request) {
        DList<CalendarEvent> filteredEvents = new DList<CalendarEvent>();
        for (CalendarEvent event : events) {
            // An event is kept if its start or its end falls inside the requested range, or if it
            // starts before the range and ends after it, so it spans the whole range.
            if (isWithinRange(event.getStartDate(), request) || isWithinRange(event.getEndDate(), request)
                    || (event.getStartDate().before(request.getStartTime()) && event.getEndDate().after(request.getEndTime())))
                filteredEvents.add(event);
        }
        return filteredEvents;
    }

    private DList<String> getAccountNames(Account[] accounts) {
        DList<String> strings = new DList<String>();
        for (Account acc : accounts)
            strings.add(acc.name);
        return strings;
    }

    /**
     * Both bounds are inclusive: with a range of 10:00 to 12:00, an event starting at 12:00 counts
     * as inside.
     */
    private boolean isWithinRange(Date date, MobileReadCalendarRequest request) {
        return !date.before(request.getStartTime()) && !date.after(request.getEndTime());
    }

    @Override
    public Class<MobileReadCalendarRequest> getRequestClass() {
        return MobileReadCalendarRequest.class;
    }

    @Override
    public MobileReadCalendarResponse process(ChatClient client, Activity activity, MobileReadCalendarRequest request) {
        MobileReadCalendarResponse response = new MobileReadCalendarResponse();
        // Calendars are listed afresh on every request; nothing is cached between calls.
        DList<AndroidCalendar> calendars = AndroidCalendar.queryCalendars(activity.getContentResolver());
        DList<AndroidCalendar> visibleCalendars = filterVisibleCalendars(activity, calendars);
        for (AndroidCalendar calendar : visibleCalendars) {
            // Each kept calendar needs its own events query, and the range filtering happens in
            // memory afterwards rather than in the query.
            DList<CalendarEvent> events = CalendarEventFactory.queryEvents(activity.getContentResolver(), calendar);
            // Events are appended calendar by calendar, so the response follows the order of the
            // kept calendars.
            response.addEvents(filterEventsByRange(events, request));
        }

        return response;
    }

}
