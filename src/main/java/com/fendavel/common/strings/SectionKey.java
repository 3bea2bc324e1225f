/*
 * Key wrapper whose equality and hashing ignore letter case.
 */
package com.fendavel.common.strings;

public final class SectionKey extends AbstractString<SectionKey> {

	public SectionKey( final String value ) {
		super(value);
	}

	protected boolean isCaseInsensitive() {

		return true;
	}
}
