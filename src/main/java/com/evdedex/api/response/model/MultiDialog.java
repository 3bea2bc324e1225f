package com.evdedex.api.response.model;

import org.json.JSONObject;

/**
 * What every dialog of a conversation update has: the channel it runs on (messaging or a
 * cobrowse session).
 */
public class MultiDialog {

    /** The channel of a dialog. */
    public enum ChannelType {
        MESSAGING,
        COBROWSE;

        /** The channel of the given name in any case; MESSAGING when unknown. */
        public static ChannelType parse(String name) {
            for (ChannelType type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return MESSAGING;
        }
    }

    public ChannelType channelType = ChannelType.MESSAGING;

    public MultiDialog() {
    }

    public MultiDialog(JSONObject json) {
        channelType = ChannelType.parse(json.optString("channelType"));
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    /** The dialog of the given JSON, in the given conversation. */
    public static DialogData fromJson(JSONObject json, String conversationId) {
        return new DialogData(json, conversationId);
    }
}
