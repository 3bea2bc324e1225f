/*
 * Singleton with a private constructor, so INSTANCE is the only instance; it holds compiled
 * patterns for talk response markup.
 */
package com.fendavel.chat.responses.talk;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChatTalkResponseFormatter {
    private final static Logger logger = LoggerFactory.getLogger(ChatTalkResponseFormatter.class);

    private final static ChatTalkResponseFormatter INSTANCE = new ChatTalkResponseFormatter();

    /**
     * Group 1 is the optional class attribute and group 2 the optional title, in that order. Group
     * 3 is the body, matched lazily up to the first closing tag.
     */
    public static final Pattern REWORD_PATTERN = Pattern
            .compile("<reword( class=\".*?\")?( title=\".*?\")?>(.*?)</reword>");

    /**
     * Matches a or A tags with one or more quoted attributes; group 1 is the attribute run and
     * group 2 the link text.
     */
    public static final Pattern LINK_PATTERN = Pattern.compile("<[aA]((?: [\\w-]+=\"[^\"]*?\")+)>(.*?)</[aA]>");

    /**
     * Meant for an attribute run: group 1 is the name and group 2 the quoted value.
     */
    public static final Pattern ATTRIBUTE_PATTERN = Pattern.compile(" (\\w+)=\"([^\"]*?)\"");

    private static final Pattern URL_PATTERN = Pattern
	    .compile(
		    "([\\s>])(((https?|ftp|gopher|telnet|file|notes|ms-help):((//)|(\\\\))|www\\.)[,\\.\\w\\d:#%/;$()~_?\\-=&]*)");

    private static final Pattern WWW_PREFIX_PATTERN = Pattern.compile("^(www\\.)");

    private ChatTalkResponseFormatter() {}

}
