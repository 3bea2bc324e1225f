package com.fendavel.mobile.apis.requests;

import a.a.b.d;

/**
 * Carries only the socket id inherited from the base request.
 */
public class MobileBatteryInformationRequest extends MobileAbstractRequest {

    public MobileBatteryInformationRequest(d object) {
        super(object);
    }

    @Override
    protected String getType() {
        return "battery_information_request";
    }
}
