package com.fendavel.mobile.apis.responses;

import org.json.simple.JSONObject;

/**
 * Tells whether a request was carried out, with the reason when it was not.
 */
public class MobileAckResponse extends MobileAbstractResponse {

    private boolean success;
    private String message;

    public MobileAckResponse(boolean success) {
        this(success, null);
    }

    public MobileAckResponse(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public MobileAckResponse(JSONObject object) {
        super(object);
        success = getBoolean(object, "success");
        message = getString(object, "message");
    }

    @Override
    protected void writeParams(JSONObject params) {
        params.put("success", success);
        if (message != null) {
            params.put("message", message);
        }
    }

    @Override
    protected String getType() {
        return "ack_response";
    }
}
