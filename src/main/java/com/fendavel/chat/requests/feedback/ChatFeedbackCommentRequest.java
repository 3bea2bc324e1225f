/*
 * Feedback request holding a free-text comment, read from "comment" and written back encoded under
 * the same key after the inherited fields.
 */
package com.fendavel.chat.requests.feedback;

import org.json.simple.JSONObject;

public final class ChatFeedbackCommentRequest extends ChatAbstractFeedbackRequest {
    private String comment;

    public ChatFeedbackCommentRequest(JSONObject map) {
        super(map);
        this.comment = this.getString(map, "comment");
    }

    @Override
    public void fillParameters(JSONObject feedback) {
        super.fillParameters(feedback);
        // Runs after super, so the shared fields, including any livechat flag, are already in the
        // map.
        feedback.put("comment", this.toEncodedString(this.getComment()));
    }

    @Override
    public String getName() {
        return "feedbackComment";
    }

    public String getComment() {
        return this.comment;
    }
}
