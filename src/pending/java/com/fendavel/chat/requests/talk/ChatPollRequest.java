package com.fendavel.chat.requests.talk;

import a.a.b.d;

import org.b.b_2;
import org.b.c;

/**
 * Polling request that carries the timestamp of the last poll and the space.
 */
public final class ChatPollRequest extends ChatLanguageRequest {
    private static final b_2 logger = c.a(ChatPollRequest.class);
    private long lastPoll;
    private String space;

    public ChatPollRequest(d map, String origin) {
        super(map);
        if (map != null) {
            this.space = this.getString(map, "space");
            Object value = map.get("lastPoll");
            // JSON numbers may arrive as Long or Integer; any other value, including a missing
            // key, is logged and leaves lastPoll at 0.
            if (value instanceof Long) {
                this.lastPoll = ((Long) value).longValue();
            } else if (value instanceof Integer) {
                this.lastPoll = ((Integer) value).longValue();
            } else {
                logger.c("Impossible to get lastPoll [" + value + "] [" + origin + "]");
            }
        }

    }

    @Override
    public void fillParameters(d params) {
        super.fillParameters(params);
        // lastPoll is always sent, even when it was 0.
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
