/*
 * Parses dialog type names, with MAIN for empty or unknown input.
 */
package com.evdedex.api.response.types;

import android.text.TextUtils;

import app.logging.Logger2;

import com.evdedex.infra.errors.ErrorCode;

/**
 * Dialog type.
 */
public enum DialogType {
    MAIN,
    POST_SURVEY,
    AGENT,
    OTHER
    ;

    public static DialogType parse(String name) {
        if (TextUtils.isEmpty(name)) {
            return MAIN;
        }

        try {
            return DialogType.valueOf(name);
        } catch (Exception e) {
            Logger2.INSTANCE.error("DialogType", ErrorCode.ERR_00000060,
                    "Failed to parse DialogType from string: " + name, e);

            // Reached only after the exact match fails and the error is logged, so e.g.
            // "post_survey" logs a failure yet returns POST_SURVEY.
            for (DialogType type : DialogType.values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }

            return MAIN;
        }
    }
}
