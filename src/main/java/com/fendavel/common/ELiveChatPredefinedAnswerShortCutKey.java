/*
 * Keyboard shortcuts for predefined answers, each with a standard flag, a modifier prefix text and
 * one or more key codes. F1 to F12 take one code and no modifier; Ctrl0 to Ctrl9 set ctrl and take
 * two codes.
 */
package com.fendavel.common;

public enum ELiveChatPredefinedAnswerShortCutKey {
	// standard, ctrl, alt, shift, keyCodes
	F1(true, 112),
	F2(true, 113),
	F3(true, 114),
	F4(true, 115),
	F5(true, 116),
	F6(true, 117),
	F7(true, 118),
	F8(true, 119),
	F9(true, 120),
	F10(true, 121),
	F11(true, 122),
	F12(true, 123),
	Ctrl0(true, true, 48, 96),
	Ctrl1(true, true, 49, 97),
	Ctrl2(true, true, 50, 98),
	Ctrl3(true, true, 51, 99),
	Ctrl4(true, true, 52, 100),
	Ctrl5(true, true, 53, 101),
	Ctrl6(true, true, 54, 102),
	Ctrl7(true, true, 55, 103),
	Ctrl8(true, true, 56, 104),
	Ctrl9(true, true, 57, 105);

	private boolean standard;
	private String shortcutText;
	private int[] keyCodes;

	private ELiveChatPredefinedAnswerShortCutKey(boolean standardKey, boolean ctrl, boolean alt, boolean shift,
			int... _keyCodes) {
		this.standard = standardKey;
		// Uses only its arguments, not instance fields, so calling it from the constructor is
		// sound.
		this.shortcutText = buildShortcutText(ctrl, alt, shift);
		// The varargs array is stored as given: one element for F keys, two for Ctrl keys.
		this.keyCodes = _keyCodes;
	}

	/**
	 * Resolves to the ctrl constructor with ctrl false, so alt and shift are also false and the
	 * shortcut text is empty.
	 */
	private ELiveChatPredefinedAnswerShortCutKey(boolean _standard, int... _keyCodes) {
		this(_standard, false, _keyCodes);
	}

	private ELiveChatPredefinedAnswerShortCutKey(boolean _standard, boolean _ctrl, int... _keyCodes) {
		this(_standard, _ctrl, false, false, _keyCodes);
	}

	/**
	 * Prefixes are appended in the fixed order ctrl, alt, shift: ctrl alone gives ctrl-, all three
	 * give ctrl-alt-shift-, none gives an empty string.
	 */
	private String buildShortcutText(boolean ctrl, boolean alt, boolean shift) {
		String shortcutText = "";
		if (ctrl) shortcutText += "ctrl-";
		if (alt) shortcutText += "alt-";
		if (shift) shortcutText += "shift-";
		return shortcutText;
	}

}
