/*
 * Feedback values, parsed leniently from strings.
 */
package com.fendavel.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum EFeedBack {
	positive, negative, withoutAnswer;

	private final static Logger logger = LoggerFactory.getLogger(EFeedBack.class);

	/**
	 * Input is trimmed first. Null, blank, undefined and feedback give null. Any other text that
	 * matches no constant is logged and also gives null instead of throwing.
	 */
	public static EFeedBack fromString(final String _value) {
		EFeedBack eFeedBack = null;

		try {
			if (_value != null
					&& !_value.trim().equals("")
					&& !_value.trim().equals("undefined")
					&& !_value.trim().equals("feedback")) {
				eFeedBack = EFeedBack.valueOf(_value.trim());
			}
		} catch (final Throwable e) {
			logger.error(e.getMessage() + "[" + _value + "]", e);
		}

		return eFeedBack;
	}
}
