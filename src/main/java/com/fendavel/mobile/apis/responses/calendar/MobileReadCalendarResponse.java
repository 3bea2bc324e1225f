package com.fendavel.mobile.apis.responses.calendar;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.fendavel.common.utils.DList;
import com.fendavel.mobile.apis.requests.MobileAbstractReadRequest;
import com.fendavel.mobile.apis.responses.MobileAbstractResponse;

/**
 * The calendar events found for a read calendar request.
 */
public class MobileReadCalendarResponse extends MobileAbstractResponse {

    private final DList<CalendarEvent> events = new DList<CalendarEvent>();

    public MobileReadCalendarResponse() {
    }

    public MobileReadCalendarResponse(JSONObject object) {
        super(object);
    }

    public void addEvents(DList<CalendarEvent> found) {
        for (CalendarEvent event : found) {
            events.add(event);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void writeParams(JSONObject params) {
        JSONArray array = new JSONArray();
        for (CalendarEvent event : events) {
            array.add(event.toJson(MobileAbstractReadRequest.DATE_FORMAT));
        }
        params.put("events", array);
    }

    @Override
    protected String getType() {
        return "read_calendar_response";
    }
}
