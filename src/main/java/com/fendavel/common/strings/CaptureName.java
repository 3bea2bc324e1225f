package com.fendavel.common.strings;

/**
 * Names compare equal regardless of case.
 */
public final class CaptureName extends AbstractString<CaptureName> {

	protected boolean isCaseInsensitive() {

		return true;
	}
}
