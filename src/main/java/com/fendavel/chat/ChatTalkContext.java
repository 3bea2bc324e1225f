package com.fendavel.chat;

import java.io.Serializable;

import com.fendavel.utils.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TalkContext identifies a computer/screen where a user can dialogue.
 */
public final class ChatTalkContext implements Serializable {
    static final Logger LOG = LoggerFactory.getLogger(ChatTalkContext.class);
    /**
     * types of terminals supported by Chat API
     */
    public static enum ETalkContextType {
        /**
         * Web site
         */
        Web,
        /**
         * Twitter website
         */
        Twitter,
        Vocal,
        @Deprecated
        OldEdf,
        /**
         * Android OS
         */
        Android,
        /**
         * HTML layer
         */
        @Deprecated
        OldEdfHTML,
        /**
         * iOS (Apple)
         */
        iOS,

        EdfSimm;

        /**
         * Transform String to {@link ETalkContextType}
         *
         * Nota: an empty string gives {@link #Web}; any other string which can't be parsed is logged and gives
         * {@link #Web} too
         *
         * @param value
         * @return
         */
        public static ETalkContextType fromString(final String value) {
            // A null or blank value gives Web without logging.
            ETalkContextType result = Web;

            if (!StringUtils.isBlank(value)) {
                result = null;
                for (final ETalkContextType type : values()) {
                    // Matches the constant name case-insensitively, so "ios" gives iOS.
                    if (type.name().equalsIgnoreCase(value)) {
                        result = type;
                        break;
                    }
                }

                // An unmatched name is logged before falling back to Web, so bad input stays
                // visible in the log.
                if (result == null) { // we don't silently return
                    LOG.error("Impossible to parse [" + value + "]");
                    result = Web;
                }
            }

            return result;
        }
    }
}
