package com.fendavel.chat.requests.talk;

import a.a.b.d;

import com.fendavel.chat.requests.ChatAbstractRequest;

/**
 * Has no parameters beyond the base request.
 */
public final class ChatGetLastResponseRequest extends ChatAbstractRequest {

    public ChatGetLastResponseRequest(d map) {
        super(map);
    }

    @Override
    public String getName() {
        return "getLastResponse";
    }
}
