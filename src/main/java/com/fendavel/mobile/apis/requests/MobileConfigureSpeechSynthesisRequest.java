package com.fendavel.mobile.apis.requests;

import org.json.simple.JSONObject;

/**
 * Request that enables or disables text to speech output
 */
public class MobileConfigureSpeechSynthesisRequest extends MobileAbstractRequest {

    private boolean active;

    public MobileConfigureSpeechSynthesisRequest() {
    }

    public MobileConfigureSpeechSynthesisRequest(JSONObject object) {
        super(object);
        // The "active" key is read through getBoolean. The no-argument constructor leaves it
        // false.
        active = getBoolean(object, "active");
    }

    @Override
    protected void writeParams(JSONObject object) {
        super.writeParams(object);
        // Always written, even when false, unlike the optional base fields.
        object.put("active", active);
    }

    @Override
    protected String getType() {
        return "configure_speech_synthesis_request";
    }

    /**
     * The configuration as the text of a chat message.
     */
    public String getConfiguration() {
        return toJson();
    }

    public boolean getActive() {
        return active;
    }

}
