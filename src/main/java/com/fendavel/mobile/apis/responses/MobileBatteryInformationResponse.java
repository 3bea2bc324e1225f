package com.fendavel.mobile.apis.responses;

import org.json.simple.JSONObject;

/**
 * Whether the phone is charging and its charge level (0 to 1).
 */
public class MobileBatteryInformationResponse extends MobileAbstractResponse {

    private boolean charging;
    private float level;

    public MobileBatteryInformationResponse(boolean charging, float level) {
        this.charging = charging;
        this.level = level;
    }

    public MobileBatteryInformationResponse(JSONObject object) {
        super(object);
        charging = getBoolean(object, "charging");
        level = getFloat(object, "level");
    }

    @Override
    protected void writeParams(JSONObject params) {
        params.put("charging", charging);
        params.put("level", level);
    }

    @Override
    protected String getType() {
        return "battery_information_response";
    }
}
