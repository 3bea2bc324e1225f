package com.fendavel.mobile.apis.responses.calendar;

import org.json.simple.JSONObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One event of a phone calendar; the times are epoch milliseconds.
 */
public class CalendarEvent implements Serializable {

    private final long eventId;
    private final String title;
    private final String location;
    private final long startDate;
    private final long endDate;
    private final long calendarId;
    private final String color;

    public CalendarEvent(long eventId, String title, String location, long startDate, long endDate, long calendarId,
                         String color) {
        this.eventId = eventId;
        this.title = title;
        this.location = location;
        this.startDate = startDate;
        this.endDate = endDate;
        this.calendarId = calendarId;
        this.color = color;
    }

    public Date getStartDate() {
        return new Date(startDate);
    }

    public Date getEndDate() {
        return new Date(endDate);
    }

    /**
     * The event as written on the wire, its dates in the given text form.
     */
    @SuppressWarnings("unchecked")
    public JSONObject toJson(SimpleDateFormat dateFormat) {
        JSONObject json = new JSONObject();
        json.put("id", eventId);
        json.put("title", title);
        json.put("location", location);
        json.put("start", dateFormat.format(getStartDate()));
        json.put("end", dateFormat.format(getEndDate()));
        json.put("calendar", calendarId);
        json.put("color", color);
        return json;
    }
}
