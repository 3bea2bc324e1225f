package com.fendavel.common.strings;

/**
 * Keys compare equal regardless of case.
 */
public final class SectionKey extends AbstractString<SectionKey> {

	protected boolean isCaseInsensitive() {

		return true;
	}
}
