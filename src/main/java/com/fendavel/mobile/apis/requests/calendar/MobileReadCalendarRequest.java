package com.fendavel.mobile.apis.requests.calendar;

import org.json.simple.JSONObject;

import com.fendavel.mobile.apis.requests.MobileAbstractReadRequest;

/**
 * Asks for the calendar events that start or end between the start and end of the request, or
 * that span it.
 */
public class MobileReadCalendarRequest extends MobileAbstractReadRequest {

    public MobileReadCalendarRequest(JSONObject object) {
        super(object);
    }

    @Override
    protected String getType() {
        return "read_calendar_request";
    }
}
