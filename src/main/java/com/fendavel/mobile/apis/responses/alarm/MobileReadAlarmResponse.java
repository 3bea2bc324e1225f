package com.fendavel.mobile.apis.responses.alarm;

import org.json.simple.JSONObject;

import com.fendavel.mobile.apis.responses.MobileAbstractResponse;

/**
 * The answer to a read alarm request; alarms can't be read on Android, so it carries nothing.
 */
public class MobileReadAlarmResponse extends MobileAbstractResponse {

    public MobileReadAlarmResponse(JSONObject object) {
        super(object);
    }

    @Override
    protected void writeParams(JSONObject params) {
    }

    @Override
    protected String getType() {
        return "read_alarm_response";
    }
}
