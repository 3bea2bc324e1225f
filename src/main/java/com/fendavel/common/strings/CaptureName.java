/*
 * Name wrapper whose equality and hashing ignore case, so "Foo" equals "FOO".
 */
package com.fendavel.common.strings;

public final class CaptureName extends AbstractString<CaptureName> {

	public CaptureName( final String value ) {
		super(value);
	}

	protected boolean isCaseInsensitive() {

		return true;
	}
}
