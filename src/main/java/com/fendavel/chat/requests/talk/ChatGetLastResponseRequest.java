/*
 * Request named "getLastResponse" that carries only the common fields read and written by
 * ChatAbstractRequest.
 */
package com.fendavel.chat.requests.talk;

import org.json.simple.JSONObject;

import com.fendavel.chat.requests.ChatAbstractRequest;

public final class ChatGetLastResponseRequest extends ChatAbstractRequest {

    public ChatGetLastResponseRequest(JSONObject map) {
        super(map);
    }

    @Override
    public String getName() {
        return "getLastResponse";
    }
}
