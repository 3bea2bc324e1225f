/*
 * Maps names or ordinals to conversation states, with CLOSE for anything that matches nothing.
 */
package com.evdedex.api.response.types;

import android.text.TextUtils;

public enum ConversationState {
    CLOSE,
    LOCKED,
    OPEN,
    PENDING,
    QUEUED;

    public static ConversationState parse(String name) {
        if (TextUtils.isEmpty(name)) {
            return CLOSE;
        }
        ConversationState state = CLOSE;
        for (ConversationState conversationState : ConversationState.values()) {
            // Matching is case-sensitive, so "open" gives CLOSE.
            if (conversationState.name().equals(name)) {
                state = conversationState;
            }
        }
        return state;
    }

    /**
     * Depends on declaration order, so reordering the constants changes results; e.g. 2 gives OPEN
     * and 5 or more gives CLOSE.
     */
    public static ConversationState parse(int ordinal) {
        ConversationState[] conversationStates = ConversationState.values();
        ConversationState state = CLOSE;
        if (conversationStates.length > ordinal) {
            state = conversationStates[ordinal];
        }

        return state;
    }
}
