package com.fendavel.mobile.apis.requests.alarm;

import org.json.simple.JSONObject;

import com.fendavel.mobile.apis.requests.MobileAbstractRequest;

/**
 * Asks to set an alarm at hour:minutes with the given label.
 */
public class MobileWriteAlarmRequest extends MobileAbstractRequest {

    private String message;
    private int hour;
    private int minutes;

    public MobileWriteAlarmRequest(JSONObject object) {
        super(object);
        message = getString(object, "message");
        hour = getInt(object, "hour");
        minutes = getInt(object, "minutes");
    }

    @Override
    protected void writeParams(JSONObject object) {
        super.writeParams(object);
        object.put("message", message);
        object.put("hour", hour);
        object.put("minutes", minutes);
    }

    @Override
    protected String getType() {
        return "write_alarm_request";
    }

    public String getMessage() {
        return message;
    }

    public int getHour() {
        return hour;
    }

    public int getMinutes() {
        return minutes;
    }
}
