/*
 * Parses close reason names, falling back to SYSTEM for empty or unknown input.
 */
package com.evdedex.api.response.types;

import android.text.TextUtils;

import app.logging.Logger2;

import com.evdedex.infra.errors.ErrorCode;

public enum CloseReason {
    CONSUMER,
    AGENT,
    SYSTEM,
    TIMEOUT;

    public static CloseReason parse(String name) {
        if (TextUtils.isEmpty(name)) {
            return SYSTEM;
        }

        try {
            return CloseReason.valueOf(name);
        } catch (Exception e) {
            Logger2.INSTANCE.error("CloseReason", ErrorCode.ERR_00000057,
                    "Failed to parse CloseReason from string: " + name, e);

            // This case-insensitive retry runs after the error is logged, so e.g. "agent" logs a
            // failure yet still returns AGENT.
            for (CloseReason reason : CloseReason.values()) {
                if (reason.name().equalsIgnoreCase(name)) {
                    return reason;
                }
            }

            return SYSTEM;
        }
    }
}
