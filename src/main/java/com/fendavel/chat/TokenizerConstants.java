package com.fendavel.chat;

import java.util.regex.Pattern;

/**
 * Useful contants for Tokenizer
 */
public final class TokenizerConstants {
    /**
     * Forbidden constructor to avoid any need to instantiate it
     */
    private TokenizerConstants() {
    }

    /** regex that matches URL in a text */
    public static final Pattern  URL_PATTERN = Pattern.compile("[@:\\[\\]\\s-\u2013\u00bf?=!;.,\"()'\\\\~\u2019\u00b4/\u00ae\u2026&{\u2022](((https?|ftp|gopher|telnet|file|notes|ms-help):((//)|(\\\\))|www\\.)[,\\.\\w\\d:#%/;$()~_?\\-=&]*)[@:\\[\\]\\s-\u2013\u00bf?=!;.,\"()'\\\\~\u2019\u00b4/\u00ae\u2026&{\u2022]");
}
