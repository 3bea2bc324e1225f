/*
 * Base for typed string wrappers. Each subclass fixes its own type parameter and chooses, through
 * isCaseInsensitive, whether equals and hashCode ignore case. Ordering through compareTo always
 * stays case-sensitive.
 */
package com.fendavel.common.strings;

import com.fendavel.common.StackException;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractString<T extends AbstractString<T>> implements Serializable, Comparable {

	@SuppressWarnings("unused")
	private static final Logger LOG=LoggerFactory.getLogger(AbstractString.class);

	private String value;

	protected AbstractString( final String value ) {
		this.value = value;
	}

	public final int compareValue( final T obj ) {
		return value.compareTo(obj.getValue());
	}

	protected abstract boolean isCaseInsensitive();

	/**
	 * @return the value
	 */
	public final String getValue() {
		return value;
	}

	public int compareTo(final Object obj) {

		// Unchecked cast: an argument that is not an AbstractString throws ClassCastException.
		return compareValue((T) obj);
	}

	public final boolean equals( final Object obj ) {
		boolean ret=false;
		if ( obj != null) {
			// Only the exact same class can match, so a CaptureName and a SectionKey with the same
			// text are never equal. A mismatch is logged with a stack trace and gives false.
			if ( getClass().equals(obj.getClass())) {

				AbstractString<T> other=(AbstractString<T>)obj;
				if ( isCaseInsensitive()) {
					ret = other.value.equalsIgnoreCase(value);
				}
				else {
					ret = other.value.equals(value);	
				}
			}
			else {
				LOG.error( "Use equals with invalid class ["+getClass().getName()+"] ["+obj.getClass().getName()+"]", new StackException());
			}
		}
		return ret;
	}

	/**
	 * Hashes the raw value, or for case-insensitive subclasses a case-folded form of it, so that
	 * equal values get equal hashes.
	 */
	public final int hashCode() {

		if ( isCaseInsensitive()) {
			int h=0;
			for ( int i=0; i<value.length(); i++) {
				// Upper-casing and then lower-casing makes 'A' and 'a' both fold to 'a', so they
				// hash alike.
				h = 31*h + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
			}
			return h;
		}
		return value.hashCode();
	}

	public final String toString() {

		return value;
	}
}
