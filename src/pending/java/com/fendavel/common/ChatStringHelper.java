package com.fendavel.common;

import java.util.regex.Pattern;

import org.b.b_2;
import org.b.c;

/**
 * Holds string patterns; INSTANCE is the only instance.
 */
public final class ChatStringHelper {

	private static final b_2 logger = c.a(ChatStringHelper.class);

	private final static ChatStringHelper INSTANCE = new ChatStringHelper();

	/**
	 * Matches text between tags; the possessive quantifier stops backtracking.
	 */
	private static final Pattern ANGLE_BRACKET_PATTERN = Pattern.compile("(^|>)([^><]*+)(<|$)");

	/**
	 * Matches a space before punctuation, capturing the punctuation mark.
	 */
	private static final Pattern PUNCTUATION_PATTERN = Pattern.compile(" ([.?!,:])");

	private ChatStringHelper() {}

}
