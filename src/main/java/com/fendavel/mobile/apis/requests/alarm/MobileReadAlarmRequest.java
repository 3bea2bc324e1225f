package com.fendavel.mobile.apis.requests.alarm;

import org.json.simple.JSONObject;

import com.fendavel.mobile.apis.requests.MobileAbstractReadRequest;

/**
 * Asks for the alarms set between the start and end of the request.
 */
public class MobileReadAlarmRequest extends MobileAbstractReadRequest {

    public MobileReadAlarmRequest(JSONObject object) {
        super(object);
    }

    @Override
    protected String getType() {
        return "read_alarm_request";
    }
}
