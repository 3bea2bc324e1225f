/*
 * Singleton with a private constructor, holding two text patterns.
 */
package com.fendavel.common;

import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChatStringHelper {

	private static final Logger logger = LoggerFactory.getLogger(ChatStringHelper.class);

	private final static ChatStringHelper INSTANCE = new ChatStringHelper();

	/**
	 * Possessive group 2 takes text outside tags, between string start or > and the next < or
	 * string end.
	 */
	private static final Pattern ANGLE_BRACKET_PATTERN = Pattern.compile("(^|>)([^><]*+)(<|$)");

	/**
	 * Matches a space before . ? ! , or :, with the mark in group 1.
	 */
	private static final Pattern PUNCTUATION_PATTERN = Pattern.compile(" ([.?!,:])");

	private ChatStringHelper() {}

}
