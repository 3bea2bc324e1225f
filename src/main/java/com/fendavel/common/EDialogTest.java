/*
 * Dialog tests, each with a defaultEnabled flag; only NoTest is built with true.
 */
package com.fendavel.common;

/**
 * List of supported tests
 */
public enum EDialogTest {
	NoTest(true),
	TestForUnknownCause,
	TestForQualification,
	TestForWhiteListedIp,
	TestForBotUserAgent,
	TestForReplayDialog,
	TestForDialogFromConfiguration,
	TestForEmptySentence,
	TestForIgnoredActions,
	TestForAutomaticInteractions,
	TestForVocal,
	TestForSocial

	;

	private boolean defaultEnabled = false;

	/**
	 * Delegates with false; every constant except NoTest is built through here.
	 */
	EDialogTest(){
		this(false);
	}

	EDialogTest(boolean defaultEnabled){
		this.defaultEnabled = defaultEnabled;
	}

}
