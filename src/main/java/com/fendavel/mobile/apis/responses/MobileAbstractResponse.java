package com.fendavel.mobile.apis.responses;

import org.json.simple.JSONObject;

import com.fendavel.mobile.apis.MobileAbstractTransport;

/**
 * Base of the answers the phone sends back to the chat server.
 */
public abstract class MobileAbstractResponse extends MobileAbstractTransport {

    public MobileAbstractResponse() {
        super();
    }

    public MobileAbstractResponse(JSONObject object) {
        super();
    }
}
