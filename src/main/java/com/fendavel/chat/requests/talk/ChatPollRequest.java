/*
 * Builds a "poll" request that carries the space name and the time of the last poll on top of the
 * language field. lastPoll is accepted as a Long or an Integer from the JSON. Any other value,
 * including a missing key, is logged with the origin string and leaves lastPoll at 0.
 */
package com.fendavel.chat.requests.talk;

import org.json.simple.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChatPollRequest extends ChatLanguageRequest {
    private static final Logger logger = LoggerFactory.getLogger(ChatPollRequest.class);
    private long lastPoll;
    private String space;

    public ChatPollRequest(JSONObject map, String origin) {
        super(map);
        if (map != null) {
            this.space = this.getString(map, "space");
            Object value = map.get("lastPoll");
            // The json-simple parser yields Long for integral numbers; the Integer branch covers
            // maps filled in code.
            if (value instanceof Long) {
                this.lastPoll = ((Long) value).longValue();
            } else if (value instanceof Integer) {
                this.lastPoll = ((Integer) value).longValue();
            } else {
                logger.error("Impossible to get lastPoll [" + value + "] [" + origin + "]");
            }
        }

    }

    @Override
    public void fillParameters(JSONObject params) {
        super.fillParameters(params);
        // lastPoll is written as a raw number, while space is encoded.
        params.put("lastPoll", this.getLastPoll());
        params.put("space", this.toEncodedString(this.getSpace()));
    }

    @Override
    public String getName() {
        return "poll";
    }

    public long getLastPoll() {
        return this.lastPoll;
    }

    public String getSpace() {
        return this.space;
    }
}
