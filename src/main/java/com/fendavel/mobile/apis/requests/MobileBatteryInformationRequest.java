/*
 * Battery information request; it adds no parameters beyond the inherited socket binding.
 */
package com.fendavel.mobile.apis.requests;

import org.json.simple.JSONObject;

public class MobileBatteryInformationRequest extends MobileAbstractRequest {

    public MobileBatteryInformationRequest(JSONObject object) {
        super(object);
    }

    @Override
    protected String getType() {
        return "battery_information_request";
    }
}
