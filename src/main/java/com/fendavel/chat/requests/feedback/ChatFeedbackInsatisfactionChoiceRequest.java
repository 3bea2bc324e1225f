/*
 * Feedback request naming the option a user picked to explain dissatisfaction: "choiceKey" is read
 * as a string on construction and written back encoded, after the parent's fields, by
 * fillParameters.
 */
package com.fendavel.chat.requests.feedback;

import org.json.simple.JSONObject;

public final class ChatFeedbackInsatisfactionChoiceRequest extends ChatAbstractFeedbackRequest {

    private String choiceKey;

    public ChatFeedbackInsatisfactionChoiceRequest(JSONObject map) {
        super(map);
        // Taken as given from the JSON; no check against a set of valid keys is made here.
        this.choiceKey = this.getString(map, "choiceKey");
    }

    @Override
    public void fillParameters(JSONObject params) {
        super.fillParameters(params);
        params.put("choiceKey", this.toEncodedString(this.getChoiceKey()));
    }

    @Override
    public String getName() {
        return "feedbackInsatisfactionChoice";
    }

    public String getChoiceKey() {
        return this.choiceKey;
    }
}
