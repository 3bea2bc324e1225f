/*
 * Parses dialog states by name, ignoring case, with CLOSE for null or unmatched input.
 */
package com.evdedex.api.response.types;

/**
 * Dialog state.
 */
public enum DialogState {
    CLOSE,
    LOCKED,
    OPEN,
    PENDING,
    QUEUED;

    public static DialogState parse(String name) {
        if (name == null) {
            return CLOSE;
        }

        DialogState state = CLOSE;
        for (DialogState dialogState : DialogState.values()) {
            if (dialogState.name().equalsIgnoreCase(name)) {
                state = dialogState;
            }
        }
        return state;
    }

    /**
     * Matches by constant name, so each conversation state maps to the dialog state of the same
     * name, e.g. PENDING to PENDING.
     */
    public static DialogState parse(ConversationState convState) {
        if (convState == null) {
            return CLOSE;
        }

        return DialogState.parse(convState.name());
    }
}
