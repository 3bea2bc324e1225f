package com.fendavel.common;

import org.b.b_2;
import org.b.c;

public enum EFeedBack {
	positive, negative, withoutAnswer;

	private final static b_2 logger = c.a(EFeedBack.class);

	public static EFeedBack fromString(final String _value) {
		EFeedBack eFeedBack = null;

		// Blank, "undefined" and "feedback" count as no feedback and give null.
		try {
			if (_value != null
					&& !_value.trim().equals("")
					&& !_value.trim().equals("undefined")
					&& !_value.trim().equals("feedback")) {
				// Matching is case-sensitive on the trimmed value.
				eFeedBack = EFeedBack.valueOf(_value.trim());
			}
		} catch (final Throwable e) {
			logger.c(e.getMessage() + "[" + _value + "]", e);
		}

		return eFeedBack;
	}
}
