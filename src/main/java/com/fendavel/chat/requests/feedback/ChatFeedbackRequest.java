/*
 * Feedback request carrying a feedback value: the "feedback" string is converted to an EFeedBack
 * on construction and encoded back into the parameters, after the shared fields, under the same
 * key.
 */
package com.fendavel.chat.requests.feedback;

import org.json.simple.JSONObject;

import com.fendavel.common.EFeedBack;

public final class ChatFeedbackRequest extends ChatAbstractFeedbackRequest {

    private EFeedBack feedback;

    public ChatFeedbackRequest(JSONObject map) {
        super(map);
        // The field holds whatever EFeedBack.fromString returns for the raw text, including when
        // the key is absent.
        this.feedback = EFeedBack.fromString(this.getString(map, "feedback"));
    }

    @Override
    public void fillParameters(JSONObject params) {
        super.fillParameters(params);
        params.put("feedback", this.toEncodedString(this.getFeedback()));
    }

    @Override
    public String getName() {
        return "feedback";
    }

    public EFeedBack getFeedback() {
        return this.feedback;
    }
}
