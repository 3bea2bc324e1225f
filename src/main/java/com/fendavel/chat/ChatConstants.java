package com.fendavel.chat;

import java.util.regex.Pattern;

/**
 * Useful contants for Chat API
 */
public final class ChatConstants {
    /**
     * Forbidden constructor to avoid any need to instantiate it
     */
    private ChatConstants() {
    }

    /** regex that matches "Send by mail" links in a text */
    public static final Pattern MAILTO_PATTERN = Pattern.compile("^#dydumailto:(.*):(.*)#");
}
