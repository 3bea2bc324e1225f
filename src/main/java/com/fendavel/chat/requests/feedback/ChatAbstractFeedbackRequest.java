/*
 * Base for feedback requests that carries an optional live-chat flag, read from the JSON
 * "livechat" key and written back only if it was present.
 */
package com.fendavel.chat.requests.feedback;

import org.json.simple.JSONObject;

import com.fendavel.chat.requests.ChatAbstractRequest;

public abstract class ChatAbstractFeedbackRequest extends ChatAbstractRequest {

    /**
     * Null means the flag was not supplied, so fillParameters leaves the key out.
     */
    private Boolean liveChat;

    public ChatAbstractFeedbackRequest(JSONObject map) {
        super(map);
        if(map!=null && map.containsKey("livechat")) {
            this.liveChat = (Boolean)map.get("livechat");
        }
    }

    @Override
    public void fillParameters(JSONObject params) {
        super.fillParameters(params);
        if(this.liveChat != null) {
            params.put("livechat", Boolean.valueOf(this.liveChat.booleanValue()));
        }
    }
}
