/*
 * Base for wrappers that expose their contents through getCollection, from which size and a
 * default hash are derived.
 */
package com.fendavel.common.utils;

import java.io.Serializable;
import java.util.Collection;

public abstract class DCollection<V> implements ICollection<V>, Serializable, Iterable<V> {

	public abstract boolean isEmpty();
	
	public abstract Collection<V> getCollection();
	
	public final int size() {
		return getCollection().size(); 
	}
	
	
	public int hashCode() {
		
		int hashCode=0;
		for(final V value:this.getCollection()){
			// Summing makes the hash independent of element order; a null element throws
			// NullPointerException.
			hashCode+=value.hashCode();
		}
		return hashCode;
	}
}
